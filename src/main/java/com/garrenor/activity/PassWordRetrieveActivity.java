/*
 * Runs a two-step password reset. The user enters a phone number, requests an SMS code, and
 * submits phone and code for checking. On success the screen swaps to a second panel where the new
 * password is entered twice and sent with the saved phone and code. While a code request is in
 * flight, a countdown on the get-code button blocks repeat requests. A shared banner and a
 * main-thread Handler show results, hide the banner later and move on to login.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.PassWordBean;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PassWordRetrieveActivity extends BaseActivity implements View.OnClickListener {

    private TextView retrirve_get_code,retrirve_submit,pass_word_submit;
    private ImageView car_return;
    private TextView settint_name;
    private MyTopBar top_bar;
    Subscription subscription;
    private String phone1;
    private String code;
    private LinearLayout retrieve_linearlayout,pass_word_linealayout;
    private TextView retrirve_message;
    private EditText retrirve_phone, retrirve_code,password,password_code;
    private CustomProgressDialog dialog;
    /**
     * Length of the get-code countdown in seconds. Both the mapped value and the number of ticks
     * taken are derived from it.
     */
    int countTime = 60;
    /**
     * The Handler is created with the activity, so it runs on the main thread and may touch views.
     * Every message hides the banner, which is how the delayed 0 messages clear it. Only message
     * 1, posted after a successful password change, also opens login and closes this screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            retrirve_message.setVisibility(View.INVISIBLE);
            int what = msg.what;
            if (what == 1) {
                retrirve_message.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(PassWordRetrieveActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_retrieve);
        initView();
        setUMengPageName("找回密码");
        // An index of 1 pre-fills the phone number from the stored user and changes the title. Any
        // other value, including the default 0, leaves the form empty.
        int index = getIntent().getIntExtra("index", 0);
        if (index ==1){
            BeanUser beanUser=BeanUser.get(PassWordRetrieveActivity.this);
            String getPhone=beanUser.getPhone();
            retrirve_phone.setText(getPhone);
            settint_name.setText("修改密码");
        }

    }

    private void initView() {
        settint_name=(TextView)findViewById(R.id.settint_name);
        car_return = (ImageView) findViewById(R.id.car_return);
        top_bar = (MyTopBar) findViewById(R.id.top_bar);
        retrirve_message=(TextView)findViewById(R.id.retrirve_message);
        retrirve_phone=(EditText)findViewById(R.id.retrirve_phone);
        retrirve_get_code=(TextView)findViewById(R.id.retrirve_get_code);
        retrirve_code=(EditText)findViewById(R.id.retrirve_code);
        retrirve_submit=(TextView)findViewById(R.id.retrirve_submit);
        password=(EditText)findViewById(R.id.password);
        password_code=(EditText)findViewById(R.id.password_code);
        pass_word_submit=(TextView)findViewById(R.id.pass_word_submit);
        retrieve_linearlayout=(LinearLayout)findViewById(R.id.retrieve_linearlayout);
        pass_word_linealayout=(LinearLayout)findViewById(R.id.pass_word_linealayout);
        car_return.setOnClickListener(this);
        retrirve_get_code.setOnClickListener(this);
        retrirve_submit.setOnClickListener(this);
        pass_word_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Step two, reached only after step one has shown this panel. The request reuses
            // phone1 and code saved by step one.
            case R.id.pass_word_submit:
                setUMengEvent("pwdretri_submit");
                String passwordString=password.getText().toString().trim();
                String passwordcode=password_code.getText().toString().trim();
                // Both entries go through the same format check. The checks run in order: new
                // password empty, confirmation empty, format, then equality. Only the first
                // failing one produces a toast.
                boolean passMobileNO = MyVerification.isPassMobileNO(passwordString);
                boolean passMobileNO1 = MyVerification.isPassMobileNO(passwordcode);
                if (TextUtils.isEmpty(passwordString)){
                    Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(passwordcode)){
                    Toast.makeText(this,"确认新密码",Toast.LENGTH_SHORT).show();
                }else if (!passMobileNO || !passMobileNO1){
                    Toast.makeText(this,"请输入8到14位数字与字母混合",Toast.LENGTH_SHORT).show();
                }else if (!passwordString.equals(passwordcode)){
                    Toast.makeText(this,"两次密码不一样",Toast.LENGTH_SHORT).show();
                }else {
                    // The progress dialog is shown before the request and dismissed in every
                    // callback branch, so it never stays up after a response or error.
                    onSubmit();
                    MyHttp.with(ApiService.class).PostConfirmPassWord(phone1,code,passwordString)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<PassWordBean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    MyLog.e("确认密码", e.toString());
                                    dialog.dismiss();
                                    Toast.makeText(PassWordRetrieveActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(PassWordBean passWordBean) {
                                    // A status of 0 counts as success. Any other value keeps the
                                    // user on this panel with a failure banner that clears after 5
                                    // s.
                                    int status = passWordBean.getStatus();
                                    if (status == 0) {
                                        dialog.dismiss();
                                        retrirve_message.setVisibility(View.VISIBLE);
                                        retrirve_message.setText("密码修改成功即将跳转登录页面");
                                        retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                        retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        // This is posted only when the change succeeds. The screen
                                        // then switches to login after 2 s.
                                        handler.sendEmptyMessageDelayed(1, 2000);
                                    } else {
                                        dialog.dismiss();
                                        retrirve_message.setText("密码修改失败");
                                        retrirve_message.setVisibility(View.VISIBLE);
                                        retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                        retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        handler.sendEmptyMessageDelayed(0, 5000);


                                    }
                                }
                            });

                }
                break;

            // Step one checks the SMS code on the server. phone1 and code are stored in fields
            // here because the password submit needs them later.
            case R.id.retrirve_submit:
                setUMengEvent("pwdretri_next_submit");

                 phone1=retrirve_phone.getText().toString().trim();
                  code=retrirve_code.getText().toString().trim();
                boolean mobileNO = MyVerification.isMobileNO(phone1);
                if (!mobileNO){
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                }else {
                    onSubmit();
                    MyHttp.with(ApiService.class).PostPassWord(phone1, code)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<PassWordBean>() {
                                                @Override
                                                public void onCompleted() {

                                                }
                                                @Override
                                                public void onError(Throwable e) {
                                                    Log.e("TAG", "onError: "+e.toString());
                                                    dialog.dismiss();
                                                    Toast.makeText(PassWordRetrieveActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                                }
                                                @Override
                                                public void onNext(PassWordBean passWordBean) {
                                                    // On status 0 the code panel is hidden and the
                                                    // password panel shown, and focus is cleared from
                                                    // the first panel's fields. Otherwise the server's
                                                    // error text is shown; concatenating with "" makes a
                                                    // null error print as "null".
                                                    int status = passWordBean.getStatus();
                                                    if (status == 0) {
                                                        retrieve_linearlayout.setVisibility(View.GONE);
                                                        pass_word_linealayout.setVisibility(View.VISIBLE);
                                                        retrirve_phone.clearFocus();
                                                        retrirve_code.clearFocus();
                                                        dialog.dismiss();
                                                    } else {
                                                        dialog.dismiss();
                                                        Toast.makeText(PassWordRetrieveActivity.this,""+passWordBean.getError(),Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                }
                break;


            // Requests an SMS code. The button is disabled and the countdown starts before the
            // request is sent, so double taps cannot send two requests.
            case R.id.retrirve_get_code:
                setUMengEvent("pwdretri_getcode");
                String phone = retrirve_phone.getText().toString().trim();
                boolean mobileNO1 = MyVerification.isMobileNO(phone);
                 if (!mobileNO1){
                     Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                 }else {
                    retrirve_get_code.setEnabled(false);
                    retrirve_get_code.setTextColor(getResources().getColor(R.color.gray));
                    retrirve_get_code.setBackgroundResource(R.drawable.login_msg_get_selector);
                    // interval(0, 1 s) emits 0, 1, 2 and so on, each mapped to countTime minus the
                    // tick. take(61) therefore shows 60 down to 0; for example, after 3 s the
                    // label reads 57. On completion, stopCountDown re-enables the button. The
                    // subscription is kept so failures and onDestroy can cancel it early.
                    subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Func1<Long, Integer>() {
                                @Override public Integer call(Long time) {
                                    return countTime - time.intValue();
                                }
                            })
                            .take(countTime + 1)
                            .subscribe(new Subscriber<Integer>() {
                                @Override public void onCompleted() {
                                    stopCountDown();
                                }
                                @Override public void onError(Throwable e) {
                                }
                                @Override public void onNext(Integer integer) {
                                    retrirve_get_code.setText("重新获取(" + integer + "S)");
                                }
                            });

                    String url = "https://wifi.trainapp.example/wifiapps/appFrontEnd/v2/user/verifySms";
                    // Builds the form body only for the in-train path. The other path passes the
                    // phone number to getCode directly.
                    String paramString = getcode2Param(phone);
                    BeanUser beanUser = BeanUser.get(this);
                    // In the train the request is sent through fromAgent with the URL, form body
                    // and method. Otherwise it goes straight to getCode. Both paths handle the
                    // result the same way.
                    if (beanUser.isInTrain()) {
                        MyHttp.with(ApiService.class).fromAgent(url, paramString, "POST").compose(MyHttp.progress(false))
                                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Map<String, Long>, Object>>() {
                                    @Override
                                    public void onSuccess(ResultObject<Map<String, Long>, Object> response) {
                                        if (response.getCode() == ResultCode.SUCCESS) {
                                            retrirve_code.requestFocus();
                                            retrirve_message.setVisibility(View.VISIBLE);
                                            retrirve_message.setText("验证码已发送至 " + phone);
                                            retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                            retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        } else {
                                            // When the server refuses, the countdown is cancelled
                                            // at once, so the user can try again without waiting,
                                            // and the server's message is shown.
                                            stopCountDown();
                                            retrirve_message.setText(response.getMsg());
                                            retrirve_message.setVisibility(View.VISIBLE);
                                            retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                            retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        }
                                        // Runs for both success and refusal. It queues a message
                                        // that hides the banner 5 s later.
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }
                                    @Override
                                    public void onError(Throwable t) {
                                        // On a transport error the countdown is reset and the
                                        // banner hidden. Further handling is left to the base
                                        // callback.
                                        stopCountDown();
                                        retrirve_message.setVisibility(View.INVISIBLE);
                                        super.onError(t);
                                    }
                                });
                    } else {
                        MyHttp.with(ApiService.class).getCode(url, phone).compose(MyHttp.progress(false))
                                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Map<String, Long>, Object>>() {
                                    @Override
                                    public void onSuccess(ResultObject<Map<String, Long>, Object> response) {
                                        if (response.getCode() == ResultCode.SUCCESS) {
                                            retrirve_code.requestFocus();
                                            retrirve_message.setVisibility(View.VISIBLE);
                                            retrirve_message.setText("验证码已发送至 " + phone);
                                            retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                            retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        } else {
                                            stopCountDown();
                                            retrirve_message.setText(response.getMsg());
                                            retrirve_message.setVisibility(View.VISIBLE);
                                            retrirve_message.setTextColor(Color.parseColor("#ffffff"));
                                            retrirve_message.setBackgroundColor(Color.parseColor("#5E99FF"));
                                        }
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        stopCountDown();
                                        retrirve_message.setVisibility(View.INVISIBLE);
                                        super.onError(t);
                                    }
                                });
                    }
                }

                break;
            // On the password panel, back returns to the code panel and clears phone and code
            // inputs. phone1 and code keep their values until the next step-one submit. On the
            // code panel, back closes the screen.
            case R.id.car_return:
                if (pass_word_linealayout.getVisibility() == View.VISIBLE){
                    retrirve_phone.setText("");
                    retrirve_code.setText("");
                    retrieve_linearlayout.setVisibility(View.VISIBLE);
                    pass_word_linealayout.setVisibility(View.GONE);
                }else {
                    finish();

                }
                break;
        }
    }

    /**
     * Can be called more than once, from countdown completion, request failure or refusal. It
     * unsubscribes only while the countdown is still active, then restores the button's label,
     * enabled state and theme styling.
     */
    private void stopCountDown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        retrirve_get_code.setText("获取验证码");
        retrirve_get_code.setEnabled(true);
        retrirve_get_code.setEnabled(true);
        retrirve_get_code.setTextColor(getResources().getColor(R.color.theme));
        retrirve_get_code.setBackgroundResource(R.drawable.bg_btn_reverse_selector);
    }

    /**
     * Produces a single-field form body, for example "123" gives "mobile=123".
     */
    public String getcode2Param(String username) {
        StringBuilder sb = new StringBuilder();
        sb.append("mobile=").append(username);
        return sb.toString();
    }

    /**
     * One dialog is created lazily and reused for both submits. Dim 0 leaves the screen behind it
     * undarkened, and touches outside do not close it. The request handlers dismiss it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Cancels a running countdown so its ticks stop updating the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
