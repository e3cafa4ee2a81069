package com.velsanix.foundation.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Adds query parameters to URLs.
 */
public class UrlBuilder {
    /** Appends key=value (value URL-encoded) with "?" or "&" as the URL needs. */
    public static String appendParameter(String url, String key, String value) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = "";
        }
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + sep + key + "=" + encoded;
    }
}
