/*
 * Placeholder view that inflates its own layout, binds a message label and a public retry label,
 * and lets callers switch both between a loading state and a failed, retryable state.
 */
package com.garrenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrenor.R;

public class EmptyView extends FrameLayout {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.retry)
    public TextView retry;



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
     * True shows a wait message and makes retry unclickable so taps on it are not handled as
     * clicks while loading; false shows a network-error hint and makes retry clickable again.
     */
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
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
     * The layout is attached to this FrameLayout before ButterKnife binds, since the bound ids
     * exist only in that layout; every constructor calls this.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_empty_view, this, true);
        ButterKnife.bind(this);
    }

}
