/*
 * Gson deserializer for Integer that returns 0 instead of failing when the JSON value is a string
 * that cannot be parsed as an integer.
 */
package com.fendator.base.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * 解决JSON返回空字符串时转为Integer类型报错问题
 */

public class IntegerTypeAdapter implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Integer result = 0;
        try {
            // A numeric 2.5 becomes 2 through intValue(), while the string "2.5" fails integer
            // parsing and leaves 0.
            result = json.getAsInt();
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
