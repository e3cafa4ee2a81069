/*
 * Shows one trip's detail screen. It takes a detail id from the launching intent and fetches that
 * trip's stop timetable to fill the header: train code, date with weekday and lunar date, and
 * departure status. It then fetches the same detail again to build the station rows, weather and
 * restriction info, the trainset card and a satellite map of the route. After that second fetch,
 * initMapData draws the stations and route and starts a ten-second loop. In each tick,
 * reloadTrainLoc estimates the train's position from the stop timestamps and colors the travelled
 * and remaining parts of the line. A third request, initQXData, finds the train listed just before
 * this one and shows it in a small panel.
 */
package com.fendator.trips.library.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.event.EventSmallScreenActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.CompelteRecylerviewAdapter;
import com.fendator.trips.library.bean.CitysBean;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.bean.DetailBean;
import com.fendator.trips.library.bean.QianXuBean;
import com.fendator.trips.library.util.LunarCalendar;
import com.fendator.trips.library.util.TripTimeUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity that owns every view and map call for the trip detail. It also listens for its own
 * clicks through onClick, which routes by view id.
 */
public class JourneyDetailActivity extends MyBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview;
    private CompelteRecylerviewAdapter compelteRecylerviewAdapter;
    private TextView tv_train, tv_next, tvSwitch;
    private TextView tv_live_time;
    private TextView tv_entiredate;
    private TextView tv_date;
    private TextView tv_setout;
    private TextView tv_setouts;
    private View ll_personal;
    private View ll_detail_set;
    private View ll_recycler;
    private LinearLayout ll_top;
    private RelativeLayout rl_top;
    private TextView tvname;
    private TextView tvseatType;
    private TextView tvDetail;
    private TextView submit;
    private View view_line;
    private String id_2;
    private String detailId;
    private LinearLayout ll_xx;
    private TextView tv_date_xx;
    private TextView tv_from_city;
    private TextView tv_to_city;
    private ImageView iv_from_weather;
    private ImageView iv_to_weather;
    private TextView tv_from_hotNum;
    private TextView tv_from_wind;
    private TextView tv_from_weather;
    private TextView tv_from_xx_detail;
    private TextView tv_to_hotNum;
    private TextView tv_to_wind;
    private TextView tv_to_weather;
    private TextView tv_to_xx_detail;
    private RelativeLayout ll_map;
    private FrameLayout map_cover_fl;
    private MapView mMapView;
    private AMap aMap;
    /**
     * Total journey length in milliseconds, computed in trainquery as last arrival minus first
     * departure.
     */
    private long span;
    /**
     * Departure timestamp of the first stop in epoch milliseconds, compared with
     * System.currentTimeMillis values in init.
     */
    private long starttimespan;
    /**
     * Arrival timestamp of the last stop in epoch milliseconds. init treats any moment after it as
     * a finished trip.
     */
    private long stoptimespan;
    /**
     * Created in onCreate before anything is posted. It runs the delayed trainquery call, the
     * initQXData call and the repeating loadTrainLoc task.
     */
    private Handler handler;
    /**
     * Moment the activity was created. It is only used to derive currentdate.
     */
    private long timeStamp;
    private String train;      // 列车号
    private String currentdate; // 当前日期
    /**
     * Route points for the map polyline, filled by initMapData from the detail's line nodes and
     * read by reloadTrainLoc. Being static, the list outlives a single activity, so it is cleared
     * at the start of initMapData and again in onDestroy.
     */
    public static List<LatLng> latLngs = new ArrayList<>();

    CompelteListBean compelteListBean;
    /**
     * Stop that follows the timetable interval containing newdateTime, chosen by init. It stays
     * null when no interval matches.
     */
    private CompelteListBean nextBean;
    /**
     * Station-to-city pairs parsed from the citys.json asset. trainquery uses them to show a city
     * name instead of a station name in the weather block.
     */
    private ArrayList<CitysBean> citysBeans;
    private String arrivetime;
    /**
     * Last stop's arrival timestamp kept as a decimal string, parsed back to long for the
     * in-progress check.
     */
    private String arrivetimedate;
    private String deptime;
    /**
     * First stop's departure timestamp as a decimal string. Together with arrivetimedate it
     * brackets the in-progress window.
     */
    private String deptimedate;
    private String week;
    private String startStation;
    private String date;   // 发车当天的日期
    private TextView tvtraintype;
    private ImageView iv_train;
    private TextView tvallcarnum;
    private TextView tveatroom;
    private TextView tvallnum;
    private TextView tvcartype;
    private TextView tvspeed;
    private TextView tvtrainlength;
    private TextView tvqxName;
    private TextView tvqxInfo;
    private FrameLayout fl_qianxu;
    private int daysUntilDeparture;
    /**
     * True when the station list shows every stop (listBeans), false when it shows only the first
     * and last (listBeans2). onClick flips it on each tap of tvSwitch.
     */
    private boolean isOpen;
    private String tocode;
    private String formcode;
    /**
     * yyyyMMdd formatter created in the first success callback and reused there to parse the train
     * date.
     */
    private SimpleDateFormat format;
    private Date newdate;
    /**
     * Time sampled in the first success callback. init later reuses it, so status texts reflect
     * that moment, not the time trainquery finishes.
     */
    private long newdateTime;
    private String str;

    private TextView tvnetstatuse;
    /**
     * Raw text of citys.json. It stays null if the asset cannot be read.
     */
    private String defaultMenu = null;
    /**
     * Trainset details from the second fetch. They fill the trainset card and are passed to the
     * coach detail screen.
     */
    private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;

    private String name;
    private String coachNo;
    private String seatType;
    private TextView map_click;

    /**
     * Route nodes from the latest detail response. initMapData turns those with coordinates into
     * latLngs.
     */
    private ArrayList<DetailBean.DataBean.LineBean> lines = new ArrayList<>();

    /**
     * Self-rescheduling task: each run refreshes the train marker and then posts itself again ten
     * seconds later. initMapData starts it and onDestroy removes it.
     */
    Runnable loadTrainLoc = new Runnable() {
        @Override
        public void run() {
            reloadTrainLoc();
            handler.postDelayed(loadTrainLoc, 10 * 1000);
        }
    };
    /**
     * Loading dialog built lazily by onSubmit and dismissed by the request callbacks.
     */
    private CustomProgressDialog dialog;
    /**
     * Today and the train date as yyyyMMdd integers. Their numeric order matches calendar order,
     * so they can be compared directly.
     */
    private int curDate;
    private int trainDate;

    /**
     * Every stop of the trip in timetable order, built in trainquery. It feeds the map, the status
     * text and the expanded station list.
     */
    private ArrayList<CompelteListBean> listBeans = new ArrayList<>();
    /**
     * Only the first and last stop, shown while the station list is collapsed.
     */
    private ArrayList<CompelteListBean> listBeans2 = new ArrayList<>();
    /**
     * Trains returned by queryQianXu. They are kept so the panel tap can hand the whole list to
     * TrainsQianXuActivity.
     */
    private ArrayList<QianXuBean.Data> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_detail);
        setUMengPageName("我的行程_行程明细");
        // The handler is created on the thread running onCreate, so every task posted through it
        // runs there too.
        handler = new Handler();
        // With no detailId, no request is made. Only the map setup and the city table load run.
        detailId = getIntent().getStringExtra("detailId");
        ll_map = findViewById(R.id.ll_detail_map);
        ll_xx = findViewById(R.id.ll_xx);
        map_cover_fl = findViewById(R.id.map_cover_fl);
        ll_top = findViewById(R.id.ll_top);
        rl_top = findViewById(R.id.rl_top);
        view_line = findViewById(R.id.view_line);
        ll_recycler = findViewById(R.id.ll_recycler);
        mMapView = findViewById(R.id.map);
        // getMap is only called after the MapView has received onCreate. The remaining MapView
        // lifecycle calls are forwarded in onResume, onPause and onDestroy.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        ll_map.setOnClickListener(this);
        map_cover_fl.setOnClickListener(this);
        mMapView.setOnClickListener(this);
        // All gestures are disabled, so the map acts as a fixed preview. Taps on it, its container
        // or the cover layer open MapDetailActivity through onClick.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setAllGesturesEnabled(false);

        tvqxName = findViewById(R.id.tv_qianxu_title);
        tvqxInfo = findViewById(R.id.tv_qianxu_sub_title);
        fl_qianxu = findViewById(R.id.tv_qianxu_fl);
        // The preceding-train panel stays hidden until initQXData finds an entry before this
        // train.
        fl_qianxu.setVisibility(View.GONE);
        fl_qianxu.setOnClickListener(this);

        tv_train = findViewById(R.id.tv_train);
        ll_detail_set = findViewById(R.id.ll_detail_set);//车辆配置
        tvname = findViewById(R.id.tv_name);  //姓名
        tvseatType = findViewById(R.id.tv_seat_type);
        tvDetail = findViewById(R.id.tv_seat_detail);
        tv_setout = findViewById(R.id.tv_setout);
        tv_date = findViewById(R.id.tv_date);
        tv_setouts = findViewById(R.id.tv_setouts);

        tv_next = findViewById(R.id.tv_next);
        tv_live_time = findViewById(R.id.tv_live_time);
        tv_entiredate = findViewById(R.id.tv_entiredate);
        recyclerview = findViewById(R.id.recyclerview);
        submit = findViewById(R.id.submit);
        tvtraintype = findViewById(R.id.tv_train_type);
        iv_train = findViewById(R.id.iv_train);
        tvnetstatuse = findViewById(R.id.tv_net_state);
        tvallcarnum = findViewById(R.id.tv_all_car_no);
        tveatroom = findViewById(R.id.tv_eat_room);
        tvallnum = findViewById(R.id.tv_num_all);
        tvcartype = findViewById(R.id.tv_car_type);
        tvspeed = findViewById(R.id.tv_speed);
        tv_date_xx = findViewById(R.id.tv_date_xx);
        tv_from_city = findViewById(R.id.tv_from_city);
        tv_to_city = findViewById(R.id.tv_to_city);
        iv_from_weather = findViewById(R.id.iv_from_weather);
        iv_to_weather = findViewById(R.id.iv_to_weather);
        tv_from_hotNum = findViewById(R.id.tv_from_hotNum);
        tv_from_wind = findViewById(R.id.tv_from_wind);
        tv_from_weather = findViewById(R.id.tv_from_weather);
        tv_from_xx_detail = findViewById(R.id.tv_from_xx_detail);
        tv_to_hotNum = findViewById(R.id.tv_to_hotNum);
        tv_to_wind = findViewById(R.id.tv_to_wind);
        tv_to_weather = findViewById(R.id.tv_to_weather);
        tv_to_xx_detail = findViewById(R.id.tv_to_xx_detail);
        tvSwitch = findViewById(R.id.tv_switch);
        tvSwitch.setOnClickListener(this);

        tvtrainlength = findViewById(R.id.tv_car_length);

        map_click = findViewById(R.id.map_click);
        map_click.setOnClickListener(this);

        ll_personal = findViewById(R.id.ll_personal);
        timeStamp = System.currentTimeMillis();
        // Today as a yyyyMMdd string. The first success callback compares it with the train date.
        currentdate = MyDate.getDateToString(timeStamp, "yyyyMMdd");
        if (detailId != null) {
            id_2 = detailId;
            // The loading dialog shown here is dismissed in trainquery's completion or error
            // callback, or in the error callback below if this first request fails.
            onSubmit();
            // The first request only reads the stop timetable for header values. The full screen
            // is built by trainquery's second request for the same id.
            MyHttp.with(ApiService.class).getTravelDetail(id_2)
                    .compose(MyHttp.<DetailBean>progress(true))
                    .subscribe(MyHttp.get().new Callback<DetailBean>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Closes the dialog opened by onSubmit so it is not left on screen
                            // when this request fails.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        public void onSuccess(final DetailBean result) {
                            // The response must contain at least one stop. Departure fields come
                            // from the first entry and arrival fields from the last.
                            List<DetailBean.DataBean.StopTimeBean> stopTime = result.getData().getStopTime();
                            date = stopTime.get(0).getTrainDate();
                            train = stopTime.get(0).getStationTrainCode();
                            week = getWeek(date);
                            formcode = stopTime.get(0).getStationTelecode();
                            tocode = stopTime.get(stopTime.size() - 1).getStationTelecode();
                            deptime = stopTime.get(0).getStartTime();
                            arrivetime = stopTime.get(stopTime.size() - 1).getArriveTime();
                            startStation = stopTime.get(0).getStationName();
                            // The long timestamps are turned into strings by concatenation and
                            // parsed back to long in the in-progress check below.
                            arrivetimedate = stopTime.get(stopTime.size() - 1).getArriveTimestamp() + "";
                            deptimedate = stopTime.get(0).getStartTimestamp() + "";

                            // trainquery depends on values set in this callback, such as train,
                            // date and newdateTime. Its success path also calls setData on
                            // compelteRecylerviewAdapter, which is created further down in this
                            // method. Posting it with a 200 ms delay puts it after these steps.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    trainquery();
                                }
                            }, 200);
                            tv_train.setText(train);
                            // Both dates are eight-digit yyyyMMdd strings, which fit in an int.
                            int currentdaytime = Integer.valueOf(currentdate); //当前日期
                            int startdaytime = Integer.valueOf(date);
                            daysUntilDeparture = startdaytime - currentdaytime;
                            str = String.valueOf(daysUntilDeparture);
                            // A negative difference means the train date is before today.
                            if (str.contains("-")) {
                                tv_setout.setText("之前");
                                tv_setouts.setText("之前");
                            } else {
                                tv_setout.setText(daysUntilDeparture + "天后出发");
                                tv_setouts.setText(daysUntilDeparture + "天后出发");
                            }

                            // The three comparisons cover before, on and after today, so exactly
                            // one of them sets the status text. The in-progress check after them
                            // can still replace it.
                            newdate = new Date();
                            format = new SimpleDateFormat("yyyyMMdd");
                            curDate = Integer.parseInt(format.format(newdate));
                            trainDate = Integer.parseInt(date);
                            if (trainDate < curDate) {
                                tv_setout.setText("行程已结束");
                                tv_setouts.setText("行程已结束");
                            }
                            if (trainDate == curDate) {
                                tv_setout.setText("今日行程");
                                tv_setouts.setText("今日行程");
                            }
                            if (trainDate > curDate) {
                                try {
                                    // TripTimeUtil.differentDays counts days from now to the
                                    // parsed train date, and that count is shown before the
                                    // departure suffix.
                                    tv_setout.setText(TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");

                                    tv_setouts.setText(TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            newdateTime = System.currentTimeMillis();
                            // If the current time lies strictly between the first departure and
                            // the last arrival timestamps, the status becomes in progress,
                            // whatever the date checks above set.
                            if (newdateTime > Long.parseLong(deptimedate) && newdateTime < Long.parseLong(arrivetimedate)) {
                                tv_setout.setText("行程进行中");
                                tv_setouts.setText("行程进行中");
                            }

                            // Assumes date has exactly eight characters. For example, "20240315"
                            // splits into "2024", "03" and "15". The displayed month and day keep
                            // the leading zero, while LunarCalendar receives the integers 2024, 3
                            // and 15.
                            String date0 = date.substring(0, 4);
                            String date1 = date.substring(4, 6);
                            String date2 = date.substring(6, 8);
                            String according = LunarCalendar.getLunarString(Integer.valueOf(date0), Integer.valueOf(date1), Integer.valueOf(date2));
                            tv_date.setText(date1 + "月" + date2 + "日  " + week + "   " + according);

                            // The adapter starts empty here. trainquery later gives it listBeans2,
                            // and a tap on a station row opens EventSmallScreenActivity with that
                            // station's name and code.
                            compelteRecylerviewAdapter = new CompelteRecylerviewAdapter(JourneyDetailActivity.this);
                            compelteRecylerviewAdapter.setmOnSmallClickListtener(new CompelteRecylerviewAdapter.OnSmallClickListtener() {
                                @Override
                                public void click(String station, String stationCode) {
                                    EventSmallScreenActivity.start(station, stationCode);
                                }
                            });
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JourneyDetailActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerview.setLayoutManager(linearLayoutManager);
                            recyclerview.setAdapter(compelteRecylerviewAdapter);
                            submit.setOnClickListener(JourneyDetailActivity.this);
                        }
                    });
        }

        //获取assets目录下的城市json
        try {
            // If reading the asset fails, the exception is only printed and defaultMenu stays
            // null.
            defaultMenu = FinalKit.inputStream2String(getAssets().open("citys.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A TypeToken is needed because a plain class literal cannot carry the ArrayList element
        // type, so Gson would not know to build CitysBean items.
        Type type = new TypeToken<ArrayList<CitysBean>>() {
        }.getType();
        // Gson returns null for null input, so citysBeans is null when the asset could not be
        // read.
        citysBeans = gson.fromJson(defaultMenu, type);
    }

    // 根据时刻表刷新列车在地图上的位置及已行驶/未行驶路线
    private void reloadTrainLoc() {
        // One timestamp is used for the whole pass, so the phase test and the interpolation agree.
        long now = System.currentTimeMillis();
        LatLng lanLngTemp = null;
        // colorType stays -1 when there are fewer than two stops, and then nothing is drawn.
        int colorType = -1; // 0 未发车; 1 运行中; 2 已到达
        int colorCount = -1;
        if (listBeans != null && listBeans.size() > 1) {
            // Before the first departure, the marker sits on the first station. After the last
            // arrival, it sits on the last station. Between the two, the loop below has to place
            // it.
            if (Long.parseLong(listBeans.get(0).getStartTimestamp()) > now) {
                colorType = 0;
                lanLngTemp = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
            } else if (Long.parseLong(listBeans.get(listBeans.size() - 1).getArriveTimestamp()) < now) {
                colorType = 2;
                lanLngTemp = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
            } else {
                colorType = 1;
            }

            // i advances only for stations that have coordinates, and prev is the last such
            // station. When none precedes the match, prev is null and the interpolation throws,
            // the catch leaves lanLngTemp null, and no train marker is drawn this tick.
            int i = 0;
            CompelteListBean prev = null;
            for (CompelteListBean cb : listBeans) {
                if (cb.getLat() == null || "null".equals(cb.getLat())
                        || cb.getLon() == null || "null".equals(cb.getLon())) {
                } else {
                    if (colorType == 1) {
                        long m = 0;
                        // ticketDelay is read as minutes and converted to milliseconds. For
                        // example, 5 becomes 300000. The same shift is applied to this stop's
                        // arrival and to the previous stop's departure.
                        if (cb.getTicketDelay() > 0) {
                            m = cb.getTicketDelay() * 1000 * 60;
                        }
                        long timestamp2 = Long.parseLong(cb.getArriveTimestamp()) + m;
                        // The first coordinate-bearing stop whose delayed arrival is still ahead
                        // is treated as the next stop. colorCount records its index among the
                        // stops that have coordinates, and the colorCount == -1 test keeps later
                        // stops from replacing it.
                        if (now < timestamp2 && colorCount == -1) {

                            colorCount = i;
                            try {

                                // 按时间比例在上一站与本站之间估算列车位置
                                long timestamp1 = Long.parseLong(prev.getStartTimestamp()) + m;
                                // dFine is the elapsed fraction of the current leg, clamped to
                                // 0..1. For example, if the previous stop departs at 10:00, this
                                // stop is reached at 11:00 and now is 10:15, dFine is 0.25. The
                                // estimate then lies a quarter of the way along the straight line
                                // between the two stations.
                                double dFine = (now - timestamp1) * 1.0d / (timestamp2 - timestamp1);
                                if (dFine > 1) {
                                    dFine = 1;
                                } else if (dFine < 0) {
                                    dFine = 0;
                                }
                                CompelteListBean start = prev;
                                CompelteListBean end = cb;
                                double prolatitude = Double.parseDouble(start.getLat()) + (Double.parseDouble(end.getLat())
                                        - Double.parseDouble(start.getLat())) * dFine;
                                double prolongitude = Double.parseDouble(start.getLon()) + (Double.parseDouble(end.getLon())
                                        - Double.parseDouble(start.getLon())) * dFine;
                                double closeDisTemp = -1;
                                LatLng lanLngFine = null;
                                // 取线路上离估算位置最近的点
                                for (LatLng latLngTest : latLngs) {
                                    double distance = Math.sqrt(Math.abs((prolatitude - latLngTest.latitude) * (prolatitude - latLngTest.latitude)
                                            + (prolongitude - latLngTest.longitude) * (prolongitude - latLngTest.longitude)));
                                    if (closeDisTemp == -1 || closeDisTemp > distance) {
                                        closeDisTemp = distance;
                                        lanLngFine = latLngTest;
                                    }
                                }
                                if (lanLngFine == null) {
                                    lanLngTemp = new LatLng(prolatitude, prolongitude);
                                } else {
                                    lanLngTemp = lanLngFine;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    i++;
                    prev = cb;
                }
            }
            if (lanLngTemp != null) {
                // Only the train marker carries a String object. Station, start, end and label
                // markers carry none, so only the previous tick's train marker is removed.
                List<Marker> markers = aMap.getMapScreenMarkers();
                for (int a = 0; a < markers.size(); a++) {
                    Marker marker = markers.get(a);
                    if (marker.getObject() instanceof String) {
                        marker.remove();
                    }
                }
                mMapView.invalidate();
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(lanLngTemp)
                        .anchor(0.5f, 0.5f)
                        .visible(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_bus));
                Marker marker = aMap.addMarker(markerOptions);
                // Tags the new train marker with a String object so the next tick can recognize
                // and remove it.
                marker.setObject(new String());

                // latLngsBlue collects the part already travelled and latLngsRed the part still
                // ahead. They are drawn with the colors used for a finished trip and a trip not
                // yet started, respectively.
                List<LatLng> latLngsBlue = new ArrayList<>();
                List<LatLng> latLngsRed = new ArrayList<>();
                boolean isRight = false;
                // When the route has more than ten points beyond the station count (for example,
                // more than 15 points for 5 stops), the route itself is split at the point exactly
                // equal to the marker position. If no point matches exactly, every route point
                // lands in latLngsBlue.
                if (latLngs.size() > listBeans.size() + 10) {
                    for (LatLng ll : latLngs) {
                        if (ll.longitude == lanLngTemp.longitude && ll.latitude == lanLngTemp.latitude) {
                            isRight = true;
                        }
                        if (isRight) {
                            latLngsRed.add(ll);
                        } else {
                            latLngsBlue.add(ll);
                        }
                    }
                } else {
                    // Otherwise the line is built from station coordinates. With colorCount 2,
                    // stations 0 and 1 and then the train position go to latLngsBlue, and stations
                    // 2 onward go to latLngsRed. When colorCount is still -1, every station goes
                    // to latLngsRed.
                    int j = 0;
                    for (CompelteListBean cb : listBeans) {
                        try {
                            if (cb.getLat() == null || "null".equals(cb.getLat())
                                    || cb.getLon() == null || "null".equals(cb.getLon())) {
                            } else {
                                LatLng latLng = new LatLng(Double.parseDouble(cb.getLat()), Double.parseDouble(cb.getLon()));
                                if (j >= colorCount) {
                                    latLngsRed.add(latLng);
                                } else {
                                    latLngsBlue.add(latLng);
                                    if (j == colorCount - 1) {
                                        latLngsBlue.add(lanLngTemp);
                                    }
                                }
                                j++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                aMap.addPolyline(new PolylineOptions().addAll(latLngsBlue)
                        .width(20).color(Color.parseColor("#F56358")).setUseTexture(false));
                aMap.addPolyline(new PolylineOptions().addAll(latLngsRed)
                        .width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));

            }
            // Before departure or after arrival, the whole route is drawn again in a single color:
            // the not-yet-started color or the finished color.
            if (colorType == 0) {
                aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                        .width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
            } else if (colorType == 2) {
                aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                        .width(20).color(Color.parseColor("#F56358")).setUseTexture(false));
            }
        }
    }

    /**
     * Splits milliseconds into days, hours and minutes, dropping the day part when it is zero. For
     * example, 90061000 gives "1天1时1分", and 3720000 gives "1时2分". Seconds are computed but do not
     * appear in either result.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        if (days == 0) {
            return hours + "时" + minutes + "分";
        } else {
            return days + "天" + hours + "时" + minutes + "分";
        }

    }

    /**
     * Formats the span from begin to end using the millisecond overload.
     */
    public static String formatDuring(Date begin, Date end) {
        return formatDuring(end.getTime() - begin.getTime());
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
        super.onDestroy();
        // Stops the ten-second refresh so it does not run after the map is destroyed. The static
        // route list is cleared because it would otherwise outlive this activity.
        handler.removeCallbacks(loadTrainLoc);
        latLngs.clear();
        mMapView.onDestroy();
    }

    /**
     * Draws the static part of the map. It needs at least two stops, and the first and last stops
     * must have non-empty coordinates that are not the text "null". Otherwise the map container
     * stays as laid out and the refresh loop is never started.
     */
    public void initMapData() {

        if (listBeans != null && listBeans.size() > 1) {
            if (!TextUtils.isEmpty(listBeans.get(0).getLon()) && !"null".equals(listBeans.get(0).getLon())
                    && !TextUtils.isEmpty(listBeans.get(0).getLat()) && !"null".equals(listBeans.get(0).getLat())) {
                if (!TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLon()) && !"null".equals(listBeans.get(listBeans.size() - 1).getLon())
                        && !TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLat()) && !"null".equals(listBeans.get(listBeans.size() - 1).getLat())) {
                    // Clearing first keeps route points from a previous call from being drawn
                    // twice.
                    latLngs.clear();

                    CompelteListBean cstart = listBeans.get(0);
                    CompelteListBean cend = listBeans.get(listBeans.size() - 1);
                    // The camera bounds include only the start and end stations, not the
                    // intermediate stops or route nodes.
                    final LatLngBounds.Builder builder = LatLngBounds.builder();
                    final LatLng start = new LatLng(Double.parseDouble(cstart.getLat()), Double.parseDouble(cstart.getLon()));
                    final LatLng end = new LatLng(Double.parseDouble(cend.getLat()), Double.parseDouble(cend.getLon()));

                    builder.include(start);
                    builder.include(end);

                    ll_map.setVisibility(View.VISIBLE);
                    Log.i("MAP", "lines size " + lines.size());
                    // If the response has no line nodes, latLngs stays empty. The route polyline
                    // is then empty, and reloadTrainLoc falls back to the station-based line.
                    if (lines.size() > 0) {
                        for (DetailBean.DataBean.LineBean l : lines) {
                            if (!TextUtils.isEmpty(l.getNodeLng()) && !"null".equals(l.getNodeLng())
                                    && !TextUtils.isEmpty(l.getNodeLat()) && !"null".equals(l.getNodeLat())
                                    ) {
                                LatLng latLng = new LatLng(Double.parseDouble(l.getNodeLat()), Double.parseDouble(l.getNodeLng()));
                                latLngs.add(latLng);
                            }
                        }
                    }
                    // Each stop with usable coordinates gets a station marker. Stops without
                    // coordinates are skipped here and in reloadTrainLoc.
                    for (CompelteListBean l : listBeans) {
                        if (!TextUtils.isEmpty(l.getLon()) && !"null".equals(l.getLon())
                                && !TextUtils.isEmpty(l.getLat()) && !"null".equals(l.getLat())) {
                            LatLng latLng = new LatLng(Double.parseDouble(l.getLat()), Double.parseDouble(l.getLon()));


                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(latLng)
                                    .anchor(0.5f, 0.5f)
                                    .visible(true)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_3d_trainstation));
                            aMap.addMarker(markerOptions);
                        }
                    }

                    aMap.addPolyline(new PolylineOptions().addAll(latLngs)
                            .width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
                    // Fits both endpoints with 50 pixels of padding.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(start)
                            .anchor(0.5f, 1.0f)
                            .visible(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start));
                    aMap.addMarker(markerOptions);
                    MarkerOptions markerOptions1 = new MarkerOptions()
                            .position(end)
                            .anchor(0.5f, 1.0f)
                            .visible(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end));
                    aMap.addMarker(markerOptions1);

                    // Labels sit under the start and end markers and carry no marker object, so
                    // the train-marker cleanup leaves them in place.
                    addText2Map(listBeans.get(0).getName(), start);
                    addText2Map(listBeans.get(listBeans.size() - 1).getName(), end);


                    aMap.moveCamera(CameraUpdateFactory.zoomOut());

                    // The first refresh runs on the next handler turn, and later ones follow every
                    // ten seconds.
                    handler.post(loadTrainLoc);
                }
            }
        }
    }

    /**
     * Renders a small white TextView into a bitmap marker. The anchor's vertical value of -0.5
     * places the label half its height below the coordinate.
     */
    private void addText2Map(String text, LatLng latLng) { // 往Map中添加文字绘制
        MarkerOptions textOption = new MarkerOptions();
        TextView textView = new TextView(getApplicationContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);

        BitmapDescriptor textDes = BitmapDescriptorFactory.fromView(textView);

        textOption.position(latLng).icon(textDes).anchor(0.5f, -0.5f).visible(true);

        aMap.addMarker(textOption);
    }

    /**
     * Sets the status texts from newdateTime. After the last arrival, it shows the trip as ended
     * with its total duration. Before the first departure, it shows the time left until departure.
     * In between, it shows the next stop, the time to reach it and the time remaining in the trip.
     */
    public void init() {
        if (newdateTime > stoptimespan) {
            tv_next.setText("行程结束");
            tv_live_time.setText("行程已结束,感谢您的使用");
            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(stoptimespan, starttimespan));
        } else if (newdateTime < starttimespan) {
            tv_next.setText("计划出发");
            long distancetime = starttimespan - newdateTime;
            tv_live_time.setText(TripTimeUtil.formatDuring(distancetime) + "后发车,请提前到达" + startStation + "站");
            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(stoptimespan, starttimespan));
        } else {
            // Scans consecutive pairs of stops. When several intervals contain newdateTime, the
            // later match wins, and nextBean becomes the stop after that interval. If none
            // matches, nextBean stays null and the in-transit texts are left unchanged.
            for (int i = 0; i < listBeans.size() - 1; i++) {
                if (newdateTime >= Long.valueOf(listBeans.get(i).getArriveTimestamp()) && newdateTime <= Long.valueOf(listBeans.get(i + 1).getArriveTimestamp())) {
                    nextBean = listBeans.get(i + 1);
                }
            }
            if (nextBean != null) {
                tv_next.setText("下一站:" + nextBean.getName());
                long distancetime = Long.valueOf(nextBean.getArriveTimestamp()) - newdateTime;
                tv_live_time.setText("预计" + TripTimeUtil.formatDuring(distancetime) + "后到达" + nextBean.getName() + "站");
                tv_entiredate.setText("剩余 " + TripTimeUtil.getDistanceTime(stoptimespan, newdateTime));
            }
        }
        if (name != null && coachNo != null && seatType != null) {
            ll_personal.setVisibility(View.VISIBLE);
            tvname.setText(name);
            tvseatType.setText(seatType);
            tvDetail.setText(coachNo);
        }
        // The trainset-name tap is only wired once the data has loaded. onClick still checks
        // trainsetTypeInfo before opening the coach screen.
        tvcartype.setOnClickListener(this);
    }

    /**
     * Second fetch of the same detail. Its success handler fills every section below the header,
     * builds listBeans and listBeans2, and then calls init, initMapData and, through the handler,
     * initQXData, in that order.
     */
    private void trainquery() {
        MyHttp.with(ApiService.class).getTravelDetail(id_2)
                .compose(MyHttp.<DetailBean>progress(true))
                .subscribe(MyHttp.get().new Callback<DetailBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This callback closes the loading dialog on the normal path, and onError
                        // closes it when this request fails.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(final DetailBean result) {
                        // These sections become visible only after this success, so a failed
                        // request leaves them as laid out.
                        ll_top.setVisibility(View.VISIBLE);
                        rl_top.setVisibility(View.VISIBLE);
                        ll_recycler.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        Log.i("ssssssssssss", result.toString());
                        final List<DetailBean.DataBean.StopTimeBean> stopTime = result.getData().getStopTime();

                        starttimespan = stopTime.get(0).getStartTimestamp();
                        int size = result.getData().getStopTime().size();
                        // The last stop's arrival timestamp marks the end of the trip, and init
                        // measures the remaining time against it.
                        stoptimespan = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
                        span = stoptimespan - starttimespan;
                        formatDuring(span);
                        long newStopTime = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
                        long newStartTime = result.getData().getStopTime().get(0).getStartTimestamp();
                        // The weather block is shown only when both the origin and destination
                        // weather exist. Each city label starts as the station name and is
                        // replaced by the city name when citys.json has a matching station.
                        if (result.getData().getFromWeather() != null && result.getData().getToWeather() != null) {
                            ll_xx.setVisibility(View.VISIBLE);
                            tv_from_city.setText(result.getData().getStopTime().get(0).getStationName());
                            tv_to_city.setText(result.getData().getStopTime().get(size - 1).getStationName());
                            for (int i = 0; i < citysBeans.size(); i++) {
                                if (result.getData().getStopTime().get(0).getStationName().equals(citysBeans.get(i).getStation())) {
                                    tv_from_city.setText(citysBeans.get(i).getCity());
                                }
                                if (result.getData().getStopTime().get(size - 1).getStationName().equals(citysBeans.get(i).getStation())) {
                                    tv_to_city.setText(citysBeans.get(i).getCity());
                                }
                            }
                            tv_date_xx.setText(result.getData().getFromWeather().getDate());
                            Glide.with(JourneyDetailActivity.this).load(result.getData().getFromWeather().getDayWeatherPic()).into(iv_from_weather);
                            Glide.with(JourneyDetailActivity.this).load(result.getData().getToWeather().getDayWeatherPic()).into(iv_to_weather);
                            tv_from_hotNum.setText(result.getData().getFromWeather().getLowTemp() + "℃～" + result.getData().getFromWeather().getHighTemp() + "℃");
                            tv_from_wind.setText(result.getData().getFromWeather().getDayWindDirect());
                            tv_from_weather.setText(result.getData().getFromWeather().getDay());
                            tv_to_hotNum.setText(result.getData().getToWeather().getLowTemp() + "℃～" + result.getData().getToWeather().getHighTemp() + "℃");
                            tv_to_wind.setText(result.getData().getToWeather().getDayWindDirect());
                            tv_to_weather.setText(result.getData().getToWeather().getDay());

                            if (result.getData().getFromWhxx() != null) {
                                StringBuilder sb = new StringBuilder();
                                // Joins the restriction digits with commas, so [1, 6] is shown as
                                // "1,6". A null or empty list leaves the label hidden.
                                List<Integer> xxweihao = result.getData().getFromWhxx().getXxweihao();
                                if (xxweihao != null && xxweihao.size() > 0) {
                                    for (int i = 0; i < xxweihao.size(); i++) {
                                        if (i != xxweihao.size() - 1) {
                                            sb.append(xxweihao.get(i) + ",");
                                        } else {
                                            sb.append(xxweihao.get(i));
                                        }
                                    }
                                    tv_from_xx_detail.setVisibility(View.VISIBLE);
                                    tv_from_xx_detail.setText("当日限行 " + sb.toString());
                                }
                            }
                            if (result.getData().getToWhxx() != null) {
                                StringBuilder sb = new StringBuilder();
                                List<Integer> xxweihao = result.getData().getToWhxx().getXxweihao();
                                if (xxweihao != null && xxweihao.size() > 0) {
                                    for (int i = 0; i < xxweihao.size(); i++) {
                                        if (i != xxweihao.size() - 1) {
                                            sb.append(xxweihao.get(i) + ",");
                                        } else {
                                            sb.append(xxweihao.get(i));
                                        }
                                    }
                                    tv_to_xx_detail.setVisibility(View.VISIBLE);
                                    tv_to_xx_detail.setText("当日限行 " + sb.toString());
                                }
                            }

                        }

                        // Replaces the previous line nodes so that initMapData draws only this
                        // response's route.
                        lines.clear();
                        lines.addAll(result.getData().getLine());

                        // Each stop becomes a CompelteListBean whose timestamps are stored as
                        // strings. Every row gets the first stop's distance as its start distance.
                        for (int i = 0; i < result.getData().getStopTime().size(); i++) {
                            compelteListBean = new CompelteListBean();
                            compelteListBean.setName(result.getData().getStopTime().get(i).getStationName());
                            compelteListBean.setStartTime(result.getData().getStopTime().get(i).getStartTime());
                            compelteListBean.setArriveTime(result.getData().getStopTime().get(i).getArriveTime());
                            compelteListBean.setDistance(result.getData().getStopTime().get(i).getDistance() + "");
                            compelteListBean.setStartTimestamp(result.getData().getStopTime().get(i).getStartTimestamp() + "");
                            compelteListBean.setArriveTimestamp(result.getData().getStopTime().get(i).getArriveTimestamp() + "");
                            compelteListBean.setStartDistance(result.getData().getStopTime().get(0).getDistance() + "");//起点里程
                            compelteListBean.setStationCode(result.getData().getStopTime().get(i).getStationTelecode());
                            compelteListBean.setLat(result.getData().getStopTime().get(i).getLat());
                            compelteListBean.setLon(result.getData().getStopTime().get(i).getLon());
                            compelteListBean.setTicketDelay(result.getData().getStopTime().get(i).getTicketDelay());
                            listBeans.add(compelteListBean);
                            // With a single stop, the same bean is both first and last, and the ||
                            // test adds it to listBeans2 only once.
                            if (i == 0 || i == result.getData().getStopTime().size() - 1) {
                                listBeans2.add(compelteListBean);
                            }
                        }
                        // init must run after listBeans is filled, because its in-transit branch
                        // walks those stops.
                        init();

                        // The list opens collapsed, showing only the endpoints. isOpen is kept in
                        // step so that the first tap on tvSwitch expands it.
                        compelteRecylerviewAdapter.setData(listBeans2);
                        isOpen = false;
                        trainsetTypeInfo = result.getData().getTrainsetTypeInfo();
                        // The trainset card is shown only when every field is present. If any
                        // field is null, the whole card is hidden.
                        if (trainsetTypeInfo != null &&
                                trainsetTypeInfo.getTrainsetType() != null &&
                                trainsetTypeInfo.getTrainsetTypeImgUrl() != null &&
                                trainsetTypeInfo.getTrainsetTypeName() != null &&
                                trainsetTypeInfo.getNetworkType() != null &&
                                trainsetTypeInfo.getCoachCount() != null &&
                                trainsetTypeInfo.getMealCoach() != null &&
                                trainsetTypeInfo.getCapacity() != null &&
                                trainsetTypeInfo.getCurrentSpeed() != null &&
                                trainsetTypeInfo.getFullLength() != null
                                ) {
                            ll_detail_set.setVisibility(View.VISIBLE);
                            Glide.with(JourneyDetailActivity.this).load(trainsetTypeInfo.getTrainsetTypeImgUrl()).into(iv_train);
                            tvtraintype.setText(trainsetTypeInfo.getTrainsetType());
                            tvcartype.setText(trainsetTypeInfo.getTrainsetTypeName());
                            tvnetstatuse.setText(trainsetTypeInfo.getNetworkType());
                            tvallcarnum.setText(trainsetTypeInfo.getCoachCount() + "车厢");
                            tveatroom.setText(trainsetTypeInfo.getMealCoach());
                            tvallnum.setText(trainsetTypeInfo.getCapacity());
                            tvspeed.setText(trainsetTypeInfo.getCurrentSpeed());
                            tvtrainlength.setText(trainsetTypeInfo.getFullLength());
                        } else {
                            ll_detail_set.setVisibility(View.GONE);
                        }
                        // initMapData needs both listBeans and lines filled, which is why it runs
                        // only after both loops above.
                        initMapData();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initQXData();
                            }
                        });
                    }
                });
    }

    private void initQXData() {
        // Uses the train code and date captured by the first request.
        MyHttp.with(ApiService.class).queryQianXu(train, date)
                .compose(MyHttp.<QianXuBean>progress(true))
                .subscribe(MyHttp.get().new Callback<QianXuBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fl_qianxu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(final QianXuBean result) {
                        Log.i("QXLC", "result  " + result);
                        // A null or empty list hides the panel.
                        if (result.data != null && result.data.size() > 0) {
                            data.clear();
                            data.addAll(result.data);
                            fl_qianxu.setVisibility(View.VISIBLE);
                            // For codes [A, B, C] and train C, index becomes 1 and B is shown. If
                            // the train is first, index is -1 and the panel is hidden. If the
                            // train is not in the list at all, index stays -1 and the panel is
                            // hidden.
                            int index = -1;
                            for (int i = 0; i < data.size(); i++) {
                                QianXuBean.Data d = data.get(i);
                                if (d.trainCode.equals(train)) {
                                    index = i - 1;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                QianXuBean.Data dd = data.get(index);
                                tvqxName.setText(dd.trainCode);
                                tvqxInfo.setText(dd.trainDescripe);
                            } else {
                                fl_qianxu.setVisibility(View.GONE);
                            }
                        } else {
                            fl_qianxu.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A tap on the submit view is ignored.
        int id = view.getId();
        if (id == R.id.submit) {
            return;
        }
        if (id == R.id.map_click || id == R.id.ll_detail_map || id == R.id.map_cover_fl) {
            Intent intentMap = new Intent(this, MapDetailActivity.class);
            // The full stop list travels in the intent, so MapDetailActivity can draw all stops
            // without another request.
            intentMap.putExtra("list", listBeans);
            intentMap.putExtra("train", train);
            startActivity(intentMap);
        } else if (id == R.id.tv_switch) {
            // Each toggle builds a new adapter with the same station-click handler. Collapsing
            // gives it listBeans2 and expanding gives it listBeans, and the button label switches
            // between the two texts.
            if (isOpen) {
                compelteRecylerviewAdapter = new CompelteRecylerviewAdapter(this);
                compelteRecylerviewAdapter.setmOnSmallClickListtener(new CompelteRecylerviewAdapter.OnSmallClickListtener() {
                    @Override
                    public void click(String station, String stationCode) {
                        EventSmallScreenActivity.start(station, stationCode);
                    }
                });
                recyclerview.setAdapter(compelteRecylerviewAdapter);
                compelteRecylerviewAdapter.setData(listBeans2);
                isOpen = false;
                tvSwitch.setText("展开");
            } else {
                compelteRecylerviewAdapter = new CompelteRecylerviewAdapter(this);
                compelteRecylerviewAdapter.setmOnSmallClickListtener(new CompelteRecylerviewAdapter.OnSmallClickListtener() {
                    @Override
                    public void click(String station, String stationCode) {
                        EventSmallScreenActivity.start(station, stationCode);
                    }
                });
                recyclerview.setAdapter(compelteRecylerviewAdapter);
                compelteRecylerviewAdapter.setData(listBeans);
                isOpen = true;
                tvSwitch.setText("收起");
            }
        } else if (id == R.id.tv_car_type) {
            if (trainsetTypeInfo != null) {
                // The coach screen is opened through an action string rather than a class. It
                // receives the train code and the trainset details.
                Intent intent = new Intent("com.wifi12306.activity.CoachDetailActivity");
                intent.putExtra("train", train);
                intent.putExtra("data", trainsetTypeInfo);
                startActivity(intent);
            }
        } else if (id == R.id.tv_qianxu_fl) {
            // The preceding-train screen receives the train code, the date and the list already
            // fetched.
            Intent intent = new Intent(this, TrainsQianXuActivity.class);
            intent.putExtra("train", train);
            intent.putExtra("date", date);
            intent.putExtra("data", data);
            startActivity(intent);
        }
    }

    /**
     * Shows the blocking loading dialog, reusing it if it already exists. Touches outside the
     * dialog do not close it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // 去掉半透明
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns the full weekday name for a yyyyMMdd string, formatted in the device's default
     * locale.
     */
    public String getWeek(String sdate) {
        Date date = strToDate(sdate);// 把 yyyyMMdd 格式的字符串转成 Date
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new SimpleDateFormat("EEEE").format(c.getTime());
    }

    /**
     * Parses yyyyMMdd with a ParsePosition. This overload returns null instead of throwing when
     * the text does not match.
     */
    public Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }
}
