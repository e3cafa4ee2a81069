/*
 * Applies navigation events to NaviView's widgets; it uses the no-argument Handler constructor, so
 * messages run on the Looper that was current when the owning NaviView was constructed.
 */
package com.evvavio.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evvavio.api.DXMapApi;

class NaviMessageHandler extends Handler {
    final NaviView naviView;

    NaviMessageHandler(NaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 1 reveals the arrival panel, reports route completion to DXMapApi and relabels the
        // close button; what 0 copies the navi_info string into the tip banner; other codes do
        // nothing.
        switch(msg.what) {
            case 1:
                naviView.finishLayout.setVisibility(View.VISIBLE);
                DXMapApi.getInstance().HandleMapRouteFinished();
                naviView.closeButton.setText("导航结束");
                break;
            case 0:
                String navInfo = msg.getData().getString("navi_info");
                naviView.tipView.setText(navInfo);
                break;
            default:
                break;
        }
    }
}
