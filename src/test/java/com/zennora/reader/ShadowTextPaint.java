package com.zennora.reader;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's legacy Paint measures no text bounds (the native graphics that would are not on every
 * platform the tests run on): here each character is as wide and as tall as the text size.
 */
@Implements(Paint.class)
public class ShadowTextPaint extends ShadowPaint {

    @RealObject
    private Paint paint;

    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        int size = (int) paint.getTextSize();
        bounds.set(0, -size, size * (end - start), 0);
    }
}
