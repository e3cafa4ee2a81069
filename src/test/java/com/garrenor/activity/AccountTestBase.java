package com.garrenor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.garrenor.ApiService;
import com.garrenor.AppTest;
import com.garrenor.HttpConfig;
import com.garrenor.R;
import com.garrenor.base.BaseApplication;
import com.garrenor.bean.LoginWrap;
import com.garrenor.bean.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: a phone signed up and in through the app's own client, taps, the stand-in's state. */
public abstract class AccountTestBase extends AppTest {

    protected static final String PHONE = "13912345678";
    protected static final String PASSWORD = "abc12345";
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        HttpConfig.init(app);
    }

    private boolean follower;

    @After
    public void offTheTrain() {
        BeanUser.setInTrain(false);
        if (follower) {
            ReflectionHelpers.setStaticField(BaseApplication.class, "instance", null);
        }
    }

    /**
     * The pickers show over the screen in front, which the app's BaseApplication follows; where the
     * tests run on a plain Application, one stands in for it here.
     */
    protected void inFront(Activity a) {
        if (BaseApplication.get() == null) {
            new BaseApplication();
            follower = true;
        }
        ReflectionHelpers.setField(BaseApplication.get(), "currentActivity", a);
    }

    protected ApiService api() {
        return MyHttp.with(ApiService.class);
    }

    /** Registers the phone with the code the stand-in sent it. */
    protected void signUp(String phone, String password) {
        api().getCode(ApiService.URL_VERIFY_SMS, phone).toBlocking().first();
        api().register(ApiService.URL_PWD_REGISTERED, phone, sms(phone), password).toBlocking().first();
    }

    /** The reset screen past its first step: the signed-up phone and the code the stand-in sent it. */
    protected PassWordRetrieveActivity atTheNewPasswordStep() throws Exception {
        signUp(PHONE, PASSWORD);
        PassWordRetrieveActivity a = start(PassWordRetrieveActivity.class);
        type(a, R.id.retrirve_phone, PHONE);
        click(a, R.id.retrirve_get_code);
        waitUntil(() -> sms(PHONE) != null);
        type(a, R.id.retrirve_code, sms(PHONE));
        click(a, R.id.retrirve_submit);
        waitUntil(() -> a.findViewById(R.id.pass_word_linealayout).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Logs in by password and keeps the user as LoginActivity does. */
    protected void signIn(String phone, String password) {
        LoginWrap w = api().newlogin(ApiService.URL_VERIFY_LOGIN, phone, "", password, "3", "P", true, "R-W")
                .toBlocking().first().getData();
        User user = w.getUser();
        user.setLogin(true);
        user.setAccessToken(w.getToken());
        BeanUser.save(app, new Gson().toJson(user));
        HttpConfig.init(app);
    }

    /** The SMS code the stand-in sent the phone last. */
    @SuppressWarnings("unchecked")
    protected String sms(String phone) {
        Map<String, String> sent = (Map<String, String>) server.state.get("account.sms");
        return sent == null ? null : sent.get(phone);
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> account(String phone) {
        return ((Map<String, Map<String, Object>>) server.state.get("account.users")).get(phone);
    }

    @SuppressWarnings("unchecked")
    protected Map<String, String> tokens() {
        return (Map<String, String>) server.state.get("account.tokens");
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the dialog shown last. */
    protected void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last. */
    protected String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Registers on the register screen with the code the stand-in sent the phone; the screen once it has closed. */
    protected RegisterActivity registerOnTheScreen(String phone, String password) throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.phone, phone);
        click(a, R.id.get_code);
        waitUntil(() -> sms(phone) != null);
        type(a, R.id.code, sms(phone));
        type(a, R.id.pwd, password);
        click(a, R.id.submit);
        waitUntil(a::isFinishing);
        return a;
    }

    /** Logs in on the login screen: password mode, phone and password, submit. */
    protected LoginActivity logInWithPassword(String phone, String password) {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.login_userpwd_login_title);
        type(a, R.id.phone, phone);
        type(a, R.id.code, password);
        click(a, R.id.submit);
        return a;
    }
}
