package com.garrenor.view.cityview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sun's path of the day: a dashed half circle from sunrise (left) to sunset (right), the part
 * already travelled filled in, and the sun where it stands now. setTimes takes "HH:mm" texts.
 */
public class SunAnimationView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint passedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** How far the sun has come, 0 at sunrise to 1 at sunset. */
    private float progress;

    public SunAnimationView(Context context) {
        this(context, null);
    }

    public SunAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3);
        arcPaint.setColor(Color.parseColor("#B0B0B0"));
        arcPaint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));
        passedPaint.setStyle(Paint.Style.FILL);
        passedPaint.setColor(Color.parseColor("#33FFA726"));
        sunPaint.setStyle(Paint.Style.FILL);
        sunPaint.setColor(Color.parseColor("#FFA726"));
    }

    /** Sunrise, sunset and the time now, each "HH:mm"; the sun stays between sunrise and sunset. */
    public void setTimes(String sunrise, String sunset, String now) {
        int rise = minutes(sunrise);
        int set = minutes(sunset);
        int current = minutes(now);
        progress = set > rise ? Math.max(0f, Math.min(1f, (current - rise) / (float) (set - rise))) : 0f;
        invalidate();
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sun = 12;
        float radius = Math.min(getWidth() / 2f, getHeight()) - sun - 2;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() - 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        canvas.drawArc(oval, 180, 180 * progress, true, passedPaint);
        double angle = Math.PI * (1 - progress);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy - (float) (radius * Math.sin(angle)), sun, sunPaint);
    }
}
