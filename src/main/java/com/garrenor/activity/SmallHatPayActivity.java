/*
 * Hosts a web-based transfer order and payment flow in a WebView, starting at START_URL with the
 * user's access token appended. Navigation to the Alipay or WeChat pay schemes is handed to an
 * installed app through an ACTION_VIEW intent, after which the WebView loads the pay-finished
 * page. WeChat's continuation URL is reloaded with the merchant site as referrer. Back presses
 * walk the known pages in a fixed order: pay-finished to order, order to station choice, and
 * station choice closes the screen; other pages use WebView history.
 */
package com.garrenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.view.MyTopBar;
import com.garrenor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallHatPayActivity extends BaseActivity {
    public static final String ORDER_URL = "http://cdn.merchant.example/12306/wifi/transfer/index" +
            ".html#/editOrder";
    public static final String CHECK_URL = "http://cdn.merchant.example/12306/wifi/transfer/index" +
            ".html#/payFinished";
    public static final String CHOOSE_STATION_URL = "http://cdn.merchant.example/12306/wifi/transfer" +
            "/index.html#/chooseStation";
    public static final String PREFIX = "http://cdn.merchant.example/12306/wifi/transfer/index.html#";
    public static final String START_URL = "https://secure.merchant.example/12306/wifi/transfer?token=";
    private WebView wvMain;
    private MyTopBar topbar;
    public static final String WEIXIN_CONTINUE = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
    public static final String START_WEIXIN = "weixin://wap/pay";
    public static final String START_ALIPAY = "alipays://platformapi/startApp";
    /**
     * Flips on each interception of a WEIXIN_CONTINUE URL so that only every other one is loaded:
     * true loads the page and sets false, and the next interception just sets it back to true.
     */
    private Boolean weixinPlatformCanReload = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smallhatpay);
        wvMain = (WebView) findViewById(R.id.wv_main);
        setUMengPageName("小红帽");
        WebSettings webSettings = wvMain.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        wvMain.setWebChromeClient(new WebChromeClient());
        wvMain.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself; the Alipay check
                // runs first, then WeChat, and any other URL loads normally.
                return handleAlipay(url) || handleWeixin(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with an invalid certificate is
                // not shown.
                handler.cancel();
            }

        });
        String url = START_URL + BeanUser.get(this).getAccessToken();//加载需要显示的网页
        wvMain.loadUrl(url);
        topbar = (MyTopBar) findViewById(R.id.top_bar);
        // The top-bar back button uses only WebView history and ignores the fixed page order that
        // onBackPressed follows.
        topbar.bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wvMain != null && wvMain.canGoBack()) {
                    wvMain.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private Boolean handleAlipay(String url) {
        if (url.startsWith(START_ALIPAY)) {
            // Starts the app only if some activity resolves the scheme, otherwise shows a
            // not-installed toast; in both cases the WebView moves on to CHECK_URL.
            if (checkSchemeUrlValid(START_ALIPAY)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                Toast.makeText(this, "尚未安装支付宝", Toast.LENGTH_LONG).show();
            }
            wvMain.loadUrl(CHECK_URL);
            return true;
        }
        return false;
    }


    private Boolean handleWeixin(String url) {
        if (url.startsWith(START_WEIXIN)) {
            if (checkSchemeUrlValid(START_WEIXIN)) {
                weixinPlatformCanReload = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                Toast.makeText(this, "尚未安装微信", Toast.LENGTH_LONG).show();
            }
            wvMain.loadUrl(CHECK_URL);
            return true;
        } else if (url.startsWith(WEIXIN_CONTINUE)) {
            // On Android 4.4.3 and 4.4.4 the continuation URL is reached through a script redirect
            // in a page loaded with the merchant site as base URL. Other releases use loadUrl with
            // a Referer header instead, and both paths return true.
            if ("4.4.3".equals(android.os.Build.VERSION.RELEASE) || "4.4.4".equals
                    (android.os.Build.VERSION.RELEASE)) {
                if (weixinPlatformCanReload) {
                    wvMain.loadDataWithBaseURL("http://merchant.example", "<script>window.location" +
                            ".href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                    weixinPlatformCanReload = false;
                } else {
                    weixinPlatformCanReload = true;
                }
            } else {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://merchant.example");
                if (weixinPlatformCanReload) {
                    wvMain.loadUrl(url, extraHeaders);
                    weixinPlatformCanReload = false;
                } else {
                    weixinPlatformCanReload = true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Asks PackageManager for activities that handle ACTION_VIEW of the bare scheme URL; an empty
     * result counts as the app not being installed.
     */
    private Boolean checkSchemeUrlValid(String schemeUrl) {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    @Override
    public void onBackPressed() {
        // Matches the current URL by exact string equality, so a page whose URL differs at all
        // from these constants falls through to history or finish.
        if (CHECK_URL.equals(wvMain.getUrl())) {
            wvMain.loadUrl(ORDER_URL);
        } else if (ORDER_URL.equals(wvMain.getUrl())) {
            wvMain.loadUrl(CHOOSE_STATION_URL);
        } else if (CHOOSE_STATION_URL.equals(wvMain.getUrl())) {
            finish();
        } else if (wvMain.canGoBack()) {
            wvMain.goBack();
        } else {
            finish();
        }
    }
}
