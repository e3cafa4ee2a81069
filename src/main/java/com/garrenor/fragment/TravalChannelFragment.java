/*
 * Embeds a MyWebView that loads a fixed travel list page into the layout's container, with a
 * progress bar and a title view passed to its chrome client. Every link the page tries to follow
 * opens in BrowserActivity instead, so the embedded view stays on the list. The back key steps
 * through the WebView's history when it has any. A failure panel appears when there is no network,
 * and its refresh button rebuilds the whole WebView through initView.
 */
package com.garrenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.fendator.base.utils.MyNetWork;
import com.tencent.smtt.sdk.WebView;
import com.garrenor.R;
import com.garrenor.base.BaseFragment;

public class TravalChannelFragment extends BaseFragment {
    private View rootView;

    private static final String TAG = "MyBrowserActivity";

    private TextView titleView = null;
    private ProgressBar progressBar = null;
    /**
     * title stays empty in this class, so titleView starts with no text.
     */
    private String linkUrl = "";
    private String title = "";

    private LinearLayout ll_loading_failed;
    private TextView tv_detial;
    private TextView tv_refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_traval, null);

        setUMengPageName("商旅服务_旅游");
        initView();
        return rootView;
    }

    /**
     * mWebView is replaced on each refresh, so other code should not keep a reference to an older
     * instance.
     */
    private MyWebView mWebView;
    private ViewGroup mViewParent;

    /**
     * Also called again from the refresh button, so each call adds a new WebView and sets the
     * listeners again. The caller must remove the old WebView first.
     */
    private void initView(){
        mViewParent = (ViewGroup) rootView.findViewById(R.id.webView1);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(title);
        // A maximum of 100 matches progress reported as a percentage.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));

        // Created in code and added filling the container, so that a refresh can remove and
        // destroy it and then add a new one.
        mWebView=new MyWebView(getActivity(),null);
        mViewParent.addView(
                mWebView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                )
        );
        mWebView.setWebViewClient(new WebViewClient2(getActivity()));
        mWebView.setWebChromeClient(new MyWebChromeClient(getActivity(), mWebView, progressBar, titleView));
        mWebView.setDownloadListener(new MyDownloadListener(getActivity()));
        mWebView.loadUrl("https://exservice.12306.cn/travel-info-web/api/list");

        mWebView.requestFocus();
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag=false;
                // Consumed only on key down and only when there is history to go back to.
                // Otherwise false lets the host handle the back key as usual.
                if (keyCode == event.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
                    mWebView.goBack(); //goBack()表示返回WebView的上一页面
                    flag= true;
                }
                return flag;
            }
        });

        ll_loading_failed = (LinearLayout) rootView.findViewById(R.id.ll_loading_fail);
        tv_detial = (TextView) rootView.findViewById(R.id.tv_detial);
        tv_refresh = (TextView) rootView.findViewById(R.id.tv_refresh);

        // The panel only reflects the network state at build time. The WebView has already been
        // told to load the page either way.
        if (!MyNetWork.isNetworkAvailable(getContext())) {
            ll_loading_failed.setVisibility(View.VISIBLE);
        } else {
            ll_loading_failed.setVisibility(View.GONE);
        }


        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When still offline, the panel stays visible and only its text changes, so the
                // old WebView is kept.
                if (!MyNetWork.isNetworkAvailable(getContext())){
                    ll_loading_failed.setVisibility(View.VISIBLE);
                    tv_detial.setText("真的没有网络呢，检查一下再点击");
                } else {
                    // Removing and destroying the old WebView before initView runs keeps two
                    // WebViews from stacking in the container. initView then hides the panel,
                    // because the network is now available.
                    mViewParent.removeView(mWebView);
                    mWebView.destroy();
                    initView();
                }

            }
        });
    }

    /**
     * An inner class, so it can use the fragment's getContext and startActivity.
     */
    private class WebViewClient2 extends MyWebViewClient {
        public WebViewClient2(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every intercepted URL is sent to BrowserActivity in the linkUrl extra. Returning
            // true keeps the embedded WebView on its current page.
            Intent intent = new Intent(getContext(),
                    BrowserActivity.class);
            intent.putExtra("linkUrl", url);
            startActivity(intent);
            return true;
        }
    }

}
