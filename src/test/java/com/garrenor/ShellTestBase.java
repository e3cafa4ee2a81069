package com.garrenor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyNetWork;
import com.garrenor.service.WifiService;
import com.garrenor.service.WifiState;
import com.garrenor.view.FloatMenu;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the shell's tests share: the launcher start, sign-in, the train's network, screens' texts. */
public abstract class ShellTestBase extends AppTest {

    protected static final String PHONE = "13800138000";
    protected final Application app = RuntimeEnvironment.getApplication();

    /** A new process: the shell's static state as the program starts with it. */
    @Before
    public void freshProcess() {
        WifiService.wifiState = new WifiState();
        WifiService.mTrainNo = "";
        WifiService.mOverBytes = 0;
        FloatMenu.count = 0;
        FloatMenu.maxCount = 3;
        MyNetWork.setCRNetWifi(false);
        BeanUser.setInTrain(false);
    }

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Signs the user in as LoginActivity leaves it: the user and the token the stand-in issued, the stored user, the headers. */
    protected void login() {
        server.state("account.users", java.util.LinkedHashMap<String, Object>::new)
                .put(PHONE, StubServer.map("id", "U1", "mobile", PHONE, "userName", "旅客"));
        server.state("account.tokens", java.util.LinkedHashMap<String, String>::new).put("T-" + PHONE, PHONE);
        BeanUser.save(app, "{\"id\":\"U1\",\"accessToken\":\"T-" + PHONE + "\",\"phone\":\"" + PHONE
                + "\",\"name\":\"旅客\",\"login\":true}");
        HttpConfig.init(app);
    }

    /** The phone joins a Wi-Fi network (the train's, when the stand-in's portal answers on it). */
    protected void joinWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the app as the phone's launcher does: its launcher intent, resolved by the package manager. */
    protected Activity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    /** Lets the splash run (its ad, its timer) until it starts the next screen; that screen's intent. */
    protected Intent leaveSplash() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The program's start on a later run (first run and this version's guide done): MainActivity. */
    protected com.garrenor.activity.MainActivity startMain() throws Exception {
        FinalKit.putBoolean(app, "key_firstlaunch", true);
        FinalKit.putFloat(app, "key_newversion", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        launch();
        Intent main = leaveSplash();
        assertEquals(com.garrenor.activity.MainActivity.class.getName(), main.getComponent().getClassName());
        return start(main);
    }

    /** The texts of the shown views under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
