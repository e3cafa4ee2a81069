package com.velsanix.core;

import android.content.Context;

/**
 * Holds the host screen the map SDK was started from, for the parts that need a context.
 */
public class Initializer {
    private static Context context;

    public static void init(Context host) {
        context = host;
    }

    public static Context getContext() {
        return context;
    }
}
