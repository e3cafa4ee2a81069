/*
 * Shows the page named by the intent's "url" extra in a WebView. Caching is off and zoom is on.
 * The custom client shows the progress bar from page start to page finish, and it cancels
 * navigation to one exact URL with a toast. onDestroy destroys the WebView.
 */
package com.zennora.reader.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zennora.reader.R;

public class ReadAstWedActivty extends AppCompatActivity {
    private WebView webView;
    private String url;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_ast_wed_activty);
        url = getIntent().getStringExtra("url");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        // The client is attached before loadUrl, so the first page's start and finish callbacks
        // already drive the progress bar.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        /***
         * 设置缩放
         */
        //将网页内容能进行缩放
        webSettings.setSupportZoom(true);
        //用户可以进行缩放
        webSettings.setBuiltInZoomControls(true);

    }

    /**
     * As a field initializer this runs before onCreate, so the client already exists when onCreate
     * passes it to the WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        //        此方法在页面加载完成后调用
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        //        此方法中判断URL是否符合要求
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ReadAstWed", "拦截url:" + url);
            // The match is exact string equality, so variants such as https or a missing trailing
            // slash are not intercepted. Returning true stops the WebView from loading the matched
            // URL.
            if (url.equals("http://www.google.com/")) { // 根据url判断是否拦截
                Toast.makeText(ReadAstWedActivty.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG)
                        .show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView releases its resources. Clearing the field afterwards prevents
        // later use of the destroyed view.
        webView.destroy();
        webView = null;
    }
}
