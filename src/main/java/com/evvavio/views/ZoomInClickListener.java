/*
 * Zooms the fragment's map in one level per click, moving the camera at once without animation;
 * needs the aMap set by setupMap.
 */
package com.evvavio.views;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

//放大点击事件
class ZoomInClickListener implements View.OnClickListener {

    final LocationMapFragment fragment;

    ZoomInClickListener(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.aMap.moveCamera(CameraUpdateFactory.zoomIn());
    }
}
