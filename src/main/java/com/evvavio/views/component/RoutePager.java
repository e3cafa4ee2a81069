package com.evvavio.views.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The pager of the transit plans: as tall as its tallest page, so it can sit in a list that wraps it.
 */
public class RoutePager extends ViewPager {
    final DXSubwayRouteTransitListView owner;

    public RoutePager(DXSubwayRouteTransitListView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
