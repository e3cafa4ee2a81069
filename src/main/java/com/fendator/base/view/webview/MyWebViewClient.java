/*
 * Lets the WebView load http and https links itself and hands every other scheme to the system as
 * an intent, which sendIntent parses, limits to browsable activities and starts from the stored
 * context.
 */
package com.fendator.base.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;

/**
 * WebView 加载回调，非 http 链接交由系统处理
 */
public class MyWebViewClient extends WebViewClient {
    Context con;

    public MyWebViewClient(Context con) {
        this.con = con;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("MyWebView", "shouldOverrideUrlLoading:" + url);
        // The prefix test is case-sensitive and also matches https; returning false lets the
        // WebView load the page, while other schemes return whether an activity was started.
        if (url.startsWith("http")) {
            return false;
        }
        return sendIntent(url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Log.i("MyWebView", "onPageFinished:" + url);
        super.onPageFinished(webView, url);
    }

    /**
     * Returns true once an activity was started, and false on every other path.
     */
    public boolean sendIntent(String url) {
        try {
            Intent intent = null;
            try {
                // A plain URI such as tel:123 parses to a view intent carrying that data, while
                // intent: URIs carry their own action and extras.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, only an activity whose filters match the
                // intent and the browsable category can receive it.
                intent.setComponent(null);
                intent.setSelector(null);
                con.startActivity(intent);
                return true;
            }
            return false;
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
