package com.fendator.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the library modules' fragments: Umeng page and event statistics, EventBus registration
 * for fragments that subscribe, and the place the located city is kept for every screen.
 */
public class MyBaseFragment extends Fragment implements HandleBackInterface {

    /** The located city, district, province and position, set where the location arrives. */
    public static String mCityCity;
    public static String mCityname;
    public static String mProvince;
    public static double mLat;
    public static double mLon;

    private String umengPageName = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // a fragment without @Subscribe methods receives no events
        }
    }

    public void setUMengPageName(String pageName) {
        this.umengPageName = pageName;
    }

    public void setUMengEvent(String eventId) {
        MobclickAgent.onEvent(getContext(), eventId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(umengPageName) && !umengPageName.toLowerCase().contains("fragment")) {
            MobclickAgent.onPageStart(umengPageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(umengPageName) && !umengPageName.toLowerCase().contains("fragment")) {
            MobclickAgent.onPageEnd(umengPageName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Whether the fragment consumed the back press; by default it does not. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
