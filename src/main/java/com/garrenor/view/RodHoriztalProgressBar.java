/*
 * ProgressBar subclass with only the three standard view constructors, each handing its arguments
 * to ProgressBar, so it behaves like a plain ProgressBar in code and layouts.
 */
package com.garrenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RodHoriztalProgressBar extends ProgressBar {

    public RodHoriztalProgressBar(Context context) {
        super(context);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RodHoriztalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
