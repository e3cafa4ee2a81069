/*
 * Opens the same ads_activity_webview layout, but loads the bundled asset page webview.html
 * instead of a link and shows an AdsSplashDialog on top during onCreate. Of the intent extras,
 * only "title" reaches the screen, through the title view. The web view is built right away in
 * init with the same client, chrome client and download listener classes, so it is non-null once
 * onCreate ends. onDestroy detaches it from its parent, destroys it and clears the field.
 */
package com.lanvoro.ads.library.act.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.view.webview.MyDownloadListener;
import com.fendator.base.view.webview.MyWebChromeClient;
import com.fendator.base.view.webview.MyWebView;
import com.lanvoro.ads.library.R;
import com.lanvoro.ads.library.act.AdsSplashDialog;

public class BrowserActivityTest extends Activity {
    private static final String TAG = "MyBrowserActivity";

    private ViewGroup mViewParent;
    private MyWebView mWebView;
    private TextView titleView = null;// 标题
    private ProgressBar progressBar = null;
    private String linkUrl = "";// 链接地址
    private String title = "";//标题
    private String mainClass = "";//返回时跳转的类

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_webview);

        linkUrl = getIntent().getStringExtra("linkUrl");

        // 标题
        title = getIntent().getStringExtra("title");

        // 跳转类
        mainClass = getIntent().getStringExtra("mainclass");
        
        // Start time for the toast below, which shows in milliseconds how long the dialog step
        // took.
        long time = System.currentTimeMillis();
        // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable at once, and
        // the dialog is built and shown before the toast time is read.
        runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdsSplashDialog dialog = new AdsSplashDialog(BrowserActivityTest.this);
				dialog.setAdsListener(new AdsSplashDialog.AdsListener() {
					@Override
					public void finish() {
						// Called back by the dialog when the ad display ends; it only logs.
						Log.i("MainActivity", "广告展示结束.....");
					}
				});
				dialog.show();		
			}
		});
        Toast.makeText(this, (System.currentTimeMillis() - time)+"", Toast.LENGTH_SHORT).show();
        init();
    }

    private void init() {
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        // 进度条
        progressBar.setMax(100);
        // Unlike a fresh start at zero, no initial progress value is set, so the bar begins empty
        // until the chrome client updates it.
        progressBar.setProgressDrawable(getResources().getDrawable(
                R.drawable.color_progressbar));
        mWebView = new MyWebView(this, null);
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
        
        mWebView.loadUrl("file:///android_asset/webview.html");
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Removing the view from its parent before destroy, then nulling the field, keeps
            // later code from reaching a destroyed view.
            mViewParent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
