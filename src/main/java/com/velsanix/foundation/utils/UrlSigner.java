package com.velsanix.foundation.utils;

/**
 * Signs service requests: adds the time and an MD5 signature over the method, the URL, the body, the
 * provider, the version and the time, so the service can tell the request was not altered.
 */
public class UrlSigner {
    public static String sign(String url, String method, String body) {
        MapConfig config = MapConfig.getInstance();
        return sign(url, method, body, config.provider, config.version, System.currentTimeMillis());
    }

    public static String sign(String url, String method, String body, String provider, String version, long ts) {
        String base = UrlBuilder.appendParameter(url, "provider", provider);
        base = UrlBuilder.appendParameter(base, "v", version);
        base = UrlBuilder.appendParameter(base, "t", String.valueOf(ts));
        String signature = HashUtils.hash(method.toUpperCase() + "\n" + base + "\n" + (body == null ? "" : body));
        return UrlBuilder.appendParameter(base, "sign", signature);
    }
}
