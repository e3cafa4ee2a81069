package com.lanvoro.ads.library.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ads library's one Volley queue per application.
 */
public class VolleyManager {

    private static VolleyManager instance;

    private final Context context;
    private final RequestQueue requestQueue;

    private VolleyManager(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context, new ServerStack());
    }

    public static synchronized VolleyManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.requestQueue.stop();
            }
            instance = new VolleyManager(app);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * The setting app.server (a system property, e.g. http://127.0.0.1:8089) sends every request to
     * that server instead of the host the code names, which goes along in X-Original-Host; unset,
     * the code's own hosts stay.
     */
    static class ServerStack extends HurlStack {
        @Override
        protected HttpURLConnection createConnection(URL url) throws IOException {
            String server = System.getProperty("app.server", "");
            if (server.isEmpty()) {
                return super.createConnection(url);
            }
            URL to = new URL(server);
            URL target = new URL(to.getProtocol(), to.getHost(), to.getPort(), url.getFile());
            HttpURLConnection connection = super.createConnection(target);
            connection.setRequestProperty("X-Original-Host", url.getHost());
            return connection;
        }
    }
}
