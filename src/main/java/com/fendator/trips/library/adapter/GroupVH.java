/*
 * Holder for group header rows: it finds the header TextView and reports type 1 through
 * ItemVH.getType.
 */
package com.fendator.trips.library.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendator.trips.library.R;

class GroupVH extends ItemVH {
    public TextView tvParent;

    public GroupVH(View itemView) {
        super(itemView);
        tvParent = (TextView) itemView.findViewById(R.id.parend);
    }

    @Override
    public int getType() {
        return 1;
    }
}
