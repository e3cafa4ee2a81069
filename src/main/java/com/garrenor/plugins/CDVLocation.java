/*
 * Answers a Cordova getLocation call with one position, sent as JSON text holding latitude,
 * longitude, altitude, accuracy and timestamp, or with an error. execute checks both location
 * permissions and either starts locating at once or asks for them, and onRequestPermissionResult
 * resumes from there. startLocation registers a GPS listener and arms a ten-second timeout.
 * Whichever comes first, a fix or the timeout, goes through preSendLocation, whose status flag
 * lets only that one reply out and tears down the listener and the timeout. When the timeout wins,
 * the position comes from MyLocation.getBestLocation with a fine-accuracy Criteria.
 */
package com.garrenor.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import com.fendator.base.utils.MyLocation;
import com.garrenor.App;
import com.garrenor.util.CordovaContest;
import com.garrenor.util.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生模块处理定位
 */
public class CDVLocation extends BasePlugin implements MyLocation.ILocationListener {

    String TAG = "CDVLocation";
    private CallbackContext callbackContext;
    private Activity activity;
    private CordovaContest cordovaContest;
    /**
     * Both coarse and fine location must be granted; hasPermisssion and both permission requests
     * use this same array.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * 0 while a reply is still owed for the current startLocation, 1 once it has been sent;
     * startLocation resets it to 0.
     */
    private int status = 0;
    /**
     * Bound to the looper of the thread that constructs the plugin; it runs the timeout runnable.
     */
    private Handler handler = new Handler();
    /**
     * Created once and reused, so removeCallbacks can cancel the timeout posted by an earlier run.
     */
    private Runnable runnable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isExeSuccess = false;
        this.callbackContext = callbackContext;
        activity = cordova.getActivity();
        // Only getLocation is handled and returns true; any other action returns false and is not
        // passed on to the base class.
        if (PluginUntil.getList().contains(action)) {
            if (action.equals(PluginUntil.getLocation)) {
                // Without both permissions no location work starts here; the reply then comes from
                // onRequestPermissionResult.
                if (hasPermisssion()) {
                    startLocation();
                } else {
                    //自定义权限检测开启
                    PermissionHelper.requestPermissions(this, 0, permissions);
                }
                isExeSuccess = true;
            }
        }
        return isExeSuccess;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // One denied permission is enough to answer ILLEGAL_ACCESS_EXCEPTION and stop; an empty
        // grantResults array goes straight to locating.
        if (callbackContext != null) {
            for (int r : grantResults) {
                //r为-1，表示拒绝
                if (r == PackageManager.PERMISSION_DENIED) {
                    LOG.d(TAG, "Permission Denied!");
                    PluginResult result = new PluginResult(PluginResult.Status.ILLEGAL_ACCESS_EXCEPTION);
                    callbackContext.sendPluginResult(result);
                    return;
                }
            }
            //获取定位权限成功
            startLocation();
        }
    }

    private void startLocation() {
        // Resetting the flag lets a repeated getLocation reply again, and clearing the old
        // listener and pending timeout first keeps an earlier run from answering this one.
        status = 0;
        MyLocation.unRegisterListener(App.get());
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    preSendLocation(null);
                }
            };
        } else {
            handler.removeCallbacks(runnable);
        }
        // If no GPS fix arrives within 10 * 1000 = 10000 ms, the runnable sends the fallback
        // location instead.
        handler.postDelayed(runnable, 10 * 1000);
        MyLocation.addLocationListener(App.get(), LocationManager.GPS_PROVIDER, this);
    }

    private void preSendLocation(Location location) {
        // Runs only for the first of the fix or the timeout; whichever comes later finds status 1
        // and does nothing.
        if (status == 0) {
            status = 1;
            MyLocation.unRegisterListener(App.get());
            handler.removeCallbacks(runnable);
            // A null location, as the timeout passes, is replaced by the criteria-based lookup; if
            // that is null too, sendLocation reports an error.
            if (location == null) {
                location = getBestLocation();
            }
            sendLocation(location);
        }
    }

    private Location getBestLocation() {
        //设定定位的精准度
        Criteria c = new Criteria();
        c.setPowerRequirement(Criteria.POWER_LOW);//对电源的供电要求
        c.setAltitudeRequired(true);//是否需要获取海拔信息
        c.setBearingAccuracy(Criteria.ACCURACY_COARSE);//方向精度要求
        c.setAccuracy(Criteria.ACCURACY_FINE);//设置定位精度

        // Uses the activity saved by the latest execute call.
        Location location = MyLocation.getBestLocation(activity, c);
        return location;
    }

    /**
     * heading, velocity and altitudeAccuracy are always sent as null; a null location becomes an error asking the
     * user to enable location.
     */
    private void sendLocation(Location location) {
        Map<String, Object> contents = new HashMap<>();
        if (location != null) {
            contents.put("latitude", location.getLatitude());
            contents.put("longitude", location.getLongitude());
            contents.put("altitude", location.getAltitude());
            contents.put("accuracy", location.getAccuracy());
            contents.put("heading", null);
            contents.put("velocity", null);
            contents.put("altitudeAccuracy", null);
            contents.put("timestamp", location.getTime());
            // The map is serialized to a string and passed to the BasePlugin helper on the
            // callback of the latest execute.
            sendPluginSucces(activity, callbackContext, new JSONObject(contents).toString());
        } else {
            sendPluginError(activity, callbackContext, "获取位置失败,请检查是否开启定位");
        }
    }

    @Override
    public boolean hasPermisssion() {
        // Check all permissions holder
        for (String p : permissions) {
            // Stops at the first permission that is not granted.
            if (!PermissionHelper.hasPermission(this, p)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void requestPermissions(int requestCode) {
        // Asks for the same two permissions under the caller's request code.
        PermissionHelper.requestPermissions(this, requestCode, permissions);
    }

    @Override
    public void onSuccessLocation(Location location) {
        // Any fix triggers the single reply, and the value sent is this argument.
        preSendLocation(location);
    }

    @Override
    public void onDestroy() {
        // Drops the GPS listener and any pending timeout so neither can reply after the plugin is
        // destroyed.
        MyLocation.unRegisterListener(App.get());
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
