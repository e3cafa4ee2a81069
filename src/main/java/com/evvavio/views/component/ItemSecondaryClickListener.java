/*
 * Parses the clicked layout's tag as a row index and forwards it to onPointRowClick on the adapter
 * listener reached through the holder; without a listener nothing happens.
 */
package com.evvavio.views.component;

import android.view.View;
import android.widget.LinearLayout;

class ItemSecondaryClickListener implements View.OnClickListener {
    final SearchResultViewHolder holder;

    ItemSecondaryClickListener(SearchResultViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = (LinearLayout) v;
        String tag = String.valueOf(layout.getTag());
        int rowIndex = Integer.parseInt(tag);

        if (this.holder.adapter.listener != null) {
            this.holder.adapter.listener.onPointRowClick(rowIndex);
        }
    }
}
