/*
 * Click handler for NaviFragment's arrival-panel close icon: it stops navigation and then goes
 * back through DXMapApi, as onNaviCancel does.
 */
package com.evvavio.views;

import android.view.View;

import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.NavigationManager;

class NaviFragmentCloseClickListener implements View.OnClickListener {
    final NaviFragment owner;

    NaviFragmentCloseClickListener(NaviFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NavigationManager.getInstance().stopNavi();
        DXMapApi.getInstance().goBack();
    }
}
