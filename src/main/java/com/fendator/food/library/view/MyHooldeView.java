package com.fendator.food.library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import org.greenrobot.eventbus.EventBus;

/**
 * The dot that flies from a "+" button into the cart when a dish is added. When it lands it is
 * removed and an EventAnimator is posted, on which the shop screen bounces its cart icon.
 */
public class MyHooldeView extends View {

    private static final int SIZE = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyHooldeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    /** Flies a dot over the activity's window from the middle of {@code from} to the middle of {@code to}. */
    public static void play(Activity activity, View from, View to) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final MyHooldeView dot = new MyHooldeView(activity);
        root.addView(dot, new ViewGroup.LayoutParams(SIZE, SIZE));

        int[] rootAt = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        root.getLocationOnScreen(rootAt);
        from.getLocationOnScreen(start);
        to.getLocationOnScreen(end);
        float startX = start[0] - rootAt[0] + (from.getWidth() - SIZE) / 2f;
        float startY = start[1] - rootAt[1] + (from.getHeight() - SIZE) / 2f;
        float endX = end[0] - rootAt[0] + (to.getWidth() - SIZE) / 2f;
        float endY = end[1] - rootAt[1] + (to.getHeight() - SIZE) / 2f;

        ObjectAnimator x = ObjectAnimator.ofFloat(dot, "translationX", startX, endX);
        x.setInterpolator(new LinearInterpolator());
        ObjectAnimator y = ObjectAnimator.ofFloat(dot, "translationY", startY, endY);
        y.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(dot);
                EventBus.getDefault().post(new EventAnimator());
            }
        });
        set.start();
    }

    /** Posted when a dot has reached the cart. */
    public static class EventAnimator {
    }
}
