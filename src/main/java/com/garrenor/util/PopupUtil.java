package com.garrenor.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup over the whole screen of an activity, built in a chain:
 * make(activity).setAnimationStyle(..).setGravity(..).setFillType(..).setContentView(..).show().
 * One popup shows at a time; close() dismisses it, and its OnCloseListener hears every dismissal.
 */
public class PopupUtil {

    private static PopupWindow current;

    private final Activity activity;
    private View contentView;
    private int animationStyle = -1;
    private int gravity = Gravity.CENTER;
    private int fillType = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnCloseListener onCloseListener;

    private PopupUtil(Activity activity) {
        this.activity = activity;
    }

    public static PopupUtil make(Activity activity) {
        return new PopupUtil(activity);
    }

    public PopupUtil setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public PopupUtil setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** The size of the popup in both directions: WRAP_CONTENT or MATCH_PARENT. */
    public PopupUtil setFillType(int fillType) {
        this.fillType = fillType;
        return this;
    }

    public PopupUtil setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /** Inflates the layout; a tap on the view closeId (if there is one) closes the popup. */
    public PopupUtil setContentView(int layoutId, int closeId) {
        this.contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        View close = contentView.findViewById(closeId);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        return this;
    }

    public PopupUtil setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }

    /** Shows the popup, closing one still open; the screen behind is dimmed while it shows. */
    public PopupWindow show() {
        close();
        final PopupWindow popup = new PopupWindow(contentView, fillType, fillType, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        if (animationStyle != -1) {
            popup.setAnimationStyle(animationStyle);
        }
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
                if (current == popup) {
                    current = null;
                }
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        current = popup;
        popup.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        return popup;
    }

    /** Dismisses the popup now showing, if any. */
    public static void close() {
        if (current != null) {
            PopupWindow popup = current;
            current = null;
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
