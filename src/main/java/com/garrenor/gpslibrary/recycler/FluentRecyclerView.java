/*
 * Lets a RecyclerView take over a drag from its children only when the finger moves mainly along
 * an axis it can scroll. Each down or pointer-down records the tracked pointer and its start
 * point. Later move events compare the distance moved with the system touch slop. Once the list is
 * dragging, the superclass decides every further event.
 */
package com.garrenor.gpslibrary.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 该RecyclerView，具有有跟随手指处理水平/垂直RecyclerView的能力。若要跟随手指必须最低有一方向不可滚动，一般为水平/垂直
 */
public class FluentRecyclerView extends RecyclerView
{

    private static final int INVALID_POINTER = -1;
    /**
     * Id of the pointer whose movement decides interception; each down or pointer-down replaces
     * it.
     */
    private int mScrollPointerId = INVALID_POINTER;
    /**
     * Rounded start point of the tracked pointer in this view's coordinates, from which move
     * deltas are measured.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Minimum distance in pixels a move must cover before it counts as a scroll, taken from the
     * platform's scaled touch slop.
     */
    private int mTouchSlop;

    public FluentRecyclerView(Context context) {
        this(context, null);
    }

    public FluentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
        mTouchSlop = viewConfig.getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean handled = false;
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds the non-negative coordinate to the nearest
                // pixel.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                handled = super.onInterceptTouchEvent(e);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A newly added finger takes over tracking, and its position becomes the new
                // origin.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                handled = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // If the tracked pointer is not in this event, the move is not intercepted.
                if (index >= 0) {
                    final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);

                    // While a drag is already under way, the superclass keeps handling moves so
                    // the scroll continues.
                    if (getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        handled = super.onInterceptTouchEvent(e);
                    } else {
                        boolean startScroll = false;
                        final int dx = x - mInitialTouchX;
                        final int dy = y - mInitialTouchY;

                        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                        final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                        // A horizontal-only list with slop 8, dx 20 and dy 30 does not start,
                        // because |dx| < |dy|, so the vertical gesture goes to a child. With dx 30
                        // and dy 20 it does start.
                        if (canScrollHorizontally && Math.abs(dx) > mTouchSlop &&
                                (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                            startScroll = true;
                        }
                        if (canScrollVertically && Math.abs(dy) > mTouchSlop &&
                                (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                            startScroll = true;
                        }
                        // The superclass is consulted only when a scroll should start, so smaller
                        // or off-axis moves stay with the children.
                        handled = startScroll && super.onInterceptTouchEvent(e);
                    }
                }
                break;
            default:
                handled = super.onInterceptTouchEvent(e);
        }

        return handled;
    }

}
