// Stand-in for okhttputils' OkHttpUtils: GET requests built with get().url(..).addParams(..)
// .build() and sent with execute(StringCallback) on one OkHttp 3 client, answers handed to the
// callback on the main thread. The setting app.server (a system property such as
// http://127.0.0.1:8089) sends every request there instead, with the host the code named in the
// header X-Original-Host; unset, the code's hosts stay.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(server(chain.request()));
                        }
                    })
                    .build();
        }
        return client;
    }

    /** The request sent to the app.server setting's scheme, host and port when it is set. */
    static Request server(Request request) {
        HttpUrl to = HttpUrl.parse(System.getProperty("app.server", ""));
        if (to == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build();
    }
}
