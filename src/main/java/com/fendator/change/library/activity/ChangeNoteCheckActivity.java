/*
 * Loads the page given by the "url" extra into a WebView, showing a progress dialog from page
 * start until page finish. When the button is pressed with the checkbox ticked, it posts an empty
 * map through saveDisclaimer. A status-0 reply whose isAgree is 1 closes this screen and opens
 * ChangeActivity, while a non-zero status shows the server message. An EventExit delivered on the
 * main thread also finishes the screen.
 */
package com.fendator.change.library.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.bean.AgreeResult;
import com.fendator.change.library.view.SuperCheckBox;
import com.linsh.utilseverywhere.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 换座协议
 */

public class ChangeNoteCheckActivity extends MyBaseActivity implements MyTopBar.ActionClickListener, View.OnClickListener {


    private MyTopBar mTopBar;
    private WebView mWebView;
    private SuperCheckBox cbAgree;
    private String mUrl;
    private Intent intent;
    private Button btnAgree;
    private TextView bar_title;
    private RelativeLayout rlAgree;
    private HashMap<String, String> map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_check_notes);
        setUMengPageName("换座_协议须知");
        mTopBar = (MyTopBar) findViewById(R.id.top_bar);
        mWebView = (WebView) findViewById(R.id.webView);
        cbAgree = (SuperCheckBox) findViewById(R.id.cb_agree);
        btnAgree = (Button) findViewById(R.id.btn_agree);
        rlAgree = (RelativeLayout) findViewById(R.id.rl_agree);
        btnAgree.setOnClickListener(this);
        mTopBar.setOnActionClickListener(this);
        bar_title = (TextView) mTopBar.findViewById(R.id.bar_title);
        bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // JavaScript and network images are enabled so the page can run its scripts and show
        // remote images.
        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setBlockNetworkImage(false);//允许加载网络图片
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default
        // for mixed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyHttp.get().closeDialog();
                // The WebView is made visible, and the dialog opened in onPageStarted is closed,
                // once a page finishes.
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                MyHttp.get().showDialog(true, "数据加载中...");
            }
        });
    }

    @Override
    public void onActionClick(View v, int position) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        // Any EventExit received ends this screen on the main thread.
        finish();
    }


    private void agree() {
        setUMengEvent("change_agree");
        // The request carries an empty map, so agreement is sent with no fields.
        map = new HashMap<>();
        MyHttp.with(ApiService.class).saveDisclaimer(map)
                .compose(MyHttp.<AgreeResult>progress(false))
                .subscribe(new Subscriber<AgreeResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show(ChangeNoteCheckActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void onNext(AgreeResult result) {
                        // Status 0 reads data directly. An isAgree of 1 leaves this screen for
                        // ChangeActivity, and any other value keeps the screen open with no
                        // message.
                        if (result.getStatus() == 0) {
                            if (result.getData().getIsAgree() == 1) {
                                finish();
                                startActivity(new Intent(ChangeNoteCheckActivity.this,ChangeActivity.class));
                            }
                        } else {
                            ToastUtils.show(ChangeNoteCheckActivity.this, result.getMessage());
                        }
                    }
                });


    }

    @Override
    public void onClick(View view) {
        // The agreement request is sent only while the checkbox is ticked; otherwise a toast asks
        // the user to tick it.
        if (cbAgree.isChecked()) {
            agree();
        } else {
            ToastUtils.show(this, "请您先勾选同意!");
        }

    }
}
