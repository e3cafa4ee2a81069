package com.fendator.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Texts kept as files in the app's cache folder "MyCache", one file per key.
 */
public class MyCache {

    private final File dir;

    private MyCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static MyCache get(Context con) {
        return new MyCache(new File(con.getCacheDir(), "MyCache"));
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            MyLog.e(this, e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The stored text, or null when nothing is stored under the key. */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            return FinalKit.inputStream2String(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
