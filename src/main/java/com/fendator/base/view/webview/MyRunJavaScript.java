/*
 * Bridge whose @JavascriptInterface methods page scripts can call once it is added to a WebView;
 * the context must be an Activity, because two methods cast it to post work to the UI thread.
 */
package com.fendator.base.view.webview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * JavaScript调用Java
 */
public class MyRunJavaScript{
    private Context context;

    public MyRunJavaScript(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showTourMainpage() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @JavascriptInterface
    public void onClickAdsImage(final String id, final String target_url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Logs s and toasts both values, so pay(2, "ok") shows 2:ok.
     */
    @JavascriptInterface
    public void pay(final int i, final String s){
        Log.i("MyRunJavaScript", s);
        Toast.makeText(context, i + ":"+ s, Toast.LENGTH_SHORT).show();
    }

}
