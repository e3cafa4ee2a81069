/*
 * Signs a user in by phone number with either an SMS code or a password, and sends the request by
 * one of two routes depending on whether BeanUser reports the device as in the train.
 * onViewClicked is the hub: the tab clicks switch loginMode and the form's look, the code button
 * starts a 60-second countdown next to the SMS request, and submit checks the fields, shows the
 * progress dialog from onSubmit, then posts the login. On success the returned user gets its
 * token, is stored as JSON through BeanUser, is registered with the push, analytics and game
 * libraries, is announced on EventBus, and the screen finishes. The handler, the mMessage banner
 * and the countdown subscription are shared by all request callbacks.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.event.HomeEvent;
import com.garrenor.ApiService;
import com.garrenor.HttpConfig;
import com.garrenor.R;
import com.garrenor.bean.LoginWrap;
import com.garrenor.bean.User;
import com.garrenor.service.WifiService;
import com.garrenor.util.PopupUtil;
import com.garrenor.util.T;
import com.umeng.analytics.MobclickAgent;
import com.wedobest.traingames.sdk.DBTGameSDK;
import com.wedobest.traingames.sdk.DBTUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_userpwd_login_title)
    TextView userPwdTv;
    @BindView(R.id.login_msgpwd_login_title)
    TextView msgPwdTv;
    @BindView(R.id.login_reg_title)
    TextView regTv;
    @BindView(R.id.login_forgetpwd_title)
    TextView forgetTv;
    @BindView(R.id.login_alert_title)
    TextView alertTv;
    @BindView(R.id.login_userpwd_login_line)
    FrameLayout userPwdLine;
    @BindView(R.id.login_msgpwd_login_line)
    FrameLayout msgPwdLine;
    @BindView(R.id.login_forgetreg_ll)
    LinearLayout forgetRegLL;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.checkbox)
    CheckedTextView mCheckbox;

    /**
     * Length of the code countdown in seconds; it sets both the first number shown and how many
     * ticks the countdown takes.
     */
    int countTime = 60;
    /**
     * "S" means SMS-code login and "P" means password login; it is set only by the two tab clicks
     * and is read by submit and by login2Param.
     */
    private String loginMode = "S";
    /**
     * Created lazily by onSubmit and reused; the login callbacks dismiss it, so onSubmit must have
     * run before any of them fires.
     */
    private CustomProgressDialog dialog;
    /**
     * Taken from the launching intent; two of its values change what happens after a login
     * succeeds.
     */
    private String from;
    /**
     * Any message hides the banner; callbacks post an empty message delayed by 5000 ms, so a shown
     * banner disappears five seconds later.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mMessage.setVisibility(View.INVISIBLE);
            return true;
        }
    });
    /**
     * The running countdown, kept so stopCountDown and onDestroy can cancel it early.
     */
    Subscription subscription;

    /**
     * Cancels the countdown if it is still running and puts the code button back to its enabled
     * look; called when the countdown completes and when a code request fails.
     */
    private void stopCountDown(){
        if(subscription != null && !subscription.isUnsubscribed())
        {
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
        setContentView(R.layout.activity_login);
        setUMengPageName("登录");
        ButterKnife.bind(this);
        mCheckbox.setChecked(true);
        // May be null when the caller set no extra; the later comparisons call equals on the
        // constant, so null simply matches neither case.
        from = getIntent().getStringExtra("from");
        // Runs the SMS-tab branch once, so the screen opens in SMS mode with the code button
        // shown; this must follow ButterKnife.bind, because onViewClicked reads the bound fields.
        onViewClicked(msgPwdTv);
        setEditTextInhibitInputSpace(mPhone);
        setEditTextInhibitInputSpace(mCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from writing to the button after the activity is
        // gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mMessage.setVisibility(View.INVISIBLE);
        // mCode is cleared here, which is why the code-request callbacks check it for null before
        // asking it for focus.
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
     * One handler for every clickable view; the phone and code text are read and trimmed up front,
     * even for clicks that do not use them.
     */
    @OnClick({R.id.submit, R.id.login_userpwd_login_title, R.id.get_code, R.id.login_reg_title, R.id.login_forgetpwd_title, R.id.login_msgpwd_login_title, R.id.checkbox, R.id.agreement})
    public void onViewClicked(View view) {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        switch (view.getId()) {
            // Checks run in a fixed order and the first failure shows a toast and stops: blank
            // phone, bad phone format, agreement not checked, then empty code or password
            // depending on loginMode.
            case R.id.submit:
                setUMengEvent("login_submit");
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                    return;
                }
                if (!MyVerification.isMobileNO(phone)) {
                    T.showLong(getBaseContext(), "手机号不正确!");
                    return;
                }
                if (!mCheckbox.isChecked()) {
                    T.showLong(getBaseContext(), "请先阅读并同意用户协议!");
                    return;
                }
                if (loginMode.equals("S") && StringUtils.isBlank(code)) {
                    T.showLong(getBaseContext(), "验证码不能为空!");
                    return;
                }
                if (loginMode.equals("P") && StringUtils.isBlank(code)) {
                    T.showLong(getBaseContext(), "密码不能为空!");
                    return;
                }
                String loginUrl = "https://wifi.12306.cn/wifiapps/authApi/login";
                // The code field's text is passed as both verifyCode and password; login2Param
                // keeps only one of them, chosen by loginMode.
                String param = login2Param(phone == null ? "" : phone, code == null ? "" : code, code == null ? "" : code, "3", loginMode, "true", "R-W", BeanUser.get(this).getTrainNo(), MyDevice.getIp(this), MyDevice.getMac(this).toLowerCase(), Build.MODEL);
                // Shows the dialog before the request starts; both callbacks below dismiss it.
                onSubmit();
                // In-train logins go through the agent endpoint with a prebuilt form string and
                // device details; otherwise newlogin sends the fields as separate arguments.
                if (BeanUser.isInTrain()) {
                    MyHttp.with(ApiService.class)
                            .loginAgent(loginUrl, param, "POST")
                            .compose(MyHttp.progress(true, "正在登录中..."))
                            .subscribe(MyHttp.get().new Callback<ResultObject<LoginWrap, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<LoginWrap, Object> result) {
                                    dialog.dismiss();
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        // Starts the game SDK from the raw result before the user
                                        // object is changed.
                                        initGameSDK(result);
                                        User user = result.getData().getUser();
                                        user.setLogin(true);
                                        // The token comes from the wrapper, not the user object,
                                        // so it is copied onto the user before the user is saved.
                                        user.setAccessToken(result.getData().getToken());
                                        MyLog.i(LoginActivity.this, "获登录token");
                                        // The user is stored before HttpConfig.init and the events
                                        // below, so whatever reads BeanUser afterwards sees the
                                        // logged-in user.
                                        BeanUser.save(getApplicationContext(), new Gson().toJson(user));
                                        MyLog.i(this, "---------------6");
                                        try {
                                            JPushInterface.setAlias(LoginActivity.this, 0, user.getId());
                                        } catch (Exception e) {
                                            JPushInterface.setAlias(LoginActivity.this, 0, user.getId());
                                            e.printStackTrace();
                                        }
                                        // Only this in-train branch reports the sign-in to
                                        // analytics.
                                        MobclickAgent.onProfileSignIn(user.getId());
                                        HttpConfig.init(getApplicationContext());
                                        EventBus.getDefault().post(new HomeEvent());
                                        EventBus.getDefault().post(new UserEvent());
                                        // A caller that passed "PopToMonthCardPlugin" gets an
                                        // extra event. A caller that passed
                                        // "NovelJuanChapterActivity" is not sent to MainActivity;
                                        // this screen just finishes and the caller is shown again.
                                        if ("PopToMonthCardPlugin".equals(from)) {
                                            EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                        }
                                        if(!"NovelJuanChapterActivity".equals(from)) {
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        }
                                        finish();
                                    } else {
                                        // A reply that is not a success leaves the dialog
                                        // dismissed and shows the server's message, and the user
                                        // stays on the form.
                                        T.showLong(getBaseContext(), result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Network failures show the blue banner with a fixed text and
                                    // schedule it to hide after five seconds; the base callback
                                    // then gets the error too.
                                    dialog.dismiss();
                                    mMessage.setText("登录失败，网络出错，请检查网络！");
                                    mMessage.setVisibility(View.VISIBLE);
                                    mMessage.setTextColor(Color.parseColor("#ffffff"));
                                    mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    if (handler != null)
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    super.onError(e);
                                }
                            });
                } else {
                    // Unlike the in-train branch, this one also stores expireAt on the user and
                    // starts WifiService once the login succeeds.
                    MyHttp.with(ApiService.class)
                            .newlogin(loginUrl, phone == null ? "" : phone, code == null ? "" : code, code == null ? "" : code, "3", loginMode, true, "R-W")
                            .compose(MyHttp.progress(true))
                            .subscribe(MyHttp.get().new Callback<ResultObject<LoginWrap, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<LoginWrap, Object> result) {
                                    dialog.dismiss();
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        initGameSDK(result);
                                        User user = result.getData().getUser();
                                        user.setLogin(true);
                                        user.setExpireAt(result.getData().getExpireAt());
                                        user.setAccessToken(result.getData().getToken());
                                        MyLog.i(LoginActivity.this, "获登录token");
                                        BeanUser.save(getApplicationContext(), new Gson().toJson(user));
                                        MyLog.i(this, "---------------7");
                                        try {
                                            JPushInterface.setAlias(LoginActivity.this, 0, user.getId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        HttpConfig.init(getApplicationContext());
                                        EventBus.getDefault().post(new HomeEvent());
                                        EventBus.getDefault().post(new UserEvent());
                                        if ("PopToMonthCardPlugin".equals(from)) {
                                            EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                        }
                                        if(!"NovelJuanChapterActivity".equals(from)) {
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        }
                                        dialog.dismiss();
                                        // Started after the events are posted and before finish,
                                        // while the activity is still a valid context.
                                        WifiService.start(LoginActivity.this);
                                        finish();
                                    } else {
                                        T.showLong(getBaseContext(), result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.dismiss();
                                    mMessage.setText("登录失败，网络环境出错，请检查网络！");
                                    mMessage.setVisibility(View.VISIBLE);
                                    mMessage.setTextColor(Color.parseColor("#ffffff"));
                                    mMessage.setBackgroundColor(Color.parseColor("#5E99FF"));
                                    if (handler != null)
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    super.onError(e);
                                }
                            });
                }

                break;
            case R.id.checkbox:
                // CheckedTextView does not toggle itself on click, so the checked state is flipped
                // here by hand.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
            case R.id.login_userpwd_login_title:
                // Password mode shows the hint text and the forgot/register row, hides the code
                // button, masks the input, and clears whatever was typed before.
                loginMode = "P";
                userPwdTv.setTextColor(getResources().getColor(R.color.theme));
                userPwdLine.setVisibility(View.VISIBLE);
                msgPwdLine.setVisibility(View.INVISIBLE);
                msgPwdTv.setTextColor(getResources().getColor(R.color.gray));
                mGetCode.setVisibility(View.GONE);
                mCode.setHint("请输入登录密码");
                alertTv.setVisibility(View.VISIBLE);
                forgetRegLL.setVisibility(View.VISIBLE);
                mCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mCode.setText("");
                setUMengEvent("login_userpwd_login");
                break;
            case R.id.login_msgpwd_login_title:
                // SMS mode reverses the password-mode changes and limits the field to digits; the
                // typed text is cleared here too.
                loginMode = "S";
                msgPwdTv.setTextColor(getResources().getColor(R.color.theme));
                msgPwdLine.setVisibility(View.VISIBLE);
                userPwdLine.setVisibility(View.INVISIBLE);
                userPwdTv.setTextColor(getResources().getColor(R.color.gray));
                mGetCode.setVisibility(View.VISIBLE);
                mCode.setHint("请输入短信验证码");
                alertTv.setVisibility(View.GONE);
                forgetRegLL.setVisibility(View.GONE);
                mCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                mCode.setText("");
                setUMengEvent("login_msgcode_login");
                break;
            case R.id.get_code:
                // Only a blank number is rejected here; unlike submit, the format is not checked
                // before the code is requested.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getBaseContext(), "手机号不能为空!");
                    return;
                }
                setUMengEvent("login_getcode");
                // The button is disabled before the countdown starts, so repeated taps cannot
                // start a second countdown until stopCountDown turns it back on.
                mGetCode.setEnabled(false);
                mGetCode.setTextColor(getResources().getColor(R.color.gray));
                mGetCode.setBackgroundResource(R.drawable.login_msg_get_selector);
                // interval emits 0, 1, 2 … each second and the map turns these into 60, 59 … 0;
                // take(countTime + 1) keeps 61 values, so the last one shown is 0S and onCompleted
                // then resets the button.
                subscription =
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<Long, Integer>()  {
                                    @Override
                                    public Integer call(Long time)
                                    {
                                        // 每秒倒数一次，从countTime数到0
                                        return countTime - time.intValue();
                                    }
                                })
                                .take(countTime + 1)
                                .subscribe(new Subscriber<Integer>()
                                {
                                    @Override
                                    public void onCompleted()
                                    {
                                        stopCountDown();
                                    }

                                    // Errors from the countdown are ignored, so the button stays
                                    // disabled if the timer ever fails.
                                    @Override
                                    public void onError(Throwable e)
                                    {
                                    }

                                    @Override
                                    public void onNext(Integer integer)
                                    {
                                        mGetCode.setText("重新获取(" + integer + "S)");
                                    }
                                });
                // The countdown runs alongside this request; a failed reply or an error stops it
                // early through stopCountDown.
                String getcodeUrl = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms";
                String param2 = getcode2Param(phone);
                BeanUser.get(this);
                if(BeanUser.isInTrain()) {
                    // The agent route posts the "mobile=" form string from getcode2Param, while
                    // the other route passes the bare phone number.
                    MyHttp.with(ApiService.class)
                            .fromAgent(getcodeUrl, param2, "POST")
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    // On success the cursor moves to the code field and the banner
                                    // names the number; either way the banner is hidden five
                                    // seconds later.
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        if (mCode != null) mCode.requestFocus();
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
                }else {
                    MyHttp.with(ApiService.class)
                            .getCode(getcodeUrl, phone)
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        if (mCode != null) mCode.requestFocus();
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
            case R.id.login_reg_title:
                startActivity(new Intent(this, RegisterActivity.class));
                setUMengEvent("login_register");
                break;
            case R.id.login_forgetpwd_title:
                startActivity(new Intent(this, PassWordRetrieveActivity.class));
                setUMengEvent("login_forgetpwd");
                break;
            case R.id.agreement:
                // The popup content is inflated without a parent; the WebView inside it loads the
                // agreement page bundled in the app's assets.
                View v = LayoutInflater.from(this).inflate(R.layout.v_agreement, null);
                PopupUtil.make(this)
                        .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                        .setGravity(Gravity.CENTER)
                        .setFillType(WindowManager.LayoutParams.WRAP_CONTENT)
                        .setContentView(v)
                        .show();

                ((WebView) v.findViewById(R.id.web_view)).loadUrl("file:///android_asset/agreement.html");
                // Confirming in the popup ticks the agreement box and closes the popup, so the
                // user does not have to tick it separately.
                v.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckbox.setChecked(true);
                        PopupUtil.close();
                    }
                });
                break;
        }
    }

    /**
     * Has the public, View-taking form Android needs for a layout onClick handler; it closes the
     * popup shown by the agreement branch.
     */
    public void onAgreementClose(View view) {
        PopupUtil.close();
    }

    @Override
    public void onBackPressed() {
        // While the flag in WifiService reports the train Wi-Fi, back asks for confirmation
        // instead of leaving; outside it, back behaves normally.
        if(WifiService.wifiState.CRNeT_WiFi) {
            MyDialog dialog = new MyDialog(this);
            dialog.setMessage("高铁Wi-Fi环境不登录将无法使用APP，是否退出？");
            dialog.setOkListener(new MyDialog.OkListener() {
                @Override
                public void ok() {
                    // Confirming stops the service, posts EventExit (which eventExit here also
                    // receives), finishes, and then ends the whole process.
                    WifiService.stop(LoginActivity.this);
                    EventBus.getDefault().post(new EventExit());
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            dialog.show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }

    /**
     * Builds one user-info object from the login reply's id, token, expiry, name and avatar,
     * starts the SDK with it, sets the local and network game base addresses, then passes the same
     * info again through updateUserInfo.
     */
    private void initGameSDK(ResultObject<LoginWrap, Object> result) {
        DBTUserInfo dbtUserInfo = new DBTUserInfo(result.getData().getUser().getId(), result.getData().getToken(), result.getData().getExpireAt(), result.getData().getUser().getName(), result.getData().getUser().getAvatar());
        DBTGameSDK.getInstance().initSDK(getApplication().getApplicationContext(), dbtUserInfo);

        String localUrl = "http://portal.12306wifi.cn/cms/resources/games/";
        String netUrl = "https://eximages.12306.cn/wificloud/resources/public/12306app/games/";
        DBTGameSDK.getInstance().setGameUrl(localUrl, netUrl);
        DBTGameSDK.getInstance().updateUserInfo(dbtUserInfo);
    }

    /**
     * 用户信息参数
     *
     * @param userName        昵称
     * @param realName        真实姓名
     * @param age             年龄
     * @param gender          性别
     * @param birthday        生日
     * @param country         国家
     * @param constellation   星座
     * @param mobile          手机号码
     * @param email           邮箱地址
     */
    public static String profile2Param(String userName, String realName, int age, String gender, String birthday, String country, String constellation, String mobile, String email) {
        // Values are joined as given in the fixed key order shown, with no encoding; age is
        // written as a decimal number.
        String s = "userName=" + userName + "&realName=" + realName + "&age=" + age
                + "&gender=" + gender + "&birthday=" + birthday + "&country=" + country
                + "&constellation=" + constellation + "&mobile=" + mobile + "&email=" + email;
        return s;
    }

    /**
     * 评论参数
     */
    public String comment2Param(String comment) {
        // Always adds regChannel=3 after the comment text, which is joined without encoding.
        String s = "comment=" + comment + "&regChannel=3";
        return s;
    }

    /**
     * token
     */
    public static String logout2Param(String token) {
        // Builds the single pair token=<token>, with no encoding.
        String s = "token=" + token;
        return s;
    }

    /**
     * 登录参数，短信登录(S)传验证码，否则传密码
     *
     * @param loginName  登录名
     * @param verifyCode 验证码
     * @param password   密码
     * @param regChannel 接入号代码
     * @param type       登录方式
     * @param returnUser 是否返回用户信息
     * @param logType    上网场景
     * @param logAddress 车次
     * @param devIp      设备IP
     * @param devMac     设备MAC
     * @param devType    设备型号
     */
    public String login2Param(String loginName, String verifyCode, String password, String regChannel,
                              String type, String returnUser, String logType, String logAddress,
                              String devIp, String devMac, String devType) {
        // Only the type decides the key. For example ("13800000000", "1234", "1234", "3", "S", …)
        // gives "loginName=13800000000&verifyCode=1234&regChannel=3&type=S&…". Any type other than
        // "S" sends password= instead.
        String s = "";
        // Only verifyCode, password and devType go through encodeValue; loginName, logAddress,
        // devIp and devMac are joined raw. For example a devType of "Pixel 5" is sent as
        // "Pixel+5".
        if (type.equals("S")) {
            s = "loginName=" + loginName + "&verifyCode=" + encodeValue(verifyCode) + "&regChannel=" + regChannel
                    + "&type=" + type + "&returnUser=" + returnUser + "&logType=" + logType
                    + "&logAddress=" + logAddress
                    + "&devIp=" + devIp + "&devMac=" + devMac + "&devType=" + encodeValue(devType);
        } else {
            s = "loginName=" + loginName + "&password=" + encodeValue(password) + "&regChannel=" + regChannel
                    + "&type=" + type + "&returnUser=" + returnUser + "&logType=" + logType
                    + "&logAddress=" + logAddress
                    + "&devIp=" + devIp + "&devMac=" + devMac + "&devType=" + encodeValue(devType);
        }
        return s;
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     */
    public String getcode2Param(String mobile) {
        String s = "";
        // For "13800000000" this gives "mobile=13800000000"; only the in-train code request uses
        // it.
        s = "mobile=" + mobile;
        return s;
    }

    private static String encodeValue(String value) {
        try {
            // Form-encodes with UTF-8, so spaces become "+" and reserved characters become %XX
            // escapes; the catch returns the raw value.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 开始加载对话框
     */
    private void onSubmit() {
        // The dialog is built once and reused on later submits; a dim amount of zero leaves the
        // screen behind it undimmed.
        if (dialog == null) dialog = CustomProgressDialog.createDialog(this);
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        // Touching outside the dialog does not close it, so it stays up until a login callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void setEditTextInhibitInputSpace(EditText editText){
        // Returning null keeps the input as typed; only an input chunk that is exactly one space
        // is replaced with "", so a pasted "a b" still gets through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.equals(" ") ? "" : null;
            }
        };
        // setFilters replaces the view's whole filter array, so any filters set earlier, such as a
        // length limit, are dropped.
        editText.setFilters(new InputFilter[]{filter});
    }
}
