/*
 * Gives rows whose adapter view type is above NORMAL a full grid row, and every other row a single
 * span.
 */
package com.garrenor.gpslibrary.recycler;

import android.support.v7.widget.GridLayoutManager;

public class GridSpanLookup extends GridLayoutManager.SpanSizeLookup
{
    private RecyclerAdapter adp;
    private int spanCount;

    public GridSpanLookup(RecyclerAdapter adp, int spanCount) {
        this.adp = adp;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return (adp.getItemViewType(position) > RecyclerAdapter.NORMAL) ? spanCount : 1;
    }
}
