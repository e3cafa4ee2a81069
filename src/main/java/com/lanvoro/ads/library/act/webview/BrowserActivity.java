/*
 * Shows a web page whose address, title and return target come from the "linkUrl", "title" and
 * "mainclass" intent extras. onCreate requests hardware acceleration, binds the layout, then init
 * fills the title and progress bar and posts initWebView 50 ms later. initWebView attaches
 * MyWebViewClient, a MyWebChromeClient that drives the progress bar and title view, and
 * MyDownloadListener, then loads the page and syncs cookies. Until that delayed step runs,
 * mWebView is null, so the key, new-intent and destroy handlers check it first. Leaving through
 * back or backAction may open the activity named by "mainclass" before finishing.
 */
package com.lanvoro.ads.library.act.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendator.base.view.webview.MyDownloadListener;
import com.fendator.base.view.webview.MyWebChromeClient;
import com.fendator.base.view.webview.MyWebView;
import com.lanvoro.ads.library.R;
import com.tencent.smtt.sdk.CookieSyncManager;

public class BrowserActivity extends Activity {
    private static final String TAG = "MyBrowserActivity";

    private ViewGroup mViewParent;
    private MyWebView mWebView;
    private TextView titleView = null;// 标题
    private ProgressBar progressBar = null;
    private String linkUrl = "";// 链接地址
    private String title = "";//标题
    /**
     * Fully qualified class name passed to Class.forName in backAction; null or empty means the
     * activity only finishes.
     */
    private String mainClass = "";//返回时跳转的类

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启硬件加速
        initWindow();
        setContentView(R.layout.ads_activity_webview);

        // getStringExtra gives null when the extra is absent, so linkUrl, title and mainClass may
        // all be null here.
        linkUrl = getIntent().getStringExtra("linkUrl");

        // 标题
        title = getIntent().getStringExtra("title");

        // 跳转类
        mainClass = getIntent().getStringExtra("mainclass");

        Log.i(TAG, linkUrl + "");

        init();
    }

    @SuppressLint("InlinedApi")
    private void initWindow() {
        try {
            // Build.VERSION.SDK is a string, so it is parsed; any parse or window error lands in
            // the empty catch and the flag is not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                int flag = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                // Passing the flag as both value and mask changes only that one bit of the window
                // flags.
                getWindow().setFlags(flag, flag);
            }

        } catch (Exception e) {

        }
    }

    private void init() {
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        // 进度条
        progressBar.setMax(100);
        // Starts at 5 of 100 so the bar shows some fill before the chrome client reports real
        // progress.
        progressBar.setProgress(5);
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.color_progressbar));
        
        // 延迟创建WebView
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initWebView();
			}
		},50);
    }

    public void initWebView() {
    	mWebView = new MyWebView(this, null);
        // The view fills the webView1 container found in init, which must have run first.
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));

        // 设置WebViewClient
        mWebView.setWebViewClient(new MyWebViewClient(this));

        // 设置WebChromeClient
        mWebView.setWebChromeClient(new MyWebChromeClient(this, mWebView,
                progressBar, titleView));

        // 设置DownloadListener
        mWebView.setDownloadListener(new MyDownloadListener(this));

        mWebView.loadUrl(linkUrl);

        // createInstance must precede getInstance; the sync runs right after loadUrl is issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With page history the key steps back a page and is consumed; otherwise default
            // handling runs, which leads to onBackPressed and so to backAction.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 点击返回首页
     */
    public void backAction(View view) {
        // A class that cannot be found is only printed; the activity still finishes either way.
        if (mainClass != null && !"".equals(mainClass)) {
            try {
                startActivity(new Intent(this, Class.forName(mainClass)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so leaving always goes through backAction.
        backAction(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Ignores intents without a data URI and ones arriving before the delayed web view exists.
        if (intent == null || mWebView == null || intent.getData() == null) {
            return;
        }

        mWebView.loadUrl(intent.getData().toString());
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed before the activity's own teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 设置为竖屏则出现状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // 横屏时全屏并保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

}
