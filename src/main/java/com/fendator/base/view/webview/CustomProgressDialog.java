/*
 * Shows a centered, undimmed loading dialog whose WaveProgressView animates a looping progress
 * value. One dialog is kept in a static field: start creates it if absent and shows it, and stop
 * dismisses it and clears the field so the next start builds a fresh one. show resets the count
 * and posts the first tick to the handler, which re-posts itself every 30 ms while that static
 * dialog is showing, so dismissing it ends the loop. The wave view is static too, so start, stop,
 * show and the ticks all work on the same shared objects.
 */
package com.fendator.base.view.webview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.fendator.base.R;
import com.fendator.base.view.WaveProgressView;

public class CustomProgressDialog extends Dialog {
    private int progress;   //当前进度
    /**
     * Wrap point of the loop: once progress reaches this count it goes back to 0.
     */
    private int max_progress = 100;   //最大进度
    /**
     * Message code of the animation tick, posted by show and re-posted by the handler.
     */
    private static final int FLAG_ONE = 1;
    /**
     * Shared instance read by start, stop, show and the handler; createDialog overwrites it on
     * every call.
     */
    private static CustomProgressDialog customProgressDialog = null;
    private static WaveProgressView wpv = null;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static CustomProgressDialog createDialog(Context context) {
        customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.dialog_waveview_progress);
        // start and show both set this back to false before the dialog appears.
        customProgressDialog.setCanceledOnTouchOutside(true);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    public CustomProgressDialog setMessage(String strMessage) {
        return customProgressDialog;
    }

    /**
     * 带弹框的启动
     *
     * @param context
     * @param name
     */
    public static void start(Context context, String name) {
        try {
            // Reuses the shared dialog when one exists, so repeated starts without a stop show the
            // same dialog instead of stacking new ones.
            if (customProgressDialog == null) {
                customProgressDialog = createDialog(context);
            }
            customProgressDialog.setMessage(name);
            customProgressDialog.getWindow().setDimAmount(0);
            customProgressDialog.setCanceledOnTouchOutside(false);
            customProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // The guard keeps a second show from starting a second tick chain, which would advance
            // the wave twice per 30 ms.
            if (!customProgressDialog.isShowing()) {
                customProgressDialog.getWindow().setDimAmount(0);  //背景不变暗
                customProgressDialog.setCanceledOnTouchOutside(false);
                wpv = (WaveProgressView) customProgressDialog.findViewById(R.id.loadingImageView);
                progress = 0;
                wpv.setWaveColor("#FFfE1C1D");
                // First tick comes after 20 ms; later ticks come every 30 ms from the handler.
                handler.sendEmptyMessageDelayed(FLAG_ONE, 20);
                super.show();
            }
        } catch (Exception e) {
            // Any exception here, for example from a null shared dialog or wave view, is dropped
            // and the dialog stays hidden.
            return;
        }

    }

    /**
     * 当有系统alert 弹出的时候，按back键cancel，dismiss;
     * 把dialog 置为null，下次可以加载
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back key has cancelled the dialog, stop is asked to release the shared
        // instance.
        stop(context);
    }


    @Override
    public void cancel() {
        // Goes straight to dismiss instead of the base cancel, so a registered cancel listener
        // does not fire.
        super.dismiss();
        progress = 0;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        progress = 0;
    }

    /**
     * 带弹框的结束
     */
    public static void stop(Context context) {
        try {
            // Only a showing dialog is dismissed and released; one that was created but is hidden
            // stays in the field and is reused by the next start.
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
                customProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Context context;


    /**
     * Built without a Looper argument, so it binds to the thread that constructs the dialog, which
     * must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            progress++;
            switch (msg.what) {

                case FLAG_ONE:
                    // Example: at 99 the next tick makes 100, which resets to 0, so the view shows
                    // 1 to 99, then 0, and repeats; 100 ticks at 30 ms take about three seconds
                    // per loop.
                    if (progress >= max_progress) {
                        progress = 0;
                    }
                    // Re-posting only while showing is what stops the loop after dismiss or stop.
                    if (customProgressDialog != null  && customProgressDialog.isShowing()) {
                        wpv.setCurrent(progress, "");
                        wpv.invalidate();
                        sendEmptyMessageDelayed(FLAG_ONE, 30);
                    }

                    break;

            }

        }
    };


}
