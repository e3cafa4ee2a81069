package com.fendator.base.utils;

import com.fendator.base.utils.json.DoubleTypeAdapter;
import com.fendator.base.utils.json.IntegerTypeAdapter;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultCodeTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The shared Gson: result codes through ResultCodeTypeAdapter, and empty numbers read as 0.
 */
public class MyGson {

    private static Gson gson;

    public static synchronized Gson get() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(ResultCode.class, new ResultCodeTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                    .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                    .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                    .create();
        }
        return gson;
    }
}
