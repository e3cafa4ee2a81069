package com.fendator.base.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of texts (a WheelAdapter): five rows show, the middle one is the current item,
 * under the centre drawable. Dragging turns the wheel; on release it settles on a row (justify)
 * and the changing listeners hear the old and the new item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private Drawable centerDrawable;
	private float offset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		if (currentItem >= count()) {
			currentItem = Math.max(count() - 1, 0);
		}
		offset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCenterDrawableId(int id) {
		centerDrawable = getResources().getDrawable(id);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item, telling the changing listeners when it differs from the current one. */
	public void setCurrentItem(int index) {
		if (count() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count() - 1));
		offset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Settles a half-turned wheel on the nearest row. */
	public void justify() {
		int rows = Math.round(-offset / itemHeight());
		offset = 0;
		setCurrentItem(currentItem + rows);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private float itemHeight() {
		float h = getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : paint.getTextSize() * 2.5f;
		return Math.max(h, 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (paint.getTextSize() * 2.5f * VISIBLE_ITEMS);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, (int) (centerY - h / 2), getWidth(), (int) (centerY + h / 2));
			centerDrawable.draw(canvas);
		}
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter == null ? null : adapter.getItem(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * h + offset;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (count() == 0) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				float h = itemHeight();
				while (offset > h / 2 && currentItem > 0) {
					offset -= h;
					setCurrentItemKeepOffset(currentItem - 1);
				}
				while (offset < -h / 2 && currentItem < count() - 1) {
					offset += h;
					setCurrentItemKeepOffset(currentItem + 1);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				justify();
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
				break;
		}
		return true;
	}

	private void setCurrentItemKeepOffset(int index) {
		float keep = offset;
		setCurrentItem(index);
		offset = keep;
	}
}
