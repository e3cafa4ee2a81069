package com.velsanix.foundation.utils;

import android.content.Context;
import android.util.Log;

/**
 * The application context the SDK's device-side parts use, and whether debug logging is on.
 */
public class DeviceContext {
    private static DeviceContext instance;
    private Context context;
    private boolean debug;

    public static DeviceContext getInstance() {
        if (instance == null) {
            instance = new DeviceContext();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void enableDebug() {
        debug = true;
        Log.d("DeviceContext", "debug on for " + context);
    }
}
