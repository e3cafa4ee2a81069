package com.fendator.base.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * 解决JSON返回空字符串时转为Number类型报错问题
 */

public class NumberTypeAdapter implements JsonDeserializer<Number> {
    @Override
    public Number deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Number result = 0;
        // The result keeps its default of 0 if the value cannot be parsed as a number (NumberFormatException); the stack
        // trace is printed and nothing is rethrown.
        try {
            Number parsed = json.getAsNumber();
            parsed.doubleValue();
            result = parsed;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
