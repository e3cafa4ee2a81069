/*
 * Shows a modal waiting dialog that counts down once per second and then calls a finish listener.
 * show starts the countdown by queuing a delayed message on the handler. Each message lowers the
 * count and either shows it and queues the next, or fires the listener.
 */
package com.fendator.food.library.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.R;
import com.fendator.base.utils.MyImage;

public class TimeDialog  extends Dialog {
    
    protected ImageView icon;
    protected TextView                 message;
    private TextView     numberText;
    public  View      root;
    /**
     * Not reset between shows. The first show counts 4, 3, 2, 1 at one-second steps and fires
     * finish at five seconds, while a later show drops the count to 0 or below on its first tick
     * and fires after one second.
     */
    private int          num = 5;
    public TimeDialog(@NonNull Context context) {
        super(context, R.style.ActDialog);
        init(context);
    }
    
    private void init(Context context) {
        root = View.inflate(context, com.fendator.food.library.R.layout.dialog_waiting_order_status, null);
        initView(root);
        setContentView(root);
        // Neither the back button nor an outside touch closes it, so it stays until code dismisses
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    private void initView(View view) {
        icon = (ImageView) view.findViewById(com.fendator.food.library.R.id.icon);
        message = (TextView) view.findViewById(com.fendator.food.library.R.id.message);
        numberText = (TextView) view.findViewById(com.fendator.food.library.R.id.number);
        MyImage.load(getContext(), com.fendator.food.library.R.drawable.time_order, icon);
    }
    
    @Override
    public void show() {
        super.show();
        handler.sendEmptyMessageDelayed(0, 1000L);
    }
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            num--;
            if (num > 0) {
                numberText.setText(num + "");
                handler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                if (listener != null) {
                    listener.finish();
                }
            }
        }
    };
    FinishListener listener;
    
    public void setOnFinishListener(FinishListener listener) {
        this.listener = listener;
    }
    
    public interface FinishListener {
        public void finish();
    }
}
