package com.fendator.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small helpers the screens share: settings kept in the private preferences file "final_kit",
 * text of a stream, asset copying, dp to px, and an input check.
 */
public class FinalKit {

    private static final String SPECIAL = " \"#<>\\^`{}|";

    private static SharedPreferences prefs(Context con) {
        return con.getApplicationContext().getSharedPreferences("final_kit", Context.MODE_PRIVATE);
    }

    /** The stored text, or null when nothing is stored under the key. */
    public static String fetchString(Context con, String key) {
        return prefs(con).getString(key, null);
    }

    public static String fetchString(Context con, String key, String def) {
        return prefs(con).getString(key, def);
    }

    public static void putString(Context con, String key, String value) {
        prefs(con).edit().putString(key, value).apply();
    }

    public static boolean fetchBoolean(Context con, String key, boolean def) {
        return prefs(con).getBoolean(key, def);
    }

    public static void putBoolean(Context con, String key, boolean value) {
        prefs(con).edit().putBoolean(key, value).apply();
    }

    public static float fetchFloat(Context con, String key, float def) {
        return prefs(con).getFloat(key, def);
    }

    public static void putFloat(Context con, String key, float value) {
        prefs(con).edit().putFloat(key, value).apply();
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String inputStream2String(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Copies an asset file, or an asset folder with everything in it, to the target path. */
    public static void copyAssets(Context con, String assetPath, String target) throws IOException {
        AssetManager assets = con.getAssets();
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            new File(target).mkdirs();
            for (String child : children) {
                copyAssets(con, assetPath + "/" + child, target + "/" + child);
            }
            return;
        }
        File file = new File(target);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        InputStream in = assets.open(assetPath);
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Shows the text, or nothing for null. */
    public static void fill(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /** Whether the text holds a character the servers refuse: space " # < > \ ^ ` { } |. */
    public static boolean filter(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (SPECIAL.indexOf(text.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static int dip2px(Context con, float dp) {
        return (int) (dp * con.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
