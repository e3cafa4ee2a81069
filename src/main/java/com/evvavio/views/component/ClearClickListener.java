/*
 * Forwards a click to the onClearClick callback of the owning search list's listener, and ignores
 * the click when no listener is set.
 */
package com.evvavio.views.component;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final DXSearchViewBDList bdList;

    ClearClickListener(DXSearchViewBDList bdList) {
        this.bdList = bdList;
    }

    @Override
    public void onClick(View view) {
        if (this.bdList.listener != null)
            this.bdList.listener.onClearClick();
    }
}
