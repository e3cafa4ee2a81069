/*
 * Exit controller for the bottom close button: its showExitConfirm override calls DXMapApi goBack
 * directly and does not stop navigation.
 */
package com.evvavio.views;

import android.content.Context;

import com.evvavio.api.DXMapApi;
import com.evvavio.views.component.ExitDialogController;

class NaviViewBackButtonListener extends ExitDialogController {
    final NaviView naviView;

    NaviViewBackButtonListener(NaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void showExitConfirm(Context context) {
        DXMapApi.getInstance().goBack();
    }
}
