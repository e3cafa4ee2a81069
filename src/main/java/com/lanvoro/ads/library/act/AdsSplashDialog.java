package com.lanvoro.ads.library.act;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvoro.ads.library.R;

/**
 * The splash ad as a full-screen dialog over the current screen. It closes when its display time
 * is over, on skip and on a tap on the ad (which opens the ad's page), and then tells the
 * listener; with no ad it tells the listener at once and does not show.
 */
public class AdsSplashDialog extends Dialog {

    private final AdsSplash splash;
    private AdsListener adsListener;
    private boolean closed;

    public interface AdsListener {
        void finish();
    }

    public AdsSplashDialog(Activity activity) {
        super(activity, R.style.ads_splash_dialog);
        splash = new AdsSplash(activity);
        splash.close = new Runnable() {
            @Override
            public void run() {
                close();
            }
        };
        splash.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    @Override
    public void show() {
        closed = false;
        FrameLayout root = new FrameLayout(getContext());
        setContentView(root);
        if (splash.show(root) > 0 && !closed) {
            super.show();
        } else {
            close();
        }
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        splash.destory();
        if (isShowing()) {
            dismiss();
        }
        if (adsListener != null) {
            adsListener.finish();
        }
    }
}
