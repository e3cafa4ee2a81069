/*
 * An Android screen that shows a map centred on the device's location, asks a web service for car
 * parks near the map centre, and draws one marker per car park, using a different icon for free
 * and paid ones. The map calls activate because the class registers itself as the map's location
 * source, and activate starts a one-shot location client. The first location fix moves the camera,
 * adds the location and centre-pin markers, and fetches car parks. After that, every camera stop
 * clears the map and fetches again for the new centre. Each marker's title holds the index of its
 * entry in the latest response, so a tap can open a detail panel for that entry. Other controls
 * open screens for the profile, search, leasing and sharing, and search results move the camera.
 */
package com.torlevio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.torlevio.act.LeaseShareActivity;
import com.torlevio.act.PakingShareActivity;
import com.torlevio.act.ParkingDetailsActivity;
import com.torlevio.act.ParkingHonorMainActivity;
import com.torlevio.act.ParkingPersonalActivity;
import com.torlevio.act.ParkingPublicityMainActivity;
import com.torlevio.act.ParkingSouSuoActivity;
import com.torlevio.bean.BeanParking;
import com.torlevio.util.AMapUtil;
import com.torlevio.util.OnLocationGetListener;
import com.torlevio.util.PositionEntity;
import com.torlevio.util.RegeocodeTask;
import com.torlevio.util.RouteTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One object acts as the map's location source, the listener for location fixes, camera, markers
 * and POI search, and the click handler for every button, so all of these callbacks share the
 * fields below.
 */
public class ParkingActivity extends MyBaseActivity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, OnLocationGetListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {
    private MapView mMapView;
    private ImageView mPersonalenter;
    private ImageView mPersonabb;
    private ImageView mparking_publicity;
    private RelativeLayout mparking_relativeLayout;
    private ImageView mImage_return;
    private TextView parking_details;
    private LinearLayout mparking_lease;
    private LinearLayout mparking_shape;
    private TextView mTv_go;
    private TextView mtv_name;
    private TextView mtv_price;
    private TextView tv_jl;
    private ImageView mImageView;
    AMap aMap;
    AMapLocationClientOption mLocationOption;
    AMapLocationClient mlocationClient;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged ignores fixes while it is null.
     */
    OnLocationChangedListener mListener;
    /**
     * Holds the last successful fix. onCameraChangeFinish redraws the location marker here, and
     * the publicity screen receives it.
     */
    private double mLatitude;
    private double mLongitude;
    private String cityCode;
    private boolean isClickIdentification = false;
    MarkerOptions markerOptionsfocus;
    /**
     * Pinned to the pixel centre of the map view rather than to a coordinate, so it stays in the
     * middle while the map pans.
     */
    private Marker mPositionMark;
    private Marker mInitialMark;
    private boolean mIsFirst = true;
    private boolean mIsFirstShow = true;
    private Marker mTempMark;
    private BitmapDescriptor mInitBitmap;
    private PoiItem poiItem;
    private BitmapDescriptor mSmallIdentificationBitmap;
    private BitmapDescriptor mBigIdentificationBitmap;
    private BitmapDescriptor mMoveBitmap;
    private LatLng mStartPosition;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private LatLng mRecordPositon;
    private ValueAnimator mAnimator = null;
    private RegeocodeTask mRegeocodeTask;
    private double poiItemLatitude;
    private double poiItemLongitude;
    private Parcelable mPoiItem;
    private LatLng latLng;
    MyLocationStyle myLocationStyle;
    Marker markerfocus;
    /**
     * Car parks from the latest successful response. Marker titles are indexes into this list, so
     * it must be the same list the current markers were built from.
     */
    private List<BeanParking.DataBean> beanParkingdata;
    /**
     * The car park chosen by the last marker tap, which the details button sends to the details
     * screen.
     */
    BeanParking.DataBean dataBean;
    private Marker markerthemes;
    private LatLng mInitLocation;
    private MarkerOptions markerOptions;
    PoiSearch poiSearch;
    PoiSearch.Query query;
    private ArrayList<PoiItem> poiList;
    private LatLonPoint poiPoint;
    private int numfocus;
    /**
     * The in-flight car-park request, kept so a newer request or onDestroy can cancel it.
     */
    private Subscription mParkingSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inview must run before mMapView.onCreate because it assigns mMapView. initBitmap runs
        // before inMap so the marker icons exist before enabling location can lead to markers
        // being added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);

        inview();
        mMapView.onCreate(savedInstanceState);

        initBitmap();
        inMap();
    }

    private void inview() {
        // Most widgets are looked up inside the included layout. Only imageView, the search entry,
        // is looked up from the activity root.
        View mInclude = findViewById(R.id.include);
        mMapView = (MapView) mInclude.findViewById(R.id.map);
        mPersonalenter = (ImageView) mInclude.findViewById(R.id.personalenter);
        mImage_return = (ImageView) mInclude.findViewById(R.id.image_return);
        parking_details = (TextView) mInclude.findViewById(R.id.parking_details);
        mparking_publicity = (ImageView) mInclude.findViewById(R.id.parking_publicity);
        mparking_lease = (LinearLayout) mInclude.findViewById(R.id.parking_lease);
        mparking_shape = (LinearLayout) mInclude.findViewById(R.id.parking_shape);
        mparking_relativeLayout = (RelativeLayout) mInclude.findViewById(R.id.parking_relativeLayout);
        mImageView = (ImageView) findViewById(R.id.imageView);

        mtv_name = (TextView) mInclude.findViewById(R.id.tv_name);
        mtv_price = (TextView) mInclude.findViewById(R.id.tv_price);
        tv_jl = (TextView) mInclude.findViewById(R.id.tv_jl);
        mPersonabb = (ImageView) mInclude.findViewById(R.id.personabb);
        mTv_go = (TextView) mInclude.findViewById(R.id.tv_go);

        // All eight views send their clicks to onClick, which tells them apart by id.
        mImageView.setOnClickListener(this);
        mImage_return.setOnClickListener(this);
        mPersonabb.setOnClickListener(this);
        mPersonalenter.setOnClickListener(this);
        parking_details.setOnClickListener(this);
        mparking_publicity.setOnClickListener(this);
        mparking_lease.setOnClickListener(this);
        mparking_shape.setOnClickListener(this);
    }

    private void inMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Shows the location dot every 2000 ms with a fully transparent outline and fill (alpha
        // 0), so no accuracy circle is visible.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnCameraChangeListener(this);
        // Registering this object as the location source and then enabling my-location makes the
        // map call activate, which starts the location flow.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);


        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // 构造 PoiSearch 对象，并设置监听
        query = new PoiSearch.Query("停车场", "", "北京");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        //发送请求
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onClick(View view) {
        // Each branch opens a screen except image_return, which closes this one. The details
        // screen receives whatever dataBean the last marker tap set, which is null before any tap.
        int i = view.getId();
        if (i == R.id.personalenter) {
            Intent intent = new Intent(this, ParkingPersonalActivity.class);
            startActivity(intent);
        } else if (i == R.id.image_return) {
            finish();
        } else if (i == R.id.parking_details) {
            Intent intent = new Intent(this, ParkingDetailsActivity.class);
            intent.putExtra("dataBean", dataBean);
            startActivity(intent);
        } else if (i == R.id.parking_publicity) {
            Intent intent = new Intent(this, ParkingPublicityMainActivity.class);
            intent.putExtra("mLatitude", mLatitude);
            intent.putExtra("mLongitude", mLongitude);
            startActivity(intent);
        } else if (i == R.id.personabb) {
            Intent intent = new Intent(this, ParkingHonorMainActivity.class);
            startActivity(intent);
        } else if (i == R.id.parking_lease) {
            Intent intent = new Intent(this, LeaseShareActivity.class);
            startActivity(intent);
        } else if (i == R.id.parking_shape) {
            Intent intent = new Intent(this, PakingShareActivity.class);
            startActivity(intent);
        } else if (i == R.id.imageView) {
            // The city comes from a static field on the base fragment. The search screen is
            // started with request code 1, which onActivityResult checks for.
            String mCityCity = MyBaseFragment.mCityCity;
            Intent intent = new Intent(this, ParkingSouSuoActivity.class);
            intent.putExtra("mCityCity", mCityCity);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending car-park request before the map is destroyed, so a late response
        // cannot add markers to a destroyed map.
        if (mParkingSubscription != null) {
            mParkingSubscription.unsubscribe();
        }
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's lifecycle calls passed on to it. onPause,
        // onSaveInstanceState and onDestroy below do the same.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built only while none exists. A second activate without a deactivate in
        // between reuses the old client and only swaps mListener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and nulls it, so the next activate builds and starts a
        // fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are used only while the source is active. Error code 0 means success. Any other
        // code is logged with its message and changes nothing.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                mLatitude = amapLocation.getLatitude();
                mLongitude = amapLocation.getLongitude();
                cityCode = amapLocation.getCity();

                //定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);

                // Zoom 17 with tilt and bearing 0, centred on the fix.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLatitude, mLongitude), 17, 0, 0)));
                // The location marker goes at the fix, and the centre pin then starts a car-park
                // fetch for these same coordinates.
                createInitialPosition(mLatitude, mLongitude);
                createMovingPosition(mLatitude, mLongitude);

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    private void createInitialPosition(double lat, double lng) {
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchored at the icon centre so the icon sits exactly on the coordinate. It is made
        // non-clickable because it has no title, and onMarkerClick needs a numeric title.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(lat, lng));
        markerOptions.icon(mInitBitmap);
        mInitialMark = aMap.addMarker(markerOptions);
        mInitialMark.setClickable(false);
    }

    private void createMovingPosition(double lan, double lng) {
        MarkerOptions markerOptions = new MarkerOptions();
        // The (0,0) position is overridden at once by pixel placement. For a 1080×1920 map view
        // the pin sits at pixel (540, 960).
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(mMoveBitmap);
        mPositionMark = aMap.addMarker(markerOptions);
        mPositionMark.setPositionByPixels(mMapView.getWidth() / 2,
                mMapView.getHeight() / 2);
        mPositionMark.setClickable(false);


        // The service expects longitude first, then a space, then latitude. For example lan 39.9
        // and lng 116.4 give "116.4 39.9".
        getPfparking(lng + " " + lan);


    }

    /**
     * Draws a paid car park using the charge icon on the shared marker layout. The title stores
     * the index i as text so onMarkerClick can find the entry. markerfocus keeps only the last
     * marker added.
     */
    public void addMarkersToMapFocus(Context context, AMap mAmap, LatLng latlng, int index) {
        if (mAmap != null) {
            View view = View.inflate(context, R.layout.view_day, null);
            final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv_gps_back);
            iv2.setImageResource(R.drawable.icon_charge);

            Bitmap bitmap = convertViewToBitmap(view);
            markerOptionsfocus = new MarkerOptions().position(latlng).title("" + index).draggable(true).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerfocus = mAmap.addMarker(markerOptionsfocus);
        }
    }

    /**
     * Same as addMarkersToMapFocus but with the free icon. markerthemes keeps only the last free
     * marker, which onCameraChangeFinish removes.
     */
    public void addMarkersToMap(Context context, AMap mAmap, LatLng latlng, int index) {
        if (mAmap != null) {
            View view = View.inflate(context, R.layout.view_day, null);
            final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv_gps_back);
            iv2.setImageResource(R.drawable.icon_free);
            Bitmap bitmap = convertViewToBitmap(view);

            markerOptions = new MarkerOptions().position(latlng).title("" + index).draggable(true).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerthemes = mAmap.addMarker(markerOptions);
        }
    }

    private void initBitmap() {

        // Loads each icon once from resources so every marker reuses the same descriptors.
        mInitBitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        mMoveBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_loaction_start);
        mSmallIdentificationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.stable_cluster_marker_one_normal);
        mBigIdentificationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.stable_cluster_marker_one_select);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (markerthemes != null) {
            markerthemes.remove();
        }
        aMap.clear();
        createInitialPosition(mLatitude, mLongitude);
        createMovingPosition(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    @Override
    public void onLocationGet(final PositionEntity entity) {
        Log.e("onLocationGet", "onLocationGet" + entity.address);
        RouteTask.getInstance(getApplicationContext()).setStartPoint(
                entity);
        mStartPosition = new LatLng(entity.latitue, entity.longitude);
        if (mIsFirstShow) {
            CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngZoom(
                    mStartPosition, 17f);
            aMap.animateCamera(cameraUpate);
            mIsFirstShow = false;
        }
        mInitialMark.setPosition(mStartPosition);
        mInitLocation = mStartPosition;
        Log.e("onLocationGet", "onLocationGet" + mStartPosition);
    }

    @Override
    public void onRegecodeGet(PositionEntity entity) {
        Log.e(TAG, "onRegecodeGet" + entity.address);
        entity.latitue = mStartPosition.latitude;
        entity.longitude = mStartPosition.longitude;
        RouteTask.getInstance(getApplicationContext()).setStartPoint(
                entity);
        RouteTask.getInstance(getApplicationContext()).search();
        Log.e(TAG, "onRegecodeGet" + mStartPosition);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {

    }

    /**
     * 布局转Bitmap
     *
     * @param view
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED and size 0 lets the view take its natural size. Laying it out
        // at the origin with that size lets the drawing cache render it. The returned bitmap is
        // that cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The detail panel is shown before the lookup and stays visible for later taps.
        mparking_relativeLayout.setVisibility(View.VISIBLE);
        String title = marker.getTitle();
        Log.e(TAG, "onMarkerClick: " + title);

        // The title is parsed back to an index. A marker titled "3" selects the fourth car park
        // from the latest response.
        dataBean = beanParkingdata.get(Integer.valueOf(title));

        Log.e(TAG, "onMarkerClick: " + dataBean);
        mtv_name.setText(dataBean.getAddress());
        // Standard 0 means free, 1 is priced per hour and 2 per visit. Any other value leaves the
        // previous price text on screen.
        if (dataBean.getStandard() == 0) {
            mtv_price.setText("免费");
        } else if (dataBean.getStandard() == 1) {
            mtv_price.setText(dataBean.getPrice() + "/小时");
        } else if (dataBean.getStandard() == 2) {
            mtv_price.setText(dataBean.getPrice() + "/1次");
        }
        // flag1 is shown as a distance in metres.
        tv_jl.setText(dataBean.getFlag1() + "m");
        // The go button's listener is replaced on every tap, so it always navigates to the most
        // recently tapped marker.
        mTv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                aMap(null, marker.getPosition().latitude, marker.getPosition().longitude);
            }
        });
        // Returning true marks the tap as handled.
        return true;
    }


    public void getPfparking(String lal) {
        // Cancelling the previous request means only the latest centre's response draws markers,
        // even when the camera stops several times in quick succession.
        if (mParkingSubscription != null) {
            mParkingSubscription.unsubscribe();
        }
        // The request runs on the IO scheduler and its results arrive on the main thread, where
        // markers can be added.
        mParkingSubscription = MyHttp.with(ApiService.class).getBeanParking(lal).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanParking>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.toString());
                // Network and parse failures only show a toast. Markers already on the map stay.
                Toast.makeText(ParkingActivity.this, "附近停车场获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(BeanParking bean) {
                // Status -1 is treated as failure. Any other status is drawn from its data.
                if (bean.getStatus() == -1) {
                    Toast.makeText(ParkingActivity.this, "附近停车场获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "onNext: " + bean.getData().toString());

                    // The list is replaced before markers are added, so each marker's index title
                    // matches the new list.
                    beanParkingdata = bean.getData();

                    for (int i = 0; i < beanParkingdata.size(); i++) {
                        // flag3 is parsed as latitude and flag2 as longitude. Text that is not a
                        // number throws NumberFormatException here.
                        LatLng mLatLng = new LatLng(Double.valueOf(beanParkingdata.get(i).getFlag3()), Double.valueOf(beanParkingdata.get(i).getFlag2()));
                        // Standard 0 gets the free icon. Every other standard gets the charge
                        // icon.
                        if (beanParkingdata.get(i).getStandard() == 0) {
                            addMarkersToMap(ParkingActivity.this, aMap, mLatLng, i);
                        } else {
                            addMarkersToMapFocus(ParkingActivity.this, aMap, mLatLng, i);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the search screen started with request code 1 that returns result code 2.
        // Every other result is ignored.
        if (requestCode == 1 && resultCode == 2) {
            // Reads the POI chosen on the search screen; the map moves there, which fetches the
            // car parks around it.
            mPoiItem = data.getParcelableExtra("poiItem");
            LatLonPoint point = ((PoiItem) mPoiItem).getLatLonPoint();
            // changeLatLng keeps the current zoom and changes only the centre.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
        }
    }

    // 打开高德地图导航功能
    public void aMap(View view, double latType, double lonType) {
        // 判断是否安装高德地图
        if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
            AMapUtil.goToNaviActivity(ParkingActivity.this, "test", null,
                    "" + latType, "" + lonType,
                    "1", "2");
        }
    }
}
