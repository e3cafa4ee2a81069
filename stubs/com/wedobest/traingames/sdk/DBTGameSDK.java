// Stand-in for the on-train game SDK's DBTGameSDK (an app-private module not served here; the games
// themselves are a host program that is not rebuilt). It keeps what the app sets (the user, the games'
// local and network addresses) and opens what the app asks for with the phone's own means: an app by
// its package or deep link, else its web address, and a web page in the browser.
package com.wedobest.traingames.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class DBTGameSDK {

    private static final DBTGameSDK INSTANCE = new DBTGameSDK();

    private Context context;
    private DBTUserInfo userInfo;
    private String localUrl;
    private String netUrl;

    public static DBTGameSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, DBTUserInfo userInfo) {
        this.context = context.getApplicationContext();
        this.userInfo = userInfo;
    }

    public void updateUserInfo(DBTUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Where the games load from: on the train's network, and on the internet. */
    public void setGameUrl(String localUrl, String netUrl) {
        this.localUrl = localUrl;
        this.netUrl = netUrl;
    }

    /** Opens the app by its deep link, else by its package, else its web address. */
    public void openApp(String pkg, String dpUrl, String url) {
        if (context == null) {
            return;
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(dpUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dpUrl));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = null;
            }
        }
        if (intent == null && !TextUtils.isEmpty(pkg)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        }
        if (intent == null && !TextUtils.isEmpty(url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        start(intent);
    }

    /** Opens the page in the browser (every open type is shown the same way here). */
    public void openWebPage(String url, int openType) {
        if (context != null && !TextUtils.isEmpty(url)) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void start(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
