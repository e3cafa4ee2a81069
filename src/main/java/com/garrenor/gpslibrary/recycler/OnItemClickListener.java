/*
 * Callback for a row click and for deleting a row by position.
 */
package com.garrenor.gpslibrary.recycler;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
