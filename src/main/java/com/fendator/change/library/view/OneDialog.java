package com.fendator.change.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fendator.change.library.R;

/**
 * A message dialog with one button: tells that the seat was published, and the button reports to
 * the listener.
 */
public class OneDialog extends Dialog {

    public interface onSureOnClickListener {
        void onSureClick();
    }

    private onSureOnClickListener mOnSureOnClickListener;

    public OneDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_change_one);
        findViewById(R.id.tv_change_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSureOnClickListener != null) {
                    mOnSureOnClickListener.onSureClick();
                }
            }
        });
    }

    public void setmOnSureOnClickListener(onSureOnClickListener listener) {
        this.mOnSureOnClickListener = listener;
    }
}
