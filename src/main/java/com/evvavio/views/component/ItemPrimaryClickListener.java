/*
 * Parses the clicked layout's tag as a row index and forwards it to onPointNameClick on the
 * adapter listener reached through the holder; without a listener nothing happens.
 */
package com.evvavio.views.component;

import android.view.View;
import android.widget.LinearLayout;

class ItemPrimaryClickListener implements View.OnClickListener {
    final SearchResultViewHolder holder;

    ItemPrimaryClickListener(SearchResultViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = (LinearLayout) v;
        String tag = String.valueOf(layout.getTag());
        int nameIndex = Integer.parseInt(tag);

        if (this.holder.adapter.listener != null) {
            this.holder.adapter.listener.onPointNameClick(nameIndex);
        }
    }
}
