package com.fendator.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.R;

/**
 * The title bar of a screen (layout base_top_bar): a back button (bar_back, which closes the
 * screen unless the screen sets its own click), the title (bar_title, attribute app:title), and
 * the actions named in app:base_action ("清空" or several, "消息|设置"). A tap on an action tells the
 * ActionClickListener the view and its position.
 */
public class MyTopBar extends LinearLayout implements View.OnClickListener {

    public interface ActionClickListener {
        void onActionClick(View v, int position);
    }

    public TextView bar_back;
    public TextView bar_title;
    private LinearLayout actions;
    private ActionClickListener listener;

    public MyTopBar(Context context) {
        this(context, null);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.base_top_bar, this);
        bar_back = (TextView) findViewById(R.id.bar_back);
        bar_title = (TextView) findViewById(R.id.bar_title);
        actions = (LinearLayout) findViewById(R.id.bar_actions);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTopBar);
        bar_title.setText(a.getString(R.styleable.MyTopBar_title));
        String action = a.getString(R.styleable.MyTopBar_base_action);
        bar_back.setVisibility(a.getBoolean(R.styleable.MyTopBar_base_showBack, true) ? VISIBLE : GONE);
        a.recycle();
        if (!TextUtils.isEmpty(action)) {
            String[] names = action.split("\\|");
            for (int i = 0; i < names.length; i++) {
                TextView tv = new TextView(context);
                tv.setText(names[i]);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(20, 0, 20, 0);
                tv.setTag(i);
                tv.setOnClickListener(this);
                actions.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        bar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        bar_title.setText(title);
    }

    public void setOnActionClickListener(ActionClickListener listener) {
        this.listener = listener;
    }

    /** Greys the actions out and stops them answering taps, e.g. once there is nothing to clear. */
    public void setTextViewUnabel() {
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView tv = (TextView) actions.getChildAt(i);
            tv.setEnabled(false);
            tv.setTextColor(Color.LTGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && v.isEnabled()) {
            listener.onActionClick(v, (Integer) v.getTag());
        }
    }
}
