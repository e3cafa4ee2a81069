/*
 * Once the map loads, centers the picker page on the last location fix if one exists, otherwise
 * shows a toast, then places the center marker on both paths.
 */
package com.evvavio.views;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.LocationFix;
import com.evvavio.utlis.ToastUtils2;

class MapLoadListener
        implements AMap.OnMapLoadedListener {
    final PoiPickerPage page;

    MapLoadListener(PoiPickerPage page) {
        this.page = page;
    }

    @Override
    public void onMapLoaded() {
        LocationFix location = DXIntegratedLocationManager.getInstance().mLocationResult;
        if (location != null) {
            this.page.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.latitude, location.longitude)));
            // Seeds the center point; regeocodeCurrent and searchPois do nothing while it is still
            // null.
            this.page.currentLatLonPoint = new LatLonPoint(location.latitude, location.longitude);
        } else {
            ToastUtils2.show(this.page.getActivity(), "定位失败");
        }

        this.page.placeCenterMarker(null);
    }
}
