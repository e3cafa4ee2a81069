/*
 * Shows one train trip as a preview before the user adds it to their trips. onCreate reads the
 * date, train, week, optional scan string and the chosen start and end stops from the Intent,
 * shows a loading dialog and starts trainquery. Its onSuccess fills the weather and restriction
 * panels, builds listBeans (every stop) and listBeans2 (first and last stop), and sets the
 * countdown or next-stop text. It then calls initMapData, which starts loadTrainLoc to move a
 * train marker every 10 seconds until onDestroy, and queues initQXData. Route points live in the
 * static JourneyDetailActivity.latLngs, which initMapData clears and fills and reloadTrainLoc
 * reads. The submit button checks login and the end stop's time, then adds the trip through
 * decodeNet or addcomplete.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.PreviewAdapter;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.CitysBean;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.bean.DetailBean;
import com.fendator.trips.library.bean.QianXuBean;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.LunarCalendar;
import com.fendator.trips.library.util.TrainsEvent;
import com.fendator.trips.library.util.TripTimeUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick serves every tappable view and branches on the view id: submit, the map views,
 * tv_switch and the tv_qianxu_fl panel.
 */
public class TrainsAddCompleteActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tv_train, tv_setout, tv_date, tv_entiredate, tv_next, tv_live_time;
    private CheckBox cb_alarm;
    private TextView tvSwitch;
    //时间戳
    private long startTimestamp, arriveTimestamp, newdateTime;
    /**
     * date is a yyyyMMdd string that init parses as an integer and cuts by index, so it must hold
     * exactly eight digits. When scan is non-null, submit goes through decodeNet instead of
     * addcomplete.
     */
    private String date, scan;
    private String train, week;
    private TextView submit;
    private RecyclerView recyclerview;
    private TextView tv_setouts;
    CompelteListBean compelteListBean;
    /**
     * When false the list shows listBeans2 and the button reads 展开. When true it shows listBeans
     * and reads 收起.
     */
    private boolean isOpen; //是否全部展开
    /**
     * Raw text of the citys.json asset, kept only until Gson parses it into citysBeans.
     */
    private String defaultMenu = null;

    /**
     * Station-to-city pairs used by onSuccess to replace station names with city names in the
     * weather panel.
     */
    private ArrayList<CitysBean> citysBeans;


    /**
     * Entries returned by queryQianXu. initQXData replaces the contents, and the whole list is
     * handed to TrainsQianXuActivity on tap.
     */
    private ArrayList<QianXuBean.Data> data = new ArrayList<>();

    private RelativeLayout ll_map;
    private View view_line, ll_recycler;
    private RelativeLayout rl_top;

    private LinearLayout ll_top, ll_xx;
    private TextView tv_date_xx, tv_from_city, tv_to_city;
    private ImageView iv_from_weather, iv_to_weather;
    private TextView tv_from_hotNum, tv_from_wind, tv_from_weather, tv_from_xx_detail, tv_to_hotNum, tv_to_wind, tv_to_weather, tv_to_xx_detail;

    private FrameLayout fl_qianxu;
    private TextView tvqxName, tvqxInfo;


    private PreviewAdapter compelteRecylerviewAdapter;
    /**
     * listBeans holds every stop in response order. listBeans2 holds the same bean objects for the
     * first and last stop only.
     */
    private ArrayList<CompelteListBean> listBeans = new ArrayList<>();
    private ArrayList<CompelteListBean> listBeans2 = new ArrayList<>();
    /**
     * The stop at the end of the segment the train is on now, picked by the bracket search in
     * onSuccess. It stays null when no segment matches.
     */
    private CompelteListBean nextBean;
    private boolean isLogin = false;
    /**
     * Route nodes from the response; initMapData turns each located node into a LatLng for the
     * polyline.
     */
    private ArrayList<DetailBean.DataBean.LineBean> lines = new ArrayList<>();
    //地图
    private MapView mMapView;
    private AMap aMap;
    /**
     * Moment captured in init, used for the day difference and the in-progress check there.
     */
    long timeStamp;
    /**
     * Stops chosen before this screen. Their station codes and times feed both requests, and their
     * start and end timestamps, held as millisecond strings, drive the status text and the submit
     * check.
     */
    private ChooseStandBean startchooseStandBean, endchooseStandBean;
    private List<ChooseStandBean> chooseStandBeans;
    /**
     * Created first in onCreate so the later posts for initQXData and loadTrainLoc have a
     * main-thread handler to run on.
     */
    private Handler handler;
    /**
     * Loading dialog shown by onSubmit before the trip query and dismissed when that query
     * completes or fails.
     */
    private CustomProgressDialog dialog;


    /**
     * Order matters here. init binds views and sets up the map before onSubmit shows the dialog
     * and trainquery starts the request. The views the callbacks fill are bound after that, and
     * the city table is parsed last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_trains_complete);
        date = getIntent().getStringExtra("date");
        scan = getIntent().getStringExtra("scan");
        train = getIntent().getStringExtra("train");
        week = getIntent().getStringExtra("week");
        startchooseStandBean = (ChooseStandBean) getIntent().getSerializableExtra("startchoose");
        endchooseStandBean = (ChooseStandBean) getIntent().getSerializableExtra("endchoose");
        init(savedInstanceState);
        onSubmit();
        // The first two parameters of trainquery receive date and train in that order. The last
        // two receive the end stop's time and then the start stop's time.
        trainquery(date, train, startchooseStandBean.getStationcode(), endchooseStandBean.getStationcode(), endchooseStandBean.getTime(), startchooseStandBean.getTime());
        ll_xx = findViewById(R.id.ll_xx);
        tvqxName = findViewById(R.id.tv_qianxu_title);
        tvqxInfo = findViewById(R.id.tv_qianxu_sub_title);
        fl_qianxu = findViewById(R.id.tv_qianxu_fl);

        ll_top = findViewById(R.id.ll_top);
        rl_top = findViewById(R.id.rl_top);
        ll_recycler = findViewById(R.id.ll_recycler);
        view_line = findViewById(R.id.view_line);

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

        // Hidden until initQXData finds an entry before this train.
        fl_qianxu.setVisibility(View.GONE);
        fl_qianxu.setOnClickListener(this);

        try {
            defaultMenu = FinalKit.inputStream2String(getAssets().open("citys.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic list type, so Gson builds CitysBean elements rather than
        // generic maps.
        Type type = new TypeToken<ArrayList<CitysBean>>() {
        }.getType();
        citysBeans = gson.fromJson(defaultMenu, type);
    }

    /**
     * The map view needs the activity's lifecycle calls forwarded to it, as the map SDK requires.
     */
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

    /**
     * Callbacks are removed before the map is destroyed, so loadTrainLoc cannot reschedule itself
     * and touch a destroyed map.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(loadTrainLoc);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Loads the queryQianXu list for this train and date. The panel shows the entry just before
     * the current train, or stays hidden when there is none or the request fails.
     */
    private void initQXData() {
        Log.i("QXLC", "start  ");

        MyHttp.with(ApiService.class)
                .queryQianXu(train, date)
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<QianXuBean>() {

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
                    public void onSuccess(QianXuBean result) {
                        Log.i("QXLC", "result  " + result);
                        // A null or empty list hides the panel and leaves data as it was.
                        if (result.data != null && result.data.size() > 0) {
                            data.clear();
                            data.addAll(result.data);
                            // The panel is shown first and hidden again below when no earlier
                            // entry exists.
                            fl_qianxu.setVisibility(View.VISIBLE);
                            // index ends at the entry before the current train. For data [A, B, C]
                            // and train C, B is shown. If the train is first, index becomes -1 and
                            // the entry is hidden. If the train is absent, index stays -1 and the
                            // entry is hidden.
                            int index = -1;
                            for (int j = 0; j < data.size(); j++) {
                                QianXuBean.Data d = data.get(j);
                                if (d.trainCode.equals(train)) {
                                    index = j - 1;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                QianXuBean.Data dataTemp = data.get(index);
                                tvqxName.setText(dataTemp.trainCode);
                                tvqxInfo.setText(dataTemp.trainDescripe);
                            } else {
                                fl_qianxu.setVisibility(View.GONE);
                            }
                        } else {
                            fl_qianxu.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Binds the header views, writes the departure status and date line, attaches the stop list
     * adapter and configures the map for display only.
     */
    public void init(Bundle savedInstanceState) {
        timeStamp = System.currentTimeMillis();
        String currentdate = MyDate.getDateToString(timeStamp, "yyyyMMdd");
        tv_train = (TextView) findViewById(R.id.tv_train);
        cb_alarm = (CheckBox) findViewById(R.id.cb_alarm);
        tv_setout = (TextView) findViewById(R.id.tv_setout);
        tv_date = findViewById(R.id.tv_date);
        tv_setouts = findViewById(R.id.tv_setouts);
        tv_entiredate = findViewById(R.id.tv_entiredate);
        tv_next = findViewById(R.id.tv_next);
        tv_live_time = findViewById(R.id.tv_live_time);
        recyclerview = findViewById(R.id.recyclerview);
        submit = findViewById(R.id.submit);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        tvSwitch.setOnClickListener(this);

        tv_train.setText(train);

        // The integer difference of two yyyyMMdd values is a true day count only within one month.
        // The checks below rewrite the labels for past, current and future dates.
        int dayDiff = Integer.valueOf(date) - Integer.valueOf(currentdate);
        String diffString = String.valueOf(dayDiff);
        // A negative difference is detected by its minus sign in the string form.
        if (diffString.contains("-")) {
            tv_setout.setText("之前");
            tv_setouts.setText("之前");
        } else {
            tv_setout.setText(dayDiff + "天后出发");
            tv_setouts.setText(dayDiff + "天后出发");
        }

        //当前日期
        Date newdate = new Date();
        //日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        //格式化一下当前日期
        int curDate = Integer.parseInt(format.format(newdate));
        // The checks below run in sequence and each overwrites both labels, so the last one that
        // matches wins. A trip running now shows 行程进行中 even when it is today's.
        int trainDate = Integer.parseInt(date);
        //行程结束
        if (trainDate < curDate) {
            tv_setout.setText("行程已结束");
            tv_setouts.setText("行程已结束");
        }
        //今天
        if (trainDate == curDate) {
            tv_setout.setText("今日行程");
            tv_setouts.setText("今日行程");
        }
        //行程进行中
        if (timeStamp > Long.parseLong(startchooseStandBean.getStarttime()) && timeStamp < Long.parseLong(endchooseStandBean.getEndtime())) {
            // Holds only strictly between the start stop's departure and the end stop's arrival,
            // both parsed as epoch milliseconds.
            tv_setout.setText("行程进行中");
            tv_setouts.setText("行程进行中");
        }
        // For future dates the label uses the calendar-day count from TripTimeUtil.differentDays.
        if (trainDate > curDate) {
            try {
                tv_setout.setText(TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
                tv_setouts.setText(TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The substrings keep leading zeros in the label, so a month of 03 shows as 03.
        // Integer.valueOf turns it into 3 for the lunar lookup.
        String date0 = date.substring(0, 4);
        String date1 = date.substring(4, 6);
        String date2 = date.substring(6, 8);

        String according = LunarCalendar.getLunarString(Integer.valueOf(date0), Integer.valueOf(date1), Integer.valueOf(date2));
        tv_date.setText(date1 + "月" + date2 + "日" + "  " + week + "   " + according);

        // The adapter starts empty; onSuccess fills it with the collapsed two-stop list.
        compelteRecylerviewAdapter = new PreviewAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(compelteRecylerviewAdapter);

        submit.setOnClickListener(this);


        // ll_map stays as the layout defines it until initMapData has enough coordinates to make
        // it visible.
        ll_map = findViewById(R.id.ll_detail_map);
        FrameLayout map_cover_fl = findViewById(R.id.map_cover_fl);
        mMapView = findViewById(R.id.map);
        //必须要写
        mMapView.onCreate(savedInstanceState);
        // getMap is called only once, and every later map call goes through aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Taps on the container, the cover frame or the map view all reach onClick's map branch,
        // which opens MapDetailActivity.
        ll_map.setOnClickListener(this);
        map_cover_fl.setOnClickListener(this);
        mMapView.setOnClickListener(this);

        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        // With every gesture off, the map moves only through the camera calls in initMapData.
        uiSettings.setAllGesturesEnabled(false); //禁止所有手势
    }

    /**
     * Requests stop times, route nodes and weather for the segment. onCompleted reveals the top
     * sections and closes the dialog; onError only closes the dialog, so those sections become
     * visible only through onCompleted.
     */
    private void trainquery(final String train, final String code, final String formcode, final String tocode, final String deptime, final String arrivetime) {
        MyHttp.with(ApiService.class)
                .getTrainQuery(train, code, formcode, tocode, deptime, arrivetime)
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<AddCompelteBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (dialog != null)
                            dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ll_top.setVisibility(View.VISIBLE);
                        rl_top.setVisibility(View.VISIBLE);
                        ll_recycler.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        if (dialog != null)
                            dialog.dismiss();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(AddCompelteBean result) {

                        // The code relies on at least one stop. Index 0 is the origin and size - 1
                        // the destination, which are the same stop when only one is returned.
                        int size = result.getData().getStopTime().size();
                        Log.i("ssssssssssss", result.toString());
                        // The weather panel is filled only when both ends have weather.
                        if (result.getData().getFromWeather() != null && result.getData().getToWeather() != null) {
                            ll_xx.setVisibility(View.VISIBLE);
                            tv_from_city.setText(result.getData().getStopTime().get(0).getStationName());
                            tv_to_city.setText(result.getData().getStopTime().get(size - 1).getStationName());
                            // Each end starts with its station name and is replaced by the city of
                            // any citysBeans entry with that station. A later match overwrites an
                            // earlier one.
                            for (int j = 0; j < citysBeans.size(); j++) {
                                if (result.getData().getStopTime().get(0).getStationName().equals(citysBeans.get(j).getStation())) {
                                    tv_from_city.setText(citysBeans.get(j).getCity());
                                }
                                if (result.getData().getStopTime().get(size - 1).getStationName().equals(citysBeans.get(j).getStation())) {
                                    tv_to_city.setText(citysBeans.get(j).getCity());
                                }
                            }
                            tv_date_xx.setText(result.getData().getFromWeather().getDate());
                            Glide.with(TrainsAddCompleteActivity.this).load(
                                    result.getData().getFromWeather().getDayWeatherPic())
                                    .into(iv_from_weather);
                            Glide.with(TrainsAddCompleteActivity.this).load(
                                    result.getData().getToWeather().getDayWeatherPic())
                                    .into(iv_to_weather);

                            // Shown as low then high, for example 3 and 12 give 3℃～12℃.
                            tv_from_hotNum.setText(result.getData().getFromWeather().getLowTemp() + "℃～" + result.getData().getFromWeather().getHighTemp() + "℃");
                            tv_from_wind.setText(result.getData().getFromWeather().getDayWindDirect());
                            tv_from_weather.setText(result.getData().getFromWeather().getDay());

                            tv_to_hotNum.setText(result.getData().getToWeather().getLowTemp() + "℃～" + result.getData().getToWeather().getHighTemp() + "℃");
                            tv_to_wind.setText(result.getData().getToWeather().getDayWindDirect());
                            tv_to_weather.setText(result.getData().getToWeather().getDay());

                            // Joins the numbers with commas, so [1, 6] shows as "当日限行 1,6". Both
                            // sides require a non-empty list.
                            if (result.getData().getFromWhxx() != null) {
                                StringBuilder stringBuilder = new StringBuilder();
                                List<Integer> xxweihao = result.getData().getFromWhxx().getXxweihao();
                                if (xxweihao != null && xxweihao.size() > 0) {
                                    for (int j = 0; j < xxweihao.size(); j++) {
                                        if (j != (xxweihao.size() - 1)) {
                                            stringBuilder.append(xxweihao.get(j) + ",");
                                        } else {
                                            stringBuilder.append(xxweihao.get(j));
                                        }
                                    }
                                    tv_from_xx_detail.setVisibility(View.VISIBLE);
                                    tv_from_xx_detail.setText("当日限行 " + stringBuilder.toString());
                                }
                            }
                            // Same joining as the departure side, applied to the destination's
                            // list.
                            if (result.getData().getToWhxx() != null) {
                                StringBuilder stringBuilder = new StringBuilder();
                                List<Integer> xxweihao = result.getData().getToWhxx().getXxweihao();
                                if (xxweihao != null && xxweihao.size() > 0) {
                                    for (int j = 0; j < xxweihao.size(); j++) {
                                        if (j != (xxweihao.size() - 1)) {
                                            stringBuilder.append(xxweihao.get(j) + ",");
                                        } else {
                                            stringBuilder.append(xxweihao.get(j));
                                        }
                                    }
                                    tv_to_xx_detail.setVisibility(View.VISIBLE);
                                    tv_to_xx_detail.setText("当日限行 " + stringBuilder.toString());
                                }
                            }
                        }

                        // Overall duration runs from the origin's departure to the destination's
                        // arrival.
                        long arriveTimestamp = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
                        long startTimestamp = result.getData().getStopTime().get(0).getStartTimestamp();
                        tv_entiredate.setText("全程" + " " + TripTimeUtil.getDistanceTime(startTimestamp, arriveTimestamp));
                        // Route nodes are replaced, not appended, before initMapData reads them.
                        lines.clear();
                        lines.addAll(result.getData().getLine());

                        arriveTimestamp = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
                        startTimestamp = result.getData().getStopTime().get(0).getStartTimestamp();
                        tv_entiredate.setText("全程" + " " + TripTimeUtil.getDistanceTime(startTimestamp, arriveTimestamp));
                        // Timestamps and distances are stored as strings and parsed back with
                        // Long.valueOf or Long.parseLong elsewhere. StartDistance and TicketDelay
                        // come from stop 0 for every bean, so reloadTrainLoc applies that one
                        // delay to each stop.
                        for (int i = 0; i < result.getData().getStopTime().size(); i++) {
                            compelteListBean = new CompelteListBean();
                            compelteListBean.setName(result.getData().getStopTime().get(i).getStationName());
                            compelteListBean.setStartTime(result.getData().getStopTime().get(i).getStartTime());
                            compelteListBean.setArriveTime(result.getData().getStopTime().get(i).getArriveTime());
                            compelteListBean.setDistance("" + result.getData().getStopTime().get(i).getDistance());
                            compelteListBean.setStartTimestamp("" + result.getData().getStopTime().get(i).getStartTimestamp());
                            compelteListBean.setArriveTimestamp("" + result.getData().getStopTime().get(i).getArriveTimestamp());
                            compelteListBean.setStartDistance("" + result.getData().getStopTime().get(0).getDistance());
                            compelteListBean.setTicketDelay(result.getData().getStopTime().get(0).getTicketDelay());

                            compelteListBean.setLat(result.getData().getStopTime().get(i).getLat());
                            compelteListBean.setLon(result.getData().getStopTime().get(i).getLon());
                            listBeans.add(compelteListBean);
                            // With a single stop both conditions hold, but the || adds it once.
                            if (i == 0 || i == (result.getData().getStopTime().size() - 1)) {
                                listBeans2.add(compelteListBean);
                            }
                        }
                        // The list starts collapsed to origin and destination.
                        compelteRecylerviewAdapter.setData(listBeans2);
                        isOpen = false;

                        //初始化地图站点数据
                        initMapData();

                        // Posting defers initQXData until after this callback returns, so the map
                        // and list are built before the second request starts.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initQXData();
                            }
                        });

                        //判断时间
                        newdateTime = System.currentTimeMillis();

                        // Three cases: past the final arrival the trip is over; before the first
                        // departure the screen counts down and names the first stop; otherwise it
                        // searches for the current segment.
                        if (newdateTime > arriveTimestamp) {
                            tv_next.setText("行程结束");
                            tv_live_time.setText("行程已结束,感谢您的使用");
                            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(arriveTimestamp, startTimestamp));
                        } else {
                            if (newdateTime < startTimestamp) {
                                tv_next.setText("计划出发");
                                long distancetime1 = startTimestamp - newdateTime;
                                tv_live_time.setText(TripTimeUtil.formatDuring(distancetime1) + "后发车,请提前到达" + listBeans.get(0).getName() + "站");
                                tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(arriveTimestamp, startTimestamp));
                            } else {
                                // The segment is found where now lies between two consecutive
                                // arrivals. The loop does not break, so the last match wins. For
                                // arrivals 1000, 2000, 3000 and now 2500, i = 1 matches and
                                // nextBean is the third stop.
                                for (int i = 0; i < listBeans.size() - 1; i++) {
                                    if (newdateTime >= Long.valueOf(listBeans.get(i).getArriveTimestamp()) && newdateTime <= Long.valueOf(listBeans.get(i + 1).getArriveTimestamp())) {
                                        nextBean = listBeans.get(i + 1);
                                    }
                                }
                                // If no segment matches, nextBean keeps any earlier value or stays
                                // null, and the labels keep their previous text.
                                if (nextBean != null) {
                                    tv_next.setText("下一站:" + nextBean.getName());
                                    long distancetime1 = Long.valueOf(nextBean.getArriveTimestamp()) - newdateTime;
                                    tv_live_time.setText("预计" + TripTimeUtil.formatDuring(distancetime1) + "后到达" + nextBean.getName() + "站");
                                    tv_entiredate.setText("剩余 " + TripTimeUtil.getDistanceTime(arriveTimestamp, newdateTime));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the add request with the alarm checkbox state. Status 0 is success; any other status
     * shows the server message in a plain toast.
     */
    private void addcomplete(final String train, final String code, final String formcode, final String tocode, final String deptime, final String arrivetime) {
        MyHttp.with(ApiService.class)
                .getAddComplete(train, code, formcode, tocode, deptime, arrivetime, cb_alarm.isChecked())
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<CompleteAddBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(CompleteAddBean result) {
                        int status = result.getStatus();
                        // On success, HomeEvent and TrainsEvent go to EventBus subscribers, the
                        // screen closes, and any message is shown.
                        if (status == 0) {
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            finish();
                            if (result.getMessage() != null) {
                                MyToast.show(TrainsAddCompleteActivity.this, result.getMessage());
                            }
                        } else {
                            Toast.makeText(TrainsAddCompleteActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        Log.e("sssssssssssss", "" + result);
                    }
                });
    }


    /**
     * Splits milliseconds into days, hours and minutes by integer division and remainder. For
     * 90,061,000 ms: one day of 86,400,000, then 3,661,000 left gives 1 hour, and 61,000 gives 1
     * minute, so the result is 1天1时1分. Under a day, the day part is omitted. The unit products
     * stay within int range.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days == 0 ? hours + "时" + minutes + "分" : days + "天" + hours + "时" + minutes + "分";
    }

    /**
     * Uses end minus begin, so a begin after end gives negative parts.
     */
    public static String formatDuring(Date begin, Date end) {
        return formatDuring(end.getTime() - begin.getTime());
    }

    /**
     * Dispatches taps by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            // When not logged in, isLogin already posts EventToLogin and shows a toast, so nothing
            // else happens.
            if (isLogin()) {
                isLogin = true;
                //行程结束
                long endTime = Long.parseLong(endchooseStandBean.getEndtime());
                long currentTimeMillis = System.currentTimeMillis();
                if (endTime > currentTimeMillis) {
                    if (scan != null) {
                        decodeNet();
                    } else {
                        // Here the start stop's time comes before the end stop's time, the reverse
                        // of the trainquery call in onCreate.
                        addcomplete(date, train, startchooseStandBean.getStationcode(), endchooseStandBean.getStationcode(), startchooseStandBean.getTime(), endchooseStandBean.getTime());
                    }
                } else {
                    MyToast.show(this, "行程结束，无法添加");
                }

            }
        } else if (id == R.id.map_click || id == R.id.ll_detail_map || id == R.id.map_cover_fl) {
            Intent intent = new Intent(this, MapDetailActivity.class);
            // Passes the full stop list, not the collapsed one, together with the train.
            intent.putExtra("list", listBeans);
            intent.putExtra("train", train);

            startActivity(intent);
        } else if (id == R.id.tv_switch) {
            // Swaps the adapter between the full and collapsed lists and flips the label to match.
            if (isOpen) {
                compelteRecylerviewAdapter.setData(listBeans2);
                isOpen = false;
                tvSwitch.setText("展开");
            } else {
                compelteRecylerviewAdapter.setData(listBeans);
                isOpen = true;
                tvSwitch.setText("收起");
            }
        } else if (id == R.id.tv_qianxu_fl) {
            Intent intentQX = new Intent(this, TrainsQianXuActivity.class);
            intentQX.putExtra("train", train);
            intentQX.putExtra("date", date);
            // Hands over the whole queryQianXu list along with the train and date.
            intentQX.putExtra("data", data);
            startActivity(intentQX);
        }
    }

    /**
     * Adds the trip from the scan string without a progress dialog. Only onSuccess is overridden,
     * so errors go to MyHttp's default callback handling.
     */
    private void decodeNet() {
        MyHttp.with(ApiService.class).addByScanQR(scan, cb_alarm.isChecked())
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        // A null result does nothing. A failure code shows the server message.
                        if (result == null || result.getCode() != ResultCode.SUCCESS) {
                            if (result != null) MyToast.show(TrainsAddCompleteActivity.this, result.getMsg());
                        } else {
                            // Success posts the same two events as addcomplete, shows any message
                            // and closes the screen.
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            if (result.getMsg() != null) {
                                MyToast.show(TrainsAddCompleteActivity.this, result.getMsg());
                            }
                            finish();
                        }
                    }
                });
    }

    //判断是否登录
    public boolean isLogin() {
        // Stores the result in the isLogin field. When logged out it also asks for the login
        // screen through EventBus and shows a toast.
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin = true;
            return true;
        } else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    //地图操作

    public void initMapData() {
        // The map needs at least two stops, with usable coordinates at both ends; empty strings
        // and the literal "null" count as missing. Otherwise ll_map stays as the layout left it
        // and loadTrainLoc is never started.
        if (listBeans == null || listBeans.size() <= 1
                || TextUtils.isEmpty(listBeans.get(0).getLon()) || "null".equals(listBeans.get(0).getLon())
                || TextUtils.isEmpty(listBeans.get(0).getLat()) || "null".equals(listBeans.get(0).getLat())
                || TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLon()) || "null".equals(listBeans.get(listBeans.size() - 1).getLon())
                || TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLat()) || "null".equals(listBeans.get(listBeans.size() - 1).getLat())) {
            //listBeans 为空 或者size <=1 或者第一条 最后一条没有经纬度 直接不显示地图
            return;
        }

        // The shared static list is cleared so points from an earlier screen are not joined into
        // this route.
        JourneyDetailActivity.latLngs.clear();
        // The initial camera box is built from the first and last stops only.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        LatLng start = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
        LatLng end = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
        boundsBuilder.include(start);
        boundsBuilder.include(end);
        ll_map.setVisibility(View.VISIBLE);
        Log.i("MAP", "lines size " + lines.size());
        // Route nodes without usable coordinates are skipped. The rest are parsed as doubles and
        // appended in order, giving the polyline's point order.
        if (this.lines.size() > 0) {
            for (DetailBean.DataBean.LineBean l : this.lines) {
                if (TextUtils.isEmpty(l.getNodeLng()) || "null".equals(l.getNodeLng()) ||
                        TextUtils.isEmpty(l.getNodeLat()) || "null".equals(l.getNodeLat())) {
                    continue;
                }
                LatLng ll = new LatLng(Double.parseDouble(l.getNodeLat()), Double.parseDouble(l.getNodeLng()));
                JourneyDetailActivity.latLngs.add(ll);
            }
        }

        // Each located stop gets a centered station icon; stops without coordinates get no marker.
        for (CompelteListBean lb : listBeans) {
            if (TextUtils.isEmpty(lb.getLon()) || "null".equals(lb.getLon()) ||
                    TextUtils.isEmpty(lb.getLat()) || "null".equals(lb.getLat())) {
                continue;
            }
            LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
            MarkerOptions options = new MarkerOptions().position(ll)
                    .anchor(0.5f, 0.5f)
                    .visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_3d_trainstation));
            aMap.addMarker(options);
        }
        // The whole route is drawn green first; reloadTrainLoc later draws the passed and
        // remaining parts on top.
        PolylineOptions polylineOption = new PolylineOptions().addAll(JourneyDetailActivity.latLngs).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false);
        aMap.addPolyline(polylineOption);

        LatLngBounds bounds = boundsBuilder.build();
        // 50 pixels of padding keep the end markers off the map's edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        // The start and end pins are anchored at their bottom center so the tip sits on the point,
        // while station icons are centered.
        MarkerOptions options = new MarkerOptions().position(start).anchor(0.5f, 1f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start));
        aMap.addMarker(options);
        MarkerOptions options1 = new MarkerOptions().position(end).anchor(0.5f, 1f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end));
        aMap.addMarker(options1);
        addText2Map(listBeans.get(0).getName(), start);
        addText2Map(listBeans.get(listBeans.size() - 1).getName(), end);
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
        // The first location refresh runs on a later main-loop pass and then repeats every 10
        // seconds.
        handler.post(loadTrainLoc);
    }

    /**
     * Renders a white 11sp TextView into a bitmap marker. An anchor y of -0.5 puts the label half
     * its height below the point, under the pin.
     */
    private void addText2Map(String title, LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);//sp
        textView.setTextColor(Color.WHITE);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(textView);
        markerOptions.position(latLng).icon(markerIcon).anchor(0.5f, -0.5f).visible(true);
        aMap.addMarker(markerOptions);
    }

    /**
     * Each run refreshes the train position and schedules the next run, so the loop continues
     * until onDestroy removes it.
     */
    Runnable loadTrainLoc = new Runnable() {

        @Override
        public void run() {
            reloadTrainLoc();
            handler.postDelayed(loadTrainLoc, 10000);//10秒
        }
    };

    /**
     * Places the train marker and recolors the route: green is still ahead, red is already passed.
     */
    private void reloadTrainLoc() {
        long now = System.currentTimeMillis();
        LatLng llTrain = null;
        int trainRunIndex = -1;//未发车
        // Needs at least two stops; with fewer, nothing is drawn.
        if (listBeans != null && listBeans.size() > 1) {
            //0——未发车  1——在途中 2——终到站
            int trainState = 1;
            // State is 0 before the origin's departure, with the train at the origin. It is 2
            // after the destination's arrival, with the train at the destination. In between it is
            // 1, and the position is worked out below.
            if (Long.parseLong(listBeans.get(0).getStartTimestamp()) > now) {
                //未发车
                trainState = 0;
                llTrain = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
            } else if (Long.parseLong(listBeans.get(listBeans.size() - 1).getArriveTimestamp()) < now) {
                //终到站
                trainState = 2;
                llTrain = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
            }

            // i counts only stops that have coordinates, because skipped stops continue before
            // i++. trainRunIndex therefore indexes located stops, as the split loop below does.
            int i = 0;//站点指针
            CompelteListBean prevStation = null;
            for (CompelteListBean lb : listBeans) {
                if (lb.getLat() == null || "null".equals(lb.getLat()) || lb.getLon() == null || "null".equals(lb.getLon())) {
                    continue;
                }
                if (trainState == 1) {
                    long delay = 0;

                    // The delay is in minutes and is added to both ends of the segment; 5 becomes
                    // 300,000 ms.
                    delay = lb.getTicketDelay() > 0 ? lb.getTicketDelay() * 1000 * 60 : 0;

                    long timeEnd = Long.parseLong(lb.getArriveTimestamp()) + delay;
                    // The first stop whose arrival plus delay is still ahead marks the end of the
                    // current segment. The segment starts at the previous located entry's departure. Only
                    // the first such stop is used.
                    if (now < timeEnd) {
                        if (trainRunIndex == -1) {
                            //只匹配一次
                            trainRunIndex = i;
                            // When no earlier entry has coordinates, prevStation is null and this
                            // throws. The catch then leaves llTrain null, so no train marker is
                            // drawn this round.
                            try {
                                long timeStart = Long.parseLong(prevStation.getStartTimestamp()) + delay;
                                // This is the fraction of the segment already run, clamped to
                                // 0..1. For a start of 1,000,000, an end of 1,600,000 and now
                                // 1,300,000, it is 0.5.
                                double percent = (now - timeStart) * 1.0 / (timeEnd - timeStart);
                                if (percent > 1) {
                                    percent = 1;
                                } else if (percent < 0) {
                                    percent = 0;
                                }
                                CompelteListBean startStation = prevStation;
                                CompelteListBean endStation = lb;
                                // Straight-line interpolation in degrees between the two stops.
                                double lat = Double.parseDouble(startStation.getLat()) + (Double.parseDouble(endStation.getLat()) - Double.parseDouble(startStation.getLat())) * percent;
                                double lon = Double.parseDouble(startStation.getLon()) + (Double.parseDouble(endStation.getLon()) - Double.parseDouble(startStation.getLon())) * percent;

                                // 取线路上离插值位置最近的点
                                double juliTmep = -1;
                                LatLng llTemp = null;
                                for (LatLng ll : JourneyDetailActivity.latLngs) {
                                    double juli = Math.sqrt(Math.abs((lat - ll.latitude) * (lat - ll.latitude) +
                                            (lon - ll.longitude) * (lon - ll.longitude)));
                                    // Distance is plain Euclidean on degree differences, not a
                                    // ground distance. Only a strictly smaller value replaces the
                                    // best, so ties keep the earlier route point. With no route
                                    // points, the interpolated point itself is used.
                                    if (juliTmep == -1 || juliTmep > juli) {
                                        juliTmep = juli;
                                        llTemp = ll;
                                    }
                                }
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
                }
                prevStation = lb;
                i++;
            }

            // Only markers carrying a String object are removed. The train marker is the only one
            // tagged that way, so station markers and labels stay.
            if (llTrain != null) {
                //删除之前车的图标
                List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                for (int markerIndex = 0; markerIndex < mapScreenMarkers.size(); markerIndex++) {
                    Marker marker = mapScreenMarkers.get(markerIndex);
                    if (marker.getObject() instanceof String) {
                        marker.remove();
                    }
                }
                mMapView.invalidate();
                MarkerOptions options2 = new MarkerOptions().position(llTrain).anchor(0.5f, .5f).visible(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_bus));
                Marker marker = aMap.addMarker(options2);
                // This tag lets the next run find and remove the marker.
                marker.setObject(new String());

                //计算多段式
                List<LatLng> one = new ArrayList<>();
                List<LatLng> two = new ArrayList<>();
                //当前线路的点list  起点--到车的位置---终点
                boolean isOk = false; //是否开始分段
                // A dense route is split where a point equals llTrain exactly, and that point
                // starts the remaining part. Exact equality is met when llTrain was taken from the
                // route; otherwise every point goes into the passed part.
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
                    // A sparse route is split by stop index. With trainRunIndex 2, the passed part
                    // is stop 0, stop 1 and the train, and the rest is stop 2 onward. With
                    // trainRunIndex -1, every located stop is in the remaining part.
                    int index = 0;
                    for (CompelteListBean lb : listBeans) {
                        try {
                            if (lb.getLat() == null || "null".equals(lb.getLat()) || lb.getLon() == null || "null".equals(lb.getLon())) {
                                continue;
                            }
                            LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                            if (index >= trainRunIndex) {
                                two.add(ll);
                            } else {
                                one.add(ll);
                                if (index == (trainRunIndex - 1)) {
                                    one.add(llTrain);
                                }
                            }
                            index++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The passed part is drawn red and the remaining part green, in the same width as
                // the initial route.
                PolylineOptions polylineOption1 = new PolylineOptions().addAll(one).width(20).color(Color.parseColor("#F56358")).setUseTexture(false);
                aMap.addPolyline(polylineOption1);
                PolylineOptions polylineOption2 = new PolylineOptions().addAll(two).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false);
                aMap.addPolyline(polylineOption2);
            }
            // Before departure the full route is drawn green again; after arrival it is drawn red.
            if (trainState == 0) {
                //-----火车未发车 全绿-----
                PolylineOptions polylineOption = new PolylineOptions().addAll(JourneyDetailActivity.latLngs).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false);
                aMap.addPolyline(polylineOption);
            } else if (trainState == 2) {
                //终到站
                PolylineOptions polylineOption = new PolylineOptions().addAll(JourneyDetailActivity.latLngs).width(20).color(Color.parseColor("#F56358")).setUseTexture(false);
                aMap.addPolyline(polylineOption);
            }
        }
    }

    /**
     * Shows the loading dialog before the trip query. It is created once and reused, shows no dim
     * behind it, and is not cancelled by outside taps.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
