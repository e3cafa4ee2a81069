/*
 * Shows a splash advert and closes itself after a delay. onCreate registers with EventBus and
 * calls showAds, which builds the ad view and schedules a delayed message. The handler answers any
 * message by calling finish. The screen also closes on the ad's skip button or on an EventExit
 * event. The ad is released in onStop, and the EventBus registration is dropped in onDestroy.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.lanvoro.ads.library.act.AdsSplash;
import com.lanvoro.ads.library.ads.AdsSplashHttp;
import com.fendator.base.event.EventExit;
import com.garrenor.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotSplashActivity extends AppCompatActivity {
    /**
     * Ignores the message's contents: any message that arrives finishes the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };
    private AdsSplash ads;
    private Intent mainIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_splash);
        EventBus.getDefault().register(this);
        showAds();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showAds() {
        ads = new AdsSplash(this);
        AdsSplashHttp.init(this);
        // The value from initView is used directly as a delay in milliseconds. A positive value
        // such as 3000 closes the screen after 3 s; zero or less falls back to 4000 ms.
        int skipTime = ads.initView();
        if (skipTime > 0) {
            handler.sendEmptyMessageDelayed(0, skipTime);
        } else {
            handler.sendEmptyMessageDelayed(0, 4000);
        }
        ads.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Drops the pending delayed message so the handler does not call finish a second time
        // after the back press has closed the screen.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // The ad is torn down as soon as the activity stops being visible, not when it is
        // destroyed.
        ads.onDestroy();
        super.onStop();
    }

    /**
     * 不允许用户点击返回
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every key event, not only the back key, so no key reaches the views or the
        // default handling.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }
}
