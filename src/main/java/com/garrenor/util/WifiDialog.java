/*
 * Dialog that asks for a Wi-Fi password, and optionally a user name, for one network. The chained
 * setters only store the title and button labels; initView applies them in onCreate, and only when
 * non-empty, so they must be set before the dialog is first shown. Submit passes the network and
 * both typed values to the OnSetPwdListener and then dismisses. Cancel just dismisses.
 */
package com.garrenor.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.base.utils.MyWifiManager;
import com.garrenor.R;

public class WifiDialog extends Dialog implements View.OnClickListener {

    private String title, positiveName, negativeName,password,userName;
    private EditText wifi_dialog_password,wifi_dialog_username;
    private TextView wifi_dialog_submit, wifi_dialog_cancel, wifi_dialog_name;
    private OnSetPwdListener listener = null;
    private MyWifiManager.Wifi wifi;
    private Context mContext;
    /**
     * This is false when the two-argument constructor is used, which hides the user name field.
     */
    private boolean isShowUserName;

    public WifiDialog(Context context, MyWifiManager.Wifi wifi) {
        super(context);
        this.wifi = wifi;
    }

    public WifiDialog(Context context, MyWifiManager.Wifi wifi, boolean isShowUserName) {
        this(context, wifi);
        this.isShowUserName = isShowUserName;
    }

    public WifiDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public WifiDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public WifiDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because each findViewById there looks up views
        // in it.
        setContentView(R.layout.wifi_dialog);
        initView();
    }

    private void initView() {
        wifi_dialog_password = (EditText) findViewById(R.id.wifi_dialog_password);
        wifi_dialog_username = (EditText) findViewById(R.id.wifi_dialog_username);
        wifi_dialog_name = (TextView) findViewById(R.id.wifi_dialog_name);
        wifi_dialog_submit = (TextView) findViewById(R.id.wifi_dialog_submit);
        wifi_dialog_submit.setOnClickListener(this);
        wifi_dialog_cancel = (TextView) findViewById(R.id.wifi_dialog_cancel);
        wifi_dialog_cancel.setOnClickListener(this);

        if (isShowUserName){
            wifi_dialog_username.setVisibility(View.VISIBLE);
        }else {
            wifi_dialog_username.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            wifi_dialog_submit.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            wifi_dialog_cancel.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            wifi_dialog_name.setText(title);
        }

    }


    @Override
    public void onClick(View v) {
        // The click is dispatched by view id. Only the submit and cancel views register this
        // listener.
        switch (v.getId()) {
            case R.id.wifi_dialog_cancel:
                dismiss();
                break;
            case R.id.wifi_dialog_submit:
                // Without a listener, submit neither reports anything nor closes the dialog.
                if (listener != null) {
                    password = wifi_dialog_password.getText().toString();
                    // The user name is read even when its field is hidden, so the listener then
                    // receives whatever text that field holds.
                    userName = wifi_dialog_username.getText().toString();
                    listener.onSetPwd(wifi, password,  userName);
                    dismiss();
                }
                break;
        }
    }

    /**
     * The listener must be set before the user presses submit for the entered values to be
     * delivered.
     */
    public void setOnSetPwdListener(OnSetPwdListener listener) {
        this.listener = listener;
    }
}
