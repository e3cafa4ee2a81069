package com.zennora.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 热搜的流式布局: one view per item, inflated from a layout and filled by an ItemView; rows are
 * centred when setAlignByCenter(2, ..) was called.
 */
public class FlowLayout extends FlowLayoutHistory {

    /** Fills the view inflated for one item. */
    public abstract static class ItemView<T> {
        protected abstract void getCover(T item, ViewHolder holder, View inflate, int position);
    }

    /** The views of one item, looked up once by id. */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }
    }

    private int align;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 2: each row centred; anything else: rows start at the left. */
    public void setAlignByCenter(int align, Context context) {
        this.align = align;
        requestLayout();
    }

    public <T> void setAdapter(List<T> items, int layoutId, ItemView<T> itemView) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            View view = inflater.inflate(layoutId, this, false);
            itemView.getCover(items.get(i), new ViewHolder(view), view, i);
            addView(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (align != 2) {
            return;
        }
        int right = r - l - getPaddingRight();
        for (int start = 0; start < getChildCount(); ) {
            int top = getChildAt(start).getTop();
            int end = start;
            while (end + 1 < getChildCount() && getChildAt(end + 1).getTop() == top) {
                end++;
            }
            int shift = (right - getChildAt(end).getRight()) / 2;
            for (int i = start; i <= end; i++) {
                getChildAt(i).offsetLeftAndRight(shift);
            }
            start = end + 1;
        }
    }
}
