package com.fendator.trips.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the screen's own private SharedPreferences file of the given name.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
