package com.garrenor.redhat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.garrenor.ApiService;
import com.garrenor.ShellTestBase;
import com.garrenor.R;
import com.garrenor.activity.FragmentToActivity;
import com.garrenor.activity.MainActivity;
import com.garrenor.activity.SmallHatPayActivity;
import com.garrenor.fragment.LoginSmallRedHatFragment;
import com.garrenor.fragment.SmallHatPayFragment;
import com.garrenor.service.WifiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small red hat porter service, its page and its sign-in channel. */
public class RedHatTest extends ShellTestBase {

    private ActivityController<SmallHatPayActivity> openPage() {
        login();
        return Robolectric.buildActivity(SmallHatPayActivity.class, new Intent(app, SmallHatPayActivity.class)).setup();
    }

    private static boolean click(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void opensTheRedHatPageAndHandsItsPayLinksOn() {
        SmallHatPayActivity hat = openPage().get();
        WebView web = hat.findViewById(R.id.wv_main);
        assertEquals(SmallHatPayActivity.START_URL + "T-" + PHONE, shadowOf(web).getLastLoadedUrl());

        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.alipay.wallet";
        alipay.activityInfo.name = "com.alipay.wallet.Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(SmallHatPayActivity.START_ALIPAY)), alipay);
        String link = SmallHatPayActivity.START_ALIPAY + "?appId=20000067&orderStr=hat1";
        assertTrue(click(web, link));
        assertEquals(Uri.parse(link), shadowOf(hat).getNextStartedActivity().getData());
        assertEquals(SmallHatPayActivity.CHECK_URL, shadowOf(web).getLastLoadedUrl());

        assertTrue(click(web, SmallHatPayActivity.START_WEIXIN + "?prepayid=wx66"));
        assertNull(shadowOf(hat).getNextStartedActivity());
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(click(web, SmallHatPayActivity.ORDER_URL));
    }

    @Test
    public void backStepsFromTheFinishPageToTheOrderAndTheStationPicker() {
        ActivityController<SmallHatPayActivity> page = openPage();
        ShadowWebView web = shadowOf((WebView) page.get().findViewById(R.id.wv_main));
        click((WebView) page.get().findViewById(R.id.wv_main), SmallHatPayActivity.START_ALIPAY + "?orderStr=hat2");
        page.get().onBackPressed();
        assertEquals(SmallHatPayActivity.ORDER_URL, web.getLastLoadedUrl());
        page.get().onBackPressed();
        assertEquals(SmallHatPayActivity.CHOOSE_STATION_URL, web.getLastLoadedUrl());
        assertFalse(page.get().isFinishing());
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void weChatsContinuePageLoadsWithTheMerchantAsRefererEverySecondTime() {
        WebView web = openPage().get().findViewById(R.id.wv_main);
        String next = SmallHatPayActivity.WEIXIN_CONTINUE + "?prepay_id=wx66";
        assertTrue(click(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://merchant.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        web.loadUrl(SmallHatPayActivity.ORDER_URL);
        assertTrue(click(web, next));
        assertEquals(SmallHatPayActivity.ORDER_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theRedHatChannelSignsInFirstThenShowsTheService() throws Exception {
        ApiService api = MyHttp.with(ApiService.class);
        api.getCode(ApiService.URL_VERIFY_SMS, PHONE).toBlocking().first();
        api.register(ApiService.URL_PWD_REGISTERED, PHONE, sms(PHONE), "hat12345").toBlocking().first();
        FinalKit.putString(app, "key_cache_menu", "[{\"id\":\"66\",\"name\":\"小红帽\",\"template\":\"smallRedHat\"}]");

        Intent open = new Intent(app, FragmentToActivity.class).putExtra("title", "小红帽").putExtra("hotalId", "66");
        FragmentToActivity host = start(open);
        assertTrue(shown(host) instanceof LoginSmallRedHatFragment);

        ((EditText) host.findViewById(R.id.phone)).setText(PHONE);
        host.findViewById(R.id.get_code).performClick();
        waitUntil(() -> ("验证码已发送至 " + PHONE).equals(((TextView) host.findViewById(R.id.message)).getText().toString()));
        ((EditText) host.findViewById(R.id.code)).setText(sms(PHONE));
        host.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one click per frame
        host.findViewById(R.id.submit).performClick();
        waitUntil(() -> shown(host) instanceof SmallHatPayFragment);

        assertTrue(BeanUser.isLogin(app));
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        WebView web = shown(host).getView().findViewById(R.id.wv_main);
        assertEquals(SmallHatPayFragment.START_URL + BeanUser.get(app).getAccessToken(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onTheTrainWifiSigningInThroughTheRedHatChannelDoesNotOfferToExit() throws Exception {
        ApiService api = MyHttp.with(ApiService.class);
        api.getCode(ApiService.URL_VERIFY_SMS, PHONE).toBlocking().first();
        api.register(ApiService.URL_PWD_REGISTERED, PHONE, sms(PHONE), "hat12345").toBlocking().first();
        FinalKit.putString(app, "key_cache_menu", "[{\"id\":\"66\",\"name\":\"小红帽\",\"template\":\"smallRedHat\"}]");
        WifiService.wifiState.CRNeT_WiFi = true;

        FragmentToActivity host = start(new Intent(app, FragmentToActivity.class).putExtra("title", "小红帽").putExtra("hotalId", "66"));
        ((EditText) host.findViewById(R.id.phone)).setText(PHONE);
        host.findViewById(R.id.get_code).performClick();
        waitUntil(() -> ("验证码已发送至 " + PHONE).equals(((TextView) host.findViewById(R.id.message)).getText().toString()));
        ((EditText) host.findViewById(R.id.code)).setText(sms(PHONE));
        host.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.submit).performClick();
        waitUntil(() -> shown(host) instanceof SmallHatPayFragment);
        assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
    }

    /** The SMS code the account stand-in sent to the phone. */
    private String sms(String phone) {
        return server.<Map<String, String>>state("account.sms", HashMap::new).get(phone);
    }

    private static Fragment shown(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
