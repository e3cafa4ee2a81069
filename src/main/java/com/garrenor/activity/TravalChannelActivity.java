/*
 * Loads a web page chosen from a cached menu into an embedded web view, with a loading-failed
 * panel when there is no network. onCreate reads the menu JSON cached under a key that depends on
 * BeanUser.isInTrain(), parses it into channels, then calls initView. initView builds a fresh web
 * view, picks the address of the channel whose id matches the intent's "mNewId" extra, and loads
 * it. It also wires back-key history navigation and a refresh button that reruns initView. Links
 * clicked inside the page open in BrowserActivity instead.
 */
package com.garrenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.fendator.base.view.webview.MyDownloadListener;
import com.fendator.base.view.webview.MyWebChromeClient;
import com.fendator.base.view.webview.MyWebView;
import com.lanvoro.ads.library.act.webview.MyWebViewClient;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyNetWork;
import com.tencent.smtt.sdk.WebView;
import com.garrenor.R;
import com.garrenor.bean.AttributeWrap;
import com.garrenor.bean.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行服务
 */
public class TravalChannelActivity extends BaseActivity {
    private static final String TAG = "MyBrowserActivity";
    private TextView titleView = null;
    private ProgressBar progressBar = null;
    private MyWebView mWebView;
    private ViewGroup mViewParent;
    private String linkUrl = "";
    private String title = "";
    private LinearLayout ll_loading_failed;
    private TextView tv_detial;
    private TextView tv_refresh;
    /**
     * Replaced in onCreate by the parsed menu cache; initView scans it for the channel whose id
     * matches the launching intent's "mNewId".
     */
    private ArrayList<Channel> channels = Lists.newArrayList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traval);
        setUMengPageName("旅游");
        BeanUser.get(this);
        boolean isCar = BeanUser.isInTrain();
        // The flag picks the cache: "key_cache_menu_car" when true, "key_cache_menu" otherwise.
        String key = isCar ? "key_cache_menu_car" : "key_cache_menu";
        // With nothing cached, the default "[]" parses to an empty list, so initView matches no
        // channel and loads the default address.
        String menuCache = FinalKit.fetchString(getApplicationContext(),
                key, "[]");
        channels = MyGson.get().fromJson(menuCache, new TypeToken<List<Channel>>() {
        }.getType());
        initView();

    }

    private void initView() {
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        progressBar.setMax(100);
        progressBar.setProgress(10);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        // On a refresh, the previous web view is detached and destroyed before a new one is added,
        // so old views do not pile up in the container.
        if (mWebView != null) {
            mViewParent.removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new MyWebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient2(this));
        mWebView.setWebChromeClient(new MyWebChromeClient(this, mWebView, progressBar, titleView));
        mWebView.setDownloadListener(new MyDownloadListener(this));
        String linkUrl = "https://exservice.12306.cn/travel-info-web/api/list";
        String mNewId = getIntent().getStringExtra("mNewId");
        // Ids compare case-insensitively and the first match wins, so mNewId "abc" matches a
        // channel id "ABC"; that channel's first node attribute value, trimmed, replaces the
        // default address.
        for (Channel channel : channels) {
            if (mNewId.equalsIgnoreCase(channel.getId())) {
                AttributeWrap url = channel.getNodeAttr().get(0);
                linkUrl = url.getAttributeValue().trim();
                break;
            }
        }
        mWebView.loadUrl(linkUrl);
        mWebView.requestFocus();
        //返回键时让网页后退
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only a back press that the page history can absorb is consumed; otherwise false
                // lets the activity handle back as usual.
                boolean result = false;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    mWebView.goBack();
                    result = true;
                }
                return result;
            }
        });
        ll_loading_failed = findViewById(R.id.ll_loading_fail);
        tv_detial = findViewById(R.id.tv_detial);
        tv_refresh = findViewById(R.id.tv_refresh);
        // The check runs after the load has already started, so the panel only overlays the page;
        // a later initView with the network back hides it again.
        if (!MyNetWork.isNetworkAvailable(this)) {
            ll_loading_failed.setVisibility(View.VISIBLE);
        } else {
            ll_loading_failed.setVisibility(View.GONE);
        }
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the panel stays and its text changes; online, the whole screen is
                // rebuilt with a new web view and a fresh page load.
                if (!MyNetWork.isNetworkAvailable(TravalChannelActivity.this)) {
                    ll_loading_failed.setVisibility(View.VISIBLE);
                    tv_detial.setText("真的没有网络呢，检查一下再点击");
                } else {
                    initView();
                }

            }
        });
    }

    private class WebViewClient2 extends MyWebViewClient {
        public WebViewClient2(Context con) {
            super(con);
        }

        /**
         * Every address the page navigates to is opened in BrowserActivity under the "linkUrl"
         * extra; returning true stops this view from loading it, so it keeps showing its own page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(TravalChannelActivity.this, BrowserActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
            return true;
        }
    }
}
