package com.fendator.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.fendator.base.act.MyZxingActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the library modules' screens: Umeng page and event statistics, EventBus registration
 * for screens that subscribe, and the QR scan result of MyZxingActivity handed to zxingResult.
 */
public class MyBaseActivity extends AppCompatActivity {

    private String umengPageName = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // a screen without @Subscribe methods receives no events
        }
    }

    public void setUMengPageName(String pageName) {
        this.umengPageName = pageName;
    }

    public void setUMengEvent(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(umengPageName) && !umengPageName.toLowerCase().contains("activity")) {
            MobclickAgent.onPageStart(umengPageName);
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(umengPageName) && !umengPageName.toLowerCase().contains("activity")) {
            MobclickAgent.onPageEnd(umengPageName);
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyZxingActivity.REQUEST_CODE) {
            zxingResult(resultCode == RESULT_OK && data != null ? data.getStringExtra(MyZxingActivity.RESULT) : null);
        }
    }

    /** The text of a scanned QR code, or null when nothing was decoded. */
    public void zxingResult(String result) {
    }
}
