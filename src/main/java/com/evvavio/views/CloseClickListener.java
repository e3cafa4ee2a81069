/*
 * Click handler for the arrival panel's close icon: it stops navigation in NavigationManager
 * first, then asks DXMapApi to go back.
 */
package com.evvavio.views;

import android.view.View;

import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.NavigationManager;

class CloseClickListener implements View.OnClickListener {
    final NaviView naviView;

    CloseClickListener(NaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void onClick(View v) {
        NavigationManager.getInstance().stopNavi();
        DXMapApi.getInstance().goBack();
    }
}
