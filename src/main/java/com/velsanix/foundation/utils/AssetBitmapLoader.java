package com.velsanix.foundation.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads the SDK's images from the app's assets (EvvaVio.bundle/images/<name>) and keeps each one once
 * loaded. A name with no image gives null.
 */
public class AssetBitmapLoader {
    private static final String DIR = "EvvaVio.bundle/images/";
    private static AssetBitmapLoader instance;
    private AssetManager assets;
    private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public static AssetBitmapLoader getInstance() {
        if (instance == null) {
            instance = new AssetBitmapLoader();
        }
        return instance;
    }

    public void init(Context context) {
        assets = context.getApplicationContext().getAssets();
    }

    public Bitmap getBitmap(String name) {
        if (cache.containsKey(name)) {
            return cache.get(name);
        }
        Bitmap bitmap = null;
        if (assets != null) {
            try (InputStream in = assets.open(DIR + name)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        cache.put(name, bitmap);
        return bitmap;
    }

    public Bitmap loadBitmap(String name) {
        return getBitmap(name);
    }

    public Bitmap load(String name) {
        return getBitmap(name);
    }

    public Bitmap loadAssetBitmap(String name) {
        return getBitmap(name);
    }

    /** The image scaled to width x height pixels. */
    public Bitmap loadBitmap(String name, int width, int height) {
        Bitmap bitmap = getBitmap(name);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }
}
