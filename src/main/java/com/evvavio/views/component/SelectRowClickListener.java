/*
 * Turns a click on a result row into onPointRowClick, passing the row index stored in the row's
 * tag.
 */
package com.evvavio.views.component;

import android.view.View;
import android.widget.LinearLayout;

class SelectRowClickListener implements View.OnClickListener {

    final DXSelectPointResultAdapter adapter ;

    SelectRowClickListener(DXSelectPointResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LinearLayout row  = (LinearLayout)v;
        // The view must be a LinearLayout whose tag reads as a decimal integer. Otherwise the cast
        // or parseInt throws, even when no listener is set.
        int p = Integer.parseInt(String.valueOf(row.getTag()));
        if (this.adapter.listener != null){
            this.adapter.listener.onPointRowClick(p);
        }
    }
}
