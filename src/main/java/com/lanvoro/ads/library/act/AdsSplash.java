package com.lanvoro.ads.library.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvoro.ads.library.R;
import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.ads.AdsSplashHttp;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.lanvoro.ads.library.request.AdsClickRequest;
import com.lanvoro.ads.library.request.AdsShowRequest;
import com.lanvoro.ads.library.utils.BitmapUtils;
import com.lanvoro.ads.library.utils.Database;

import java.util.ArrayList;

/**
 * The splash ad over a screen: the ad AdsSplashHttp fetched last time, with a skip button that
 * counts down its display time. Tapping the ad opens its page in BrowserActivity (whose back goes
 * to the main class, if one is set) and leaves the splash.
 */
public class AdsSplash {

    private Activity activity;
    private Class<?> mainClass;
    private View.OnClickListener onSkipClickListener;
    private View rootView;
    private TextView skip;
    private int seconds;
    private final Handler handler = new Handler();
    /** Run when the display time is over or the ad was tapped (AdsSplashDialog closes itself). */
    Runnable close;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                if (close != null) {
                    close.run();
                }
                return;
            }
            skip.setText(activity.getString(R.string.ads_skip, seconds));
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public AdsSplash(Activity activity) {
        this.activity = activity;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    public void setOnSkipClickListener(View.OnClickListener onSkipClickListener) {
        this.onSkipClickListener = onSkipClickListener;
    }

    /** Shows the ad over the screen; returns its display time in ms, 0 when there is no ad. */
    public int initView() {
        return show((ViewGroup) activity.findViewById(android.R.id.content));
    }

    int show(ViewGroup parent) {
        ArrayList<AdsBeanBanner> ads = Database.getBanners(activity, AdsSplashHttp.SPLASH).getList();
        if (ads.isEmpty()) {
            return 0;
        }
        final AdsBeanBanner ad = ads.get(0);
        int time = Database.getInt(activity, AdsSplashHttp.SPLASH_TIME);
        rootView = View.inflate(activity, R.layout.layout_ads_splash, null);
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = (ImageView) rootView.findViewById(R.id.ads_splash_image);
        skip = (TextView) rootView.findViewById(R.id.ads_splash_skip);
        BitmapUtils.show(activity, ad.getImageUrl(), image);
        new AdsShowRequest(activity, ad.getClickUrl(), "");
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ad.isClickEnable()) {
                    return;
                }
                new AdsClickRequest(activity, ad.getClickUrl(), "");
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("linkUrl", ad.getLink());
                intent.putExtra("title", ad.getTitle());
                if (mainClass != null) {
                    intent.putExtra("mainclass", mainClass.getName());
                }
                activity.startActivity(intent);
                if (close != null) {
                    close.run();
                } else {
                    activity.finish();
                }
            }
        });
        skip.setVisibility(Database.getInt(activity, AdsSplashHttp.SPLASH_SKIP) == 1 ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkipClickListener != null) {
                    onSkipClickListener.onClick(v);
                }
            }
        });
        seconds = time / 1000;
        tick.run();
        return time;
    }

    /** Stops the countdown (the screen left the front). */
    public void onDestroy() {
        handler.removeCallbacks(tick);
    }

    /** Stops the countdown and takes the ad off the screen. */
    public void destory() {
        onDestroy();
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }

    /** The app's version name ("" when unknown). */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
