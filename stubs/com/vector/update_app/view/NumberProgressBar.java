// Stand-in for update-app's NumberProgressBar: a horizontal bar of progress 0..100 with the
// percentage written at the end of the reached part.
package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {

    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reached.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        reached.setStrokeWidth(2 * density);
        unreached.setColor(Color.LTGRAY);
        unreached.setStrokeWidth(2 * density);
        text.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        text.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (text.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = text.measureText(label);
        float gap = textWidth / label.length() / 2;
        float y = getHeight() / 2f;
        float end = left + (width - textWidth - 2 * gap) * progress / 100f;
        canvas.drawLine(left, y, end, y, reached);
        canvas.drawText(label, end + gap, y - (text.descent() + text.ascent()) / 2, text);
        canvas.drawLine(end + textWidth + 2 * gap, y, left + width, y, unreached);
    }
}
