package com.soldalix;

import com.brivono.indoor.IndoorLocator;
import com.brivono.indoor.LocatorBase;
import com.velsanix.foundation.utils.FloorInfo;
import com.velsanix.foundation.utils.MapConfig;
import com.velsanix.foundation.utils.Point2;
import com.velsanix.foundation.utils.Polygon;
import com.velsanix.navigation.location.common.PositionResult;

/**
 * Joins the outdoor location (a registered provider, AMap by default) and the indoor positioning of
 * the current building into one location, mLocationResult. Indoor fixes win while they keep coming;
 * when none has come for INDOOR_TIMEOUT_MS the outdoor fixes take over again. The listener hears each
 * fix, each switch between outdoor (0) and indoor (1), and when the location enters or leaves the
 * building's positioning area (a floor's geofence).
 */
public class DXIntegratedLocationManager implements OutdoorLocationListener, IndoorLocationListener {
    static final long INDOOR_TIMEOUT_MS = 10000;
    private static DXIntegratedLocationManager instance;

    public static DXIntegratedLocationManager getInstance() {
        if (instance == null) {
            instance = new DXIntegratedLocationManager();
        }
        return instance;
    }

    public LocationFix mLocationResult = new LocationFix();
    public String mCityName = "";

    private LocatorBase outdoor;
    private LocationListener listener;
    private IndoorLocationListener indoorListener;
    private String buildingId = "";
    private long lastIndoorFix;
    private int locationType = -1;
    private boolean inRegion;
    private boolean initialized;

    public void initialize() {
        if (!initialized) {
            initialized = true;
            if (listener != null) {
                listener.onCreate();
            }
        }
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
        if (listener != null && initialized) {
            listener.onCreate();
        }
    }

    public void setIndoorLocationListener(IndoorLocationListener listener) {
        this.indoorListener = listener;
    }

    public void registerOutdoorLocationManager(LocatorBase provider) {
        outdoor = provider;
        provider.setLocationSource(this);
    }

    public void unregisterOutdoorLocationManager() {
        if (outdoor != null) {
            outdoor.onStop();
            outdoor.setLocationSource(null);
            outdoor = null;
        }
    }

    public void startOutdoorLocation() {
        if (outdoor != null && !outdoor.isRunning()) {
            outdoor.onStart();
        }
    }

    public void stopOutdoorLocation() {
        if (outdoor != null) {
            outdoor.onStop();
        }
    }

    public void startIndoorLocation(String bdid) {
        buildingId = bdid == null ? "" : bdid;
        IndoorLocator.getInstance().setListener(this);
        IndoorLocator.getInstance().start(buildingId);
    }

    public void stopIndoorLocation() {
        IndoorLocator.getInstance().stop();
        lastIndoorFix = 0;
    }

    /** Starts the location for a building that is shown: the current fix is reported again for it. */
    public void launch(String bdid) {
        buildingId = bdid == null ? "" : bdid;
        inRegion = false;
        if (mLocationResult.longitude != 0 || mLocationResult.latitude != 0) {
            deliver(mLocationResult);
        }
    }

    public boolean isIndoor() {
        return mLocationResult != null && mLocationResult.isValid()
                && System.currentTimeMillis() - lastIndoorFix < INDOOR_TIMEOUT_MS;
    }

    @Override
    public void onOutdoorLocationUpdate(LocationFix location) {
        if (isIndoor()) {
            return;
        }
        deliver(location);
    }

    @Override
    public void onIndoorLocationUpdate(PositionResult position) {
        LocationFix fix = new LocationFix(position);
        fix.setValid(true);
        fix.accuracy = position.accuracy;
        lastIndoorFix = System.currentTimeMillis();
        if (indoorListener != null) {
            indoorListener.onIndoorLocationUpdate(position);
        }
        deliver(fix);
    }

    private void deliver(LocationFix fix) {
        mLocationResult = fix;
        int type = fix.isValid() ? 1 : 0;
        if (listener == null) {
            return;
        }
        if (type != locationType) {
            locationType = type;
            listener.onLocationTypeChanged(type, fix.floor);
        }
        listener.onLocationChanged(fix);
        boolean inside = insideBuilding(fix);
        if (inside != inRegion) {
            inRegion = inside;
            String msg = "{\"name\":\"" + buildingId + "\"}";
            if (inside) {
                listener.onDidEnterRegion(msg);
            } else {
                listener.onDidExitRegion(msg);
            }
        }
    }

    /** Whether the fix lies in a geofence of the loaded building's floors. */
    private boolean insideBuilding(LocationFix fix) {
        Point2 p = new Point2(fix.longitude, fix.latitude);
        for (FloorInfo floor : MapConfig.getInstance().mapsById.values()) {
            for (Polygon area : floor.geofences) {
                if (area.contains(p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
