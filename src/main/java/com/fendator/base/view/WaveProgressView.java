package com.fendator.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filling with a wave: setCurrent(progress 0..100, text) raises the level and moves
 * the wave, the text shows in the middle.
 */
public class WaveProgressView extends View {

    private int current;
    private String text = "";
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.RED);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The wave colour, "#AARRGGBB" or "#RRGGBB". */
    public void setWaveColor(String color) {
        int c = Color.parseColor(color);
        wavePaint.setColor(c);
        borderPaint.setColor(c);
    }

    public void setCurrent(int current, String text) {
        this.current = Math.max(0, Math.min(current, 100));
        this.text = text == null ? "" : text;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f;
        canvas.save();
        path.reset();
        path.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.clipPath(path);
        float level = h - h * current / 100f;
        float amplitude = h / 20f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double phase = 2 * Math.PI * (x / w + current / 25.0);
            path.lineTo(x, (float) (level + amplitude * Math.sin(phase)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, wavePaint);
        canvas.restore();
        canvas.drawCircle(w / 2, h / 2, r - 2, borderPaint);
        canvas.drawText(text, w / 2, h / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
