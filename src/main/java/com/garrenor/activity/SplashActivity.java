/*
 * Runs the launch screen: it asks for runtime permissions, fetches server settings and stores them
 * for later screens, shows a splash ad, and then hands off to the main, login or guide screen.
 * onCreate starts the work. One second later the ad is shown and arms handler, whose message (or
 * the ad's skip button) calls toMain. getParams_2 and getH5Config write their results into
 * FinalKit keys (menu flags, icon URLs, key_movie_*, key_config), which later screens and
 * downloadH5 read. onResume may check the train network and swap mainIntent to the login screen
 * before toMain uses it.
 */
package com.garrenor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanvoro.ads.library.act.AdsSplash;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyConstant;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyFile;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyNetWork;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.linsh.utilseverywhere.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.BannerBean;
import com.garrenor.bean.ExplorationAppsBean;
import com.garrenor.bean.IconBean;
import com.garrenor.bean.MenuParam;
import com.garrenor.bean.OpenWifiPer;
import com.garrenor.service.AdsService;
import com.garrenor.service.WifiService;
import com.garrenor.util.DownZipUtils;
import com.garrenor.util.NetworkUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 启动欢迎页面，如果没有就不显示
 *
 */

public class SplashActivity extends MyBaseActivity {

    /**
     * Screen that toMain opens when it takes the returning-user branch. It starts as MainActivity,
     * and toLogin replaces it with LoginActivity when the train network is detected and no user is
     * logged in.
     */
    private Intent mainIntent;
    /**
     * Created only inside showAds, so it stays null if the activity stops or is destroyed before
     * the one-second delay fires; onStop and onDestroy check for that.
     */
    private AdsSplash ads;
    /**
     * Kept as a field so onDestroy can clear its listener and stop callbacks into a destroyed
     * activity.
     */
    NetworkUtil networkUtil;

    /**
     * Timeout handler for the splash, bound to the main thread's looper because the field is
     * initialised during construction on that thread. showAds posts message 0 on it, and
     * onBackPressed and toMain clear everything queued on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message's what is not checked, so any message delivered here leaves the splash.
            toMain();
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Built before permission() runs so that toLogin, reached later through onResume, can
        // overwrite it before toMain reads it.
        mainIntent = new Intent(SplashActivity.this, MainActivity.class);

        // Besides the permission prompt, this also schedules the ad and fires the header and
        // network requests, all in the same call.
        permission();

        //全局获取Context
        Utils.init(this);

    }


    private void permission() {
        // The grant result is ignored and nothing below waits for it. The ad timer and requests
        // start at once, and onResume checks READ_PHONE_STATE on its own.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                });


        /**
         * 延迟显示开屏广告
         */
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after onCreate. Because it is posted on handler, a back press
                // before then cancels it through removeCallbacksAndMessages(null).
                showAds();
            }
        },1000);

        /**
         *  将设备信息作为请求头传递给服务器
         */
        MyHttp.addHeader("devId", MyDevice.getIMEI(getApplicationContext()));

        // The H5 list request and the three requests in getParams_2 run in parallel, and none of
        // them blocks toMain.
        getH5Config();
        //获取菜单控制、图标及电影广告
        getParams_2();


    }

    /**
     * 获取菜单控制、图标及电影广告配置
     */
    private void getParams_2() {
        // The first of three independent requests. The menu flags it stores are booleans named
        // is…Show, one per menu entry.
        MyHttp.with(ApiService.class)
                .menuControl("android", MyApk.getVersionName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MenuParam>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure turns all fifteen flags on, so a network error shows
                        // every entry rather than hiding any.
                        FinalKit.putBoolean(SplashActivity.this,"isReadShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isGpsShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isNearbyShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isRedHatShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isChangeShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isHotelShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isTravelShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isFoodShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isPinShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isBigShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isTimesShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isNormalShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isGoodShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isSubwayShow",true);
                        FinalKit.putBoolean(SplashActivity.this,"isMovieShow",true);
                    }

                    @Override
                    public void onNext(MenuParam menuParam) {
                        if (menuParam != null) {
                            // Only status "0" rewrites the flags. Any other status leaves every
                            // flag as it was stored on an earlier launch, or unset.
                            if (menuParam.getStatus().equals("0")){
                                // Each field hides its entry only when it is exactly "0". Any
                                // other value, including null or an empty string, shows it.
                                String read = menuParam.getData().getI_R();
                                String gps = menuParam.getData().getI_N();
                                String nearby = menuParam.getData().getI_A();
                                String redHat = menuParam.getData().getI_HA();
                                String change = menuParam.getData().getI_C();
                                String hotel = menuParam.getData().getI_HO();
                                String travel = menuParam.getData().getI_T();
                                String food = menuParam.getData().getI_M();
                                String pin = menuParam.getData().getI_CA();
                                String big = menuParam.getData().getI_B();
                                String times = menuParam.getData().getI_SKB();
                                String normal = menuParam.getData().getI_CS();
                                String good = menuParam.getData().getI_XCYX();
                                String subway = menuParam.getData().getI_S();
                                String movie = menuParam.getData().getI_MF();

                                // For example, getI_R() returning "0" stores isReadShow false,
                                // while "1", "" or null store true. The fourteen blocks below
                                // follow the same rule with their own field and key.
                                if (read != null && read.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isReadShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isReadShow",true);
                                }

                                if (gps != null && gps.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isGpsShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isGpsShow",true);
                                }

                                if (nearby != null && nearby.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isNearbyShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isNearbyShow",true);
                                }

                                if (redHat != null && redHat.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isRedHatShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isRedHatShow",true);
                                }

                                if (change != null && change.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isChangeShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isChangeShow",true);
                                }

                                if (hotel != null && hotel.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isHotelShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isHotelShow",true);
                                }

                                if (travel != null && travel.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isTravelShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isTravelShow",true);
                                }

                                if (food != null && food.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isFoodShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isFoodShow",true);
                                }

                                if (pin != null && pin.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isPinShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isPinShow",true);
                                }

                                if (big != null && big.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isBigShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isBigShow",true);
                                }

                                if (times != null && times.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isTimesShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isTimesShow",true);
                                }

                                if (normal != null && normal.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isNormalShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isNormalShow",true);
                                }

                                if (good != null && good.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isGoodShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isGoodShow",true);
                                }

                                if (subway != null && subway.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isSubwayShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isSubwayShow",true);
                                }

                                if (movie != null && movie.equals("0")){
                                    FinalKit.putBoolean(SplashActivity.this,"isMovieShow",false);
                                }else {
                                    FinalKit.putBoolean(SplashActivity.this,"isMovieShow",true);
                                }
                            }

                        }

                    }
                });

        //获取图标
        FinalKit.putString(this,"foodIcon","");
        // All icon keys are cleared before the request, so a failed request or an empty field
        // leaves "" and never the previous launch's icon.
        FinalKit.putString(this,"gpsIcon","");
        FinalKit.putString(this,"readIcon","");
        FinalKit.putString(this,"nearbyIcon","");
        FinalKit.putString(this,"redHatIcon","");
        FinalKit.putString(this,"changeIcon","");
        FinalKit.putString(this,"hotelIcon","");
        FinalKit.putString(this,"travelIcon","");
        FinalKit.putString(this,"pinIcon","");
        FinalKit.putString(this,"bigIcon","");
        FinalKit.putString(this,"timesIcon","");
        FinalKit.putString(this,"normalIcon","");
        FinalKit.putString(this,"goodIcon","");
        FinalKit.putString(this,"subwayIcon","");
        FinalKit.putString(this,"movieIcon","");
        // Icon URLs are written into the cleared keys above. Each key pairs with the same getter
        // letters as in the menu request, such as getI_M with foodIcon and getI_N with gpsIcon.
        MyHttp.with(ApiService.class)
                .iconPattern("android", MyApk.getVersionName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IconBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IconBean bean) {
                        // Here status is compared as a number, unlike the menu response. Any
                        // non-zero status, like onError, leaves all icon keys as "".
                        if (bean.getStatus() == 0){
                            IconBean.DataBean dataBean = bean.getData();
                            if (dataBean != null){
                                // Only a non-empty URL overwrites the cleared value, so a missing
                                // field keeps "" for that icon.
                                if (dataBean.getI_M() != null && dataBean.getI_M().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"foodIcon",dataBean.getI_M());
                                }
                                if (dataBean.getI_N() != null && dataBean.getI_N().length() >0){
                                    FinalKit.putString(SplashActivity.this,"gpsIcon",dataBean.getI_N());
                                }
                                if (dataBean.getI_R() != null && dataBean.getI_R().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"readIcon",dataBean.getI_R());
                                }
                                if (dataBean.getI_A() != null && dataBean.getI_A().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"nearbyIcon",dataBean.getI_A());
                                }
                                if (dataBean.getI_HA() != null && dataBean.getI_HA().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"redHatIcon",dataBean.getI_HA());
                                }
                                if (dataBean.getI_C() != null && dataBean.getI_C().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"changeIcon",dataBean.getI_C());
                                }
                                if (dataBean.getI_HO() != null && dataBean.getI_HO().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"hotelIcon",dataBean.getI_HO());
                                }
                                if (dataBean.getI_T() != null && dataBean.getI_T().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"travelIcon",dataBean.getI_T());
                                }
                                if (dataBean.getI_CA() != null && dataBean.getI_CA().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"pinIcon",dataBean.getI_CA());
                                }
                                if (dataBean.getI_B() != null && dataBean.getI_B().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"bigIcon",dataBean.getI_B());
                                }
                                if (dataBean.getI_SKB() != null && dataBean.getI_SKB().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"timesIcon",dataBean.getI_SKB());
                                }
                                if (dataBean.getI_CS() != null && dataBean.getI_CS().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"normalIcon",dataBean.getI_CS());
                                }
                                if (dataBean.getI_XCYX() != null && dataBean.getI_XCYX().length() > 0){
                                    FinalKit.putString(SplashActivity.this,"goodIcon",dataBean.getI_XCYX());
                                }
                                if (dataBean.getI_S() != null && dataBean.getI_S().length() > 0) {
                                    FinalKit.putString(SplashActivity.this,"subwayIcon",dataBean.getI_S());
                                }
                                if (dataBean.getI_MF() != null && dataBean.getI_MF().length() > 0) {
                                    FinalKit.putString(SplashActivity.this,"movieIcon",dataBean.getI_MF());
                                }

                            }

                        }
                    }
                });


        //电影广告
        Map<String,String> formMemu = new HashMap<>();
        // Form fields sent with the banner request. The bannerId value is passed exactly as
        // written.
        formMemu.put("appVer",MyApk.getVersionName(this));
        formMemu.put("devOs","android");
        formMemu.put("bannerId","9999");
        // A third independent request. Its result lands in key_movie_img and key_movie_url, which
        // are not cleared beforehand.
        MyHttp.with(ApiService.class)
                .PoastBannerBean(formMemu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        if (bannerBean != null){
                            if (bannerBean.getStatus() == 0){
                                if (bannerBean.getData() != null){
                                    // Only the first banner is kept. An empty or missing list, a
                                    // non-zero status or an error leaves both movie keys at their
                                    // earlier values.
                                    if (bannerBean.getData().getBanners() != null && bannerBean.getData().getBanners().size() > 0){
                                        FinalKit.putString(getApplicationContext(),
                                                "key_movie_img",
                                                bannerBean.getData().getBanners().get(0).getBannerImgUrl());

                                        FinalKit.putString(getApplicationContext(),
                                                "key_movie_url",
                                                bannerBean.getData().getBanners().get(0).getBannerTurnUrl());
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /**
     * get 获取h5配置接口数据
     */
    private void getH5Config() {
        // MyHttp.get() is wrapped in requireNonNull, so a null instance throws
        // NullPointerException here instead of failing inside Callback. progress(false) is passed
        // to the request's compose step.
        MyHttp.with(ApiService.class).getConfig().compose(MyHttp.progress(false)).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<List<ExplorationAppsBean>, Object>>() {
            @Override
            public void onSuccess(ResultObject<List<ExplorationAppsBean>, Object> listObjectResultObject) {
                // The list is stored as JSON text under key_config, the same key downloadH5 parses
                // with a TypeToken for List<ExplorationAppsBean>.
                if (listObjectResultObject.getCode() == ResultCode.SUCCESS) {
                    FinalKit.putString(getApplicationContext(), "key_config", MyGson.get().toJson(listObjectResultObject.getData()));
                    // A list that comes after the splash left: its bundles are fetched now.
                    if (isFinishing()) {
                        downloadH5();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The bundled asset is used only while nothing but the default "[]" is stored. A
                // list saved on an earlier launch is kept on a failed request.
                if (FinalKit.fetchString(getApplicationContext(), "key_config", "[]").equals("[]")) {
                    try {
                        // h5.json is stored as-is, so it has to be JSON in the same list shape
                        // that downloadH5 parses.
                        final InputStream inputStream = getAssets().open("h5.json");
                        final String data = FinalKit.inputStream2String(inputStream);
                        FinalKit.putString(getApplicationContext(), "key_config", data);
                    } catch (IOException es) {
                        es.printStackTrace();
                    }
                }
                // Passes the error on to the base Callback after the fallback is written.
                super.onError(e);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The train-network check runs on every resume, but only once the phone-state permission
        // has been granted. On a first launch that is usually after the user answers the prompt
        // and the activity resumes again.
        if (RxPermissions.getInstance(this).isGranted(Manifest.permission.READ_PHONE_STATE)){
            isCarsWifi();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 显示广告
     */
    private void showAds() {
        // 启动广告服务
        startService(new Intent(this, AdsService.class));
        //显示启动页面
        ads = new AdsSplash(this);
        ads.setMainClass(MainActivity.class);
        // initView returns the ad's own display time in milliseconds. Zero or a negative value
        // falls back to 4000 ms.
        int skipTime = ads.initView();
        // Removes an earlier timeout, so a second showAds keeps only one pending hand-off.
        handler.removeMessages(0);
        if (skipTime > 0) {
            handler.sendEmptyMessageDelayed(0, skipTime);
        } else {
            handler.sendEmptyMessageDelayed(0, 4000);
        }

        // Skipping goes through toMain, which clears the pending timeout, so the hand-off happens
        // only once.
        ads.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMain();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Dropping queued work keeps the delayed showAds and the timeout from opening another
        // screen after the user backs out.
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    /**
     * Compares the installed version code with the one stored under key_newversion and stores the
     * current code whenever it reports a new version. A second call in the same run therefore
     * returns false, unless the installed version code is 0.
     */
    private boolean isNewVersion() {
        boolean isNew = false;
        final float newversion = FinalKit.fetchFloat(getApplicationContext(), "key_newversion", 0f);
        final float currentversion = MyApk.getVersionCode(getBaseContext());
        // A stored value of 0 means no version was saved yet. For example, stored 0 and current 12
        // stores 12 and returns true.
        if (newversion == 0f) {
            isNew = true;
            FinalKit.putFloat(getApplicationContext(), "key_newversion", currentversion);
        } else {
            // Stored 12 and current 13 stores 13 and returns true. Stored 13 and current 13, or a
            // downgrade to 12, returns false and stores nothing.
            if (currentversion > newversion) {
                isNew = true;
                FinalKit.putFloat(getApplicationContext(), "key_newversion", currentversion);
            }
        }
        return isNew;
    }

    private void toMain() {
        // Read with default false, and this class never writes it. Until some other screen stores
        // true, every launch takes the guide branch below.
        final boolean isFisrt = FinalKit.fetchBoolean(getApplicationContext(), "key_firstlaunch", false);
        // Called on every toMain, so the version check and its stored update happen even when the
        // first-launch flag already decides the branch.
        final boolean isNew = isNewVersion();
        if (isFisrt && !isNew) {
            // Guards against a second call, such as the skip button pressed just as the timeout
            // message arrives, starting the next screen twice.
            if (!isFinishing()) {
                // Clears the pending timeout and any unrun showAds so neither fires after the
                // hand-off.
                handler.removeCallbacksAndMessages(null);
                // mainIntent may point to LoginActivity if onResume's train check found no
                // logged-in user.
                startActivity(mainIntent);
                this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                // The Wi-Fi service starts only on this returning-user path, not on the guide
                // path.
                WifiService.start(this);
                finish();
                // Called after finish(). Its work uses the application context, so it does not
                // depend on this activity staying alive.
                downloadH5();
            }
        } else {
            // This branch has no isFinishing guard, so the deletion, copy and guide start run
            // again if toMain is called twice.
            handler.removeCallbacksAndMessages(null);
            //当检测到新版本号时，需要清除h5下面的文件，重新复制。
            String filePath = MyConstant.dir_appcache_h5_inspector;
            // Both H5 folders are emptied so that copyH5Files, which skips existing entries,
            // refills them from the current APK's assets.
            MyFile.deleteFolderFile(filePath,true);
            String dir_appname = MyConstant.dir_appname;
            MyFile.deleteFolderFile(dir_appname,true);

            // The copy runs on its own thread while the guide screen starts and downloadH5 runs
            // right after it, so the copy may still be in progress when they begin.
            copyH5Files();

            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
            downloadH5();
        }
    }

    /**
     * Downloads the H5 bundles of the stored list (key_config), on Wi-Fi only, and unpacks each
     * one that is downloaded or already on disk into the folder the H5 pages are read from. Called
     * as the splash leaves (so after a first run's or new version's emptying of the H5 folders), or
     * when the list comes after that.
     */
    private void downloadH5() {
        final Context context = getApplicationContext();
        // Built on the main looper because DownZipUtils reports back through it. The extraction it
        // triggers therefore starts on the main thread.
        Handler unzip = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 100 triggers extraction, with the bundle carried in obj and arg2
                // passed through. Other messages are ignored.
                if (msg.what == 100) {
                    DownZipUtils.doZipExtractorWork((ExplorationAppsBean) msg.obj, null, context, msg.arg2);
                }
            }
        };
        // With nothing stored, the default "[]" parses to an empty list, so no download starts.
        List<ExplorationAppsBean> bundles = MyGson.get().fromJson(FinalKit.fetchString(context, "key_config", "[]"),
                new TypeToken<List<ExplorationAppsBean>>() {
                }.getType());
        for (ExplorationAppsBean bundle : bundles) {
            // Every bundle shares one handler. The last argument is passed as the fixed value 1.
            DownZipUtils.downloaderZip(bundle, context, unzip, 1);
        }
    }


    /**
     * 复制h5资源
     */
    private void copyH5Files() {
        // The copy runs off the main thread so asset I/O does not block the hand-off. An
        // IOException ends the copy with only a stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                logi("copyAssetFileToFiles。。。。。");
                try {
                    // cordova.zip is copied on every call, before the per-entry check below.
                    MyFile.copyAssetFileToFiles(getApplicationContext(), "cordova.zip");
                    final String targetdir = MyConstant.dir_appcache_h5_inspector;
                    File destDir = new File(targetdir);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    // Each top-level entry under the assets h5 folder is copied to the same name
                    // inside the inspector folder.
                    final String[] assets = getAssets().list("h5");
                    if (assets != null) {
                        for (final String file : assets) {
                            final String target = targetdir + "/" + file;
                            final File targetDir = new File(target);
                            // An entry that already exists is left untouched. After toMain's
                            // deletion, all entries are missing and all are copied.
                            if (!targetDir.exists()) {
                                FinalKit.copyAssets(getApplicationContext(), "h5/" + file, target);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }


    @Override
    protected void onStop() {
        // The ad view's onDestroy is called on every stop, and destory is called again in
        // onDestroy. Both are skipped while ads is null.
        if (ads != null) {
            ads.onDestroy();
        }
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * 检测是否连上高铁wifi
     */
    public void isCarsWifi() {
        // A new NetworkUtil is created on every resume that passes the permission check. The field
        // keeps only the latest one.
        networkUtil = new NetworkUtil(this);
        networkUtil.setNetWorkListener(new NetworkUtil.NetWorkListener() {
            @Override
            public void result(boolean is, String trainNo) {
                // The train flag and train number are stored whatever the result, so false clears
                // an earlier true for this run.
                BeanUser.setInTrain(is);
                BeanUser.get(getApplicationContext()).setTrainNo(trainNo);

                // Only a positive result goes on to the login check and the Wi-Fi opening request.
                if (is) {
                    //在高铁上则检查登录并开通wifi
                    toLogin();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus that delivers eventExit.
        EventBus.getDefault().unregister(this);
        if (networkUtil != null) {
            // Clearing the listener stops a late network result from calling toLogin on a
            // destroyed activity.
            networkUtil.setNetWorkListener(null);
        }
        if (ads != null) {
            ads.destory();
        }
    }

    private void toLogin() {
        // A user who is not logged in sees a toast, and the next screen becomes the login screen
        // instead of the main one. No Wi-Fi request is sent in that case.
        if (!BeanUser.isLogin(this)) {
            Toast.makeText(this, "请先登录，才能使用高铁wifi", Toast.LENGTH_SHORT).show();
            // This affects navigation only if toMain has not yet run. After the hand-off the new
            // intent is never used.
            mainIntent = new Intent(this, LoginActivity.class);
        } else {
            openWifi();
        }
    }


    private void openWifi(){
        String phone = BeanUser.get(this).getPhone();
        // The MAC address is sent with its colons removed, together with the stored phone number
        // and the device IP.
        String replace = MyDevice.getMac(this).replace(":", "");
        String ip = MyDevice.getIp(this);
        MyHttp.with(ApiService.class)
                .QueryWifiOpen(phone,replace,ip)
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<OpenWifiPer>() {
                    @Override
                    public void onSuccess(OpenWifiPer openWifiPer) {
                        // Only state "0" marks the train Wi-Fi as open. A null body or any other
                        // state sets the flag false.
                        if (openWifiPer != null && "0".equals(openWifiPer.getState())) {
                            MyNetWork.setCRNetWifi(true);
                            MyLog.i("SplashActivity","开通wifi成功..." + openWifiPer.toString());

                        }else {
                            MyNetWork.setCRNetWifi(false);
                            MyLog.i("SplashActivity","开通wifi失败...");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i("SplashActivity","开通wifi失败...error" + e.getMessage());
                        // The failure is logged here, then passed to the base Callback.
                        // MyNetWork's flag is not changed on this path.
                        super.onError(e);
                    }
                });

    }



    /**
     * Delivered on the main thread. An EventExit closes the splash like any other screen that
     * handles it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }


}
