// Stand-in for the DBT train-games SDK (com.wedobest.traingames.sdk, not served), the game service
// the portal's H5 game pages reach through DBTGamePlugin: it keeps the signed-in user and the two
// places the games are kept (on the train's server, and on the internet), and opens what a page
// asks for: a game page, or an app by its package (its deep link when the app is installed, else
// its download page).
package com.wedobest.traingames.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    /** The games' base addresses: on the train's server (local) and on the internet (net). */
    public void setGameUrl(String localUrl, String netUrl) {
        this.localUrl = localUrl;
        this.netUrl = netUrl;
    }

    /**
     * Opens a game page. A full address opens as it is; a path is taken from the train's server
     * when openType is 0 and from the internet otherwise.
     */
    public void openWebPage(String openUrl, int openType) {
        String url = openUrl;
        if (!openUrl.startsWith("http://") && !openUrl.startsWith("https://")) {
            String base = openType == 0 ? localUrl : netUrl;
            if (base == null) {
                throw new IllegalStateException("setGameUrl was not called");
            }
            url = base + (base.endsWith("/") && openUrl.startsWith("/") ? openUrl.substring(1) : openUrl);
        }
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the app of package pkg at its deep link dpUrl, or its download page url when it is not installed. */
    public void openApp(String pkg, String dpUrl, String url) {
        Context c = context();
        if (c.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dpUrl));
            intent.setPackage(pkg);
            start(intent);
        } else {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private Context context() {
        if (context == null) {
            throw new IllegalStateException("initSDK was not called");
        }
        return context;
    }

    private void start(Intent intent) {
        Context c = context();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
