/*
 * Shows one train trip on a satellite map with a horizontal station strip below it, and keeps
 * moving a train icon along the route. onCreate reads the ordered station list and the train label
 * from the intent, then fills the title and the adapter and sets up the map. It then calls
 * initMapData, which draws station markers, name labels and the track from
 * JourneyDetailActivity.latLngs, fits the camera, and starts loadTrainLoc. Every ten seconds
 * reloadTrainLoc estimates where the train is from the timestamps, redraws the icon and the
 * travelled and remaining lines, and passes the segment index and progress to the adapter.
 * onDestroy stops that loop.
 */
package com.fendator.trips.library.act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.MapRecylerviewAdapter;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.util.TripTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MapDetailActivity extends MyBaseActivity {

    private MapView mMapView;
    private AMap aMap;
    /**
     * The one train icon currently on the map, kept so the next refresh can remove it before
     * adding a new one.
     */
    private Marker trainMarker;

    private RecyclerView recyclerview;
    private MapRecylerviewAdapter mapRecylerviewAdapter;
    private String train;
    /**
     * Stations in route order from the intent; the first entry is treated as departure and the
     * last as arrival, and timestamps are millisecond strings read with Long.parseLong.
     */
    private ArrayList<CompelteListBean> listBeans;
    private LinearLayout map_bottom_ll;
    private TextView titleDate, titleInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        setUMengPageName("我的行程_地图明细");

        // Must be set before initMapData runs, because initMapData posts loadTrainLoc to this
        // handler.
        handler = new Handler();
        listBeans = (ArrayList<CompelteListBean>) getIntent().getSerializableExtra("list");
        train = getIntent().getStringExtra("train");
        MyTopBar mtb = (MyTopBar) findViewById(R.id.top_bar);
        mtb.setTitle(train + "运行图");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        map_bottom_ll = (LinearLayout) findViewById(R.id.map_bottom_ll);
        titleDate = (TextView) findViewById(R.id.map_title_date);
        titleInfo = (TextView) findViewById(R.id.map_title_info);

        // Reads the first and last entries without a size check, so an empty list fails here,
        // before the size > 1 guards further down.
        titleInfo.setText(train + " " + listBeans.get(0).getName() + " - " + listBeans.get(listBeans.size() - 1).getName());
        titleDate.setText(TripTimeUtil.formatMils(Long.parseLong(listBeans.get(0).getStartTimestamp()), "yyyy/MM/dd"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        mapRecylerviewAdapter = new MapRecylerviewAdapter(this);
        recyclerview.setAdapter(mapRecylerviewAdapter);
        mapRecylerviewAdapter.setData(listBeans);

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView has to get onCreate with the saved state before getMap is called; the other
        // lifecycle calls are forwarded in onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);// 隐藏logo
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        aMap.showMapText(false);

        initMapData();

    }

    Handler handler;

    /**
     * Posts itself again after each run, so the position refreshes every ten seconds until
     * onDestroy removes the callback.
     */
    Runnable loadTrainLoc = new Runnable() {
        @Override
        public void run() {
            reloadTrainLoc();
            handler.postDelayed(loadTrainLoc, 10 * 1000);
        }
    };

    /**
     * Picks a state by comparing now with the first departure and last arrival, finds the current
     * segment and the train position, then redraws the icon, the lines and the adapter progress.
     */
    private void reloadTrainLoc() {
        int trainState;//0 未发车 1运行中 2已到达
        LatLng llTrain = null;
        int trainRunIndex = -1;
        long now = System.currentTimeMillis();
        boolean isOk = false;

        if (listBeans != null && listBeans.size() > 1) {
            if (Long.parseLong(listBeans.get(0).getStartTimestamp()) > now) {
                trainState = 0;
                llTrain = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
            } else if (Long.parseLong(listBeans.get(listBeans.size() - 1).getArriveTimestamp()) < now) {
                trainState = 2;
                llTrain = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
            } else {
                trainState = 1;
            }
            // Index of lb within listBeans, used to find the previous station of the current
            // segment.
            int i = 0;
            long timeStart, timeEnd, delay;
            double percent = 0;
            float perTemp = 0;
            for (CompelteListBean lb : listBeans) {
                if (trainState == 1) {

                    // The delay is in minutes and becomes milliseconds, e.g. 5 becomes 300000;
                    // zero or negative values add nothing.
                    if (lb.getTicketDelay() > 0) {
                        delay = lb.getTicketDelay() * 1000 * 60;
                    } else {
                        delay = 0;
                    }
                    timeEnd = Long.parseLong(lb.getArriveTimestamp()) + delay;

                    // The first station whose delayed arrival is still ahead ends the segment the
                    // train is on; once trainRunIndex is set, later stations skip this block.
                    if (now < timeEnd && trainRunIndex == -1) {
                        trainRunIndex = i;
                        try {
                            // The delay of the destination station shifts the segment start as
                            // well. When the match is index 0, get(i - 1) throws, and the catch
                            // leaves llTrain null for this pass.
                            timeStart = Long.parseLong(listBeans.get(i - 1).getStartTimestamp()) + delay;
                            // Fraction of the segment already travelled, e.g. start 10:00, end
                            // 11:00, now 10:15 gives 0.25; the value is clamped to 0..1.
                            percent = (now - timeStart) * 1.0 / (timeEnd - timeStart);
                            if (percent > 1) {
                                percent = 1;
                            } else if (percent < 0) {
                                percent = 0;
                            }
                            perTemp = (float) percent;
                            CompelteListBean startStation = listBeans.get(i - 1);
                            CompelteListBean endStation = lb;
                            double lat, lon;//当前点
                            // Linear interpolation between the two stations, e.g. start lat 30.0,
                            // end lat 31.0 at 0.25 gives 30.25.
                            lat = Double.parseDouble(startStation.getLat()) + (Double.parseDouble(endStation.getLat()) - Double.parseDouble(startStation.getLat())) * percent;
                            lon = Double.parseDouble(startStation.getLon()) + (Double.parseDouble(endStation.getLon()) - Double.parseDouble(startStation.getLon())) * percent;

                            LatLng llTemp = null;
                            double juli, juliTmep = -1;
                            // Snaps to the nearest track point only when the track has more than
                            // stations + 10 points, e.g. 20 stations need at least 31 points. The
                            // distance is plain Euclidean in degrees.
                            if (JourneyDetailActivity.latLngs.size() > listBeans.size() + 10) {//从轨迹点中检索最近的点
                                for (LatLng ll : JourneyDetailActivity.latLngs) {
                                    juli = Math.sqrt(Math.abs((lat - ll.latitude) * (lat - ll.latitude) + (lon - ll.longitude) * (lon - ll.longitude)));
                                    if (juliTmep == -1 || juliTmep > juli) {
                                        juliTmep = juli;
                                        llTemp = ll;
                                    }
                                }
                            }
                            // Without a usable track, the interpolated point is used as it is.
                            if (llTemp == null) {
                                llTrain = new LatLng(lat, lon);
                            } else {
                                llTrain = llTemp;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                i++;
            }
            // llTrain stays null while running if no segment matched or the lookup threw, and then
            // nothing is redrawn.
            if (llTrain != null) {//显示列车位置 绘制行驶过的点和未行驶的点
                //清除以前的bus icon
                List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                int size = mapScreenMarkers.size();
                for (int i1 = 0; i1 < size; i1++) {
                    final Marker marker = mapScreenMarkers.get(i1);
                    // Train icons are tagged with a String (see below) and name labels with an
                    // Integer, so this loop removes only train icons.
                    if (marker.getObject() instanceof String) {
                        marker.remove();
                    }
                }
                if (trainMarker != null) {
                    trainMarker.remove();
                }
                mMapView.invalidate();

                MarkerOptions options2 = new MarkerOptions().position(llTrain).anchor(0.5f, 0.5f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_bus));
                Marker marker = aMap.addMarker(options2);
                marker.setObject(new String());
                trainMarker = marker;

                List<LatLng> one = new ArrayList<>();//线路1 已经运行到的点
                List<LatLng> two = new ArrayList<>();//线路2 未运行到的点
                int index = 0;
                isOk = false;
                // Points before the first exact match go to the travelled line and the rest to the
                // remaining line. A snapped llTrain is an element of latLngs, so the match is
                // found; if nothing matches, every point lands in one.
                if (JourneyDetailActivity.latLngs.size() > listBeans.size() + 10) {
                    for (LatLng latLng : JourneyDetailActivity.latLngs) {
                        if (latLng.longitude == llTrain.longitude && latLng.latitude == llTrain.latitude) {
                            isOk = true;
                        }
                        if (isOk) {
                            two.add(latLng);
                        } else {
                            one.add(latLng);
                        }
                    }
                } else {
                    // Falls back to station coordinates. For trainRunIndex 3, one is s0, s1, s2
                    // and then the train, and two starts at s3. Before departure or after arrival
                    // trainRunIndex is -1, so all stations go to two.
                    for (CompelteListBean lb : listBeans) {
                        LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                        if (index >= trainRunIndex) {
                            two.add(ll);
                        } else {
                            one.add(ll);
                            if (index == trainRunIndex - 1) {
                                one.add(llTrain);
                            }
                        }
                        index++;
                    }
                }

                // Travelled part in red, remaining part in green, matching the colours used for
                // whole-track states below.
                aMap.addPolyline((new PolylineOptions())
                        .addAll(one)
                        .width(20).color(Color.parseColor("#F56358"))
                        .setUseTexture(false));

                aMap.addPolyline((new PolylineOptions())
                        .addAll(two)
                        .width(20).color(Color.parseColor("#2BDA43"))
                        .setUseTexture(false));

                //更新列表中的列车运行位置
                mapRecylerviewAdapter.setRunInfo(trainRunIndex, perTemp);
            }
            // Before departure the whole track is drawn green, and after arrival it is drawn red.
            if (trainState == 0) {
                aMap.addPolyline((new PolylineOptions())
                        .addAll(JourneyDetailActivity.latLngs)
                        .width(20).color(Color.parseColor("#2BDA43"))
                        .setUseTexture(false));
            } else if (trainState == 2) {
                aMap.addPolyline((new PolylineOptions())
                        .addAll(JourneyDetailActivity.latLngs)
                        .width(20).color(Color.parseColor("#F56358"))
                        .setUseTexture(false));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop before the map is destroyed, so no later run draws on a destroyed
        // map.
        handler.removeCallbacks(loadTrainLoc);
        mMapView.onDestroy();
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

    int mapLevel = 0;

    /**
     * Needs at least two stations. The camera bounds come from the first and last stations only,
     * and intermediate stations just get markers and labels.
     */
    public void initMapData() {
        if (listBeans != null && listBeans.size() > 1) {
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            LatLng start = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
            LatLng end = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
            bounds.include(start);
            bounds.include(end);
            for (CompelteListBean lb : listBeans) {
                // Stations with an empty longitude or the literal text "null" get no marker;
                // latitude is not checked.
                if (!TextUtils.isEmpty(lb.getLon()) && !"null".equals(lb.getLon())) {
                    LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                    MarkerOptions options = new MarkerOptions().position(ll).anchor(0.5f, 0.5f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_3d_trainstation));
                    aMap.addMarker(options);
                }
            }
            aMap.addPolyline((new PolylineOptions())
                    .addAll(JourneyDetailActivity.latLngs)
                    .width(20).color(Color.parseColor("#2BDA43"))
                    .setUseTexture(false));
            // The second argument is the padding in pixels kept around the bounds.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));//显示上下车点标记
            // Anchor 0.5, 1 puts the bottom centre of the pin icon on the station point.
            MarkerOptions options = new MarkerOptions().position(start).anchor(0.5f, 1f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start));
            aMap.addMarker(options);
            MarkerOptions options1 = new MarkerOptions().position(end).anchor(0.5f, 1f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end));
            aMap.addMarker(options1);
            for (CompelteListBean lb : listBeans) {
                if (!TextUtils.isEmpty(lb.getLon()) && !"null".equals(lb.getLon())) {
                    LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                    addText2Map(lb.getName(), ll);
                }
            }
            aMap.moveCamera(CameraUpdateFactory.zoomOut());//可视范围再放大一级 显示站点标记

            // Runs the first refresh as soon as possible; it then reschedules itself.
            handler.post(loadTrainLoc);
        }
    }

    /**
     * 在地图上添加TextView
     */
    private void addText2Map(String markerText, LatLng point) {
        // Turns a white 11sp TextView into a bitmap so the station name can be shown as a marker
        // icon.
        MarkerOptions markerOptions = new MarkerOptions();
        TextView textView = new TextView(getApplicationContext());
        textView.setText(markerText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(textView);
        // A vertical anchor of -0.2 places the label just below the point instead of on it.
        markerOptions.position(point).icon(markerIcon).anchor(0.5f, -0.2f).visible(true);
        Marker mk = aMap.addMarker(markerOptions);
        // The Integer tag keeps these labels from being removed by reloadTrainLoc, which removes
        // only String-tagged markers.
        mk.setObject(new Integer(0));
    }

}
