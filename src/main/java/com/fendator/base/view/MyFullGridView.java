package com.fendator.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside a scrolling view.
 */
public class MyFullGridView extends GridView {

    public MyFullGridView(Context context) {
        super(context);
    }

    public MyFullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFullGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
