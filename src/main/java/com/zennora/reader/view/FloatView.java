/*
 * Shows an inflated layout as a draggable window added through WindowManager, above the
 * application's content. The constructor builds the layout params and the view once. showFloatView
 * adds the view together with a touch listener that drags it by rewriting wmParams, and
 * hideFloatView removes it; isShow keeps the two calls paired. A touch that ends with the window
 * moved by at most 20 pixels on each axis counts as a click and goes to the OnClickListener.
 */
package com.zennora.reader.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatView {

    private boolean isShow = false;
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private View mView;
    private OnClickListener mListener;


    public FloatView(Context context, int layouyId) {
        this.mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.CENTER;
        wmParams.format = PixelFormat.RGBA_8888;
        // With CENTER gravity, x and y are offsets from the screen centre, so setting x to the
        // screen width starts the view pushed toward the right.
        wmParams.x = context.getResources().getDisplayMetrics().widthPixels;
        wmParams.y = 300;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mView = LayoutInflater.from(context).inflate(layouyId, null);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void showFloatView() {
        if (!isShow) {
            mWindowManager.addView(mView, wmParams);
            // A new listener is created on each show, so its saved fields start fresh after a
            // hide.
            mView.setOnTouchListener(new View.OnTouchListener() {
                float downX = 0;
                float downY = 0;
                int oddOffsetX = 0;
                int oddOffsetY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            // Window position at finger-down, compared on ACTION_UP to tell a tap
                            // from a drag.
                            oddOffsetX = wmParams.x;
                            oddOffsetY = wmParams.y;
                            break;
                        case MotionEvent.ACTION_UP:
                            int newOffsetX = wmParams.x;
                            int newOffsetY = wmParams.y;
                            // Example: x moving from 1080 to 1095 with y unchanged gives
                            // differences of 15 and 0, both within 20, so the touch counts as a
                            // click.
                            if (Math.abs(newOffsetX - oddOffsetX) <= 20 && Math.abs(newOffsetY - oddOffsetY) <= 20) {
                                if (mListener != null) {
                                    mListener.onClick(mView);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveX = event.getX();
                            float moveY = event.getY();
                            // Each move adds one third of the finger's distance from the down
                            // point, and the compound assignment truncates the result to int; for
                            // example, x of 100 with a delta of 10 gives 103.33, stored as 103.
                            wmParams.x += (moveX - downX) / 3;
                            wmParams.y += (moveY - downY) / 3;
                            if (mView != null) {
                                mWindowManager.updateViewLayout(mView, wmParams);
                            }
                            break;
                        default:
                            break;
                    }
                    // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP
                    // events coming to this listener.
                    return true;
                }
            });
            isShow = true;
        }

    }

    public void hideFloatView() {
        // isShow guards removeView, which throws for a view that is not attached.
        if (mWindowManager != null && isShow) {
            mWindowManager.removeView(mView);
            isShow = false;
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }

}
