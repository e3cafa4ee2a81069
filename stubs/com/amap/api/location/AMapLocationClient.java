// Stand-in for AMap's AMapLocationClient (location is a device): it reports a fix taken from the system
// property "amap.location" = "lat,lon" (default 39.8652,116.3786, Beijing South station; "off" reports
// the missing-permission error) to the listener the app registers, on the main thread, once or every
// interval as the option says. The address comes from the stand-in's table of cities and places.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.services.core.StandInPlaces;

public class AMapLocationClient {
    public static final String SETTING = "amap.location";
    public static final String DEFAULT_FIX = "39.8652,116.3786";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = settingFix();
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
            if (option.once) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix the setting describes, with the address of the nearest city and place. */
    public static AMapLocation settingFix() {
        String setting = System.getProperty(SETTING, DEFAULT_FIX).trim();
        AMapLocation fix = new AMapLocation("lbs");
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if ("off".equals(setting)) {
            fix.fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return fix;
        }
        String[] parts = setting.split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lon = Double.parseDouble(parts[1].trim());
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10f);
        StandInPlaces.City city = StandInPlaces.nearestCity(lat, lon);
        StandInPlaces.Place place = StandInPlaces.nearestPlace(lat, lon, 20000);
        fix.setAddress("中国", city.province, city.name, place == null ? "" : place.district,
                place == null ? "" : place.address, "");
        return fix;
    }
}
