package com.velsanix.navigation.location.manager;

import android.content.Context;
import android.os.Handler;

import com.velsanix.foundation.utils.HttpFileUtils;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.common.PositionResultListener;
import com.velsanix.navigation.location.services.main.offline.LocalizationHandler;
import com.velsanix.navigation.location.services.sensors.SensorHub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The indoor positioning service of one building (the project): it reads the building's beacon table
 * (beacons.json of its map data), starts the sensors, and hands each position the localization works
 * out to its listener.
 */
public class PositionManager implements LocalizationHandler.Consumer {
    private static PositionManager instance;

    public static PositionManager getInstance() {
        if (instance == null) {
            instance = new PositionManager();
        }
        return instance;
    }

    private String projectId = "";
    private Context context;
    private PositionResultListener listener;
    private boolean locating;

    public void setProjectId(String projectId) {
        this.projectId = projectId == null ? "" : projectId;
    }

    public void init(Context context, Handler handler, PositionResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The building's beacons; an absent or unreadable table gives none, so no position is found. */
    List<LocalizationHandler.Beacon> readBeacons() {
        List<LocalizationHandler.Beacon> table = new ArrayList<LocalizationHandler.Beacon>();
        try {
            String text = HttpFileUtils.readFileToString(HttpFileUtils.getMapDataDir() + projectId + "/beacons.json");
            JSONArray array = new JSONArray(text.isEmpty() ? "[]" : text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject b = array.getJSONObject(i);
                table.add(new LocalizationHandler.Beacon(b.getInt("major"), b.getInt("minor"), b.getInt("floor"),
                        b.getDouble("lon"), b.getDouble("lat"), b.getDouble("x"), b.getDouble("y")));
            }
        } catch (IOException | JSONException e) {
            table.clear();
        }
        return table;
    }

    public void startLocating() {
        if (context == null) {
            return;
        }
        LocalizationHandler.attach(readBeacons(), this);
        if (!locating) {
            locating = true;
            SensorHub.getInstance().start(context);
        }
        if (listener != null) {
            listener.onStatusChanged(0);
        }
    }

    public void stopLocating() {
        if (locating) {
            locating = false;
            SensorHub.getInstance().stop();
        }
        LocalizationHandler.detach();
    }

    public void cleanup() {
        stopLocating();
        SensorHub.getInstance().release();
    }

    @Override
    public void onLocalized(PositionResult result) {
        PositionResultListener target = listener;
        if (target != null && locating) {
            target.onPositionResult(result);
        }
    }
}
