/*
 * Turns a click on a result's name into onPointNameClick, passing the row index stored in the
 * clicked TextView's tag.
 */
package com.evvavio.views.component;

import android.view.View;
import android.widget.TextView;

class SelectNameClickListener implements View.OnClickListener {

    final DXSelectPointResultAdapter adapter;

    SelectNameClickListener(DXSelectPointResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TextView nameViewText = (TextView)v;
        // The tag's string form must be a decimal integer, such as 4 or "4"; otherwise parseInt
        // throws. This happens before the listener check, so a bad tag throws even when no
        // listener is set.
        int p = Integer.parseInt(String.valueOf(nameViewText.getTag()));
        if (this.adapter.listener != null){
            this.adapter.listener.onPointNameClick(p);
        }
    }
}
