/*
 * Wraps an AMap TextureMapView in a RelativeLayout and sets up the map on first use. initMap must
 * run before getMap returns a map or setMarkerClickListener can work, since map is assigned only
 * there. The host must also pass the page's lifecycle calls on to the view returned by getMapView.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.evvavio.utlis.ViewUtils;

public class DXMapView extends RelativeLayout {
    private AMap map;
    private TextureMapView mapView;

    public DXMapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }

    /** The map view last made by initMap, or null; its host passes it the page's lifecycle. */
    public TextureMapView getMapView() {
        return mapView;
    }

    /**
     * Each call makes a new map view and adds it to fill this layout. The AMap is taken and styled
     * only on the first call, though, so later views are not styled here and getMap keeps
     * returning the first map.
     */
    public void initMap(Bundle savedInstanceState, int id) {
        mapView = new TextureMapView(getContext());
        mapView.setId(id);
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
            map.setMyLocationEnabled(true);
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.interval(2000); //设置定位间隔，单位为毫秒。
            myLocationStyle.myLocationType(5);
            myLocationStyle.myLocationIcon(ViewUtils.getBitmapDescriptor("my_location_3x.png", 28, 28));// 设置小蓝点的图标
            myLocationStyle.radiusFillColor(Color.argb(0, 128, 128, 255));// 设置圆形的填充颜色
            myLocationStyle.strokeColor(Color.argb(0, 128, 128, 255));// 设置圆形的边框颜色
            map.setMyLocationStyle(myLocationStyle);
            map.showBuildings(false);
            map.setMyLocationEnabled(true);
            UiSettings settings = map.getUiSettings();
            settings.setLogoBottomMargin(-50);
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(true);
        }

        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mapView, p);
    }

    /**
     * Throws NullPointerException if called before initMap, because map is still null then.
     */
    public void setMarkerClickListener(AMap.OnMarkerClickListener markerClickListener){
        map.setOnMarkerClickListener(markerClickListener);
    }

}
