/*
 * A placeholder frame that inflates its own layout and switches between a loading state and a
 * retry state. Callers toggle it with setRefreshing and attach their own click handling to the
 * public retry view.
 */
package com.fendator.change.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.change.library.R;

public class EmptyView extends FrameLayout {
    public TextView retry;
    TextView text;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * When true, it shows the loading text and turns off retry's clickability for as long as
     * loading lasts. When false, it restores the retry prompt and makes retry clickable again.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            text.setText("数据加载中,请稍候");
            retry.setText("加载中");
            retry.setClickable(false);
        } else {
            text.setText("数据不见了\n请检查网络或重试");
            retry.setText("重新加载");
            retry.setClickable(true);
        }
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this frame, which
     * is why findViewById on this view finds retry and text. All three constructors call it.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_empty_view, this, true);
        retry = findViewById(R.id.retry);
        text = findViewById(R.id.text);
    }

}
