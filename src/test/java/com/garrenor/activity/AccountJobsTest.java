package com.garrenor.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.view.MySwitchButton;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.act.ActivityBind12306Activity;
import com.garrenor.R;
import com.garrenor.fragment.LoginFragment;
import com.garrenor.util.PopupUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per account job, through the screens against the server stand-in. */
public class AccountJobsTest extends AccountTestBase {

    @Test
    public void registerLandsOnTheSuccessScreenThenMain() throws Exception {
        RegisterActivity a = registerOnTheScreen(PHONE, PASSWORD);
        assertEquals(RegisterSuccessActivity.class.getName(), next(a));
        assertEquals(PASSWORD, account(PHONE).get("password"));

        RegisterSuccessActivity done = start(RegisterSuccessActivity.class);
        click(done, R.id.submit);
        assertEquals(MainActivity.class.getName(), next(done));
        assertTrue(done.isFinishing());
    }

    @Test
    public void logInWithThePasswordAfterAWrongOne() throws Exception {
        signUp(PHONE, PASSWORD);
        LoginActivity a = logInWithPassword(PHONE, "abc99999");
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(BeanUser.isLogin(app));
        assertNull(next(a));

        type(a, R.id.code, PASSWORD);
        click(a, R.id.submit);
        waitUntil(a::isFinishing);
        BeanUser user = BeanUser.get(app);
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getPhone());
        assertTrue(tokens().containsKey(user.getAccessToken()));
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void logInWithTheSmsCode() throws Exception {
        signUp(PHONE, PASSWORD);
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.phone, PHONE);
        click(a, R.id.get_code);
        waitUntil(() -> sms(PHONE) != null && !text(a, R.id.message).isEmpty());
        assertEquals("验证码已发送至 " + PHONE, text(a, R.id.message));
        type(a, R.id.code, sms(PHONE));
        click(a, R.id.submit);
        waitUntil(a::isFinishing);
        assertTrue(BeanUser.isLogin(app));
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        PassWordRetrieveActivity a = atTheNewPasswordStep();
        type(a, R.id.password, "new12345");
        type(a, R.id.password_code, "new12345");
        click(a, R.id.pass_word_submit);
        waitUntil(() -> "密码修改成功即将跳转登录页面".equals(text(a, R.id.retrirve_message)));
        assertEquals("new12345", account(PHONE).get("password"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());

        LoginActivity login = logInWithPassword(PHONE, "new12345");
        waitUntil(login::isFinishing);
        assertTrue(BeanUser.isLogin(app));
    }

    @Test
    public void profileNicknameAndGenderAreSavedAndShownAgain() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        ProfileActivity a = start(ProfileActivity.class);
        waitUntil(() -> "用户5678".equals(text(a, R.id.name)));

        click(a, R.id.name);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("小明");
        confirm();
        inFront(a);
        click(a, R.id.gender);
        LinearLayout wheels = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(1);
        confirm();
        assertEquals("女", text(a, R.id.gender));
        ((ViewGroup) a.findViewById(R.id.bar_actions)).getChildAt(0).performClick();
        waitUntil(() -> "小明".equals(BeanUser.get(app).getName()));
        assertEquals("2", account(PHONE).get("gender"));

        ProfileActivity again = start(ProfileActivity.class);
        assertEquals("小明", text(again, R.id.name));
        assertEquals("女", text(again, R.id.gender));
    }

    /** The phone's photo library (a device): a media store holding one photo the test made. */
    public static class PhotoLibrary extends ContentProvider {
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            Map<String, Object> row = StubServer.map(MediaStore.Images.Media.DISPLAY_NAME, photo.getName(),
                    MediaStore.Images.Media.DATA, photo.getPath(), MediaStore.Images.Media.SIZE, photo.length(),
                    MediaStore.Images.Media.WIDTH, 640, MediaStore.Images.Media.HEIGHT, 480,
                    MediaStore.Images.Media.MIME_TYPE, "image/png", MediaStore.Images.Media.DATE_ADDED, photo.lastModified() / 1000);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            c.addRow(values);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void changeTheAvatarFromThePhotoLibrary() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        PhotoLibrary.photo = new File(app.getCacheDir(), "IMG_0001.png");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", PhotoLibrary.photo);
        Robolectric.buildContentProvider(PhotoLibrary.class).create("media");

        ProfileActivity a = start(ProfileActivity.class);
        click(a, R.id.avatar);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        AlbumActivity album = start(AlbumActivity.class, pick.intent);
        GridView grid = album.findViewById(R.id.album_grid);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertTrue(album.isFinishing());
        shadowOf(a).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        waitUntil(() -> BeanUser.get(app).getAvatar() != null);
        assertTrue(BeanUser.get(app).getAvatar().startsWith(server.url()));
        Map<?, ?> avatars = (Map<?, ?>) server.state.get("account.avatars");
        assertEquals(1, avatars.size());
        assertTrue(((byte[]) avatars.values().iterator().next()).length > 0);
    }

    @Test
    public void logOutAndTheMeTabShowsLoggedOut() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        String token = BeanUser.get(app).getAccessToken();
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.logout);
        confirm();
        waitUntil(() -> !BeanUser.isLogin(app));
        assertFalse(tokens().containsKey(token));
        assertEquals(LoginActivity.class.getName(), next(a));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginFragment me = new LoginFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.goto_login).getVisibility());
        assertEquals(View.GONE, me.getView().findViewById(R.id.name).getVisibility());
    }

    @Test
    public void thePushSwitchIsKeptAfterReopening() {
        SettingActivity a = start(SettingActivity.class);
        assertTrue(((MySwitchButton) a.findViewById(R.id.new_msg)).isOn());
        click(a, R.id.new_msg);
        assertFalse(((MySwitchButton) a.findViewById(R.id.new_msg)).isOn());
        assertTrue(app.getSharedPreferences("jpush", 0).getBoolean("push_stopped", false));
        a.finish();

        SettingActivity again = start(SettingActivity.class);
        assertFalse(((MySwitchButton) again.findViewById(R.id.new_msg)).isOn());
        click(again, R.id.new_msg);
        assertFalse(app.getSharedPreferences("jpush", 0).getBoolean("push_stopped", true));
    }

    @Test
    public void aRailwayAccountBoundShowsInTheSettingsAndIsUnboundThere() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.tv_add_new12306);
        ActivityBind12306Activity bind = start(ActivityBind12306Activity.class, shadowOf(a).getNextStartedActivity());
        type(bind, R.id.et_account, "zhangsan");
        type(bind, R.id.et_pwd, "zs123456");
        click(bind, R.id.tv_bind);
        waitUntil(bind::isFinishing);

        SettingActivity again = start(SettingActivity.class);
        RecyclerView list = again.findViewById(R.id.recyclerview);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null && list.getChildCount() == 1;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("zhangsan", ((TextView) list.getChildAt(0).findViewById(R.id.tv_accout)).getText().toString());
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        waitUntil(() -> "解绑成功".equals(toast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendFeedbackButNotAnEmptyOne() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        FeedbackActivity a = start(FeedbackActivity.class);
        click(a, R.id.submit);
        assertEquals("请先留下您的宝贵建议~~谢谢~~~", toast());
        assertNull(server.state.get("account.comments"));

        type(a, R.id.feedback_content, "座椅很舒服");
        click(a, R.id.submit);
        waitUntil(() -> server.state.get("account.comments") != null);
        assertEquals(StubServer.map("mobile", PHONE, "comment", "座椅很舒服", "regChannel", "3"),
                ((List<?>) server.state.get("account.comments")).get(0));
        waitUntil(() -> ReflectionHelpers.getStaticField(PopupUtil.class, "current") != null);
        PopupWindow thanks = ReflectionHelpers.getStaticField(PopupUtil.class, "current");
        thanks.getContentView().findViewById(R.id.confirm_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutOpensFromDetails() {
        DetailsActivity d = start(DetailsActivity.class);
        click(d, R.id.product);
        Intent about = shadowOf(d).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity a = start(AboutActivity.class, about);
        assertEquals("产品简介", ((MyTopBar) a.findViewById(R.id.top_bar)).bar_title.getText().toString());
        assertEquals("https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/about/index.html",
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
