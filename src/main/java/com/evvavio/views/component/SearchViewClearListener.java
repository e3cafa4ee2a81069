package com.evvavio.views.component;

import android.view.View;

class SearchViewClearListener implements View.OnClickListener {
    final DXSearchView owner;
    SearchViewClearListener(DXSearchView owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when no listener is attached. Otherwise they are forwarded as
        // onSearchSubmit.
        if(this.owner.listener != null) {
            this.owner.listener.onSearchSubmit();
        }

    }
}
