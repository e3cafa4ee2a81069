package com.garrenor.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's tab and channel fragments: lazy loading for pages in a ViewPager
 * (onFragmentFirstVisible once, then onFragmentVisibleChange on every change of visibility, both
 * only once the view exists), Umeng page and event statistics, and the page title.
 * A fragment shown outside a pager counts as visible as soon as its view is created.
 */
public class BaseFragment extends Fragment {

    private View rootView;
    private boolean fragmentVisible;
    private boolean firstVisible = true;
    private String umengPageName;
    private String title;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only kept; onViewCreated reports it.
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                onFragmentFirstVisible();
            }
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (fragmentVisible) {
            fragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (getUserVisibleHint()) {
            if (firstVisible) {
                firstVisible = false;
                onFragmentFirstVisible();
            }
            fragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        fragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstVisible = true;
    }

    /** Called once, the first time the page is visible with its view created: load here. */
    protected void onFragmentFirstVisible() {
    }

    /** Called each time the page becomes visible or hidden (while its view exists). */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /** Whether the page is visible to the user now. */
    protected boolean isFragmentVisible() {
        return fragmentVisible;
    }

    /** The page name Umeng counts this page under; without one the page is not counted. */
    public void setUMengPageName(String pageName) {
        this.umengPageName = pageName;
    }

    public void setUMengEvent(String eventId) {
        MobclickAgent.onEvent(getContext(), eventId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(umengPageName)) {
            MobclickAgent.onPageStart(umengPageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(umengPageName)) {
            MobclickAgent.onPageEnd(umengPageName);
        }
    }
}
