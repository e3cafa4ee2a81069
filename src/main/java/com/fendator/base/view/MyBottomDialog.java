/*
 * Base dialog whose subclass layout slides up from the bottom of the screen over a transparent
 * full-screen backdrop that closes the dialog when tapped. The constructor builds the whole view
 * tree through init(), and onCreate later calls the subclass's initView(), so subclass view
 * lookups happen only when the dialog is first created. show() runs the slide-in animation, and
 * dispatchKeyEvent decides whether the back key dismisses directly.
 */
package com.fendator.base.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.base.R;
import com.fendator.base.utils.MyLog;

/**
 * 底部出现的dialog
 */
public abstract class MyBottomDialog extends Dialog {

    public View rootView;
    private boolean backDismiss = false;
    private int w;
    private int h;

    public MyBottomDialog(Context context) {
        super(context, R.style.bottom_dialog_transparent);
        // The context is cast to Activity here and for the screen size, so passing any other
        // Context fails with ClassCastException.
        activity = (Activity) context;
        w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        // init() runs inside the constructor and calls layoutId(), so a subclass's layoutId() must
        // not depend on its own instance fields, which are not yet assigned at that point.
        init();
    }

    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(this,"onCreate...........");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLog.i(this,"onStart...........");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLog.i(this,"onStop...........");
    }

    private void init() {
        ColorDrawable bgWhiteDrawable = new ColorDrawable(Color.TRANSPARENT);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(bgWhiteDrawable);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        rootView = View.inflate(activity, layoutId(), null);
        rootView.setAlpha(0);

        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.parseColor("#00000000"));
        // An empty TextView filling the whole dialog acts as the tap-outside area: touches that
        // miss rootView land on it and dismiss the dialog.
        TextView clickView = new TextView(getContext());
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.addView(clickView, params);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM;
        root.addView(rootView, params1);
        // The minimum size of the screen dimensions keeps the backdrop covering the display even
        // when rootView is short.
        root.setMinimumWidth(w);
        root.setMinimumHeight(h);
        setContentView(root);
    }

    public abstract int layoutId();

    public abstract void initView();

    @Override
    public void show() {
        // The translation starts at the screen height, so the panel begins fully below the visible
        // area and slides to 0 over 500 ms.
        rootView.setAlpha(0);
        rootView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", h, 0);
        animator.setDuration(500);
        animator.start();
        rootView.setAlpha(1);
        super.show();
    }

    public void setBackDismiss(boolean backDismiss) {
        this.backDismiss = backDismiss;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isHandle;
        // Only the key-up of BACK is intercepted; when backDismiss is false the dialog dismisses
        // itself and reports the event handled, otherwise normal Dialog handling applies.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!backDismiss) {
                dismiss();
                isHandle = true;
            } else {
                isHandle = super.dispatchKeyEvent(event);
            }
        } else {
            isHandle = super.dispatchKeyEvent(event);
        }
        return isHandle;
    }

    @Override
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

}
