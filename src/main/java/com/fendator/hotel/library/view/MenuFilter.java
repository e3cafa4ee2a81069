package com.fendator.hotel.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.hotel.library.R;

/**
 * The menu bar above the hotel list: one tab per title, side by side. A tapped tab is marked as
 * open and reported to the ItemClickListener; reset() unmarks them all.
 */
public class MenuFilter extends LinearLayout {

    public interface ItemClickListener {
        void onClick(int index);
    }

    private ItemClickListener listener;

    public MenuFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(8, 24, 8, 24);
            tab.setTextColor(getResources().getColorStateList(R.color.hotel_text_choice));
            tab.setText(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setTitle(int index, String title) {
        ((TextView) getChildAt(index)).setText(title);
    }

    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /** Opens the tab at index, as a tap on it does. */
    public void performItemClick(int index) {
        reset();
        getChildAt(index).setSelected(true);
        if (listener != null) {
            listener.onClick(index);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
