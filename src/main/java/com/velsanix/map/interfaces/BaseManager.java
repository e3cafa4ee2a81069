package com.velsanix.map.interfaces;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the map's pages inside the host's root fragment: the root fragment's view is the container,
 * the page made current is shown on top of the pages opened before it, and making an earlier page
 * current takes the ones above it away. Between beginPageTransition (or prepareClose) and
 * endPageTransition (or finishPageChange) the screen keeps its page until the page that ends the
 * transition is known, so closing one step's page and opening the next one's shows no page between.
 */
public class BaseManager {
    public FragmentActivity activity;
    public Context appContext;
    protected Fragment rootFragment;
    /** Where the map's web pages send their commands. */
    public final CommandBridge commandBridge = new CommandBridge();

    private final List<Fragment> shown = new ArrayList<Fragment>();
    private boolean inTransition;

    /** The bridge the web pages call (as the JavaScript object "EvvaVio") to send commands. */
    public static class CommandBridge {
        private CommandInvokeInterface receiver;

        public void register(CommandInvokeInterface receiver) {
            this.receiver = receiver;
        }

        /** A command from a page: the method and its parameters as a JSON object. */
        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void postMessage(String method, String params) {
            if (receiver != null) {
                Map<String, Object> map = params == null || params.isEmpty() ? new HashMap<String, Object>()
                        : JSON.parseObject(params, HashMap.class);
                receiver.onReceiveCommand(BridgeMessage.createWithParams(method, map));
            }
        }
    }

    public void init(FragmentActivity activity, Fragment rootFragment) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.rootFragment = rootFragment;
        shown.clear();
        inTransition = false;
    }

    public Fragment getRootFragment() {
        return rootFragment;
    }

    public void setCurrentFragment(Fragment f) {
        int index = f == rootFragment ? -1 : shown.indexOf(f);
        if (f == rootFragment || index >= 0) {
            while (shown.size() > index + 1) {
                shown.remove(shown.size() - 1);
            }
        } else {
            shown.add(f);
        }
        if (!inTransition) {
            apply();
        }
    }

    /** Brings the root fragment's child pages in line with the pages shown: the top one visible. */
    private void apply() {
        if (rootFragment == null || rootFragment.getView() == null || !rootFragment.isAdded()) {
            return;
        }
        FragmentManager fm = rootFragment.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment page : new ArrayList<Fragment>(fm.getFragments())) {
            if (!shown.contains(page)) {
                ft.remove(page);
            }
        }
        for (int i = 0; i < shown.size(); i++) {
            Fragment page = shown.get(i);
            if (!page.isAdded()) {
                ft.add(rootFragment.getView().getId(), page);
            }
            if (i == shown.size() - 1) {
                ft.show(page);
            } else {
                ft.hide(page);
            }
        }
        ft.commitNowAllowingStateLoss();
    }

    public void clearFragments() {
    }

    public void beginPageTransition() {
        inTransition = true;
    }

    public void endPageTransition() {
        inTransition = false;
        apply();
    }

    public void prepareClose() {
        beginPageTransition();
    }

    public void finishPageChange() {
        endPageTransition();
    }

    /** Leaves the map: takes every page away and closes the host screen. */
    public void exitMap() {
        if (rootFragment != null) {
            setCurrentFragment(rootFragment);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
