package com.fendator.base.http.interceptor;

import com.fendator.base.http.MyHttp;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds its headers to every request of the client it is added to (callers fill getHeaders()),
 * and sends the request where the setting app.server points, as MyHttp does.
 */
public class HttpHeaderInterceptor implements Interceptor {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
        return chain.proceed(MyHttp.server(builder.build()));
    }
}
