/*
 * Plans and draws a route between two coordinates on an AMap MapView, switching among driving,
 * bus, walking and riding. Start and end come from intent extras, with fixed fallbacks. Each mode
 * selection clears the map, shows a progress dialog and sends an asynchronous RouteSearch query.
 * The matching callback dismisses the dialog, draws the first returned path with an overlay and
 * writes distance and time summaries. The go button opens RouteNaviActivity with the same
 * coordinates and the current type value. MapView lifecycle calls are forwarded from the
 * activity's own.
 */
package com.garrenor.gpslibrary.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.fendator.base.base.MyBaseActivity;
import com.garrenor.gpslibrary.BusRouteOverlay;
import com.garrenor.gpslibrary.DrivingRouteOverlay;
import com.garrenor.gpslibrary.R;
import com.garrenor.gpslibrary.RideRouteOverlay;
import com.garrenor.gpslibrary.WalkRouteOverlay;

public class RouteSearchActivity extends MyBaseActivity implements RouteSearch.OnRouteSearchListener, View.OnClickListener {
    /**
     * Created lazily on the first route request and reused. Every route callback dismisses it
     * whether or not planning succeeded.
     */
    private ProgressDialog dialog;
    private TextView content;
    private ImageButton btnBus, btnDriver, btnWalk, btnRide;
    private MapView mMapView;
    /**
     * Obtained lazily from mMapView in setRouteCarListener, so it is null until the first route
     * request.
     */
    private AMap aMap;
    private static final String TAG = "RouteSearchActivity";
    private Intent intent;

    //起点经纬度
    private double startLatitude, startLongitude;
    //终点经纬度
    private double endLatitude, endLongitude;
    /**
     * Sent as the "type" extra to RouteNaviActivity. It is set to 0 for the car and bus rows, 2
     * for walk and 1 for ride, which is not the same numbering as setRouteCarListener's mode
     * codes.
     */
    private int type;
    private View mRlCar, mRlBus, mRlWalk;
    private TextView tvCar, tvBus, tvWalk;
    private ImageButton ibCar, ibBus, ibWalk;
    private TextView tvGo, mTvName, mTvDetail;
    private AMapLocation mCurrentLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_search);

        intent = this.getIntent();
        // These defaults apply only when the caller omits the matching extra.
        startLatitude = intent.getDoubleExtra("startLatitude", 22.5587);
        startLongitude = intent.getDoubleExtra("startLongitude", 113.8727);
        endLatitude = intent.getDoubleExtra("endLatitude", 22.5587);
        endLongitude = intent.getDoubleExtra("endLongitude", 113.8950);

        btnBus = (ImageButton) findViewById(R.id.route_bus);
        btnBus.setOnClickListener(this);
        btnDriver = (ImageButton) findViewById(R.id.route_driver);
        btnWalk = (ImageButton) findViewById(R.id.route_walk);
        btnRide = (ImageButton) findViewById(R.id.route_ride);

        content = (TextView) findViewById(R.id.route_content);
        mMapView = (MapView) findViewById(R.id.map);

        mRlCar = findViewById(R.id.rl_car);
        mRlBus = findViewById(R.id.rl_bus);
        mRlWalk = findViewById(R.id.rl_walk);
        tvCar = (TextView) findViewById(R.id.tv_car);
        tvBus = (TextView) findViewById(R.id.tv_bus);
        tvWalk = (TextView) findViewById(R.id.tv_walk);
        ibCar = (ImageButton) findViewById(R.id.ib_car);
        ibBus = (ImageButton) findViewById(R.id.ib_bus);
        ibWalk = (ImageButton) findViewById(R.id.ib_walk);
        tvGo = (TextView) findViewById(R.id.tv_go);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);

        tvGo.setOnClickListener(this);

        mRlCar.setOnClickListener(this);
        mRlBus.setOnClickListener(this);
        mRlWalk.setOnClickListener(this);
        // The MapView must get onCreate with the saved state before its map is fetched in
        // setRouteCarListener a few lines below.
        mMapView.onCreate(savedInstanceState);
        // Starts with the car row selected, which matches the driving query requested next.
        ibBus.setSelected(false);
        tvBus.setSelected(false);
        ibCar.setSelected(true);
        tvCar.setSelected(true);
        ibWalk.setSelected(false);
        tvWalk.setSelected(false);
        mRlCar.setSelected(true);
        mRlBus.setSelected(false);
        mRlWalk.setSelected(false);
        setRouteCarListener(0);
        type = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the superclass finishes destroying the activity.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle it later gets back in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // 库模块中的资源 id 不是常量，不能用于 switch
        int id = v.getId();
        // Each row branch sets the selected flag on all three rows' views, so exactly one row
        // shows as selected after a tap.
        if (id == R.id.rl_bus) {
            ibBus.setSelected(true);
            tvBus.setSelected(true);
            ibCar.setSelected(false);
            tvCar.setSelected(false);
            ibWalk.setSelected(false);
            tvWalk.setSelected(false);
            mRlCar.setSelected(false);
            mRlBus.setSelected(true);
            mRlWalk.setSelected(false);
            setRouteCarListener(1);
            type = 0;
        } else if (id == R.id.rl_car) {
            ibBus.setSelected(false);
            tvBus.setSelected(false);
            ibCar.setSelected(true);
            tvCar.setSelected(true);
            ibWalk.setSelected(false);
            tvWalk.setSelected(false);
            mRlCar.setSelected(true);
            mRlBus.setSelected(false);
            mRlWalk.setSelected(false);
            setRouteCarListener(0);
            type = 0;
        } else if (id == R.id.rl_walk) {
            ibBus.setSelected(false);
            tvBus.setSelected(false);
            ibCar.setSelected(false);
            tvCar.setSelected(false);
            ibWalk.setSelected(true);
            tvWalk.setSelected(true);
            mRlCar.setSelected(false);
            mRlBus.setSelected(false);
            mRlWalk.setSelected(true);
            setRouteCarListener(2);
            type = 2;
        } else if (id == R.id.route_ride) {
            btnBus.setSelected(false);
            btnDriver.setSelected(false);
            btnRide.setSelected(true);
            btnWalk.setSelected(false);
            setRouteCarListener(3);
            type = 1;
        } else if (id == R.id.tv_go) {
            startAMapNavi();
        }
    }

    /**
     * The mode codes are 0 for driving, 1 for the bus (in the located city), 2 for walking and 3
     * for riding. Any other value sends no query, yet the map is still cleared and the dialog
     * shown.
     */
    private void setRouteCarListener(int type) {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏地图Logo
        // Clearing removes the previously drawn route before the new query is sent, so a failed
        // search leaves an empty map.
        aMap.clear();
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        dialog.setMessage("正在规划路线，请稍后...");
        dialog.show();
        // A new RouteSearch is made per request, and the listener is attached after the query
        // call.
        RouteSearch routeSearch = new RouteSearch(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLatitude, startLongitude), new LatLonPoint(endLatitude, endLongitude));
        if (type == 0) {
            RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(driveQuery);
        } else if (type == 1) {
            // The city comes from a static field of BaseFragment, so a bus search depends on that
            // value being set elsewhere first.
            RouteSearch.BusRouteQuery busQuery = new RouteSearch.BusRouteQuery(fromAndTo, 0,
                    com.fendator.base.base.BaseFragment.mCityCity, 0);
            routeSearch.calculateBusRouteAsyn(busQuery);
        } else if (type == 2) {
            RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(walkQuery);
        } else if (type == 3) {
            RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
            routeSearch.calculateRideRouteAsyn(rideRouteQuery);
        }
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 公交路线查询回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        // Dismissing first ensures the dialog closes on both the success and failure paths.
        dialog.dismiss();
        // 1000 is taken as success. Any other code, a null result or an empty path list only logs
        // an error and leaves the previous summary text unchanged.
        if (rCode == 1000 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            // Only the first suggested path is drawn and summarised.
            BusPath busPath = result.getPaths().get(0);
            setBusRoute(busPath, result.getStartPos(), result.getTargetPos());

            float dis = busPath.getDistance() / 1000;
            // Duration seconds become whole minutes by integer division, e.g. 125 s gives 2, so
            // any partial minute is dropped.
            long du = busPath.getDuration() / 60;
            float wdis = busPath.getWalkDistance() / 1000;
            float bdis = busPath.getBusDistance() / 1000;
            float busCost = busPath.getCost();
            String des = "\n" + "距离/公里：" + dis + "\n" +
                    "时间/分：" + du + "\n" +
                    "步行距离/公里：" + wdis + "\n" +
                    "行车距离/公里：" + bdis + "\n" + "成本、费用：" + busCost;
            content.setText(des);
            mTvName.setText(dis + "公里");
            // Shows the bus path's cost with a 元 suffix.
            mTvDetail.setText(busCost + "元");
        } else {
            Log.e(TAG, "onBusRouteSearched: 路线规划失败");
        }
    }

    /**
     * 驾车路线查询回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        dialog.dismiss();
        if (rCode == 1000 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            DrivePath drivePath = result.getPaths().get(0);
            setDrivingRoute(drivePath, result.getStartPos(), result.getTargetPos());

            // The strategy text and traffic light count come straight from the path returned by
            // the search.
            String strategy = drivePath.getStrategy();
            int clights = drivePath.getTotalTrafficlights();
            float dis = drivePath.getDistance() / 1000;
            long des = drivePath.getDuration() / 60;
            String str = "策略：" + strategy + "\n" +
                    "总的交通信号灯数/个：" + clights + "\n" +
                    "距离/公里：" + dis + "\n" +
                    "时间/分：" + des;
            content.setText(str);
            mTvName.setText(dis + "公里");
            mTvDetail.setText("红绿灯个数:" + drivePath.getTotalTrafficlights() + "个");
        } else {
            Log.e(TAG, "onDriveRouteSearched: 路线规划失败");
        }
    }

    /**
     * 步行路线查询回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        dialog.dismiss();
        if (rCode == 1000 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            WalkPath walkPath = result.getPaths().get(0);
            setWalkRoute(walkPath, result.getStartPos(), result.getTargetPos());
            // Divides the path distance by 1000 to label it in kilometres. The minute count below
            // truncates the same way as in the bus callback.
            float dis = walkPath.getDistance() / 1000;
            long des = walkPath.getDuration() / 60;

            String str = "\n" + "距离/公里：" + dis + "\n" +
                    "时间/分：" + des;
            content.setText(str);
            mTvName.setText(dis + "公里");
            mTvDetail.setText(des + "分钟");
        } else {
            Log.e(TAG, "onWalkRouteSearched: 路线规划失败");
        }
    }

    /**
     * 骑行路线信息查询
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        dialog.dismiss();
        if (rCode == 1000 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            RidePath ridePath = result.getPaths().get(0);
            setRideRoute(ridePath, result.getStartPos(), result.getTargetPos());
            // Same kilometre and whole-minute conversion as the walking callback, applied to the
            // first riding path.
            float dis = ridePath.getDistance() / 1000;
            long du = ridePath.getDuration() / 60;

            String des = "\n" + "距离/公里：" + dis + "\n" +
                    "时间/分：" + du;
            content.setText(des);
            mTvName.setText(dis + "公里");
            mTvDetail.setText(du + "分钟");
        } else {
            Log.e(TAG, "onRideRouteSearched: 路线规划失败");
        }
    }

    // 以下方法为绘制路径部分 overlay
    private void setDrivingRoute(DrivePath drivePath, LatLonPoint startPos, LatLonPoint targetPos) {

        // Each overlay is drawn on the shared aMap. It is removed and re-added, then the camera is
        // zoomed to fit the route between start and target.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                this, aMap, drivePath, startPos, targetPos);
        drivingRouteOverlay.setNodeIconVisibility(true);// 是否显示节点图标
        drivingRouteOverlay.setIsColorfulline(true);// 是否用颜色展示交通拥堵情况
        // Removing this new overlay before adding it does not affect older routes; those are gone
        // because setRouteCarListener already called aMap.clear().
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        // The width is set after addToMap has already drawn the lines.
        drivingRouteOverlay.setRouteWidth(1);// 设置路线宽度
    }

    //公交线路
    private void setBusRoute(BusPath busPath, LatLonPoint startPos, LatLonPoint targetPos) {
        BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this, aMap,
                busPath, startPos, targetPos);
        busRouteOverlay.removeFromMap();
        busRouteOverlay.addToMap();
        busRouteOverlay.zoomToSpan();
        // Node icon visibility is set only after the bus overlay has been added and zoomed.
        busRouteOverlay.setNodeIconVisibility(true);//是否显示节点图标
    }

    //步行线路
    private void setWalkRoute(WalkPath walkPath, LatLonPoint startPos, LatLonPoint targetPos) {
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap,
                walkPath, startPos, targetPos);
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();
        walkRouteOverlay.zoomToSpan();
    }

    // 骑行的路线信息
    private void setRideRoute(RidePath ridePath, LatLonPoint startPos, LatLonPoint targetPos) {

        RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap,
                ridePath, startPos, targetPos);
        rideRouteOverlay.removeFromMap();
        rideRouteOverlay.addToMap();
        rideRouteOverlay.zoomToSpan();
    }

    /**
     * 启动高德地图导航
     */
    private void startAMapNavi() {
        // Passes the start and end as NaviLatLng extras "start" and "end", and "gps" is always
        // false from here.
        Intent intent = new Intent(this, RouteNaviActivity.class);
        intent.putExtra("gps", false);
        intent.putExtra("start", new NaviLatLng(startLatitude, startLongitude));
        intent.putExtra("end", new NaviLatLng(endLatitude, endLongitude));
        // Forwards the type field as last set by onClick or onCreate, not the mode code used for
        // the route search.
        intent.putExtra("type", type);
        startActivity(intent);
    }

}
