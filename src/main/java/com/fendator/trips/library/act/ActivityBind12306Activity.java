/*
 * Lets the user bind an external ticketing account for trip syncing. The bind button checks that
 * both fields are non-empty, shows a blocking progress dialog and sends the account and password
 * through addSyncBindingAccount. The dialog created in onSubmit is shared with the request
 * callbacks, which dismiss it on every outcome. Success closes the screen, while a server refusal
 * or a network error is shown as a toast and leaves the form open.
 */
package com.fendator.trips.library.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.Add12306Bean;

public class ActivityBind12306Activity extends MyBaseActivity implements View.OnClickListener {

    private MyTopBar topBar;
    private TextView tvAgreement;
    private TextView tvBind;
    private EditText etAccount;
    private EditText etPwd;
    private TextView tvUnbind;
    /**
     * Created lazily by onSubmit and reused across attempts. The callbacks in initData rely on it
     * being non-null.
     */
    private CustomProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_12306);

        topBar = (MyTopBar) findViewById(R.id.top_bar);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvBind = (TextView) findViewById(R.id.tv_bind);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvUnbind = (TextView) findViewById(R.id.tv_unbind);

        tvBind.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bind) {
            // Only emptiness is checked here. Malformed input still goes to the server, whose
            // rejection arrives through result.getMsg().
            if (etAccount.length() > 0 && etPwd.length() > 0) {
                initData();
            } else {
                MyToast.show(ActivityBind12306Activity.this, "请填写正确的账号密码");
            }
        } else if (id == R.id.tv_unbind) {
            // The unbind control just closes the screen and sends no request.
            finish();
        } else if (id == R.id.tv_agreement) {
            MyBrowserActivity.open(ActivityBind12306Activity.this, "同步协议", "https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/12306_authentication_agreement/12306_authentication_agreement.html");
        }
    }

    private void initData() {
        // onSubmit must run first so that dialog exists before either callback tries to dismiss
        // it.
        onSubmit();
        MyHttp.exe(MyHttp.with(ApiService.class)
                .addSyncBindingAccount(etAccount.getText().toString(), etPwd.getText().toString(), "1"), new MyHttp.OnResult<Add12306Bean.DataBean>() {
            @Override
            public void onSuccess(boolean s, ResultObject<Add12306Bean.DataBean, Object> result) {
                dialog.dismiss();
                // s is the success flag passed in by MyHttp. On false the server's message is
                // shown and the user can retry, reusing the same dialog.
                if (s) {
                    MyToast.show(getApplicationContext(), "绑定成功");
                    ActivityBind12306Activity.this.finish();
                } else {
                    MyToast.show(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                MyToast.show(getApplicationContext(), throwable.getMessage());
                dialog.dismiss();
            }
        });

    }

    @SuppressWarnings("Deprecated")
    private void onSubmit() {
        // Reusing the existing dialog keeps repeated taps from stacking new instances.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }

        dialog.setMessage("正在加载中，请稍后...");
        // A dim amount of 0 leaves the screen behind undarkened. Because outside touches cannot
        // close the dialog, only the callbacks dismiss it.
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
