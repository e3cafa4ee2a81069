/*
 * Registration screen that validates a phone number, SMS code and password, requests the SMS code
 * while a 60-second resend countdown runs on the get-code button, and then submits the
 * registration through MyHttp. The click handler drives everything. Get-code starts the countdown
 * held in subscription before its request goes out, and the failure paths call stopCountDown to
 * restore the button early. Status text in mMessage appears after a request and is hidden 5
 * seconds later by a handler message. Submit shows a lazily created progress dialog that both
 * register callbacks cancel, and success moves on to RegisterSuccessActivity.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.service.WifiService;
import com.garrenor.util.PopupUtil;
import com.garrenor.util.T;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.phone_title)
    TextView phoneTitleTv;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.pwd)
    EditText mPwd;
    @BindView(R.id.checkbox)
    CheckedTextView mCheckbox;
    @BindView(R.id.submit)
    TextView mSubmit;
    /**
     * Countdown subscription for the get-code button. It is null until the first get-code tap and
     * replaced on each later tap; stopCountDown and onDestroy unsubscribe it if it is still
     * active.
     */
    Subscription subscription;
    /**
     * Starting value of the countdown. It also sets the tick count: take(countTime + 1) emits 60
     * down to 0, which is 61 values over about 60 seconds.
     */
    int countTime = 60;

    /**
     * Hides the status banner on any message it receives. Callers post what=0 with a 5000 ms
     * delay, so a banner shown after a request disappears 5 seconds later.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            mMessage.setVisibility(View.INVISIBLE);
            return true;
        }
    });




    /**
     * Ends the countdown early or at its end and restores the get-code button to its enabled look.
     * The isUnsubscribed guard makes a second call harmless, for example onCompleted after a
     * failure path has already stopped it.
     */
    private void stopCountDown(){
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        mGetCode.setText("获取验证码");
        mGetCode.setEnabled(true);
        mGetCode.setTextColor(getResources().getColor(R.color.theme));
        mGetCode.setBackgroundResource(R.drawable.bg_btn_reverse_selector);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setUMengPageName("注册");
        ButterKnife.bind(this);
        // The agreement box starts ticked, so submit passes its agreement check unless the user
        // unticks it.
        mCheckbox.setChecked(true);
        // Each call replaces the field's whole filter array, so any filters set in the layout
        // (such as a max length) are dropped.
        setEditTextInhibitInputSpace(mPhone);
        setEditTextInhibitInputSpace(mCode);
        setEditTextInhibitInputSpace(mPwd);
    }

    /**
     * Unsubscribing stops the countdown's onNext from touching the button after the screen is
     * gone. Removing handler messages drops any pending banner-hide.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        mMessage.setVisibility(View.INVISIBLE);
        mPhone = null;
        mCode = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * All three fields are read on every click, including checkbox and agreement taps, although
     * only submit and get-code use them.
     */
    @OnClick({R.id.checkbox, R.id.submit,R.id.get_code, R.id.agreement})
    public void onViewClicked(View view) {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.checkbox:
                // The box toggles manually on each tap; it is not a self-toggling widget here.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
            case R.id.submit:
                // Checks run in a fixed order and stop at the first failure with a toast: blank
                // phone, bad phone format, blank code, blank password, password length, then
                // agreement not ticked.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                    return;
                }
                if (!MyVerification.isMobileNO(phone)) {
                    T.showLong(getBaseContext(), "手机号不正确!");
                    return;
                }
                if (StringUtils.isBlank(code)) {
                    T.showLong(getBaseContext(), "验证码不能为空!");
                    return;
                }
                if (StringUtils.isBlank(pwd)) {
                    T.showLong(getBaseContext(), "密码不能为空!");
                    return;
                }
                // Length is the trimmed length and must be 8 to 14 inclusive. For example, 7
                // characters is rejected and 14 is accepted.
                if (pwd.length() < 8 || pwd.length() > 14) {
                    T.showLong(getBaseContext(), "密码长度不能少于8位大于14位!");
                    return;
                }
                if (!mCheckbox.isChecked()) {
                    T.showLong(getBaseContext(), "请先同意我们的\n《软件使用须知和免责声明》");
                    return;
                }

                setUMengEvent("register_submit");

                String url = "https://api.example/wifiapps/appFrontEnd/v2/user/register";
                String mobile = phone == null ? "" : phone;
                String verifyCode = code == null ? "" : code;
                String password = pwd == null ? "" : pwd;
                // The progress dialog is shown before the request starts; both callbacks below
                // must cancel it, or it stays on screen because touches outside it do not dismiss
                // it.
                onSubmit();
                MyHttp.with(ApiService.class).register(url, mobile, verifyCode, password)
                        .compose(MyHttp.<ResultObject<Object, Object>>progress(true))
                        .subscribe(MyHttp.get().new Callback<ResultObject<Object, Object>>() {
                            @Override
                            public void onSuccess(ResultObject<Object, Object> result) {
                                dialog.cancel();
                                // Only a SUCCESS result code counts as registered. Any other code
                                // keeps the user on this screen and shows the server's message as
                                // a toast.
                                if (result.getCode() == ResultCode.SUCCESS) {
                                    startActivity(new Intent(RegisterActivity.this, RegisterSuccessActivity.class));
                                    // finish removes the registration screen, so back from the
                                    // success screen does not return here.
                                    finish();
                                } else {
                                    T.showLong(getBaseContext(), result.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.cancel();
                                // A transport failure shows a persistent banner instead of a toast
                                // and schedules its hiding 5 seconds later, then lets the base
                                // callback handle the error as well.
                                mMessage.setText("注册失败，网络环境出错，请检查网络！");
                                mMessage.setVisibility(View.VISIBLE);
                                mMessage.setTextColor(Color.parseColor("#ffffff"));
                                mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }
                                super.onError(e);
                            }
                        });
                break;
            case R.id.get_code: {
                // Get-code checks only for a blank phone; the format check is applied on submit.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                    return;
                }
                setUMengEvent("register_getcode");
                // The button is disabled and greyed before the countdown starts, so repeated taps
                // cannot start parallel countdowns or requests.
                mGetCode.setEnabled(false);
                mGetCode.setTextColor(getResources().getColor(R.color.gray));
                mGetCode.setBackgroundResource(R.drawable.login_msg_get_selector);
                // interval(0, 1s) emits 0, 1, 2, … starting at once, and map turns each into
                // countTime minus the tick. Tick 0 shows 60, tick 60 shows 0, and take then
                // completes the stream, which restores the button through onCompleted.
                subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long aLong) {
                                return countTime - aLong.intValue();
                            }
                        })
                        .take(countTime + 1)
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {
                                stopCountDown();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                mGetCode.setText("重新获取(" + integer + "S)");
                            }
                        });
                String codeUrl = "https://api.example/wifiapps/appFrontEnd/v2/user/verifySms";
                // Builds the form body for the agent route, for example phone "123" gives
                // "mobile=123".
                String param = getcode2Param(phone);
                // When the user flag isInTrain is set, the SMS request is relayed through
                // fromAgent as a POST with a form body. Otherwise getCode is called directly with
                // the phone. Both routes handle results identically.
                if (BeanUser.get(RegisterActivity.this).isInTrain()) {
                    MyHttp.with(ApiService.class).fromAgent(codeUrl, param, "POST")
                            .compose(MyHttp.<ResultObject<Map<String, Long>, Object>>progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    // On success the code field gets focus and a banner confirms
                                    // the phone the code was sent to. On a non-success code the
                                    // countdown is cut short so the user can retry, and the server
                                    // message is shown.
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        if (mCode != null) {
                                            mCode.requestFocus();
                                        }
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    } else {
                                        stopCountDown();
                                        mMessage.setText(result.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    }
                                    // Whatever the outcome, the banner is hidden after 5 seconds.
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A transport error re-enables the button at once and hides
                                    // the banner rather than showing one.
                                    stopCountDown();
                                    mMessage.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                } else {

                    MyHttp.with(ApiService.class).getCode("https://api.example/wifiapps/appFrontEnd/v2/user/verifySms", phone)
                            .compose(MyHttp.<ResultObject<Map<String, Long>, Object>>progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    // Same handling as the agent route: focus and confirm on
                                    // success, otherwise stop the countdown and show the server
                                    // message.
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        if (mCode != null) {
                                            mCode.requestFocus();
                                        }
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    } else {
                                        stopCountDown();
                                        mMessage.setText(result.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#ffffff"));
                                        mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    }
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    stopCountDown();
                                    mMessage.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                }
                break;
            }
            case R.id.agreement:
                setUMengEvent("register_agreement");
                // The agreement view is inflated without a parent and handed to the popup as its
                // content. Its web view then loads the bundled agreement page from the app assets.
                View v = LayoutInflater.from(this).inflate(R.layout.v_agreement,null);
                PopupUtil.make(this)
                        .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                        .setGravity(Gravity.CENTER)
                        .setFillType(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setContentView(v)
                        .show();
                WebView webView = (WebView)v.findViewById(R.id.web_view);
                webView.loadUrl("file:///android_asset/agreement.html");
                // Confirming inside the popup ticks the agreement box and closes the popup, so
                // reading the agreement counts as accepting it.
                v.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mCheckbox.setChecked(true);
                        PopupUtil.close();
                    }
                });
                break;
        }
    }

    /**
     * Closes whatever popup PopupUtil currently holds; the view parameter lets it be wired as a
     * click handler.
     */
    public void onAgreementClose(View view){
        PopupUtil.close();
    }

    @Override
    public void onBackPressed() {
        // Outside the flagged Wi-Fi state, back behaves normally. Inside it, a confirmation dialog
        // appears, because leaving without logging in makes the app unusable there.
        if (!WifiService.wifiState.CRNeT_WiFi) {
            super.onBackPressed();
        } else {
            MyDialog myDialog = new MyDialog(this);
            myDialog.setMessage("高铁Wi-Fi环境不登录将无法使用APP，是否退出？");
            myDialog.setOkListener(new MyDialog.OkListener() {
                @Override
                public void ok() {
                    // Quitting stops the Wi-Fi service, posts EventExit so subscribed screens
                    // finish themselves, finishes this one and then kills the process.
                    WifiService.stop(RegisterActivity.this);
                    EventBus.getDefault().post(new EventExit());
                    finish();
                    Process.killProcess(Process.myPid());
                }
            });
            myDialog.show();
        }
    }

    /**
     * Delivered on the main thread whenever EventExit is posted, including the post from this
     * screen's own quit path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void eventExit(EventExit eventExit) {
        finish();
    }


    public String getcode2Param(String mobile) {
        String param = "mobile=" + mobile;
        return param;
    }

    /**
     * Created on the first submit and reused after that; onSubmit resets its message and window
     * settings before each show.
     */
    private CustomProgressDialog dialog;

    /**
     * Shows a progress dialog without background dimming that cannot be dismissed by touching
     * outside it; the register callbacks cancel it.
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
     * 设置EditText禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space is dropped, by returning an empty
                // replacement. Pasted text that contains spaces among other characters passes
                // unchanged, since returning null keeps the source as is.
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { filter });
    }
}
