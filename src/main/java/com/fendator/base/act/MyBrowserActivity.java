/*
 * In-app browser screen that shows one URL with a title bar and a load progress bar. open checks
 * the URL and starts the screen. onCreate reads the title and URL extras, then init fills the
 * header and schedules initWebView, which creates the MyWebView, attaches its client, chrome
 * client and download listener, and loads the page. Back first walks the web history and then
 * leaves through backAction, and the web view is destroyed with the activity.
 */
package com.fendator.base.act;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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

import com.fendator.base.R;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.webview.MyDownloadListener;
import com.fendator.base.view.webview.MyWebChromeClient;
import com.fendator.base.view.webview.MyWebView;
import com.fendator.base.view.webview.MyWebViewClient;
import com.tencent.smtt.sdk.CookieSyncManager;

public class MyBrowserActivity extends MyBaseActivity {
    private static final String TAG = "MyBrowserActivity";
    private MyWebView mWebView;
    private ViewGroup mViewParent;
    private TextView titleView = null;
    private ProgressBar progressBar = null;
    private String linkUrl = "";
    private String title = "";
    private String mainClass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        setContentView(R.layout.base_activity_webview);
        linkUrl = getIntent().getStringExtra("linkUrl");
        title = getIntent().getStringExtra("title");
        Log.i(TAG, linkUrl + "");
        init();
    }

    /**
     * A null or whitespace-only URL starts nothing. Outside an Activity there is no task to join,
     * so FLAG_ACTIVITY_NEW_TASK is needed or startActivity fails.
     */
    public static void open(Context context, String title, String url) {
        if (url == null || "".equals(url.trim())) {
            return;
        }

        Intent intent = new Intent(context, MyBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("linkUrl", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private void initWindow() {
        try {
            // Build.VERSION.SDK is a string; any parse failure is swallowed and the window keeps
            // its default acceleration.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    private void init() {
        mViewParent = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        progressBar.setMax(100);
        // Starts at 5 of 100 so the bar shows some progress before the page reports any.
        progressBar.setProgress(5);
        Drawable drawable = getResources().getDrawable(R.drawable.color_progressbar);
        progressBar.setProgressDrawable(drawable);
        // The web view is built 50 ms later, and until then mWebView is null, which onKeyDown,
        // onNewIntent and onDestroy each check for.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initWebView();
            }
        }, 50);
    }

    public void initWebView() {
        mWebView = new MyWebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        mWebView.setWebViewClient(new MyWebViewClient(this));
        // The chrome client receives the progress bar and title view set up in init, which always
        // runs before this method because this method is posted from there.
        mWebView.setWebChromeClient(new MyWebChromeClient(this, mWebView,
                progressBar, titleView));

        mWebView.setDownloadListener(new MyDownloadListener(this));
        mWebView.loadUrl(linkUrl);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * If mainClass names a class, that activity is started before this one finishes; a
     * ClassNotFoundException is printed and the screen still closes.
     */
    public void backAction(View v) {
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
        backAction(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new Intent with a data URI reloads the existing web view; it is dropped if the web
        // view has not been created yet.
        if (intent != null && mWebView != null) {
            if (intent.getData() != null) {
                mWebView.loadUrl(intent.getData().toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait leaves full-screen and lets the screen sleep again; any other orientation goes
        // full-screen and keeps the screen on.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
