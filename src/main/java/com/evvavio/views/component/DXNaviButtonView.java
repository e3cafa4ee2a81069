/*
 * Horizontal bar button built from an icon, a 2dp divider, a text label that takes the remaining
 * width and a 50dp blank spacer, on a dark, mostly opaque background. The constructor builds the
 * children, so the setters work straight away. The icon and the label each get their own click
 * listener built around this view, and callback holds an ExitDialogController set through
 * setCallback.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.ViewUtils;

public class DXNaviButtonView extends LinearLayout {

    protected String title = "";
    /**
     * Null until setCallback is called; this class itself only stores it.
     */
    protected ExitDialogController callback = null;
    private ImageView iconView = null;
    private View divider = null;
    private TextView textView = null;

    public DXNaviButtonView(Context context) {
        super(context);
        initViews();
    }

    public void initViews(){
        // 230/255 gives an alpha of about 0.90.
        setAlpha(230 / 255f);
        setBackgroundColor(Color.parseColor("#5A5963"));

        // Icon padding; the same variable is reused for the divider's 2dp margins and the label's
        // 5dp padding.
        int padding  = ViewUtils.dpToPx(7);
        {
            iconView = new ImageView(getContext());
            iconView.setImageResource(android.R.drawable.ic_lock_idle_alarm);
            iconView.setPadding(padding, padding, padding, padding);
            iconView.setOnClickListener(new NaviButtonClickListener(this));
            LayoutParams params = new LayoutParams(ViewUtils.dpToPx(48),LayoutParams.MATCH_PARENT);
            addView(iconView, params);
        }
        padding = ViewUtils.dpToPx(2);
        {
            divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#393442"));
            LayoutParams params = new LayoutParams(ViewUtils.dpToPx(2),LayoutParams.MATCH_PARENT);
            params.setMargins(0, padding,0, padding);
            addView(divider, params);
        }
        {
            textView = new TextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(16);
            // Weight 1 lets the label fill whatever width the 48dp icon, the 2dp divider and the
            // 50dp spacer leave.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1);
            textView.setGravity(Gravity.CENTER);
            padding = ViewUtils.dpToPx(5);
            textView.setPadding(padding, padding, padding, padding);
            addView(textView, params);
            textView.setOnClickListener(new NaviButtonCancelListener(this));
        }
        {
            // Empty 50dp spacer at the right end, which keeps the label away from the bar's edge.
            TextView v = new TextView(getContext());
            v.setText("");
            LayoutParams params = new LayoutParams(ViewUtils.dpToPx(50),LayoutParams.MATCH_PARENT);
            addView(v, params);
        }
    }

    public void setTextColor(int color){
        textView.setTextColor(color);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setCallback(ExitDialogController callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setIconResource(int resoure) {
        iconView.setImageResource(resoure);
    }
}
