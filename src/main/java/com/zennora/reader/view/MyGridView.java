package com.zennora.reader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fendator.base.view.MyFullGridView;

/**
 * The reader's grids inside scrolling pages: as tall as all their rows.
 */
public class MyGridView extends MyFullGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
