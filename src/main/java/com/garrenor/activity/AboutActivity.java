/*
 * Shows one of three fixed web pages in a WebView, chosen by the "index" string extra of the
 * launching intent. onCreate binds the views, configures the WebView, then sets the page name,
 * title and URL in a single branch. The activity closes itself when an EventExit event is
 * delivered.
 */
package com.garrenor.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendator.base.event.EventExit;
import com.fendator.base.view.MyTopBar;
import com.garrenor.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends BaseActivity implements MyTopBar.ActionClickListener {

    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.webView)
    WebView mWebView;

    private String index;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The extra is read before binding and is dereferenced by equals below, so callers must
        // supply it.
        index = getIntent().getStringExtra("index");
        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);

        // JavaScript is on, network images are allowed and text zoom is fixed at 100 percent.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setTextZoom(100);
        // Mixed-content mode exists only from Lollipop on, and allowing it lets these HTTPS pages
        // load HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if(index.equals("1")){
            setUMengPageName("个人中心_关于_产品介绍");
            mTopBar.setTitle("产品简介");
            mWebView.loadUrl("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/about/index.html");
        }else if(index.equals("2")){
            setUMengPageName("个人中心_关于_服务协议");
            mTopBar.setTitle("服务协议");
            mWebView.loadUrl("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/app_qa/common/service.html");
        }else{
            setUMengPageName("个人中心_关于_隐私声明");
            mTopBar.setTitle("隐私声明");
            mWebView.loadUrl("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/app_qa/common/screat.html");
        }

    }


    /**
     * Top-bar action clicks are received but ignored.
     */
    @Override
    public void onActionClick(View v, int position) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
