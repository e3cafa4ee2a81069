/*
 * Application subclass that sets up process-wide services at startup and offers shared helpers.
 * onCreate stops early in the heap-analysis process. Otherwise it installs the leak watcher, HTTP
 * configuration, utilities, analytics and a StrictMode VM policy, then starts push only when the
 * stored pushMsgOn preference allows it. The instance initializer registers social platform keys
 * before onCreate runs. getDefaultResponse turns request failures into ResultObject values and
 * opens the login screen on an unauthorized code.
 */
package com.garrenor;

import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;

import com.bumptech.glide.request.RequestOptions;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.linsh.utilseverywhere.Utils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.garrenor.activity.LoginActivity;
import com.garrenor.base.BaseApplication;
import com.garrenor.bean.WebConfig;
import com.garrenor.util.LibraryConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import retrofit2.HttpException;

public class App extends BaseApplication {

    public RefWatcher watcher;

    /**
     * Returns BaseApplication's instance cast to App; the cast throws ClassCastException if that
     * instance is a different BaseApplication subclass.
     */
    public static App get() {
        return (App)BaseApplication.get();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        watcher = LeakCanary.install(this);
        HttpConfig.init(this);          //初始化接口
        Utils.init(this);
        LibraryConfig.log();
        LibraryConfig.density(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectFileUriExposure();
        StrictMode.setVmPolicy(builder.build());
        MultiDex.install(this);

        // Defaults to true when the preference has never been stored, so push starts on a fresh
        // install.
        boolean pushMsgOn = FinalKit.fetchBoolean(this, "pushMsgOn", true);
        if (pushMsgOn) {
            LibraryConfig.JiGuang(this);
        }

    }

    public RefWatcher getWatcher() {
        return watcher;
    }

    public static RequestOptions getRequestOptions() {
        return options;
    }

    /**
     * Shared Glide options: center-crop, with the same placeholder drawable shown while loading
     * and on error.
     */
    static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder);

    public void gotoDetail(Object item, String catalogId, String catalogName) {
        LibraryConfig.cordovaGotoDetail(getCurrentActivity(), item, catalogId, catalogName, null);
    }

    public void gotoDetail(Object item, String catalogId, String catalogName, WebConfig webConfig) {
        LibraryConfig.cordovaGotoDetail(getCurrentActivity(), item, catalogId, catalogName, webConfig);
    }

    /**
     * Builds the ResultObject from the throwable first. On an UNAUTHORIZED code it also starts
     * LoginActivity and returns that object unchanged. NEW_TASK is required when starting an
     * activity from a non-activity context, and CLEAR_TOP drops activities above an existing login
     * screen. Otherwise an HttpException is replaced by a failure whose message ends in the status
     * code, e.g. 500 for a server error.
     */
    public ResultObject getDefaultResponse(Object paramThrowable) {
        ResultObject localResultObject = ResultObject.getDefaultResponse(paramThrowable);
        if (localResultObject.getCode() == ResultCode.UNAUTHORIZED) {
            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (paramThrowable instanceof HttpException) {
            localResultObject = ResultObject.fail("网络异常" + ((HttpException) paramThrowable).response().code());
        }
        return localResultObject;
    }

    {
        // Instance initializer: runs during construction, before onCreate, so the social platform
        // keys are registered first.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setDing("YOUR_DING_APP_ID");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    /**
     * Starts false and is never set by this class; onCreate reads the stored preference instead.
     */
    public boolean isPushMsgOn=false;
    public static boolean TagON=true;
}
