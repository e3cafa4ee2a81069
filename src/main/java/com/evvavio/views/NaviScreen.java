/*
 * NaviView variant that forwards fragment resume and pause to the route overlay, and turns
 * navigation callbacks into the same handler messages: what 1 on arrival, what 0 with the tip text
 * under the key navi_info.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;

import com.evvavio.overlay.NavigationListener;

public class NaviScreen extends NaviView implements NavigationListener {
    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // naviOverlay stays null until a start command supplies a route, so lifecycle calls made
        // before that skip it.
        if(naviOverlay != null) {
            naviOverlay.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(naviOverlay != null) {
            naviOverlay.pause();
        }
    }

    @Override
    public void onArrive() {
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onNaviInfo(String info) {
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putString("navi_info", info);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void addControls() {
        super.addControls();
    }
}
