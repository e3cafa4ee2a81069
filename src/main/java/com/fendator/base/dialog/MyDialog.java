/*
 * Non-cancelable dialog with a title, a message and no/yes text buttons, inflated from
 * R.layout.dialog in the constructor. Both buttons send clicks to onClick, which dismisses the
 * dialog and then calls the matching listener if one is set. After a click, that button's click
 * listener is cleared and onStart reattaches both, so a clicked button stops reacting until the
 * dialog starts again. The setters change texts, visibility and listeners, and they depend on the
 * views that initView finds during construction.
 */
package com.fendator.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.R;

/**
 * 通用dialog
 */

public class MyDialog extends Dialog implements android.view.View.OnClickListener {
    protected TextView title;
    protected TextView message;
    protected TextView no;
    protected TextView yes;
    /**
     * The inflated layout, also used as the dialog's content view.
     */
    public View root;
    protected View rootView;

    public OkListener okListener;
    public void showNo(boolean isShow) {
        if (isShow) {
            no.setVisibility(View.VISIBLE);
        }else {
            no.setVisibility(View.GONE);
        }
    }

    public void showYes(boolean isShow) {
        if (isShow) {
            yes.setVisibility(View.VISIBLE);
        }else {
            yes.setVisibility(View.GONE);
        }
    }

    public void setTitle(String t) {
        title.setText(t);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }


    public interface OkListener {
        void ok();
    }

    public NoListener noListener;

    public MyDialog(@NonNull Context context) {
        super(context, R.style.ActDialog);
        init(context);

    }

    /**
     * Runs from the constructor, so the views exist before any setter can touch them.
     */
    private void init(Context context) {
        root = View.inflate(context, R.layout.dialog, null);
        initView(root);
        setContentView(root);

        // Neither the back key nor a touch outside closes the dialog, so it is closed through the
        // buttons or a direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    public interface NoListener {
        void no();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_no) {
            dismiss();
            if (noListener != null) {

                noListener.no();
            }
            // Clearing the listener ignores further taps on this button until onStart sets it
            // again.
            no.setOnClickListener(null);

        } else if (v.getId() == R.id.my_yes) {
            dismiss();
            if (okListener != null) {
                okListener.ok();
            }
            yes.setOnClickListener(null);
        }
    }


    private void initView(View root) {
        title = (TextView) root.findViewById(R.id.title);
        message = (TextView) root.findViewById(R.id.message);
        no = (TextView) root.findViewById(R.id.my_no);
        no.setOnClickListener(MyDialog.this);
        yes = (TextView) root.findViewById(R.id.my_yes);
        yes.setOnClickListener(MyDialog.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reattaches the listeners that onClick cleared, so a dialog shown again responds to both
        // buttons.
        no.setOnClickListener(MyDialog.this);
        yes.setOnClickListener(MyDialog.this);
    }


    public void setOkListener(OkListener listener) {
        okListener = listener;
    }

    public void setYesText(String msg) {
        // Appending an empty string turns a null argument into the text "null".
        yes.setText(msg + "");
    }

    public void setNoListener(NoListener listener) {
        noListener = listener;
    }

    public void setNoText(String msg) {
        no.setText(msg + "");
    }

    public void setNoBtnGone() {
        no.setVisibility(View.GONE);
    }

}
