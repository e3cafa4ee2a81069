package com.garrenor;

import android.content.Context;
import android.os.Build;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDevice;

/**
 * Sets up the app's HTTP client: the base url of the relative ApiService paths and the common
 * headers every request carries. Called at start and again after each change of the signed-in
 * user (login, token refresh), so the token headers follow the stored user.
 */
public class HttpConfig {

    public static void init(Context con) {
        MyHttp.init(con);
        MyHttp.setBaseUrl(ApiService.HOST);
        BeanUser user = BeanUser.get(con);
        // The same token goes under both names: the app servers read accessToken, the gateway
        // x-access-token. A logged-out user sends them empty.
        String token = user.getAccessToken() == null ? "" : user.getAccessToken();
        MyHttp.addHeader("accessToken", token);
        MyHttp.addHeader("x-access-token", token);
        MyHttp.addHeader("trainNo", user.getTrainNo() == null ? "" : user.getTrainNo());
        MyHttp.addHeader("regChannel", "3");
        MyHttp.addHeader("devOs", "Android");
        MyHttp.addHeader("appVer", MyApk.getVersionName(con));
        MyHttp.addHeader("devType", Build.MODEL);
        MyHttp.addHeader("devMac", MyDevice.getMac(con));
    }
}
