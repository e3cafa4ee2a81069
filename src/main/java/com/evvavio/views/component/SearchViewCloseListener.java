package com.evvavio.views.component;

import android.view.View;

class SearchViewCloseListener implements View.OnClickListener {
    final DXSearchView owner;

    SearchViewCloseListener(DXSearchView owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no listener is set. Otherwise it forwards the click as onSearchStart.
        if (owner.listener != null) {
            owner.listener.onSearchStart();
        }
    }
}
