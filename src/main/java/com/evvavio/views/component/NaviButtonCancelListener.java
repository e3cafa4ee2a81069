/*
 * Forwards a click to the onCancel method of the navigation button view's callback, and does
 * nothing when the callback is null.
 */
package com.evvavio.views.component;

import android.view.View;

class NaviButtonCancelListener implements View.OnClickListener {

    final DXNaviButtonView buttonView;

    NaviButtonCancelListener(DXNaviButtonView buttonView) {
        this.buttonView = buttonView;
    }

    @Override
    public void onClick(View view) {
        if (this.buttonView.callback != null)
            this.buttonView.callback.onCancel();
    }
}
