/*
 * Forwards a click to the showExitConfirm method of the navigation button view's callback. It
 * passes the button view's own context and skips the call when the callback is null.
 */
package com.evvavio.views.component;

import android.view.View;

class NaviButtonClickListener implements View.OnClickListener {

    final DXNaviButtonView buttonView;

    NaviButtonClickListener(DXNaviButtonView buttonView) {
        this.buttonView = buttonView;
    }

    @Override
    public void onClick(View view) {
        if (this.buttonView.callback != null)
            this.buttonView.callback.showExitConfirm(this.buttonView.getContext());
    }
}
