package com.fendator.hotel.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendator.hotel.library.R;

/**
 * A price range bar from 0 to bigValue with two thumbs: the low end (smallRange) and the high end
 * (bigRange). Dragging a thumb or setting an end reports the range to the onRangeListener.
 * The setters take floats so that ObjectAnimator can move the thumbs ("smallRange", "bigRange").
 */
public class MyRangeSeekbar extends View {

    public interface onRangeListener {
        void onRange(float low, float big);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bigValue;
    private float smallRange;
    private float bigRange;
    private onRangeListener listener;
    /** The thumb being dragged: -1 the low one, 1 the high one, 0 none. */
    private int dragging;

    public MyRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getBigValue() {
        return bigValue;
    }

    /** The top of the scale; the high thumb starts there. */
    public void setBigValue(int bigValue) {
        this.bigValue = bigValue;
        bigRange = bigValue;
        if (smallRange > bigValue) {
            smallRange = bigValue;
        }
        invalidate();
    }

    public float getSmallRange() {
        return smallRange;
    }

    public void setSmallRange(float smallRange) {
        this.smallRange = Math.max(0, Math.min(smallRange, bigValue));
        changed();
    }

    public float getBigRange() {
        return bigRange;
    }

    public void setBigRange(float bigRange) {
        this.bigRange = Math.max(0, Math.min(bigRange, bigValue));
        changed();
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onRange(smallRange, bigRange);
        }
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(float value) {
        float r = radius();
        return bigValue == 0 ? r : r + (getWidth() - 2 * r) * value / bigValue;
    }

    private float valueOf(float x) {
        float r = radius();
        float v = (x - r) / (getWidth() - 2 * r) * bigValue;
        return Math.round(Math.max(0, Math.min(v, bigValue)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 4);
        paint.setColor(getResources().getColor(R.color.hotel_line));
        canvas.drawLine(xOf(0), y, xOf(bigValue), y, paint);
        paint.setColor(getResources().getColor(R.color.app_color));
        canvas.drawLine(xOf(smallRange), y, xOf(bigRange), y, paint);
        canvas.drawCircle(xOf(smallRange), y, radius(), paint);
        canvas.drawCircle(xOf(bigRange), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dLow = Math.abs(event.getX() - xOf(smallRange));
                float dBig = Math.abs(event.getX() - xOf(bigRange));
                dragging = dLow < dBig || (dLow == dBig && (event.getX() < xOf(smallRange)
                        || (event.getX() == xOf(smallRange) && smallRange > 0))) ? -1 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float v = valueOf(event.getX());
                if (dragging < 0) {
                    setSmallRange(Math.min(v, bigRange));
                } else if (dragging > 0) {
                    setBigRange(Math.max(v, smallRange));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
