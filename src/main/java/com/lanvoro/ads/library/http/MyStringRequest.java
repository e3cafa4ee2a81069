/*
 * Wraps Volley's StringRequest to normalize JSON bodies and attach fixed headers.
 * parseNetworkResponse decodes the body as UTF-8 and, if it parses as a JSON object, returns its
 * compact toString with the response's cache headers; arrays, plain text and bad bytes fall back
 * to the parent's parsing. getHeaders writes into one static map under its lock and returns a
 * copy, reading accessToken and versionName from VHttp at call time.
 */
package com.lanvoro.ads.library.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyStringRequest extends StringRequest {

    /**
     * Shared by every request and public, so writes from any thread go through this synchronized
     * map.
     */
    public static Map<String, String> headers = Collections.synchronizedMap(new HashMap<String, String>());

    public MyStringRequest(int method, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        Response<String> result = null;
        try {
            String jsonString = new String(response.data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonString);

            // For example a body of { "a" : 1 } is returned as {"a":1}.
            result = Response.success(jsonObject.toString(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            result = super.parseNetworkResponse(response);
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        synchronized (headers) {
            headers.put("regChannel", "3");
            headers.put("regChannel", "3");
            headers.put("accessToken", VHttp.accessToken);
            // With versionName "2.1" the value is ZTCSH/Android/2.1.
            headers.put("User-Agent", "ZTCSH/Android/" + VHttp.versionName);

            // The copy is taken inside the lock, so each request gets a snapshot that later writes
            // to the shared map cannot change.
            return new HashMap<String, String>(headers);
        }
    }

}
