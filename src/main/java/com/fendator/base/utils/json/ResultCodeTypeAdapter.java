package com.fendator.base.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ResultCodeTypeAdapter implements JsonSerializer<ResultCode>, JsonDeserializer<ResultCode> {

    @Override
    public ResultCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ResultCode resultCode;
        // Tries the constant name first, then the numeric status as ResultCode.valueOf(int) maps
        // it (200 SUCCESS, 401 UNAUTHORIZED). Anything else becomes FAIL.
        try {
            resultCode = ResultCode.valueOf(json.getAsString());
        } catch (Exception e1) {
            try {
                resultCode = ResultCode.valueOf(json.getAsInt());
            } catch (Exception e2) {
                resultCode = ResultCode.FAIL;
            }
        }
        return resultCode;
    }

    @Override
    public JsonElement serialize(ResultCode src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the numeric status, so SUCCESS is written as 200 and reads back as SUCCESS.
        return new JsonPrimitive(src.value());
    }
}
