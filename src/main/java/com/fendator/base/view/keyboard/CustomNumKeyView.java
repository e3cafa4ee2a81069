package com.fendator.base.view.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The view the number and train-letter keys show in.
 */
public class CustomNumKeyView extends KeyboardView {

    public CustomNumKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
