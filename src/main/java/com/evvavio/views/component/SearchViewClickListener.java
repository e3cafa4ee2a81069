/*
 * Forwards a click to the onSearchCancel callback of the search view's listener, and ignores the
 * click when no listener is set.
 */
package com.evvavio.views.component;

import android.view.View;

class SearchViewClickListener implements View.OnClickListener {

    final DXSearchView searchView;

    SearchViewClickListener(DXSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        if (this.searchView.listener != null)
            this.searchView.listener.onSearchCancel();
    }
}
