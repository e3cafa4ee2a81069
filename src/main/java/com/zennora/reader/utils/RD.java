/*
 * Stores app data as JSON strings in the inherited Database string store. Each put method
 * serialises its argument with a new Gson instance and writes it under a key, and each get method
 * reads the string back and parses it. The generic put, get, puts and gets form the core. The
 * remaining pairs fix the element type for title, banner, home content, more, class and grid
 * beans, and most of them take the key from the caller. A get must use the same element type as
 * the put for that key, since the stored JSON carries no type information.
 */
package com.zennora.reader.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.cache.Database;
import com.zennora.reader.bean.AttrBean;
import com.zennora.reader.bean.BeanBookHome;
import com.zennora.reader.bean.InfoAttrBannerBanner;
import com.zennora.reader.bean.ReadLeiRongBean;
import com.zennora.reader.bean.ReadTitleBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RD extends Database {


    /**
     * Serialises o to JSON and stores the text under key; the type parameter T plays no part here.
     */
    public static <T> void put(Context con, String key, Object o) {
        String s = new Gson().toJson(o);
        putString(con, key, s);
    }

    /**
     * Parses the stored JSON as class c and casts it to the T the caller expects; because of
     * erasure, a mismatch between c and T shows up as a ClassCastException at the caller's
     * assignment, not here.
     */
    public static <T> T get(Context con, String key, Class c) {
        String s = getString(con, key);
        T object = (T) new Gson().fromJson(s, c);
        return object;
    }

    /**
     * Same as put, but typed for lists; read them back with gets and the same element class.
     */
    public static <T> void puts(Context con, String key, ArrayList<T> data) {
        String s = new Gson().toJson(data);
        putString(con, key, s);
    }

    /** The element class lets Gson build the stored beans rather than maps. */
    public static <T> ArrayList<T> gets(Context con, String key, Class<T> clazz) {
        // Builds the runtime type ArrayList<clazz> at call time, for example for AttrBean.class,
        // because a generic T cannot be captured by an anonymous TypeToken subclass.
        Type t = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        String s = getString(con, key);
        ArrayList<T> putputConsData = (ArrayList<T>) new Gson().fromJson(s, t);
        // An empty list replaces null whenever Gson parses nothing, so callers can iterate without
        // a null check.
        if (putputConsData == null) {
            putputConsData = new ArrayList<T>();
        }

        return putputConsData;
    }


    /**
     * Fixed key shared with getputTitleBean; the two strings must stay identical.
     */
    public static void putTitleBean(Context con, ArrayList<ReadTitleBean.DataBeanX.DataBean> bs) {
        puts(con, "putputTitleBean", bs);
    }

    ;

    /**
     * Unlike gets, this returns null when Gson parses nothing, so callers must check the result.
     */
    public static ArrayList<ReadTitleBean.DataBeanX.DataBean> getputTitleBean(Context con) {
        // The anonymous subclass captures the full generic type, so elements come back as
        // ReadTitleBean.DataBeanX.DataBean objects rather than maps.
        Type t = new TypeToken<ArrayList<ReadTitleBean.DataBeanX.DataBean>>() {
        }.getType();
        String s = getString(con, "putputTitleBean");
        ArrayList<ReadTitleBean.DataBeanX.DataBean> titleBean = (ArrayList<ReadTitleBean.DataBeanX.DataBean>) new Gson().fromJson(s, t);
        return titleBean;
    }

    ;

    /**
     * IdNema is the storage key itself, so each caller can keep a separate banner list; read it
     * back with getReadBannner and the same key.
     */
    public static void putReadBannner(Context con, ArrayList<InfoAttrBannerBanner> bs, String IdNema) {
        puts(con, IdNema, bs);
    }

    ;

    public static ArrayList<InfoAttrBannerBanner> getReadBannner(Context con, String IdNema) {
        Type t = new TypeToken<ArrayList<InfoAttrBannerBanner>>() {
        }.getType();
        String s = getString(con, IdNema);
        ArrayList<InfoAttrBannerBanner> banner = (ArrayList<InfoAttrBannerBanner>) new Gson().fromJson(s, t);
        return banner;
    }


    /**
     * Same caller-chosen key convention as putReadBannner.
     */
    public static void putReadConten(Context con, ArrayList<BeanBookHome.DataBeanX.DataBean> bs, String IdNema) {
        puts(con, IdNema, bs);
    }

    ;

    public static ArrayList<BeanBookHome.DataBeanX.DataBean> getReadConten(Context con, String IdNema) {
        Type t = new TypeToken<ArrayList<BeanBookHome.DataBeanX.DataBean>>() {
        }.getType();
        String s = getString(con, IdNema);
        ArrayList<BeanBookHome.DataBeanX.DataBean> mReadCon = (ArrayList<BeanBookHome.DataBeanX.DataBean>) new Gson().fromJson(s, t);
        return mReadCon;
    }

    ;

    public static void putReadMore(Context con, ArrayList<AttrBean> bs, String IdNema) {
        puts(con, IdNema, bs);
    }

    ;

    public static ArrayList<AttrBean> getReadMore(Context con, String IdNema) {
        Type t = new TypeToken<ArrayList<AttrBean>>() {
        }.getType();
        String s = getString(con, IdNema);
        ArrayList<AttrBean> mReadCon = (ArrayList<AttrBean>) new Gson().fromJson(s, t);
        return mReadCon;
    }


    /**
     * Stores the same element type as putTitleBean, but under a caller-chosen key instead of the
     * fixed one.
     */
    public static void putReadClass(Context con, ArrayList<ReadTitleBean.DataBeanX.DataBean> bs, String IdNema) {
        puts(con, IdNema, bs);
    }

    ;

    public static ArrayList<ReadTitleBean.DataBeanX.DataBean> getReadClass(Context con, String IdNema) {
        Type t = new TypeToken<ArrayList<ReadTitleBean.DataBeanX.DataBean>>() {
        }.getType();
        String s = getString(con, IdNema);
        ArrayList<ReadTitleBean.DataBeanX.DataBean> mReadCon = (ArrayList<ReadTitleBean.DataBeanX.DataBean>) new Gson().fromJson(s, t);
        return mReadCon;
    }

    ;

    public static void putReadGridClass(Context con, ArrayList<ReadLeiRongBean.DataBeanX.DataBean> bs, String IdNema) {
        puts(con, IdNema, bs);
    }

    ;

    public static ArrayList<ReadLeiRongBean.DataBeanX.DataBean> getReadGridClass(Context con, String IdNema) {
        Type t = new TypeToken<ArrayList<ReadLeiRongBean.DataBeanX.DataBean>>() {
        }.getType();
        String s = getString(con, IdNema);
        ArrayList<ReadLeiRongBean.DataBeanX.DataBean> mReadCon = (ArrayList<ReadLeiRongBean.DataBeanX.DataBean>) new Gson().fromJson(s, t);
        return mReadCon;
    }
}
