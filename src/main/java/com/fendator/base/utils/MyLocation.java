package com.fendator.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The phone's own position through LocationManager: one listener at a time, and the best last
 * known position.
 */
public class MyLocation {

    public interface ILocationListener {
        void onSuccessLocation(Location location);
    }

    private static LocationListener current;

    @SuppressLint("MissingPermission")
    public static void addLocationListener(Context con, String provider, final ILocationListener listener) {
        unRegisterListener(con);
        LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        current = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onSuccessLocation(location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        try {
            lm.requestLocationUpdates(provider, 1000, 0, current);
        } catch (Exception e) {
            MyLog.e("MyLocation", e.toString());
        }
    }

    public static void unRegisterListener(Context con) {
        if (current != null) {
            LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(current);
            current = null;
        }
    }

    /** The last known position of the best provider for the criteria, else of any provider. */
    @SuppressLint("MissingPermission")
    public static Location getBestLocation(Context con, Criteria criteria) {
        LocationManager lm = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        try {
            String best = lm.getBestProvider(criteria, true);
            Location location = best == null ? null : lm.getLastKnownLocation(best);
            if (location != null) {
                return location;
            }
            for (String provider : lm.getProviders(true)) {
                location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (Exception e) {
            MyLog.e("MyLocation", e.toString());
        }
        return null;
    }
}
