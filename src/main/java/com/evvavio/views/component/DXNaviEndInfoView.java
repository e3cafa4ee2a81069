/*
 * Info strip for the end of navigation: a 120dp icon with 15dp padding, a 2dp divider and a
 * centered 18sp white label filling the rest, on a dark background. The constructor builds the
 * children, so setIcon, setIconResource and setText can be called right away. The icon starts as a
 * system alarm drawable and the text starts empty.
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

public class DXNaviEndInfoView extends LinearLayout {
    private ImageView iconView = null;
    private View divider = null;
    private TextView textView = null;

    public DXNaviEndInfoView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        setBackgroundColor(Color.parseColor("#282C37"));
        // 15dp padding for the icon; the variable is then reused as the divider's 5dp margin.
        int padding  = ViewUtils.dpToPx(15);
        {
            iconView = new ImageView(getContext());
            iconView.setImageResource(android.R.drawable.ic_lock_idle_alarm);
            iconView.setPadding(padding, padding, padding, padding);
            LayoutParams params = new LayoutParams(ViewUtils.dpToPx(120),LayoutParams.MATCH_PARENT);
            addView(iconView, params);
        }
        padding = ViewUtils.dpToPx(5);
        {
            divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#393442"));
            LayoutParams params = new LayoutParams(ViewUtils.dpToPx(2),LayoutParams.MATCH_PARENT);
            // Margins on the top, right and bottom only, so the divider is spaced from the label
            // but touches the icon.
            params.setMargins(0, padding, padding, padding);
            addView(divider, params);
        }
        {
            textView = new TextView(getContext());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            addView(textView, params);
        }
    }


    public void setIconResource(int resoure) {
        iconView.setImageResource(resoure);
    }
    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }
    public void setText(String text) {
        textView.setText(text);
    }
}
