/*
 * Runs a phone-number login screen: it requests an SMS verification code, shows a 60-second resend
 * countdown, then posts the phone, code and device details to a login endpoint. Each network call
 * takes one of two routes, chosen by BeanUser.isInTrain(): an agent call that carries a pre-built
 * form string, or a direct ApiService call with separate arguments. A successful login stores the
 * user as JSON, sets up the game SDK, broadcasts a UserEvent and swaps this fragment for
 * SmallHatPayFragment. A Handler hides the status banner five seconds after each message. The
 * subscription, the countdown and the loggedIn flag are shared between the click handlers and
 * onDestroyView.
 */
package com.garrenor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventPopToMonthCardPlugin;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.HttpConfig;
import com.garrenor.R;
import com.garrenor.activity.MainActivity;
import com.garrenor.bean.LoginWrap;
import com.garrenor.bean.User;
import com.garrenor.service.WifiService;
import com.garrenor.util.PopupUtil;
import com.garrenor.util.T;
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

/**
 * Must be hosted by an activity whose layout has a container with id R.id.fragment, because a
 * successful login replaces that container's content.
 */
public class LoginSmallRedHatFragment extends MyBaseFragment {

    private View rootView;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.checkbox)
    CheckedTextView mCheckbox;
    /**
     * The "from" extra of the host activity's intent, read in onViewCreated. Null when the extra
     * is absent, and then neither string comparison after login matches.
     */
    private String from;
    Unbinder unbinder;

    /**
     * Any message hides the status banner. Senders use what 0 and always call removeMessages(0)
     * first, so only the latest five-second timer is pending.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mMessage.setVisibility(View.INVISIBLE);
            return true;
        }
    });
    /**
     * The running countdown, kept so stopCountDown can cancel it early when the request fails or
     * the view is torn down.
     */
    Subscription subscription;
    /**
     * Length of the resend countdown in seconds. It sets both the first number shown and how many
     * ticks are taken.
     */
    int countTime = 60;
    /**
     * Set only on a successful login. It stops onDestroyView from offering the exit dialog.
     */
    private boolean loggedIn;

    /**
     * Cancels the countdown if one is still running and puts the code button back to its idle
     * text, enabled. It can be called more than once; a second call only resets the text again.
     */
    private void stopCountDown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mGetCode.setText("获取验证码");
        mGetCode.setEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_smallredhat_login, null);
        // Binds the @BindView fields and the @OnClick handler to this view. Those fields are null
        // until this runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unchecked every time the view is created, so the user has to agree to the terms again
        // before each submit.
        mCheckbox.setChecked(false);
        from = getActivity().getIntent().getStringExtra("from");
        // Registration is paired with the unregister in onDestroyView. EventBus rejects
        // registering an object that has no @Subscribe method, which is why eventExit exists.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMessage.setVisibility(View.INVISIBLE);
        mPhone = null;
        mCode = null;
    }

    /**
     * One handler for four views. Phone and code are read and trimmed before the switch, so every
     * case sees the same values, even when it does not use them.
     */
    @OnClick({R.id.get_code, R.id.submit, R.id.checkbox, R.id.agreement})
    public void onViewClicked(View view) {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_code:
                // A blank or whitespace-only phone number is rejected before the button is
                // disabled, so the countdown never starts for it.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getContext(), "手机号不能为空!");
                    return;
                }
                // Disabled at once, before the first tick, so a double tap cannot start two
                // countdowns or send two requests.
                mGetCode.setEnabled(false);
                // Ticks at 0, 1, 2 … seconds are mapped to 60 minus the tick, so the button shows
                // 60, 59 … 0. take(countTime + 1) keeps 61 values, 0 to 60 inclusive, spread over
                // 60 seconds. onCompleted then restores the button.
                subscription =
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<Long, Integer>() {
                                    @Override
                                    public Integer call(Long time) {
                                        // Reads the field on every tick. For example, tick 45
                                        // gives 60 − 45 = 15 and shows "(15S)".
                                        return countTime - time.intValue();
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
                String url = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms";
                // The mobile number is joined into the form string as typed, with no URL-encoding,
                // unlike the login parameters.
                String param = getcode2Param(phone);
                // In-train mode sends the form string through the agent call with an explicit
                // "POST". Otherwise the phone goes straight to ApiService.getCode. Both branches
                // handle the result the same way.
                if(BeanUser.isInTrain()){
                    MyHttp.with(ApiService.class)
                            .fromAgent(url, param,"POST")
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    // On success the focus moves to the code field and a
                                    // gold-on-cream notice shows the number the code went to. Any
                                    // other result code stops the countdown at once, so the user
                                    // can retry, and shows the server message in red on pink.
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        mCode.requestFocus();
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#BEA064"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FFF6D6"));
                                    } else {
                                        stopCountDown();
                                        mMessage.setText(result.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#D45862"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    }
                                    // Restarts the five-second hide timer, so that a second
                                    // response does not have its banner cut short by the earlier
                                    // timer.
                                    handler.removeMessages(0);
                                    handler.sendEmptyMessageDelayed(0, 5000);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A transport error ends the countdown and hides the banner.
                                    // Reporting the error is left to the base Callback.
                                    stopCountDown();
                                    mMessage.setVisibility(View.INVISIBLE);
                                    super.onError(e);
                                }
                            });
                }else {
                    MyHttp.with(ApiService.class).getCode("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/verifySms", phone)
                            .compose(MyHttp.progress(false))
                            .subscribe(MyHttp.get().new Callback<ResultObject<Map<String, Long>, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<Map<String, Long>, Object> result) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        mCode.requestFocus();
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setText("验证码已发送至 " + phone);
                                        mMessage.setTextColor(Color.parseColor("#BEA064"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FFF6D6"));
                                    } else {
                                        stopCountDown();
                                        mMessage.setText(result.getMsg());
                                        mMessage.setVisibility(View.VISIBLE);
                                        mMessage.setTextColor(Color.parseColor("#D45862"));
                                        mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    }
                                    handler.removeMessages(0);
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
            case R.id.submit: {
                // Checks run in order: phone, then code, then agreement. The first one that fails
                // shows a toast and returns, so no request is sent.
                if (StringUtils.isBlank(phone)) {
                    T.showLong(getContext(), "手机号不能为空!");
                    return;
                }
                if (StringUtils.isBlank(code)) {
                    T.showLong(getContext(), "验证码不能为空!");
                    return;
                }
                if (!mCheckbox.isChecked()) {
                    T.showLong(getContext(), "请先同意我们的\n《软件使用须知和免责声明》");
                    return;
                }
                // Sets the accessToken header to an empty string before logging in. The real token
                // comes back in the login response and is stored on the user below.
                MyHttp.addHeader("accessToken","");
                url = "https://wifi.12306.cn/wifiapps/authApi/login";
                // These null guards never trigger, because trim() on the EditText text already
                // produced a non-null string.
                String loginName = (phone == null) ? "" : phone;
                String verifyCode = (code == null) ? "" : code;
                String password = "123456";
                String regChannel = "3";
                String type = "S";
                boolean returnUser = true;
                String logType = "R-W";
                // The train number stored on the current BeanUser is sent as the login address.
                String logAddress = BeanUser.get(getContext()).getTrainNo();
                // MyDevice.getIp and getMac are each called twice: once for the null check and
                // once for the value. A null result becomes an empty string. The MAC address is
                // lower-cased.
                String devIp = (MyDevice.getIp(getContext()) == null) ? "" : MyDevice.getIp(getContext());
                String devMac = (MyDevice.getMac(getContext()) == null) ? "" : MyDevice.getMac(getContext()).toLowerCase();
                String devType = Build.MODEL;
                // returnUser is passed as the text "true". Argument order must match login2Param's
                // signature, because every parameter is a String.
                param = login2Param(loginName,verifyCode, password, regChannel, type, String.valueOf(returnUser), logType, logAddress, devIp, devMac, devType);

                // Like the code request, in-train mode posts the encoded form string through the
                // agent, and otherwise the values go as separate arguments. The in-train path
                // shows a progress message with custom text.
                if (BeanUser.isInTrain()){
                    MyHttp.with(ApiService.class)
                            .loginAgent(url, param,"POST")
                            .compose(MyHttp.progress(true, "正在登录中..."))
                            .subscribe(MyHttp.get().new Callback<ResultObject<LoginWrap, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<LoginWrap, Object> result) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        // The game SDK is set up from the raw response before the
                                        // User object is changed, so it reads id, token and expiry
                                        // straight from the LoginWrap.
                                        initGameSDK(result);
                                        // The returned User is marked logged in and given the
                                        // expiry and token from the wrapper, then serialized with
                                        // Gson and saved. HttpConfig.init runs only after that
                                        // save.
                                        User user = result.getData().getUser();
                                        user.setLogin(true);
                                        user.setExpireAt(result.getData().getExpireAt());
                                        user.setAccessToken(result.getData().getToken());
                                        MyLog.i("tester" + "setToken", "003");
                                        // Set before any navigation. If this fragment's view is
                                        // destroyed by the transaction below, onDestroyView then
                                        // skips the exit dialog.
                                        loggedIn = true;
                                        BeanUser.save(getContext(), new Gson().toJson(user));
                                        HttpConfig.init(getContext());
                                        // UserEvent tells other subscribers that the saved user
                                        // changed. The month-card event is posted only when the
                                        // screen was opened with that "from" value.
                                        EventBus.getDefault().post(new UserEvent());
                                        if ("PopToMonthCardPlugin".equals(from)) {
                                            EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                        }
                                        // The main activity is started for every caller except a
                                        // novel chapter screen, including when "from" is null.
                                        if (!"NovelJuanChapterActivity".equals(from)) {
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                        }
                                        // Replaces whatever sits in R.id.fragment with the payment
                                        // fragment, using a plain commit.
                                        SmallHatPayFragment csrhFragment= new SmallHatPayFragment();
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction transaction = fm.beginTransaction();
                                        transaction.replace(R.id.fragment, csrhFragment);
                                        transaction.commit();
                                    } else {
                                        T.showLong(getContext(), result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mMessage.setText("登录失败，网络出错，请检查网络！");
                                    mMessage.setVisibility(View.VISIBLE);
                                    mMessage.setTextColor(Color.parseColor("#D45862"));
                                    mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    // The handler field is never reassigned, so this check always
                                    // passes. The banner is hidden five seconds after the
                                    // network-error notice.
                                    if (handler != null) {
                                        handler.removeMessages(0);
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }
                                    super.onError(e);
                                }
                            });
                }else {
                    // This direct path also starts WifiService after a successful login. The
                    // in-train agent path does not.
                    MyHttp.with(ApiService.class)
                            .login(url, loginName,verifyCode, password, regChannel, type, returnUser, logType, logAddress, devIp, devMac, devType)
                            .compose(MyHttp.progress(true))
                            .subscribe(MyHttp.get().new Callback<ResultObject<LoginWrap, Object>>() {
                                @Override
                                public void onSuccess(ResultObject<LoginWrap, Object> result) {
                                    if (result.getCode() == ResultCode.SUCCESS) {
                                        initGameSDK(result);
                                        User user = result.getData().getUser();
                                        user.setLogin(true);
                                        user.setExpireAt(result.getData().getExpireAt());
                                        MyLog.i("tester" + "setToken", "002");
                                        loggedIn = true;
                                        user.setAccessToken(result.getData().getToken());
                                        BeanUser.save(getContext(), new Gson().toJson(user));
                                        HttpConfig.init(getContext());
                                        EventBus.getDefault().post(new UserEvent());
                                        if ("PopToMonthCardPlugin".equals(from)) {
                                            EventBus.getDefault().post(new EventPopToMonthCardPlugin());
                                        }
                                        if (!"NovelJuanChapterActivity".equals(from)) {
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                        }
                                        // Started after the login has been saved and UserEvent
                                        // posted.
                                        WifiService.start(getContext());
                                        SmallHatPayFragment csrhFragment= new SmallHatPayFragment();
                                        FragmentManager fm = getFragmentManager();
                                        FragmentTransaction transaction = fm.beginTransaction();
                                        transaction.replace(R.id.fragment, csrhFragment);
                                        transaction.commit();
                                    } else {
                                        T.showLong(getContext(), result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mMessage.setText("登录失败，网络环境出错，请检查网络！");
                                    mMessage.setVisibility(View.VISIBLE);
                                    mMessage.setTextColor(Color.parseColor("#D45862"));
                                    mMessage.setBackgroundColor(Color.parseColor("#FEE4E6"));
                                    if (handler != null) {
                                        handler.removeMessages(0);
                                        handler.sendEmptyMessageDelayed(0, 5000);
                                    }
                                    super.onError(e);
                                }
                            });
                }
                break;
            }
            case R.id.checkbox:
                // The layout's CheckedTextView does not toggle itself, so each click flips its
                // state here.
                mCheckbox.setChecked(!mCheckbox.isChecked());
                break;
            case R.id.agreement:
                // Shows the agreement in a centered fade popup. The page comes from the app's
                // bundled assets, not the network.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.v_agreement, null);
                PopupUtil.make(getActivity())
                        .setAnimationStyle(R.style.Animations_PopUpMenu_Fade)
                        .setGravity(Gravity.CENTER)
                        .setFillType(LinearLayout.LayoutParams.WRAP_CONTENT).setContentView(v).show();
                WebView webView = (WebView) v.findViewById(R.id.web_view);
                webView.loadUrl("file:///android_asset/agreement.html");
                // Accepting inside the popup checks the agreement box for the user and closes the
                // popup.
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
     * Closes whichever popup PopupUtil has open. The View parameter gives it the shape of a
     * click-handler method.
     */
    public void onAgreementClose(View view) {
        PopupUtil.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, rather than in onDestroy, matches the registration in onViewCreated,
        // so a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
        // Ends any running countdown so the interval does not keep updating a view that has been
        // torn down.
        stopCountDown();
        // On the CRNeT_WiFi network the app can't be used without logging in. Leaving this screen
        // without logging in asks the user to exit. Confirming stops WifiService, posts EventExit
        // and kills the process.
        if (WifiService.wifiState.CRNeT_WiFi && !loggedIn) {
            MyDialog dialog = new MyDialog(getContext());
            dialog.setMessage("高铁Wi-Fi环境不登录将无法使用APP，是否退出？");
            dialog.setOkListener(new MyDialog.OkListener() {
                @Override
                public void ok() {
                    WifiService.stop(getContext());
                    EventBus.getDefault().post(new EventExit());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            dialog.show();
        }else{
            super.onDestroyView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {

    }

    /**
     * Builds one user-info object from the login response: id, token, expiry, name and avatar. It
     * is used for both SDK initialization and the user update that follows.
     */
    private void initGameSDK(ResultObject<LoginWrap, Object> result) {
        // 初始化游戏SDK
        DBTUserInfo dbtUserInfo = new DBTUserInfo(result.getData().getUser().getId(), result.getData().getToken(), result.getData().getExpireAt(), result.getData().getUser().getName(), result.getData().getUser().getAvatar());

        // Initialized with the application context, so the SDK does not hold on to the activity.
        DBTGameSDK.getInstance().initSDK(getActivity().getApplication().getApplicationContext(), dbtUserInfo);

        String localUrl = "http://portal.12306wifi.cn/cms/resources/games/";
        String netUrl = "https://eximages.12306.cn/wificloud/resources/public/12306app/games/";
        // Gives the SDK one game resource base for the local portal and one for the internet.
        // updateUserInfo then passes the same user info again.
        DBTGameSDK.getInstance().setGameUrl(localUrl, netUrl);
        DBTGameSDK.getInstance().updateUserInfo(dbtUserInfo);
    }

    /**
     * Builds a form string with each value URL-encoded as UTF-8. A null value becomes the
     * text "null".
     */
    public String login2Param(String loginName, String verifyCode,  String password, String regChannel, String type, String returnUser , String logType,String logAddress, String devIp, String devMac, String devType) {
        // Fields are joined in a fixed order with "&". For example, loginName "a b" becomes
        // "loginName=a+b", because URLEncoder encodes a space as "+".
        String param = "loginName=" + enc(loginName) +
                "&verifyCode=" + enc(verifyCode) +
                "&password=" + enc(password) +
                "&regChannel=" + enc(regChannel) +
                "&type=" + enc(type) +
                "&returnUser=" + enc(returnUser) +
                "&logType=" + enc(logType) +
                "&logAddress=" + enc(logAddress) +
                "&devIp=" + enc(devIp) +
                "&devMac=" + enc(devMac) +
                "&devType=" + enc(devType);

        return param;
    }

    private static String enc(String value) {
        try {
            // String.valueOf turns a null value into the four-character text "null", and that text
            // is then encoded.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this fallback to the unencoded
            // text is not reached in practice.
            return String.valueOf(value);
        }
    }

    /**
     * Builds the only form field the code request needs. Its result is used only by the in-train
     * agent path.
     */
    public String getcode2Param(String mobile){
        String param = "mobile=" + mobile;
        return param;
    }
}
