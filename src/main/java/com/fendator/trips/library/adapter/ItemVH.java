/*
 * Base RecyclerView holder that makes each row report an int view type through getType.
 */
package com.fendator.trips.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class ItemVH extends RecyclerView.ViewHolder {

    public ItemVH(View itemView) {
        super(itemView);

    }

    public abstract int getType();
}
