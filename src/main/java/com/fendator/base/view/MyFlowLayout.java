package com.fendator.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow of tags from a MyFlowLayoutAdapter; a tap on a tag is reported to the tag listener.
 */
public class MyFlowLayout extends MyFlowViewGroup {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, MyFlowViewGroup parent);
    }

    private MyFlowLayoutAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(MyFlowLayoutAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, MyFlowLayout.this);
                    }
                }
            });
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }
}
