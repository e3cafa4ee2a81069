package com.fendator.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A drop-down panel of w by h pixels showing the layout layoutId() names (rootView). Subclasses
 * look up their views in initView(), which they call once their own fields are set.
 */
public abstract class MyPopupWindow extends PopupWindow {

    public Context con;
    public int w;
    public int h;
    public View rootView;

    public MyPopupWindow(Context con, int w, int h) {
        super(con);
        this.con = con;
        this.w = w;
        this.h = h;
        rootView = View.inflate(con, layoutId(), null);
        setContentView(rootView);
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public abstract int layoutId();

    public abstract void initView();
}
