package com.torlevio.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * Finds the address of a point and hands it to the listener's onRegecodeGet.
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    private final GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;
    private double mLatitude;
    private double mLongitude;

    public RegeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        mOnLocationGetListener = listener;
    }

    public void search(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && mOnLocationGetListener != null) {
            LatLonPoint point = result.getRegeocodeQuery().getPoint();
            mOnLocationGetListener.onRegecodeGet(new PositionEntity(point.getLatitude(), point.getLongitude(),
                    result.getRegeocodeAddress().getFormatAddress()));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }
}
