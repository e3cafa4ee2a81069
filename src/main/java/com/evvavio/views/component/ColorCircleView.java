/*
 * Draws a filled circle in a settable colour, centred in the view and as large as the view's
 * shorter side allows.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColorCircleView extends View {
    final DXSubwayRouteTransitListView listView;
    private int color = -65536;

    public ColorCircleView(DXSubwayRouteTransitListView listView, Context context, int color) {
        super(context);
        this.listView = listView;
        this.color = color;
    }

    /**
     * Calls invalidate so the new colour is drawn on the next frame.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // The radius is half the smaller side, so the circle always fits. For example, an 80×50
        // view gets centre (40, 25) and radius 25; odd sizes are truncated by the integer
        // division.
        int r = Math.min(centerY, centerX);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(this.color);
        canvas.drawCircle((float) centerX, (float) centerY, (float) r, paint);
    }
}
