package com.garrenor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lanvoro.ads.library.ads.AdsSplashHttp;

/**
 * Started by the splash screen: fetches the ads of the splash and banner places (the ads module
 * keeps them for the ad views), then stops.
 */
public class AdsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdsSplashHttp.init(getApplicationContext());
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
