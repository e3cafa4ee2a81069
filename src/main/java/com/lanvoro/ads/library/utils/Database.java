package com.lanvoro.ads.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvoro.ads.library.bean.AdsBeanBanner;

import java.util.ArrayList;

/**
 * Small key-value store in the private preferences file "ads_database": texts and numbers, and
 * the ads fetched for each slot.
 */
public class Database {

    private static SharedPreferences prefs(Context con) {
        return con.getApplicationContext().getSharedPreferences("ads_database", Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under the key. */
    public static String getString(Context con, String key) {
        return prefs(con).getString(key, "");
    }

    public static void putString(Context con, String key, String value) {
        prefs(con).edit().putString(key, value).apply();
    }

    /** The stored number, or 0 when nothing is stored under the key. */
    public static int getInt(Context con, String key) {
        return prefs(con).getInt(key, 0);
    }

    public static void putInt(Context con, String key, int value) {
        prefs(con).edit().putInt(key, value).apply();
    }

    /** The ads last fetched for the slot type (an empty list before any). */
    public static BannerType getBanners(Context con, String type) {
        ArrayList<AdsBeanBanner> list = new Gson().fromJson(getString(con, "ads_banners" + type),
                new TypeToken<ArrayList<AdsBeanBanner>>() {
                }.getType());
        return new BannerType(type, list == null ? new ArrayList<AdsBeanBanner>() : list);
    }

    public static void putBanners(Context con, String type, ArrayList<AdsBeanBanner> list) {
        putString(con, "ads_banners" + type, new Gson().toJson(list));
    }
}
