package com.soldalix;

import android.os.Bundle;

/**
 * Receives the integrated location: each fix, changes between outdoor (0) and indoor (1) positioning,
 * and entering or leaving the building (a JSON text whose "name" is the building id).
 */
public interface LocationListener {
    void onCreate();

    void onLocationTypeChanged(int newType, int floor);

    void onLocationChanged(LocationFix location);

    void onStatusChanged(String provider, int status, Bundle extras);

    void onProviderDisabled(String provider);

    void onProviderEnabled(String provider);

    void onDidEnterRegion(String msg);

    void onDidExitRegion(String msg);
}
