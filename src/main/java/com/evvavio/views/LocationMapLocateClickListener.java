/*
 * Centres the map on the latest location fix when the locate button is clicked, or shows a failure
 * toast if there is no fix yet.
 */
package com.evvavio.views;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.soldalix.DXIntegratedLocationManager;
import com.soldalix.LocationFix;
import com.evvavio.utlis.ToastUtils2;

//定位点击事件
class LocationMapLocateClickListener implements View.OnClickListener {

    final LocationMapFragment fragment;

    LocationMapLocateClickListener(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }

    @Override
    public void onClick(View v) {

        LocationFix location = DXIntegratedLocationManager.getInstance().mLocationResult;

        if (location != null) {
            fragment.aMap.reloadMap();
            fragment.aMap.runOnDrawFrame();
            // changeLatLng moves only the centre of the map, keeping zoom and bearing, and
            // moveCamera applies it at once without animation.
            fragment.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.latitude, location.longitude)));

        } else {

            ToastUtils2.show(fragment.getActivity(),
                    "定位失败");
        }


    }

}
