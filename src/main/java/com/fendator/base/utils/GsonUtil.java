package com.fendator.base.utils;

import com.google.gson.Gson;

/**
 * The shared Gson, under the name the ticket screens use.
 */
public class GsonUtil {

    public static Gson get() {
        return MyGson.get();
    }
}
