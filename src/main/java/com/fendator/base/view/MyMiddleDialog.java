/*
 * Base dialog that shows a subclass layout centred over a transparent screen-sized backdrop,
 * dismissing when the backdrop is tapped. The constructor sizes the window to the display and
 * builds the view tree through init(), while onCreate later calls the subclass's initView().
 * show() starts a short grow-and-fade-in animation on the content before showing the dialog.
 */
package com.fendator.base.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.base.R;

/**
 * 中间出现的dialog
 */

public abstract class MyMiddleDialog extends Dialog {

    private int w;
    private int h;
    public Activity activity;
    public View rootView;

    public MyMiddleDialog(Context context)

    {
        // The context is cast to Activity for the screen size, so any other Context fails here;
        // init() also calls layoutId() before subclass fields are assigned.
        super(context, R.style.bottom_dialog_transparent);
        activity = (Activity) context;
        w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        init();
    }

    private void init() {
        Window window = getWindow();
        // The window attributes are set to the display width and height so the backdrop covers the
        // whole screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = w;
        lp.height = h;
        onWindowAttributesChanged(lp);

        rootView = View.inflate(activity, layoutId(), null);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.parseColor("#00000000"));
        // An empty full-size TextView sits behind the centred content and dismisses the dialog on
        // any tap that misses rootView.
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
        params1.gravity = Gravity.CENTER;
        root.addView(rootView, params1);
        setContentView(root);

    }

    public abstract int layoutId();

    public abstract void initView();

    /**
     * initView() runs on first creation, after the constructor has built rootView, so subclass
     * lookups through findViewById find the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {

        // Scale and alpha both run from 0.5 to 1 together over 300 ms; only the two scale
        // animators use the accelerate-decelerate interpolator, the alpha one keeps the default.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rootView, "scaleX", 0.5f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rootView, "scaleY", 0.5f, 1);
        ObjectAnimator oa = ObjectAnimator.ofFloat(rootView, "alpha", 0.5f, 1);
        AnimatorSet set = new AnimatorSet();
        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(scaleXAnimator).with(scaleYAnimator).with(oa);
        set.setDuration(300);
        set.start();

        super.show();
    }

    @Override
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

}
