/*
 * Loading dialog with an animated image and a message text, built through the static
 * createDialog() factory that stores the newest instance in a shared static field. The focus
 * callback and the setters all work on that shared instance rather than on the object they are
 * called on, so createDialog() must run before them. Focus gain starts the frame animation on the
 * loading image.
 */
package com.fendator.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.R;

/**
 * 自定义进度对话框
 */
public class WProgressDialog extends Dialog {
    private Context context = null;
    /**
     * Holds the most recently created dialog; each createDialog() call replaces it.
     */
    private static WProgressDialog customProgressDialog = null;
    public WProgressDialog(Context context) {
        super(context);
        this.context = context;
    }
    public WProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static WProgressDialog createDialog(Context context) {
        customProgressDialog = new WProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.dialog_progress);
        customProgressDialog.setCanceledOnTouchOutside(true);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }
    /**
     * Starts the loading image's background animation when focus changes, which requires that
     * background to be an AnimationDrawable.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null){
            return;
        }

        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public WProgressDialog setTitile(String strTitle){
        return customProgressDialog;
    }

    public WProgressDialog setMessage(String strMessage){
        // The typeface is loaded from the assets each time a message is set, and both it and the
        // text go to the shared instance's message view.
        Typeface mavenProRegular = Typeface.createFromAsset(context.getAssets(), "mavenpro-regular.ttf");
        TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.textView_loadingmsg);
        tvMsg.setTypeface(mavenProRegular);

        if (tvMsg != null){
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }

    public static class Holder {
    }
}
