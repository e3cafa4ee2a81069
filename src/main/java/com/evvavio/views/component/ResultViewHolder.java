/*
 * Fills one list row with a search result's name and address, taken from the adapter's items.
 */
package com.evvavio.views.component;

import android.view.View;
import android.widget.TextView;

import com.evvavio.navigation.SearchResult;

class ResultViewHolder {
    final DXSelectPointResultAdapter adapter;
    /**
     * Callers must assign nameView and addressView before calling bind.
     */
    public TextView nameView;
    public TextView addressView;

    public ResultViewHolder(DXSelectPointResultAdapter adapter, View row) {
        this.adapter = adapter;
    }

    public void bind(int position) {
        // Positions at or past the end of the adapter's list are skipped silently.
        if (position < this.adapter.items.size()) {
            SearchResult r = this.adapter.items.get(position);
            this.nameView.setText(r.getName());
            this.addressView.setText(r.getAddress());
        }
    }
}
