/*
 * Shows a centred popup whose icon and title depend on a boolean flag. showPopupWindow stores the
 * application context and flag in static fields, inflates the layout, lets inview fill it from the
 * flag, then displays it. The latest window is kept in a static field so clonerPopupWindow can
 * dismiss it. The dismiss listener clears that field only while it still points to its own window.
 */
package com.torlevio.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlevio.R;

public class ParkingCommomDialog {

    /**
     * Latest shown window, null before any show and after its own dismissal.
     */
    private static PopupWindow popupWindow;
    static Context context;
    /**
     * Must be set before inview runs; true selects the icon_collectiontrue image and first title.
     */
    static boolean flas;

    @android.support.annotation.RequiresApi(api = 19)
    public static void showPopupWindow(View view, Context mContext, boolean mflas) {
        context = mContext.getApplicationContext();
        flas = mflas;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.parking_dialog, null);
        inview(contentView);
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.parking_shape));
        popupWindow.setOutsideTouchable(true);
        // Captured so the listener can tell whether a later call has replaced this window in the
        // static field.
        final PopupWindow shown = popupWindow;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With two popups shown in a row, the older one closing leaves the newer reference
                // in place.
                if (popupWindow == shown) {
                    popupWindow = null;
                }
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                // Dismiss on a touch outside the window when it is not focusable
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // The window is built focusable, so as shown here this branch does not
                    // dismiss; returning false leaves the touch to default handling.
                    if (!popupWindow.isFocusable()) {
                        popupWindow.dismiss();
                        handled = true;
                    }
                }
                return handled;
            }


        });


    }


    /**
     * Both ids must exist in parking_dialog, otherwise findViewById yields null and the setters
     * throw.
     */
    private static void inview(View contentView) {
        ImageView mPopupimageview = (ImageView) contentView.findViewById(R.id.popupimageview);
        TextView mTitle = (TextView) contentView.findViewById(R.id.title);
        if (flas) {
            mPopupimageview.setImageResource(R.drawable.icon_collectiontrue);
            mTitle.setText("收藏成功");
        } else {
            mPopupimageview.setImageResource(R.drawable.icon_collection);
            mTitle.setText("取消收藏");
        }


    }


    /**
     * No-op when nothing is held; dismissing fires the listener, which nulls the field.
     */
    public static void clonerPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
