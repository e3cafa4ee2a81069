/*
 * Persists app data as Gson JSON strings through the key-value methods inherited from Database,
 * with one key per kind of data. Single objects go through put and get, lists through puts and
 * gets, and the typed helpers only choose the key. Some keys append an id, the current city code,
 * or the current time formatted to month, day or ten-minute block, so an entry stops being found
 * once that part of the key changes.
 */
package com.fendator.hotel.library.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.cache.Database;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.response.ResLocationFilter;
import com.fendator.hotel.library.response.ResPriceStar;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DB extends Database {
    /**
     * Serializes value to JSON with a fresh Gson and stores it with putString under key.
     */
    public static <T> void put(Context con, String key, Object value) {
        putString(con, key, new Gson().toJson(value));
    }

    /**
     * Parses the stored string into clazz; the unchecked cast lets callers assign the result to
     * any type, so a mismatched target fails only at the caller's assignment with
     * ClassCastException.
     */
    public static <T> T get(Context con, String key, Class clazz) {
        return (T) new Gson().fromJson(getString(con, key), clazz);
    }

    /** 存储T会变List<T> */
    public static <T> void puts(Context con, String key, ArrayList<T> data) {
        putString(con, key, new Gson().toJson(data));
    }

    /** 获取List<T>，clazz 为元素类型 */
    public static <T> ArrayList<T> gets(Context con, String key, Class<T> clazz) {
        // Builds the ArrayList<clazz> type at runtime; with only ArrayList.class, Gson would fill
        // the list with generic maps instead of clazz objects.
        Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        ArrayList<T> result = new Gson().fromJson(getString(con, key), type);
        // When parsing yields null, an empty list is returned instead, so callers can iterate
        // without a null check.
        if (result == null) {
            result = new ArrayList<T>();
        }
        return result;
    }

    /** 查询 */
    public static void putHotels(Context con, ArrayList<BeanHotel> bs) {
        puts(con, "putHotels", bs);
    }

    public static ArrayList<BeanHotel> getHotels(Context con) {
        // Does the same as gets(con, "putHotels", BeanHotel.class), using an anonymous TypeToken
        // subclass to capture the full generic type.
        Type type = new TypeToken<ArrayList<BeanHotel>>() {
        }.getType();
        ArrayList<BeanHotel> result = new Gson().fromJson(getString(con, "putHotels"), type);
        return result == null ? new ArrayList<BeanHotel>() : result;
    }

    /** 价格星级 */
    public static void putResPriceStar(Context con, ResPriceStar bean) {
        put(con, "putResPriceStar", bean);
    }

    public static ResPriceStar getputResPriceStars(Context con) {
        return get(con, "putResPriceStar", ResPriceStar.class);
    }

    /** 热词 */
    public static void putHotkeys(Context con, int id, ResHotKey bean) {
        // The id is appended to the key, so each id keeps its own entry, and getHotkeys must pass
        // the same id to find it.
        put(con, "putHotkeys" + id, bean);
    }

    public static ResHotKey getHotkeys(Context con, int id) {
        return get(con, "putHotkeys" + id, ResHotKey.class);
    }

    /** 筛选项 */
    public static void putLocationFilter(Context con, int id, ResLocationFilter bean) {
        put(con, "putLocationFilter" + id, bean);
    }

    public static ResLocationFilter getLocationFilter(Context con, int id) {
        return get(con, "putLocationFilter" + id, ResLocationFilter.class);
    }

    /** 城市 */
    public static void putCity(Context con, BeanCity bean) {
        put(con, "putCity", bean);
    }

    public static BeanCity getCity(Context con) {
        return get(con, "putCity", BeanCity.class);
    }

    /** 热门城市 */
    public static void putHotCity(Context con, BeanHotcity bean) {
        put(con, "putHotCity", bean);
    }

    public static BeanHotcity getHotCity(Context con) {
        return get(con, "putHotCity", BeanHotcity.class);
    }

    /** 酒店物业 */
    public static void putHotel(Context con, BeanHotel hotel) {
        // The key ends in year and month, so a hotel saved in one calendar month is not found by
        // getHotel in the next, and getHotel returns whatever get yields for an unwritten key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");//尽量在工具类里面统一写
        //按月存的
        put(con, "putHotel" + hotel.getHotelId() + sdf.format(System.currentTimeMillis()), hotel);
    }

    public static BeanHotel getHotel(Context con, String hotelId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return get(con, "putHotel" + hotelId + sdf.format(System.currentTimeMillis()), BeanHotel.class);
    }

    /** 酒店信息 */
    public static void putResHotelRooms(Context con, String hotelId, ResHotelRooms bean) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");//尽量在工具类里面统一写
        //按十分钟存的
        String time = sdf.format(System.currentTimeMillis());
        // Dropping the last minute digit makes the key change on each ten-minute mark of the
        // clock, so minutes 40 to 49 share one key, and an entry written at minute 49 is already
        // missed at minute 50.
        time = time.substring(0, time.length() - 1);
        put(con, "putResHotelRooms" + hotelId + time, bean);
    }

    public static ResHotelRooms getResHotelRooms(Context con, String hotelId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String time = sdf.format(System.currentTimeMillis());
        time = time.substring(0, time.length() - 1);
        return get(con, "putResHotelRooms" + hotelId + time, ResHotelRooms.class);
    }

    //点赞
    public static void putHotelClick(Context con, String hotelId) {
        // The key ends in the day, so getHotelClick returns false again for the same hotel on the
        // next calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//尽量在工具类里面统一写
        //按天存的
        putBoolean(con, "putHotelClick" + hotelId + sdf.format(System.currentTimeMillis()), true);
    }

    public static boolean getHotelClick(Context con, String hotelId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return getBoolean(con, "putHotelClick" + hotelId + sdf.format(System.currentTimeMillis()), false);
    }

    public static void putKeyHistory(Context con, ResHotKey.DataBean bean) {
        // Removes one element, the one at index 7, and only when more than 8 exist: a list of 9 is
        // saved with 8, a list of 10 with 9; the caller's bean itself is changed.
        if (bean.getItems().size() > 8) {
            bean.getItems().remove(7);//只显示8个
        }
        // The key uses DataConfig.cityCode as it is at call time, so history is kept per city and
        // getKeyHistory reads the current city's list.
        put(con, "putKeyHistory" + DataConfig.cityCode, bean);
    }

    public static ResHotKey.DataBean getKeyHistory(Context con) {
        return get(con, "putKeyHistory" + DataConfig.cityCode, ResHotKey.DataBean.class);
    }
}
