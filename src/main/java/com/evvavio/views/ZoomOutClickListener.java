/*
 * Zooms the fragment's map out one level per click, moving the camera at once without animation;
 * needs the aMap set by setupMap.
 */
package com.evvavio.views;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

//缩小点击事件
class ZoomOutClickListener implements View.OnClickListener {

    final LocationMapFragment fragment;

    ZoomOutClickListener(LocationMapFragment locationMapFragment) {
        super();
        fragment = locationMapFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.aMap.moveCamera(CameraUpdateFactory.zoomOut());
    }

}
