// Stand-in for AMap search's GeocodeSearch (AMap's servers are out of reach): reverse geocoding answers from
// the stand-in's table, the nearest city and the nearest place within the query's radius, delivered to the
// listener on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    private RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint p = query.point;
        StandInPlaces.City city = StandInPlaces.nearestCity(p.getLatitude(), p.getLongitude());
        StandInPlaces.Place place = StandInPlaces.nearestPlace(p.getLatitude(), p.getLongitude(), query.radius);
        String district = place == null ? "" : place.district;
        String street = place == null ? "" : place.address + place.name + "附近";
        String province = city.province.equals(city.name) ? "" : city.province;
        return new RegeocodeAddress(province + city.name + district + street, city.cityCode);
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = getFromLocation(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
