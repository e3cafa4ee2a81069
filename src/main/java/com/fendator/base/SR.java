/*
 * Turns objects and lists into JSON with Gson, hands the text to the inherited putString, and
 * reads it back through getString for Gson to rebuild. Each key holds one JSON string, so a later
 * put under the same key replaces the earlier value.
 */
package com.fendator.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.cache.Database;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SR extends Database {

    public static <T> void put(Context con, String SRStatic, Object t) {
        putString(con, SRStatic, new Gson().toJson(t));
    }

    /**
     * Because clas is a raw Class and the cast is unchecked, a mismatch between clas and the
     * caller's T only shows up as a ClassCastException where the result is used.
     */
    public static <T> T get(Context con, String SRStatic, Class clas) {
        return (T) new Gson().fromJson(getString(con, SRStatic), clas);
    }

    public static <T> void puts(Context con, String SRStatic, ArrayList<T> data) {
        putString(con, SRStatic, new Gson().toJson(data));
    }

    /**
     * A missing or empty entry yields an empty list rather than null. The element class lets Gson
     * build the stored beans rather than maps.
     */
    public static <T> ArrayList<T> gets(Context con, String SRStatic, Class<T> clas) {
        Type type = TypeToken.getParameterized(ArrayList.class, clas).getType();
        ArrayList<T> titleBean = new Gson().fromJson(getString(con, SRStatic), type);
        if (titleBean == null) {
            titleBean = new ArrayList<>();
        }
        return titleBean;
    }

    public static void putCityBean(Context con, ArrayList<ContactSortModel> bs, String SRStatic) {
        SR.puts(con, SRStatic, bs);
    }

    /**
     * Unlike gets, there is no empty-list fallback, so a null from Gson is returned as is.
     */
    public static List<ContactSortModel> getCityBean(Context con, String SRStatic) {
        Type type = new TypeToken<ArrayList<ContactSortModel>>() {
        }.getType();
        ArrayList<ContactSortModel> titleBean = new Gson().fromJson(getString(con, SRStatic), type);
        return titleBean;
    }

}
