package com.lanvoro.ads.library.act.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;

public class MyWebViewClient extends WebViewClient {
    Context con;

    public MyWebViewClient(Context con) {
        this.con = con;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.i("MyWebView", "shouldOverrideUrlLoading:" + url);
        // Any string starting with those four letters, including https, returns false and loads in
        // place.
        if (url.startsWith("http")) {
            return false;
        }
        // When sendIntent returns false, the web view goes on to load the URL itself.
        return sendIntent(url);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        Log.i("MyWebView", "onPageFinished:" + s);
        super.onPageFinished(webView, s);
    }

    //Android开发解决Webview js唤起App
    public boolean sendIntent(String url){
        boolean result = false;
        try {

            if(url.startsWith("food://")){
                // Only the action string is set; the food URL itself is not passed to the started
                // activity.
                Intent intent1 = new Intent("com.fendator.food.library.act.FoodSearchActivity");
                con.startActivity(intent1);
                result = true;
            } else {
                Intent intent1 = null;
                try {
                    intent1 = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (intent1 != null) {
                    // BROWSABLE is added and component and selector are cleared, so the parsed
                    // intent resolves by its action, data and categories rather than naming a
                    // fixed target.
                    intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent1.setComponent(null);
                    intent1.setSelector(null);
                    con.startActivity(intent1);
                }
                // True only when parsing gave an intent and startActivity returned; an
                // ActivityNotFoundException skips this and the catch sets false.
                result = intent1 != null;
            }

        } catch (ActivityNotFoundException e) {
            result = false;
        } catch (Exception e) {

        }

        return result;

    }

}
