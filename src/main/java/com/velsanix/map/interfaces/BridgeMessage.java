/*
 * Carries a bridge method name plus a string-keyed parameter map and renders the map as a query
 * string. Messages are built by the static factories or parsed from JSON, filled through put, and
 * rendered by buildUrl, which toString applies to the url field.
 */
package com.velsanix.map.interfaces;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class BridgeMessage {
    /**
     * HashMap keeps no insertion order, so the order of the key=value pairs that buildUrl emits is
     * unspecified.
     */
    public Map<String, Object> messageParams = new HashMap();
    public String url = "";
    public String method = "";

    public static BridgeMessage create(String methodName) {
        BridgeMessage message = new BridgeMessage();
        message.method = methodName;
        return message;
    }

    /**
     * Wraps a callback invocation: the method is fixed to invokeCallback and the target name
     * travels as the callbackName param.
     */
    public static BridgeMessage createCallback(String functionName) {
        BridgeMessage message = create("invokeCallback");
        message.put("callbackName", functionName);
        return message;
    }

    public static BridgeMessage createEmpty(String jsonText) {
        return new BridgeMessage();
    }

    public static BridgeMessage createWithParams(String methodName, Map<String, Object> params) {
        BridgeMessage message = new BridgeMessage();
        message.method = methodName;
        // Copies through put, so null values in params are dropped rather than stored.
        for (String key : params.keySet()) {
            message.put(key, params.get(key));
        }
        return message;
    }

    public static BridgeMessage fromJson(String jsonText) {
        // An empty string is parsed as an empty object; method and url stay empty.
        if ("".equals(jsonText)) {
            jsonText = "{}";
        }
        BridgeMessage message = new BridgeMessage();
        message.messageParams = JSON.parseObject(jsonText, HashMap.class);
        return message;
    }

    /**
     * Copies params key by key into a new map, so later puts on either message don't affect the
     * other; the values themselves are shared.
     */
    public BridgeMessage copy() {
        BridgeMessage message = new BridgeMessage();
        for (String key : this.messageParams.keySet()) {
            message.messageParams.put(key, this.messageParams.get(key));
        }
        message.method = this.method;
        return message;
    }

    /**
     * Picks a joiner from baseUrl: null or empty gives no prefix, a '?' together with '=' adds
     * '&', and no '?' adds '?'. Each param then becomes key=value&, and the last '&' is cut. E.g.
     * "a.html" with {x:1} gives "a.html?x=1", and "a.html?y=2" gives "a.html?y=2&x=1".
     */
    public String buildUrl(String baseUrl) {
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = "";
        } else if ((baseUrl.indexOf("?") >= 0) && (baseUrl.indexOf("=") >= 0)) {
            baseUrl = baseUrl + "&";
        } else {
            if (baseUrl.indexOf("?") < 0) {
                baseUrl = baseUrl + "?";
            }
        }
        if (this.messageParams.size() > 0) {
            for (String key : this.messageParams.keySet()) {
                baseUrl = baseUrl + key + "=" + this.messageParams.get(key).toString() + "&";
            }
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    @Override
    public String toString() {
        return this.buildUrl(this.url);
    }

    public void ignore(String kind) {

    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null values are skipped, so get returns null both for absent keys and for keys put with
     * null.
     */
    public void put(String key, Object value) {
        if (value != null) {
            this.messageParams.put(key, value);
        }
    }

    public Object get(String key) {
        return this.messageParams.get(key);
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
