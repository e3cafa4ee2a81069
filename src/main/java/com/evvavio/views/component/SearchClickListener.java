/*
 * Forwards a click to the onSearchClick callback of the owning search list's listener, and does
 * nothing when no listener is set.
 */
package com.evvavio.views.component;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final DXSearchViewBDList bdList;

    SearchClickListener(DXSearchViewBDList bdList) {
        this.bdList = bdList;
    }

    @Override
    public void onClick(View view) {
        if (this.bdList.listener != null)
            this.bdList.listener.onSearchClick();
    }
}
