package com.fendator.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store kept in the app's private preferences file "database".
 */
public class Database {

    private static SharedPreferences prefs(Context con) {
        return con.getApplicationContext().getSharedPreferences("database", Context.MODE_PRIVATE);
    }

    /** The stored text, or null when nothing is stored under the key. */
    public static String getString(Context con, String key) {
        return prefs(con).getString(key, null);
    }

    public static void putString(Context con, String key, String value) {
        prefs(con).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context con, String key, boolean otherwise) {
        return prefs(con).getBoolean(key, otherwise);
    }

    public static void putBoolean(Context con, String key, boolean value) {
        prefs(con).edit().putBoolean(key, value).apply();
    }
}
