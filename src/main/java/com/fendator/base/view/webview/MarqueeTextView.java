package com.fendator.base.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that always counts as focused, so a marquee text keeps running.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
