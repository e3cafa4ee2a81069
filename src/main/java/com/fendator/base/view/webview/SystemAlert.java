/*
 * Alert dialog whose window is set up at construction to leave the screen undimmed, swap the
 * default frame for an empty drawable, and request full-width, full-height layout.
 */
package com.fendator.base.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.view.WindowManager;

public class SystemAlert extends AlertDialog {
    private Window mWindow;
    public SystemAlert(Context context) {
        super(context);
        mWindow = getWindow();
        mWindow.setDimAmount(0);
        mWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
    }


}
