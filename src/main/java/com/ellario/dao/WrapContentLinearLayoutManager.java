package com.ellario.dao;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The lists' linear layout manager; a list placed with wrap_content takes the height of its rows
 * (LinearLayoutManager measures its rows itself).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
