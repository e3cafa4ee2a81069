package com.fendator.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fendator.base.act.MyZxingActivity;
import com.fendator.base.utils.MyLog;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the library modules' screens: Umeng page and event statistics, EventBus registration
 * for screens that subscribe, the QR scan result of MyZxingActivity handed to zxingResult, and the
 * helpers the screens share: TAG for the log, the screen width, fragment show and replace, back,
 * refresh, hiding the soft keyboard.
 */
public class MyBaseActivity extends AppCompatActivity {

    private String umengPageName = getClass().getSimpleName();

    protected String TAG = getClass().getSimpleName();
    /** The screen width in pixels, set in onCreate. */
    protected int width;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getResources().getDisplayMetrics().widthPixels;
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

    /** Writes an info-level line to the log under the screen's TAG (when logging is on). */
    public void logi(String msg) {
        MyLog.i(TAG, msg);
    }

    /** Writes an error-level line to the log (when logging is on). */
    public void loge(String tag, String msg) {
        MyLog.e(tag, msg);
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

    /** Shows the fragment in the container, in place of the one there. */
    public void replace(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Puts the fragment into the container the first time and shows it. */
    public void showFragment(int containerId, Fragment fragment) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            t.add(containerId, fragment);
        }
        t.show(fragment).commitAllowingStateLoss();
    }

    /** Hides the soft keyboard from the focused view. */
    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The back button of a layout (android:onClick="back"). */
    public void back(View v) {
        finish();
    }

    /** Starts the pull view's refresh once it is in place (none while one is running). */
    public void refresh(final PtrFrameLayout pull) {
        pull.post(new Runnable() {
            @Override
            public void run() {
                pull.autoRefresh();
            }
        });
    }
}
