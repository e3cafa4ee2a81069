package com.lanvoro.ads.library.request;

import android.content.Context;
import android.util.Log;

import com.lanvoro.ads.library.http.VHttp;

/**
 * Reports that an ad was shown: a GET of the ad's report URL with event=show, and the extra
 * query text params when there is any.
 */
public class AdsShowRequest {

    public AdsShowRequest(Context context, String url, String params) {
        String report = url + (url.contains("?") ? "&" : "?") + "event=show";
        if (params != null && !"".equals(params)) {
            report = report + "&" + params;
        }
        VHttp http = new VHttp(context);
        http.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String result) {
                Log.i("AdsShowRequest", "report failed: " + result);
            }
        });
        http.startGet(report);
    }
}
