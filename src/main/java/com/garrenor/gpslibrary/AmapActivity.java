package com.garrenor.gpslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.MyToast;
import com.garrenor.gpslibrary.activity.MoreStationActivity;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;

import java.util.List;

/**
 * What is near me: the map on the device's position with the railway stations within 10 km, the
 * places of other kinds through MoreStationActivity ("更多"), and the place tapped or picked there
 * with its route (RouteSearchActivity).
 */
public class AmapActivity extends MyBaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener,
        View.OnClickListener {

    private static final int REQUEST_MORE = 1;

    private MapView mapView;
    private AMap aMap;
    private TextView addressTv, placeNameTv, placeDetailTv, placeDistanceTv;
    private View placeLL;
    private AMapLocationClient locationClient;
    private AMapLocation myLocation;
    private StationBean place;
    private Marker placeMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        setUMengPageName("周边");
        mapView = (MapView) findViewById(R.id.amap_map);
        addressTv = (TextView) findViewById(R.id.amap_address);
        placeLL = findViewById(R.id.amap_place_ll);
        placeNameTv = (TextView) findViewById(R.id.amap_place_name);
        placeDetailTv = (TextView) findViewById(R.id.amap_place_detail);
        placeDistanceTv = (TextView) findViewById(R.id.amap_place_distance);
        findViewById(R.id.amap_more).setOnClickListener(this);
        findViewById(R.id.amap_route).setOnClickListener(this);
        placeLL.setVisibility(View.GONE);

        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getObject() instanceof StationBean) {
                    showPlace((StationBean) marker.getObject());
                }
                return false;
            }
        });

        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            addressTv.setText("定位失败");
            MyToast.show(this, "定位失败，请检查定位权限");
            return;
        }
        myLocation = location;
        addressTv.setText(location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNum());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11));
        PoiSearch.Query query = new PoiSearch.Query("火车站", "", location.getCity());
        query.setPageSize(10);
        PoiSearch search = new PoiSearch(this, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 10000));
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();
    }

    /** The stations near me, one marker each. */
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        if (code != AMapException.CODE_AMAP_SUCCESS || result == null) {
            return;
        }
        List<PoiItem> pois = result.getPois();
        for (int i = 0; i < pois.size(); i++) {
            PoiItem poi = pois.get(i);
            LatLng at = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            Marker marker = aMap.addMarker(new MarkerOptions().position(at).title(poi.getTitle()));
            marker.setObject(new StationBean(poi.getTitle(), poi.getSnippet(), poi.getDistance() + "米", at, i));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void showPlace(StationBean bean) {
        place = bean;
        placeNameTv.setText(bean.getName());
        placeDetailTv.setText(bean.getDetail());
        placeDistanceTv.setText(bean.getDistance());
        placeLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amap_more) {
            if (myLocation == null) {
                MyToast.show(this, "正在定位，请稍后");
                return;
            }
            Intent intent = new Intent(this, MoreStationActivity.class);
            intent.putExtra("latitude", myLocation.getLatitude());
            intent.putExtra("longitude", myLocation.getLongitude());
            intent.putExtra("cityCode", myLocation.getCity());
            startActivityForResult(intent, REQUEST_MORE);
        } else if (id == R.id.amap_route && place != null && myLocation != null) {
            Intent intent = new Intent(this, RouteSearchActivity.class);
            intent.putExtra("startLatitude", myLocation.getLatitude());
            intent.putExtra("startLongitude", myLocation.getLongitude());
            intent.putExtra("endLatitude", place.getLatLng().latitude);
            intent.putExtra("endLongitude", place.getLatLng().longitude);
            startActivity(intent);
        }
    }

    /** A place picked in MoreStationActivity: marked, shown and centred. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MORE && resultCode == RESULT_OK && data != null) {
            StationBean bean = (StationBean) data.getSerializableExtra("stationBean");
            if (placeMarker != null) {
                placeMarker.remove();
            }
            placeMarker = aMap.addMarker(new MarkerOptions().position(bean.getLatLng()).title(bean.getName()));
            placeMarker.setObject(bean);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(bean.getLatLng()));
            showPlace(bean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
