package com.lanvoro.ads.library.ads;

import android.content.Context;
import android.util.Log;

import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.lanvoro.ads.library.http.VHttp;
import com.lanvoro.ads.library.utils.BannerType;
import com.lanvoro.ads.library.utils.Database;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the ads of the app's slots from the ads service and keeps them in Database: the splash
 * ad (shown by AdsSplash at the next start) and each banner slot's ads (a BannerType event tells
 * the banners showing that slot).
 */
public class AdsSplashHttp {

    public static final String HOST = "https://ads.example/sdk/webservice/rest/appService/getAdAppInfo.json";
    /** The splash slot. */
    public static final String SPLASH = "0033";
    /** The banner slots: news, films, novels, apps, extra traffic. */
    public static final String[] BANNERS = {"0034", "0035", "0036", "0037", "0038"};
    /** Key of the splash ad's display time in ms. */
    public static final String SPLASH_TIME = "ads_splash_time";
    /** Key of whether the splash ad shows its skip button (1) or not (0). */
    public static final String SPLASH_SKIP = "ads_splash_skip";

    public static void init(Context context) {
        load(context.getApplicationContext(), SPLASH);
        for (String type : BANNERS) {
            load(context.getApplicationContext(), type);
        }
    }

    private static void load(final Context context, final String type) {
        VHttp http = new VHttp(context);
        http.setOnResultListener(new VHttp.onResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    save(context, type, new JSONObject(result));
                } catch (Exception e) {
                    Log.i("AdsSplashHttp", "广告位" + type + ": " + e);
                }
            }

            @Override
            public void onFailure(String result) {
                Log.i("AdsSplashHttp", "广告位" + type + ": " + result);
            }
        });
        http.startGet(HOST + "?placementNo=" + type + "&clientType=0");
    }

    /** Keeps the slot's materials as ads; the one with bill materials id "-1" is none. */
    static void save(Context context, String type, JSONObject answer) throws Exception {
        ArrayList<AdsBeanBanner> ads = new ArrayList<>();
        JSONArray materials = answer.optJSONArray("materialsList");
        String serviceUrl = answer.optString("serviceUrl");
        JSONObject first = null;
        for (int i = 0; materials != null && i < materials.length(); i++) {
            JSONObject m = materials.getJSONObject(i);
            if ("-1".equals(m.optString("billMaterialsId"))) {
                continue;
            }
            if (first == null) {
                first = m;
            }
            AdsBeanBanner ad = new AdsBeanBanner();
            ad.setAds(true);
            ad.setId(m.optString("billMaterialsId"));
            ad.setType(type);
            ad.setTitle(m.optString("title"));
            ad.setImageUrl(m.optString("filePath"));
            JSONArray files = m.optJSONArray("fileList");
            if (files != null && files.length() > 0) {
                ad.setImageUrl(files.getJSONObject(files.length() - 1).optString("filePath"));
            }
            ad.setLink(m.optString("linkUri"));
            ad.setClickEnable(!"".equals(ad.getLink()));
            ad.setClickUrl(serviceUrl + "?placementNo=" + type + "&billId=" + m.optString("billId")
                    + "&billMaterialsId=" + ad.getId());
            ads.add(ad);
        }
        Database.putBanners(context, type, ads);
        if (SPLASH.equals(type)) {
            Database.putInt(context, SPLASH_TIME, first == null ? 0 : first.optInt("skipTime") * 1000);
            Database.putInt(context, SPLASH_SKIP, first == null ? 0 : first.optInt("showSkipBtn"));
        } else {
            EventBus.getDefault().post(new BannerType(type, ads));
        }
    }
}
