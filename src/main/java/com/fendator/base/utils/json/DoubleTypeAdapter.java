/*
 * Gson deserializer for Double that returns 0 instead of failing when the JSON value is a string
 * that cannot be parsed as a number.
 */
package com.fendator.base.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * 解决JSON返回空字符串时转为Double类型报错问题
 */

public class DoubleTypeAdapter implements JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Double result = 0D;
        // Only NumberFormatException is swallowed, so a value such as a JSON object still makes
        // deserialization throw.
        try {
            result = json.getAsDouble();
        } catch (NumberFormatException e) {
        }
        return result;
    }
}
