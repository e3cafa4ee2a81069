package com.fendator.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.R;

/**
 * A question with two buttons (layout "dialog"): the listener hears confirm true from the
 * positive button and false from the negative one, which also closes the dialog. Title and button
 * texts are optional.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private String content;
    private OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView contentView = (TextView) findViewById(R.id.message);
        TextView submit = (TextView) findViewById(R.id.my_yes);
        TextView cancel = (TextView) findViewById(R.id.my_no);
        contentView.setText(content);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submit.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancel.setText(negativeName);
        }
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_yes) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.my_no) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        }
    }
}
