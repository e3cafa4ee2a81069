package com.garrenor.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.json.ResultCode;
import com.garrenor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules, branches and error paths the account jobs rest on. */
public class AccountRulesTest extends AccountTestBase {

    @Test
    public void onTheTrainTheCodeAndTheLoginGoThroughTheProxy() throws Exception {
        signUp(PHONE, PASSWORD);
        BeanUser.setInTrain(true);
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.phone, PHONE);
        click(a, R.id.get_code);
        waitUntil(() -> sms(PHONE) != null);
        type(a, R.id.code, sms(PHONE));
        click(a, R.id.submit);
        waitUntil(a::isFinishing);
        assertTrue(BeanUser.isLogin(app));
        assertEquals(2, server.log.stream().filter(l -> l.endsWith("/cms/app/wifi2AppProxy")).count());
    }

    @Test
    public void onTheTrainAPasswordWithAnAmpersandLogsIn() throws Exception {
        signUp(PHONE, "abc&1234");
        BeanUser.setInTrain(true);
        LoginActivity a = logInWithPassword(PHONE, "abc&1234");
        waitUntil(a::isFinishing);
        assertTrue(BeanUser.isLogin(app));
    }

    @Test
    public void registerAndLoginCarryThePasswordInTheFormNotInTheUrl() throws Exception {
        List<String> forms = new java.util.ArrayList<>();
        for (String end : new String[]{"/appFrontEnd/v2/user/register", "/authApi/login"}) {
            server.StubServer.Route route = server.routeAt(end);
            server.route(end, r -> {
                forms.add(r.bodyText());
                return route.handle(r);
            });
        }
        registerOnTheScreen(PHONE, PASSWORD);
        waitUntil(logInWithPassword(PHONE, PASSWORD)::isFinishing);
        assertEquals(2, forms.size());
        assertTrue(forms.stream().allMatch(form -> form.contains("password=" + PASSWORD)));
    }

    @Test
    public void registerRefusesAShortPasswordThenAWrongCode() throws Exception {
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.phone, PHONE);
        type(a, R.id.code, "123456");
        type(a, R.id.pwd, "abc1234");
        click(a, R.id.submit);
        assertEquals("密码长度不能少于8位大于14位!", toast());
        assertFalse(server.log.stream().anyMatch(l -> l.endsWith("/user/register")));

        type(a, R.id.pwd, PASSWORD);
        click(a, R.id.submit);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertNull(account(PHONE));
    }

    @Test
    public void resetStaysOnTheFirstStepWithAWrongCode() throws Exception {
        signUp(PHONE, PASSWORD);
        PassWordRetrieveActivity a = start(PassWordRetrieveActivity.class);
        type(a, R.id.retrirve_phone, PHONE);
        type(a, R.id.retrirve_code, "000000");
        click(a, R.id.retrirve_submit);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.retrieve_linearlayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pass_word_linealayout).getVisibility());
    }

    @Test
    public void aRefusedResetShowsTheFailureAndStaysOnTheScreen() throws Exception {
        PassWordRetrieveActivity a = atTheNewPasswordStep();
        ((Map<?, ?>) server.state.get("account.sms")).remove(PHONE); // the code has run out meanwhile
        type(a, R.id.password, "new12345");
        type(a, R.id.password_code, "new12345");
        click(a, R.id.pass_word_submit);
        waitUntil(() -> "密码修改失败".equals(text(a, R.id.retrirve_message)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.retrirve_message).getVisibility());
        assertNull(next(a));
        assertEquals(PASSWORD, account(PHONE).get("password"));
    }

    @Test
    public void aNicknameOfMoreThanTwelveCharactersIsRefused() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        ProfileActivity a = start(ProfileActivity.class);
        waitUntil(() -> "用户5678".equals(text(a, R.id.name)));
        click(a, R.id.name);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("一二三四五六七八九十一二三");
        confirm();
        assertEquals("请输入12个字以内的昵称，谢谢~~", toast());
        assertEquals("用户5678", text(a, R.id.name));
    }

    @Test
    public void logoutOnTheTrainReleasesTheConnection() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        String token = BeanUser.get(app).getAccessToken();
        BeanUser.setInTrain(true);
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.logout);
        confirm();
        waitUntil(() -> !BeanUser.isLogin(app));
        assertFalse(tokens().containsKey(token));
        assertEquals(PHONE, ((List<Map<?, ?>>) server.state.get("account.offline")).get(0).get("phone"));
        assertEquals(LoginActivity.class.getName(), next(a));
    }

    @Test
    public void aTokenExpiredOnTheServerIsRefreshedWhenMainStarts() throws Exception {
        signUp(PHONE, PASSWORD);
        signIn(PHONE, PASSWORD);
        String old = BeanUser.get(app).getAccessToken();
        server.state("account.expiry", LinkedHashMap<String, Long>::new).put(old, System.currentTimeMillis() - 1);
        assertEquals(ResultCode.UNAUTHORIZED, api().getUser().toBlocking().first().getCode());
        start(MainActivity.class);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !old.equals(BeanUser.get(app).getAccessToken());
        });
        String renewed = BeanUser.get(app).getAccessToken();
        assertTrue(BeanUser.isLogin(app));
        assertTrue(tokens().containsKey(renewed));
        assertFalse(tokens().containsKey(old));
        assertEquals(ResultCode.SUCCESS, api().getUser().toBlocking().first().getCode());
    }
}
