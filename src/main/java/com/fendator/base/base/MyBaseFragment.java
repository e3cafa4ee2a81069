package com.fendator.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the library modules' fragments: Umeng page and event statistics, the layout initViewId()
 * names inflated as rootView and handed to initView(), EventBus unregistration for fragments that
 * registered themselves, and the place the located city is kept for every screen.
 */
public class MyBaseFragment extends Fragment implements HandleBackInterface {

    /** The located city, district, province and position, set where the location arrives. */
    public static String mCityCity;
    public static String mCityname;
    public static String mProvince;
    public static double mLat;
    public static double mLon;

    private String umengPageName = getClass().getSimpleName();

    /** The tag of the fragment's log lines. */
    protected String TAG = getClass().getSimpleName();

    /** The view inflated from initViewId(). */
    protected View rootView;

    /** The layout of the fragment; 0 where the fragment builds its view itself. */
    public int initViewId() {
        return 0;
    }

    /** Looks up the views of rootView, once it is inflated. */
    public void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (initViewId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(initViewId(), container, false);
        initView();
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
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
