// Stand-in for ScrollableLayout: a vertical layout whose first child is a header that scrolls away
// before the rest (tabs and pager, given the layout's full height) scrolls. A finger moving up first
// scrolls the header away; moving down brings it back once the current page's list (see
// ScrollableHelper) is at its top. isCanPullToRefresh() is true when both are at their top, so an
// enclosing pull-to-refresh may start.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private int maxY;
    private float downX, downY, lastY;
    /** 1 while this layout scrolls with the finger, -1 while the children have the gesture. */
    private int owner;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && helper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = header.getVisibility() == GONE ? 0 : header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = lastY = y;
                owner = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - y;
                if (owner == 0 && Math.abs(y - downY) > touchSlop) {
                    boolean vertical = Math.abs(y - downY) > Math.abs(e.getX() - downX);
                    boolean up = y < downY;
                    if (vertical && (up ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop())) {
                        owner = 1;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else {
                        owner = -1;
                    }
                }
                lastY = y;
                if (owner == 1) {
                    scrollTo(0, (int) Math.max(0, Math.min(maxY, getScrollY() + dy)));
                    return true;
                }
                break;
            default:
                if (owner == 1) {
                    owner = 0;
                    return true;
                }
                break;
        }
        // The children see the event where it is on screen, below the scrolled-away part of the header.
        return super.dispatchTouchEvent(e);
    }
}
