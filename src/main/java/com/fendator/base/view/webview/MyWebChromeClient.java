package com.fendator.base.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows a page's loading progress in the bar (hidden once loaded) and, when the screen has no
 * title of its own, the page's title.
 */
public class MyWebChromeClient extends WebChromeClient {
    private Context con;
    private MyWebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private CharSequence shownTitle;

    public MyWebChromeClient(Context con, MyWebView webView, ProgressBar progressBar, TextView titleView) {
        this.con = con;
        this.webView = webView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (TextUtils.isEmpty(titleView.getText()) || TextUtils.equals(titleView.getText(), shownTitle)) {
            titleView.setText(title);
            shownTitle = title;
        }
        super.onReceivedTitle(view, title);
    }
}
