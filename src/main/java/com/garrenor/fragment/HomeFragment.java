/*
 * Drives the home screen. It starts a one-shot device location whose result picks the weather
 * shown and is stored in two record DAOs, and it loads news, the banner carousel, app init
 * parameters and the user's train trips over HTTP through RxJava. Trips are fetched by initData,
 * sorted by month relative to today into up to four Group headers, and flattened into mItems,
 * which every trip-adapter click callback indexes by position. Trip reloads come from
 * onViewCreated, pull-to-refresh and EventBus HomeEvent posts, each gated by the isloading flag.
 * onResume reapplies shortcut visibility and badge texts from preferences, and onActivityResult
 * routes city choices (request code 3) and QR scans (REQUEST_CODE) back into the weather and trip
 * flows.
 */
package com.garrenor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvoro.ads.library.act.AdsSplash;
import com.google.common.collect.Lists;
import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.fendator.base.adaper.baseadaper.recycler.MyRecyclerAdapter;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.dao.RecordsDao;
import com.fendator.base.event.EventChangeActivity;
import com.fendator.base.event.EventHatActivity;
import com.fendator.base.event.EventLoginActivity;
import com.fendator.base.event.EventScreenActivity;
import com.fendator.base.event.EventToFood;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.NoFastClickUtils;
import com.fendator.base.utils.YUtils;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.act.ActivityMyFootActivity;
import com.fendator.trips.library.act.ActivitySync12306Activity;
import com.fendator.trips.library.act.AddTripActivity;
import com.fendator.trips.library.act.JourneyDetailActivity;
import com.fendator.trips.library.act.TrainsAddCompleteActivity;
import com.fendator.trips.library.adapter.RecyclerViewAdapter;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.Group;
import com.fendator.trips.library.bean.Item;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TripTimeUtil;
import com.fendator.trips.library.view.ActionSheet;
import com.linsh.utilseverywhere.ToastUtils;
import com.stx.xhb.xbanner.XBanner;
import com.garrenor.R;
import com.garrenor.activity.BigScreenActivity;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.DingWeiCityActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MainActivityGPS_DC;
import com.garrenor.activity.WeatherSevenActivity;
import com.garrenor.bean.BannerBean;
import com.garrenor.bean.BeanAppInitParam;
import com.garrenor.bean.CloseBean;
import com.garrenor.bean.Content;
import com.garrenor.bean.NewsBean;
import com.garrenor.bean.TianQiBean;
import com.garrenor.bean.gaode.WeatherAdressRecordsDao;
import com.fendator.base.event.EventReleaseChangeActivity;
import com.garrenor.service.WifiState;
import com.garrenor.util.NetWorkDataUtils;
import com.garrenor.view.MovieDialog;
import com.garrenor.view.TianQiViewBean;
import com.wedobest.traingames.sdk.DBTGameSDK;
import com.wedobest.traingames.sdk.DBTUserInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as click listener for its own views, as the AMap location listener, as the ActionSheet
 * selection callback and as the swipe-refresh listener, so each of those flows re-enters this one
 * instance and shares its fields.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, ActionSheet.OnActionSheetSelected, SwipeRefreshLayout.OnRefreshListener {

    //首页
    private View llBig, llGps, llFood, llMovie;
    /**
     * Badge labels over the shortcut tiles; onResume fills each from a preference string and hides
     * it when that string is null or empty.
     */
    private TextView tv_add_trip, tv_hot_movie, tv_hot_food, tv_hot_gps, tv_hot_big;
    private boolean move = false;


    //选择地址
    private LinearLayout wifi__tianqitushu, wifi_dingwei;//wifi_dingwei点击选择地址
    /**
     * Shared by several onClick branches; each branch overwrites it before starting its activity,
     * so no value carries over between clicks.
     */
    private Intent intent;
    //地址
    private TextView wifi_address;
    /*
     * 天气相关的
    * */
    private String accessToken;
    /**
     * Set only by a successful location fix to the reported city, or to the Beijing fallback when
     * the fix fails; also written to preferences under "city", which the big-screen tile reads
     * back.
     */
    private String city;
    /**
     * Last place whose weather was requested, either from the location fix or from the city picker
     * result; it is passed to the seven-day weather screen and stays null until one of those
     * arrives.
     */
    private CloseBean closeBean = null;
    //天气图
    private ImageView wifi_tianqitu;
    //轮播图
    private XBanner home_pagexbanner;

    //当前月份
    private String curYearAndMonth;
    //上个月份
    private String lastYearAndMonth;

    /**
     * Built lazily by startWaiting and reused afterwards; isRotating is flipped by its listener
     * when the animation starts and ends.
     */
    private RotateAnimation rotateAnimation;
    private boolean isRotating = false;

    /**
     * Time of the last trip-detail open, used by the row click listener as a 1000 ms debounce
     * reference.
     */
    private long currentTimeMillis;

    /**
     * Created in getPositioning and destroyed and cleared in onDestroyView, so it exists only
     * while the view does.
     */
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private NestedScrollView scrollView;

    /**
     * Request code for the QR capture screen; onActivityResult matches it to route scan results to
     * decodeNet.
     */
    public static final int REQUEST_CODE = 365;

    private static final String TAG = "WifiFragment1";
    /**
     * Created on first use by onSubmit and reused by later calls.
     */
    private CustomProgressDialog dialog;
    /*
     * 附近看点使用
     * */
    private RecyclerView recyclerview;
    /**
     * Replaced with a new instance on every successful news load instead of having its data
     * updated.
     */
    private MyRecyclerAdapter<NewsBean.DataBeanX.DataBean> adapter;
    //天气和度数
    private TextView wifi_dushu;

    /**
     * Node ids filled from the app init response; they keep the empty default when that request
     * fails, because its onError does nothing.
     */
    private String mNovelId = "";
    private String mHotalId = "";
    private String mNewId = "";
    private ImageView ivFood, ivGps, ivBig, ivRead;
    //阅读
    private TextView tvRead;

    private SwipeRefreshLayout swiperereshlayout;
    boolean toastFalse = true;

    /**
     * Guava factory, equivalent to creating an empty ArrayList.
     */
    private List<Content> contentList = Lists.newArrayList();
    private String ziXunCode = "VAP";

    /**
     * Station history store; each location outcome adds one record, either the detected city name
     * or the failure marker.
     */
    private RecordsDao recordsDao;
    /**
     * Weather place history; onLocationChanged removes failure markers and adds the located
     * district after a successful fix.
     */
    private WeatherAdressRecordsDao weatherAdressRecordsDao;
    /**
     * Application context taken in onCreateView; getMovieInfo and the banner image loader read it,
     * so both depend on it being assigned first.
     */
    private Context context;

    /**
     * Main-thread handler used only to defer the trip reload after a delete.
     */
    private Handler handler;

    //行程相关
    // 数据相关
    private AnimationDrawable animaition;
    /**
     * Weather spinner; getTianqi gives it an animation-list background and shows it until the
     * weather request finishes.
     */
    private ImageView shouye_home_zhuanzhuan;//天气转转数据
    /**
     * Raw trip list from the last response, cleared at the start of each initData call.
     */
    private List<JourneyBeanBase.DataBean> beanList = new ArrayList<>();
    /**
     * Trips whose year-month is after last month and not the current month, shown under the header
     * for next month and later.
     */
    private List<JourneyBeanBase.DataBean> beanListTeam1 = new ArrayList<>();
    /**
     * Trips in the current year-month.
     */
    private List<JourneyBeanBase.DataBean> beanListTeam2 = new ArrayList<>();
    /**
     * Trips in the previous year-month.
     */
    private List<JourneyBeanBase.DataBean> beanListTeam3 = new ArrayList<>();
    /**
     * Trips numerically before the previous year-month, shown as earlier trips.
     */
    private List<JourneyBeanBase.DataBean> beanListTeam4 = new ArrayList<>();
    // 点击对象
    private JourneyBeanBase.DataBean dataBean, dataBeanNext;
    //行程按月分组的对象
    private Group group1, group2, group3, group4;
    /**
     * Non-empty month groups in display order: later, this month, last month, earlier.
     */
    private List<Group> teams = new ArrayList<>();
    // 视图相关
    private RecyclerView recycler_group;
    //当前年月
    private String yearAndMonth;
    /**
     * Start and end stops built from a scanned QR response and handed to the add-complete screen.
     */
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private TextView tvSync, tvStatus, tv_add_trip_new;
    /**
     * Raw text of the last successful QR scan, sent to preAddByScanQR and passed on as the "scan"
     * extra.
     */
    private String decodedString;
    /**
     * True while a trip list request from initData is pending; every reload path checks it so a
     * second request is not started before the first returns.
     */
    private boolean isloading;
    /**
     * Flat adapter list: each Group header is followed by its trips, so positions from adapter
     * callbacks mix headers and trip rows.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    /**
     * Trip adapter whose click callbacks cast mItems entries at the clicked position to trip
     * beans.
     */
    private RecyclerViewAdapter journeyAdapter;
    private View rl_empty;
    private ImageView img_loading;
    private View frame_waiting;
    private String stationName;
    /**
     * Separate from isloading: guards only the delete request, so a second delete tap during a
     * pending one shows a wait toast.
     */
    private boolean isLoading;
    /**
     * Created once per view; getMovieInfo decides whether to show it.
     */
    private MovieDialog movieDialog;

    /**
     * The RequiresApi annotation is carried down from inview, which needs the same minimum level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        setUMengPageName("首页");

        // Network requests start before any view lookup; their callbacks run later on the main
        // thread and touch views that inview assigns before this method returns.
        getOneLevelChannelData();
        // Starts location before the two DAOs below are constructed; onLocationChanged uses both,
        // so it relies on them being set by the time a fix is delivered.
        getPositioning();
        // Sends the platform name and installed version name so the server can return per-version
        // node ids.
        getAppInitParams("android", MyApk.getVersionName(getActivity()));
        // The DAOs are created here and never recreated, so they live as long as this fragment
        // instance.
        weatherAdressRecordsDao = new WeatherAdressRecordsDao(getActivity());
        recordsDao = new RecordsDao(getActivity());

        swiperereshlayout = view.findViewById(R.id.swiperereshlayout);
        //设置整体刷新的颜色
        swiperereshlayout.setColorSchemeResources(R.color.theme);
        swiperereshlayout.setOnRefreshListener(this);
        inview(view);

        tvSync = view.findViewById(R.id.tv_sync);
        tvSync.setOnClickListener(this);
        // Must be assigned before getMovieInfo runs below, because it reads and writes the
        // shown-date preference through this context.
        context = getActivity().getApplicationContext();
        // The registration check keeps a recreated view from registering the same subscriber
        // twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created on the main thread, so runnables posted to it run on the main looper.
        handler = new Handler();

        // The dialog must exist before getMovieInfo, which configures its window and may show it.
        movieDialog = new MovieDialog(getActivity());
        getMovieInfo();
        return view;
    }

    /**
     * Shows the movie dialog at most once per calendar day while the current time is inside a
     * fixed promotion window. Any parse or preference failure is caught and printed, so the screen
     * still opens without the dialog.
     */
    public void getMovieInfo() {

        try {
            // Day key in yyyyMMdd form, so comparing two keys tells whether the dialog was already
            // shown today.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

            SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("yyyyMMddHHmm");

            // Window bounds parsed from constant strings in yyyyMMddHHmm form; both comparisons
            // below are strict, so the exact boundary instants fall outside.
            long startTime = simpleDateFormatTime.parse("201904150900").getTime();
            long endTime = simpleDateFormatTime.parse("201905152359").getTime();


            // Null when the dialog has never been shown, which never equals today's key, so the
            // first eligible day always shows it.
            String oldDate = FinalKit.fetchString(context, "moive_show_date");
            String newDate = simpleDateFormat.format(new Date());

            // 活动期间内每天只弹一次电影弹窗
            if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime && !newDate.equals(oldDate)) {
                // Sizes the window to a centered 280 by 280 dp square, converted to pixels for the
                // current screen density.
                Window window = movieDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                lp.width = FinalKit.dip2px(getContext(), 280);
                lp.height = FinalKit.dip2px(getContext(), 280);
                movieDialog.getWindow().setAttributes(lp);
                movieDialog.show();
                // Storing today's key after showing is what suppresses the dialog on later
                // openings the same day.
                FinalKit.putString(context, "moive_show_date", newDate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Binds views, wires click listeners, installs the trip adapter and its row callbacks, and
     * then starts the news and banner requests. It must run before any network callback that
     * touches these fields.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void inview(View view) {

        view.findViewById(R.id.tv_my_travel).setOnClickListener(this);
        tvStatus = view.findViewById(R.id.tv_status);

        ivRead = view.findViewById(R.id.iv_read);
        ivFood = view.findViewById(R.id.iv_food);
        ivGps = view.findViewById(R.id.iv_gps);
        ivBig = view.findViewById(R.id.iv_big);

        tv_hot_food = view.findViewById(R.id.tv_hot_food);
        tv_hot_gps = view.findViewById(R.id.tv_hot_gps);
        tv_hot_movie = view.findViewById(R.id.tv_hot_movie);
        tv_hot_big = view.findViewById(R.id.tv_hot_big);

        tv_add_trip_new = view.findViewById(R.id.tv_add_trip_new);
        tv_add_trip_new.setOnClickListener(this);
        tv_add_trip = view.findViewById(R.id.tv_add_trip);
        tv_add_trip.setOnClickListener(this);

        rl_empty = view.findViewById(R.id.rl_empty);

        llMovie = view.findViewById(R.id.ll_movie);
        llFood = view.findViewById(R.id.ll_food);
        llGps = view.findViewById(R.id.ll_gps);
        llBig = view.findViewById(R.id.ll_big);

        llMovie.setOnClickListener(this);
        llFood.setOnClickListener(this);
        llGps.setOnClickListener(this);
        llBig.setOnClickListener(this);

        view.findViewById(R.id.tv_food).setOnClickListener(this);
        view.findViewById(R.id.tv_gps).setOnClickListener(this);

        tvRead = view.findViewById(R.id.tv_read);
        view.findViewById(R.id.tv_read).setOnClickListener(this);

        view.findViewById(R.id.tv_bigScreen).setOnClickListener(this);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        //轮播图
        home_pagexbanner = view.findViewById(R.id.home_pagexbanner);
        //地址
        wifi_address = view.findViewById(R.id.wifi_address);
        wifi_dushu = view.findViewById(R.id.wifi_dushu);
        wifi_tianqitu = view.findViewById(R.id.wifi_tianqitu);

        // 并且在这里添加了必要的事件监听
        recycler_group = view.findViewById(R.id.recycler_group);
        // Vertical list whose items alternate between month headers and trip rows, as built by
        // initData.
        recycler_group.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyAdapter = new RecyclerViewAdapter();
        recycler_group.setAdapter(journeyAdapter);

        // Any red-marker tap starts the same screen regardless of which row was tapped.
        journeyAdapter.setmOnRedClickListtener(new RecyclerViewAdapter.OnRedClickListtener() {
            @Override
            public void OnClick(View view, int position) {
                EventHatActivity.start();
            }
        });
        //改签
        journeyAdapter.setmOnChangeClickListtener(new RecyclerViewAdapter.OnChangeClickListtener() {
            @Override
            public void OnClick(View view, int position) {
                // The position indexes mItems, which also holds Group headers, so the cast relies
                // on the adapter firing this only for trip rows.
                JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
                // Source type "M" picks the generic change screen; any other type passes the trip
                // itself to the release-change screen. getSourceType must be non-null here or
                // equals throws.
                if (dataBean.getSourceType().equals("M")) {
                    EventChangeActivity.start();
                } else {
                    EventReleaseChangeActivity.start(dataBean);
                }
            }
        });
//美食
        journeyAdapter.setmOnFoodClickListtener(new RecyclerViewAdapter.OnFoodClickListtener() {
            @Override
            public void OnClick(View view, int position) {
                // Opens food search for this trip's train code and train date.
                JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
                EventToFood.start(dataBean.getTrainCode(), dataBean.getTrainDate());
            }
        });

        //车站
        journeyAdapter.setmOnStationClick(new RecyclerViewAdapter.OnStationClick() {
            @Override
            public void OnClick(View view, int position, boolean isStart) {
                // isStart chooses between the departure and arrival station; the choice is kept in
                // the stationName field before the screen opens.
                JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
                if (isStart) {
                    stationName = dataBean.getFromStationName();
                } else {
                    stationName = dataBean.getToStationName();
                }
                EventScreenActivity.start(stationName);
            }
        });
        //删除行程
        journeyAdapter.setmOnItemDeleteClickListener(new RecyclerViewAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, int position) {
                // Blocks a new delete while one is pending; isLoading is cleared in both the
                // success and error paths of deleteRelease.
                if (!isLoading) {
                    deleteRelease(position);
                } else {
                    MyToast.show(getContext(), "正在请求中,请稍后!");
                }
            }
        });

        journeyAdapter.setmOnLinClickListener(new RecyclerViewAdapter.OnLinClickListener() {
            @Override
            public void onLinClickListener(int position) {

                // Debounce: a tap opens details only if more than 1000 ms passed since the last
                // opened one. Taps at 0 and 600 ms open once; a third at 1200 ms opens again.
                if (System.currentTimeMillis() - currentTimeMillis > 1000) {
                    // An empty list means no trip is loaded, so nothing is looked up even when the
                    // debounce allows it.
                    if (mItems == null || mItems.size() <= 0) {
                        return;
                    }
                    // The timestamp advances only when a detail screen actually opens, not on
                    // ignored taps.
                    currentTimeMillis = System.currentTimeMillis();
                    dataBeanNext = (JourneyBeanBase.DataBean) mItems.get(position);
                    Intent intent = new Intent(getContext(), JourneyDetailActivity.class);
                    intent.putExtra("detailId", dataBeanNext.getId());
                    startActivity(intent);
                }
            }
        });

        wifi__tianqitushu = view.findViewById(R.id.wifi__tianqitushu);
        shouye_home_zhuanzhuan = view.findViewById(R.id.shouye_home_zhuanzhuan);
        wifi_dingwei = view.findViewById(R.id.wifi_dingwei);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both lists sit inside the NestedScrollView, so nested scrolling and focus are turned off
        // to let the outer view scroll them and to keep focus from jumping the page to a list.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setFocusable(false);

        recycler_group.setNestedScrollingEnabled(false);
        recycler_group.setFocusable(false);

        // Starts loading news as soon as the list has its layout manager.
        initNews();

        wifi__tianqitushu.setOnClickListener(this);
        wifi_dingwei.setOnClickListener(this);

        //banner轮播图
        SetBanner();

    }

    /**
     * Requests ten news items with a hidden progress indicator and, on a status of 0, builds a
     * fresh adapter over the returned list. It also stops the pull-to-refresh spinner, which is
     * how onRefresh's spinner ends.
     */
    private void initNews() {
        MyHttp.with(com.garrenor.ApiService.class).indexNews("android", MyApk.getVersionName(getContext()), "10")
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<NewsBean>() {
                    @Override
                    public void onSuccess(NewsBean result) {
                        // The spinner is stopped before the status check, so a non-zero status
                        // still ends the refresh.
                        if (swiperereshlayout != null && swiperereshlayout.isRefreshing()) {
                            swiperereshlayout.setRefreshing(false);
                        }

                        // Only status 0 replaces the list; any other status leaves the previous
                        // adapter in place.
                        if (null != result && result.getStatus() == 0) {
                            List<NewsBean.DataBeanX.DataBean> list = result.getData().getData();
                            // Each row shows the title, a cover image, and the formatted time;
                            // tapping a row opens its turn URL in the Cordova web view.
                            adapter = new MyRecyclerAdapter<NewsBean.DataBeanX.DataBean>(getContext(), R.layout.item_news, list) {
                                @Override
                                protected void convert(BaseViewHolder helper, NewsBean.DataBeanX.DataBean item) {
                                    helper.setText(R.id.title, item.getInfoTitle());
                                    // The cover is always the first attribute's value, so an item
                                    // with no attributes would fail here.
                                    String imageUrl = item.getInfoAttr().get(0).getAttributeValue();
                                    Glide.with(getContext()).load(imageUrl).into((ImageView) helper.getView(R.id.cover));
                                    helper.setText(R.id.date_and_view, MyDate.getTimeshow(item.getFromTime(), false));
                                    helper.setOnItemClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The news link is opened as given, with no version
                                            // parameter appended.
                                            Intent intent = new Intent(getActivity(), com.garrenor.activity.CordovaWebViewActivity.class);
                                            intent.putExtra("url", item.getTurnUrl());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                            recyclerview.setAdapter(adapter);
                        }
                    }
                });

    }

    /*
     * 轮播图接口
     * */
    public void SetBanner() {
        // Posts app version, platform, banner id and ad position id, and hands every returned
        // banner to getXbanner. Errors are only logged, so the carousel keeps whatever it already
        // had.
        Log.e(TAG, "SetBanner: sdsdsdsds");
        String appVer = MyApk.getVersionName(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("appVer", appVer);
        map.put("devOs", "android");
        map.put("bannerId", "1");
        map.put("advPositionId", "0033");
        MyHttp.with(com.garrenor.ApiService.class)
                .PoastBannerBean(map)
                .subscribeOn(Schedulers.io())               // 订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString() + "banner轮播图");
                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        List<BannerBean.DataBean.BannersBean> imgesUrl = new ArrayList<>();
                        List<BannerBean.DataBean.BannersBean> banners = bannerBean.getData().getBanners();
                        // With an empty banner list getXbanner is never called, so the carousel is
                        // not reset.
                        if (banners.size() > 0) {
                            for (int j = 0; j < banners.size(); j++) {
                                Log.e(TAG, "onNext: " + banners.get(j).getBannerImgUrl());
                                imgesUrl.add(banners.get(j));
                            }
                            getXbanner(imgesUrl);
                        }
                    }
                });
    }

    // 轮播图
    public void getXbanner(final List<BannerBean.DataBean.BannersBean> imgesUrl) {

        // Binds the banner list to the carousel, loads each image with Glide using a default image
        // as placeholder and error image, and routes taps by link type. The adapter and click
        // listener capture imgesUrl, so positions index that same list.
        home_pagexbanner.setData(imgesUrl, null);
        home_pagexbanner.setPoinstPosition(1);
        //xBanner绑定数据
        home_pagexbanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, final Object model, final View view, final int position) {
                // Images are loaded through the application context field, which onCreateView sets
                // before any banner response can arrive.
                String img = imgesUrl.get(position).getBannerImgUrl();
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ads_banner_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ads_banner_default);
                Glide.with(context).load(img).apply(options).into((ImageView) view);
            }

        });
        // Taps take one of three paths: movie-service links need login and may need a session
        // code, other non-empty links get a version name parameter added, and empty links open
        // nothing. The analytics event is sent in every case.
        home_pagexbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

                BannerBean.DataBean.BannersBean data = imgesUrl.get(position);
                String linkUrl = data.getBannerTurnUrl();

                // 统一处理登录逻辑
                if ((!TextUtils.isEmpty(linkUrl) && linkUrl.contains("m.filmfly.cn"))) {
                    // Logged-out users get a toast and are sent to login; the banner link is not
                    // opened afterwards.
                    if (!BeanUser.isLogin(getContext())) {
                        ToastUtils.show("请先登录,才能使用电影服务");
                        getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        // Banner type "2" needs a session code, fetched by getBannerCode before
                        // opening; other movie links open directly.
                        if ("2".equals(data.getBannerType())) {
                            getBannerCode(linkUrl);
                        } else {
                            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            getActivity().startActivity(intent);
                        }
                    }
                } else if (!TextUtils.isEmpty(linkUrl)) {
                    // Picks the separator so the version name is added as a new query parameter: a
                    // link with "?x=1" gains "&vername=…", one without a query gains "?vername=…".
                    if (linkUrl.contains("?")) {
                        linkUrl = linkUrl + "&vername=" + AdsSplash.getVerName(getContext());

                    } else {
                        linkUrl = linkUrl + "?vername=" + AdsSplash.getVerName(getContext());

                    }
                    Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                }

                // Sent for every tap, including taps on banners with an empty link that open
                // nothing.
                setUMengEvent("shouye_banner");


            }
        });

    }

    // 获取电影服务的code后打开轮播图链接
    private void getBannerCode(final String link) {
        // Asks for a session code with the user's access token, then opens the banner link with
        // the code added as a query parameter. A failed request shows a data-error toast; a
        // non-zero status opens nothing.
        MyHttp.with(com.garrenor.ApiService.class)
                .getSessionCode("YOUR_APP_ID", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())               // 订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MyToast.show(getActivity(), "数据出错");
                    }

                    @Override
                    public void onNext(MovieBean result) {
                        // result.getStatus is read without a null check, so this relies on the API
                        // never sending a null body.
                        if (result.getStatus() == 0) {
                            String base = link;
                            if (base.regionMatches(true, 0, "http://", 0, 7)) {
                                base = "https://" + base.substring(7);
                            }
                            String linkUrl = base + (base.contains("?") ? "&" : "?") + "code=" + result.getData();
                            Log.i("MOIVE", link);
                            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            getActivity().startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Fetches weather for a latitude and longitude and shows either a weather icon with the low
     * and high temperature or a plain weather-forecast label. Calls come from a successful
     * location fix and from the city picker result.
     */
    public void getTianqi(String city, double lat, double lon) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.format(d);
        // Shows the spinner and hides the weather block until a response arrives. onCompleted and
        // onError stop the spinner, and onNext or onError makes the block visible again.
        shouye_home_zhuanzhuan.setVisibility(View.VISIBLE);
        shouye_home_zhuanzhuan.setBackgroundResource(R.drawable.loading_animation_list);
        animaition = (AnimationDrawable) shouye_home_zhuanzhuan.getBackground();
        animaition.start();//播放动画
        wifi__tianqitushu.setVisibility(View.GONE);

        // Only the coordinates are sent; the city argument is not part of the request.
        Map<String, Double> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lon);

        MyHttp.with(com.garrenor.ApiService.class)
                .PoastTianQiBean(map)
                .subscribeOn(Schedulers.io())               // 订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
                .subscribe(new Observer<TianQiBean>() {
                    @Override
                    public void onCompleted() {
                        animaition.stop();
                        shouye_home_zhuanzhuan.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e(TAG, "onError: " + e.toString());
                        animaition.stop();
                        shouye_home_zhuanzhuan.setVisibility(View.GONE);
                        wifi__tianqitushu.setVisibility(View.VISIBLE);
                        wifi_tianqitu.setVisibility(View.GONE);
                        wifi_dushu.setVisibility(View.VISIBLE);
                        wifi_dushu.setText("天气预报");
                    }

                    @Override
                    public void onNext(TianQiBean tianQiBean) {
                        // A null list shows the plain label; the loop below handles days with no
                        // weather text.
                        List<TianQiBean.DataBean> data = tianQiBean.getData();

                        // Returning here still lets onCompleted stop the spinner, because the
                        // observable completes after onNext.
                        if (data == null) {
                            wifi__tianqitushu.setVisibility(View.VISIBLE);
                            wifi_tianqitu.setVisibility(View.GONE);
                            wifi_dushu.setVisibility(View.VISIBLE);
                            wifi_dushu.setText("天气预报");
                            return;
                        }
                        Log.e(TAG, "onNext: " + data.get(0).getLowTemp() + "~" + data.get(0).getHighTemp());
                        // Every pass writes the same icon and text views, so the last entry's
                        // values end up shown; for two entries the second's low~high is what
                        // remains.
                        for (int i = 0; i < data.size(); i++) {
                            String day = data.get(i).getDay();
                            if (day == null || day.equals("")) {
                                wifi_tianqitu.setVisibility(View.GONE);
                                wifi_dushu.setVisibility(View.VISIBLE);
                                wifi_dushu.setText("天气预报");
                            } else {
                                TianQiViewBean.SetTianQiTU(day, wifi_tianqitu);
                            }
                            Log.e(TAG, "onNext: " + day);

                            wifi__tianqitushu.setVisibility(View.VISIBLE);

                            wifi_dushu.setVisibility(View.VISIBLE);
                            // Overwrites the label set just above for a blank day, so the
                            // temperature range is always shown even when the icon is hidden.
                            wifi_dushu.setText(data.get(i).getLowTemp() + "℃" + "~" + data.get(i).getHighTemp() + "℃");
                        }
                    }
                });
    }

    /**
     * Handles two flows: the city picker started with request code 3, which returns result code 3
     * and a serializable CloseBean, and the QR capture started with REQUEST_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are needed; a back press or a missing result intent leaves the
        // shown city and weather unchanged.
        if (requestCode == 3 && resultCode == 3 && data != null) {
            closeBean = (CloseBean) data.getSerializableExtra("CloseBean");
            Log.e(TAG, "onActivityResult: " + closeBean.getCityHanyuName());
            wifi_address.setText(closeBean.getCityHanyuName());
            Log.e(TAG, "onActivityResult: " + closeBean.getCityHanyuName() + "," + closeBean.getLat() + "," + closeBean.getLng());
            getTianqi(closeBean.getCityHanyuName(), closeBean.getLat(), closeBean.getLng());
        }
        //扫一扫返回二维码
        if (requestCode == REQUEST_CODE) {
            // 处理扫描结果（在界面上显示）
            if (null != data) {
                // result_type 1 carries the decoded text and leads to decodeNet; type 2 means
                // decoding failed and only shows a toast.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        decodedString = bundle.getString("result_string");
                        decodeNet();
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * 默认的定位参数
     */
    public void getPositioning() {
        // Sets up a single high-accuracy AMap fix delivered to onLocationChanged on this fragment.
        // The 2000 ms interval does not matter because one-shot mode stops after the first result.
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);

        // Makes the one-shot request wait for the most accurate fix among those obtained within
        // the SDK's short window instead of returning the first one.
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /*
     * 高德定位回调
     * */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // On success it shows the district, fetches its weather and records the place in both
        // history DAOs; on failure it falls back to Beijing for the shown city and records a
        // failure marker instead. A null location is ignored.
        if (amapLocation != null) {
            // Error code 0 is the SDK's success value; any other code takes the fallback branch.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //定位成功回调信息，设置相关消息
                StringBuffer buffer = new StringBuffer();
                buffer.append(amapLocation.getCountry() + amapLocation.getProvince() +
                        amapLocation.getCity() + amapLocation.getProvince() +
                        amapLocation.getDistrict() + amapLocation.getStreet() +
                        amapLocation.getStreetNum());
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度

                // 将关键数据缓存起来
                city = amapLocation.getCity();

                // The m-prefixed fields receive city, district, province and coordinates for use
                // elsewhere in the class hierarchy.
                mCityCity = amapLocation.getCity();
                mCityname = amapLocation.getDistrict();
                mProvince = amapLocation.getProvince();
                mLat = latitude;
                mLon = longitude;

                // Persists the full city name; the big-screen tile reads this key in onClick.
                FinalKit.putString(getContext(), "city", city);

                wifi_address.setText(amapLocation.getDistrict());
                // This local shadows the city field, so the two-character prefix taken here goes
                // only into the station record, while the field keeps the full name.
                String city = amapLocation.getCity();
                city = city.substring(0, 2);
                getTianqi(amapLocation.getDistrict(), latitude, longitude);

                // Earlier failure markers are removed once a real fix exists, so the weather
                // history does not keep the failure entry.
                List<CloseBean> records = weatherAdressRecordsDao.getRecordsList();
                for (int i = 0; i < records.size(); i++) {
                    if (records.get(i).getCityHanyuName().equals("定位失败")) {
                        int d = weatherAdressRecordsDao.delete(i);
                        Log.e(TAG, "onLocationChanged: " + records.get(i).getCityHanyuName() + d);
                    }
                }
                // Becomes the place handed to the seven-day weather screen until the user picks
                // another city.
                closeBean = new CloseBean();
                closeBean.setCityHanyuName(amapLocation.getDistrict());
                closeBean.setLat(latitude);
                closeBean.setLng(longitude);
                weatherAdressRecordsDao.addRecords(amapLocation.getDistrict(), latitude, longitude);

                // Station record for the located city; code, order and pinyin are left empty or
                // zero.
                ContactSortModel contactSortModel = new ContactSortModel();
                contactSortModel.setStationName(city);
                contactSortModel.setStationCode("");
                contactSortModel.setStationOrder(0);
                contactSortModel.setPinyinShort("");
                contactSortModel.setPinyin("");

                // A new station record is added on every fix.
                recordsDao.addRecords(contactSortModel);

            } else {
                // Fallback city for the shown address and the saved preference. No weather request
                // is made on this path, so the weather block keeps its layout default.
                city = "北京";
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // 可能定位不成功，手动加载一个默认的定位
                wifi_address.setText("北京");
                // 将关键数据缓存起来
                FinalKit.putString(getContext(), "city", "北京");


                // Adds a marker entry with zero coordinates; the next successful fix deletes
                // entries carrying this name.
                weatherAdressRecordsDao.addRecords("定位失败", 0.000000, 0.000000);
                ContactSortModel contactSortModel = new ContactSortModel();
                contactSortModel.setStationName("定位失败");
                contactSortModel.setStationCode("");
                contactSortModel.setStationOrder(0);
                contactSortModel.setPinyinShort("");
                contactSortModel.setPinyin("");

                recordsDao.addRecords(contactSortModel);
            }
        }
    }

    /**
     * Routes taps on the home tiles and links. Branches that need a signed-in user check BeanUser
     * first and send logged-out users to login without opening the target.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Started for a result with request code 3 so onActivityResult can read the chosen
            // CloseBean back.
            case R.id.wifi_dingwei:
                intent = new Intent(getContext(), DingWeiCityActivity.class);
                intent.putExtra("city", "1");
                startActivityForResult(intent, 3);

                setUMengEvent("shouye_choose_location");
                break;
            // Passes the shown address text and the current closeBean; closeBean is still null if
            // no location or city choice has arrived.
            case R.id.wifi__tianqitushu:
                intent = new Intent(getContext(), WeatherSevenActivity.class);
                intent.putExtra("cityname", wifi_address.getText().toString());
                intent.putExtra("closeBean", closeBean);
                Log.e(TAG, "onClick: " + wifi_address.getText().toString());
                startActivity(intent);

                setUMengEvent("shouye_weather");
                break;
            case R.id.tv_sync://同步12306
                // Syncing needs a signed-in user; otherwise a toast shows and the login screen
                // opens through its static starter.
                if (!BeanUser.isLogin(getContext())) {
                    MyToast.show(getContext(), "请先登录,才能同步12306账号");
                    EventLoginActivity.start();
                    return;
                }
                intent = new Intent(getContext(), ActivitySync12306Activity.class);
                startActivity(intent);
                break;

            // 添加行程
            case R.id.tv_add_trip_new:
                // Both add-trip buttons open the same sheet; the choice comes back through
                // onClick(int).
                ActionSheet.showSheet(getActivity(), this, null);
                setUMengEvent("myjourney_add");
                break;
            case R.id.tv_add_trip:
                ActionSheet.showSheet(getActivity(), this, null);
                setUMengEvent("myjourney_add");
                break;


            case R.id.ll_movie:
                // Fast repeated taps are dropped before the login check, so a double tap requests
                // one session code.
                if (!NoFastClickUtils.isFastClick()) {
                    if (!BeanUser.isLogin(getContext())) {
                        ToastUtils.show("请先登录,才能使用电影服务");
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    } else {
                        getCode();
                    }
                }


                break;
            case R.id.ll_food:

                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                startActivity(intent);

                setUMengEvent("shouye_food");
                break;


            case R.id.ll_gps:

                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                setUMengEvent("shouye_navigation");
                break;
            case R.id.ll_big:
                Intent intent1 = new Intent(getContext(), BigScreenActivity.class);
                // Reads the city saved by onLocationChanged, which may still be unset if no fix
                // has arrived yet.
                intent1.putExtra("location", FinalKit.fetchString(getContext(), "city"));
                intent1.putExtra("from", "shouye");
                startActivity(intent1);
                setUMengEvent("shouye_bigscreen");

                break;

            case R.id.tv_my_travel://我的足迹
                // Footprint history is opened only for signed-in users.
                if (BeanUser.isLogin(getContext())) {
                    YUtils.startActivity(getContext(), ActivityMyFootActivity.class);
                } else {
                    MyToast.show(getContext(), "请先登录,才能查看我的足迹");
                    EventLoginActivity.start();
                }
                break;

        }
    }


    /**
     * Stops and destroys the location client and clears the field so a late or repeated teardown
     * does not touch a destroyed client.
     */
    @Override
    public void onDestroyView() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Unregisters from EventBus to pair with the guarded registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Subscribed to WiFi state events with an empty body, so those posts have no effect on this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wifState(WifiState wifi) {
    }


    /**
     * With a saved access token it starts the first trip load unless one is pending; without a
     * token it shows the empty state and hides the add-trip button and list.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BeanUser user = BeanUser.get(getContext());
        accessToken = user.getAccessToken();
        // Treats a null or empty token as logged out.
        if (accessToken != null && accessToken.length() > 0) {
            if (!isloading) {
                tvStatus.setVisibility(View.VISIBLE);
                //隐藏掉recycler_group
                recycler_group.setVisibility(View.GONE);
                initData();
            }
            recycler_group.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            tv_add_trip.setVisibility(View.GONE);
            recycler_group.setVisibility(View.GONE);
        }

    }


    /**
     * Re-reads the user, reinitializes the game SDK, and reapplies per-tile visibility and badge
     * text from preferences each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        Log.d("ddddddddddddddd", "onResume");
        super.onResume();
        try {
            BeanUser user = BeanUser.get(getContext());
            accessToken = user.getAccessToken();

            // The game SDK gets the current user's id, token, expiry, name and avatar on every
            // resume; any failure here is caught and printed so the tile updates below still run.
            DBTUserInfo mUserInfo = new DBTUserInfo(user.getId(), user.getAccessToken(), user.getExpireAt(), user.getName(), user.getAvatar());
            DBTGameSDK.getInstance().initSDK(getActivity(), mUserInfo);
            String baseLocalDataUrl = "http://portal.example/cms/resources/games/";
            String baseONLINEDATAURL = "https://images.example/wificloud/resources/public/app/games/";
            DBTGameSDK.getInstance().setGameUrl(baseLocalDataUrl, baseONLINEDATAURL);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each tile defaults to visible when its preference key is missing.
        boolean isMovieshow = FinalKit.fetchBoolean(getContext(), "isMovieShow", true);
        if (isMovieshow) {
            llMovie.setVisibility(View.VISIBLE);
        } else {
            llMovie.setVisibility(View.GONE);
        }
        boolean isFoodshow = FinalKit.fetchBoolean(getContext(), "isFoodShow", true);
        if (isFoodshow) {
            llFood.setVisibility(View.VISIBLE);
        } else {
            llFood.setVisibility(View.GONE);
        }
        boolean isGpsShow = FinalKit.fetchBoolean(getContext(), "isGpsShow", true);
        if (isGpsShow) {
            llGps.setVisibility(View.VISIBLE);
        } else {
            llGps.setVisibility(View.GONE);
        }
        boolean isBigShow = FinalKit.fetchBoolean(getContext(), "isBigShow", true);
        if (isBigShow) {
            llBig.setVisibility(View.VISIBLE);
        } else {
            llBig.setVisibility(View.GONE);
        }

        // A badge shows only when its preference string is non-null and non-empty; otherwise it is
        // hidden.
        if (null != FinalKit.fetchString(getContext(), "foodIcon") && FinalKit.fetchString(getContext(), "foodIcon").length() > 0) {
            tv_hot_food.setText(FinalKit.fetchString(getContext(), "foodIcon"));
            tv_hot_food.setVisibility(View.VISIBLE);
        } else {
            tv_hot_food.setVisibility(View.GONE);
        }

        if (null != FinalKit.fetchString(getContext(), "gpsIcon") && FinalKit.fetchString(getContext(), "gpsIcon").length() > 0) {
            tv_hot_gps.setText(FinalKit.fetchString(getContext(), "gpsIcon"));
            tv_hot_gps.setVisibility(View.VISIBLE);
        } else {
            tv_hot_gps.setVisibility(View.GONE);
        }
        if (null != FinalKit.fetchString(getContext(), "movieIcon") && FinalKit.fetchString(getContext(), "movieIcon").length() > 0) {
            tv_hot_movie.setText(FinalKit.fetchString(getContext(), "movieIcon"));
            tv_hot_movie.setVisibility(View.VISIBLE);
        } else {
            tv_hot_movie.setVisibility(View.GONE);
        }
        if (null != FinalKit.fetchString(getContext(), "bigIcon") && FinalKit.fetchString(getContext(), "bigIcon").length() > 0) {
            tv_hot_big.setText(FinalKit.fetchString(getContext(), "bigIcon"));
            tv_hot_big.setVisibility(View.VISIBLE);
        } else {
            tv_hot_big.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses which channel request variant to run depending on whether BeanUser reports the user
     * as on a train.
     */
    private void getOneLevelChannelData() {
        if (BeanUser.isInTrain()) {
            NetWorkDataUtils.requestWithCar(getActivity());
        } else {
            NetWorkDataUtils.requestWithoutCar(getActivity());
        }

    }

    /**
     * Stores the novel, hotel and news node ids from the init response; failures are ignored and
     * leave the empty defaults.
     */
    private void getAppInitParams(String devOs, String appVer) {

        MyHttp.with(com.garrenor.ApiService.class)
                .getAppInitParam(devOs, appVer)
                .subscribeOn(Schedulers.io())               // 订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
                .subscribe(new Observer<BeanAppInitParam>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BeanAppInitParam beanAppInitParam) {
                        // getData is assumed non-null on every response that reaches onNext.
                        mNovelId = beanAppInitParam.getData().getNODE_NOVEL();
                        mHotalId = beanAppInitParam.getData().getNODE_HOTEL();
                        mNewId = beanAppInitParam.getData().getNODE_NEWS();

                    }
                });

    }


    /**
     * Action sheet callback: 100 is the scan option and 200 the manual-entry option; other values
     * do nothing.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            // 扫码
            case 100:
                // Scanning needs login because the scanned trip is added to the user's account;
                // the analytics event is still sent for logged-out taps.
                if (!BeanUser.isLogin(getContext())) {
                    MyToast.show(getContext(), "请先登录,才能添加行程");
                    EventLoginActivity.start();
                } else {
                    Intent intent = new Intent(getContext(), FragmentCaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                setUMengEvent("myjourney_addscan");
                break;
            // 手动输入
            case 200:
                startActivity(new Intent(getContext(), AddTripActivity.class));
                setUMengEvent("myjourney_addtrain");
                break;
        }
    }


    /**
     * Turns a yyyyMMdd string into the full weekday name in the device's default locale.
     */
    public String getWeek(String sdate) {
        // 再转换为时间
        Date date = strToDate(sdate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // 星期转换
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        // The "EEEE" pattern gives the full day name rather than an abbreviation.
        return sdf.format(c.getTime());
    }

    /**
     * 将字符串转为日期
     */
    public Date strToDate(String strDate) {
        // Parses yyyyMMdd with a ParsePosition, so unparseable input returns null instead of
        // throwing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * Clears all trip state, marks a load as pending, and fetches trips from last month onward.
     * onNext sorts each trip into one of four month buckets by the first six characters of its
     * train date, and only then builds headers and the flat list.
     */
    private void initData() {
        rl_empty.setVisibility(View.GONE);
        tv_add_trip.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("数据加载中");
        // Every bucket, group, header list and flat list is reset before the request, so a reload
        // never appends to old results.
        beanList.clear();
        beanListTeam1.clear();
        beanListTeam2.clear();
        beanListTeam3.clear();
        beanListTeam4.clear();
        group1 = null;
        group2 = null;
        group3 = null;
        group4 = null;
        teams.clear();
        mItems.clear();
        // Cleared in both onNext and onError, which lets the next reload path start a request.
        isloading = true;
        Log.d("dddddddddddddddddd", "请求了");
        // The "ge" argument is passed with last month's value, so the server returns trips from
        // then on; earlier trips appear only if the server also returns them.
        MyHttp.with(ApiService.class).queryMyTravel(TripTimeUtil.getLastMonth(), "ge")
                .subscribeOn(Schedulers.io())               // 订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
                .subscribe(new Observer<JourneyBeanBase>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted hides the loading label after onNext has already laid out
                        // the list.
                        tvStatus.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the old trips are already cleared, so the list stays empty
                        // until a later reload succeeds.
                        isloading = false;
                        tvStatus.setVisibility(View.GONE);
                        MyToast.show(getContext(), throwable.getMessage());
                        Log.d("dddddddddddddddddd", "失败了");
                    }

                    @Override
                    public void onNext(JourneyBeanBase journeyBean) {
                        Log.d("dddddddddddddddddd", "onSuccess");
                        isloading = false;
                        // A non-zero status leaves the cleared state and no empty-state view is
                        // shown.
                        if (null != journeyBean && journeyBean.getStatus() == 0) {
                            List<JourneyBeanBase.DataBean> dataBeanList = journeyBean.getData();

                            if (null != dataBeanList && dataBeanList.size() > 0) {
                                beanList.addAll(dataBeanList);
                            }

                            // The bucketing runs only when at least one trip came back; otherwise
                            // the else branch shows the empty state.
                            if (beanList.size() > 0) {
                                recycler_group.setVisibility(View.VISIBLE);
                                tvStatus.setVisibility(View.GONE);
                                rl_empty.setVisibility(View.GONE);
                                tv_add_trip.setVisibility(View.VISIBLE);
                                Calendar cal = Calendar
                                        .getInstance();// 当前日期
                                Calendar callast = Calendar
                                        .getInstance();


                                // Calendar rolls the year back when the current month is January,
                                // so lastYearAndMonth is always the real previous month.
                                callast.add(Calendar.MONTH, -1);

                                Date currentTime = cal.getTime();
                                Date lastMonthTime = callast.getTime();

                                // yyyyMM keeps the year in the leading digits, so comparing the
                                // parsed integers orders months correctly across year boundaries.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                                curYearAndMonth = sdf.format(currentTime);
                                lastYearAndMonth = sdf.format(lastMonthTime);
                                // Each trip goes to exactly one bucket: equal to this month, equal
                                // to last month, numerically before last month, or else after last
                                // month, which counts as later. A trip two months back parses
                                // smaller than last month and lands in the earlier bucket.
                                for (int i = 0; i < beanList.size(); i++) {
                                    dataBean = beanList.get(i);
                                    yearAndMonth = dataBean.getTrainDate().substring(0, 6);//截取后得到当前年月
                                    //如果相等,说明刚刚好是一个月
                                    if (yearAndMonth.equals(curYearAndMonth)) {
                                        beanListTeam2.add(dataBean);
                                    } else if (lastYearAndMonth.equals(yearAndMonth)) {
                                        //如果上一个月的时间恰好比行程时间大一个月
                                        beanListTeam3.add(dataBean);
                                    } else if (Integer.parseInt(lastYearAndMonth) > Integer.parseInt(yearAndMonth)) {
                                        beanListTeam4.add(dataBean);
                                    } else {
                                        beanListTeam1.add(dataBean);
                                    }

                                }

                                // Empty buckets get no header, so only groups with trips appear,
                                // and they are added in the order later, this month, last month,
                                // earlier.
                                if (beanListTeam1.size() != 0) {
                                    group1 = new Group("下月及更久", beanListTeam1);
                                    teams.add(group1);
                                }

                                if (beanListTeam2.size() != 0) {
                                    group2 = new Group("本月", beanListTeam2);
                                    teams.add(group2);
                                }

                                if (beanListTeam3.size() != 0) {
                                    group3 = new Group("上月", beanListTeam3);
                                    teams.add(group3);
                                }

                                if (beanListTeam4.size() != 0) {
                                    group4 = new Group("更早行程", beanListTeam4);
                                    teams.add(group4);
                                }

                                // Each header is followed by its trips, which is why adapter
                                // positions point at either a Group or a trip bean.
                                for (int i = 0; i < teams.size(); i++) {
                                    mItems.add(teams.get(i));
                                    mItems.addAll(teams.get(i).beanListTeam);
                                }


                                journeyAdapter.setData(mItems);

                            } else {

                                // The empty list is still handed to the adapter so rows from an
                                // earlier load disappear.
                                journeyAdapter.setData(mItems);
                                rl_empty.setVisibility(View.VISIBLE);
                                tv_add_trip.setVisibility(View.GONE);
                                recycler_group.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }


    /**
     * News is always reloaded on refresh. Trips reload only with a token and when no trip request
     * is pending.
     */
    @Override
    public void onRefresh() {
        initNews();
        if (accessToken != null && accessToken.length() > 0) {
            if (!isloading) {
                // The refresh spinner is stopped only in initNews's success callback, so a failed
                // news request leaves it running.
                recycler_group.setVisibility(View.GONE);
                initData();
            }

        } else {
            rl_empty.setVisibility(View.VISIBLE);
            tv_add_trip.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the scanned QR text to the pre-add endpoint and, on status 0, opens the add-complete
     * screen with the first and last stop as start and end, the train date, train code, weekday
     * and raw scan text. Other statuses show the server message.
     */
    private void decodeNet() {

        MyHttp.with(ApiService.class).preAddByScanQR(decodedString)
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<AddCompelteBean>() {
                    @Override
                    public void onSuccess(AddCompelteBean result) {
                        if (null != result && result.getStatus() == 0) {
                            startchooseStandBean = new ChooseStandBean();
                            endchooseStandBean = new ChooseStandBean();

                            // Index 0 is the first stop and size - 1 the last, so a response must
                            // hold at least one stop; with exactly one stop the start and end are
                            // the same.
                            int size = result.getData().getStopTime().size();
                            startchooseStandBean.setTime(result.getData().getStopTime().get(0).getStartTime());
                            startchooseStandBean.setStation(result.getData().getStopTime().get(0).getStationTrainCode());
                            startchooseStandBean.setStationname(result.getData().getStopTime().get(0).getStationName());
                            startchooseStandBean.setStationcode(result.getData().getStopTime().get(0).getStationTelecode());
                            startchooseStandBean.setStarttime("" + result.getData().getStopTime().get(0).getStartTimestamp());
                            startchooseStandBean.setEndtime("" + result.getData().getStopTime().get(0).getArriveTimestamp());

                            endchooseStandBean.setTime(result.getData().getStopTime().get(size - 1).getStartTime());
                            endchooseStandBean.setStation(result.getData().getStopTime().get(size - 1).getStationTrainCode());
                            endchooseStandBean.setStationname(result.getData().getStopTime().get(size - 1).getStationName());
                            endchooseStandBean.setStationcode(result.getData().getStopTime().get(size - 1).getStationTelecode());
                            endchooseStandBean.setStarttime("" + result.getData().getStopTime().get(size - 1).getStartTimestamp());
                            endchooseStandBean.setEndtime("" + result.getData().getStopTime().get(size - 1).getArriveTimestamp());

                            // The first stop's train date is the trip date; getWeek expects
                            // yyyyMMdd.
                            String startDate = result.getData().getStopTime().get(0).getTrainDate();

                            Intent intent = new Intent(getContext(), TrainsAddCompleteActivity.class);
                            intent.putExtra("startchoose", startchooseStandBean);
                            intent.putExtra("endchoose", endchooseStandBean);
                            intent.putExtra("date", startDate);
                            intent.putExtra("train", result.getData().getStopTime().get(0).getStationTrainCode());
                            // Derived from startDate; for a date that getWeek cannot parse the
                            // lookup fails inside getWeek.
                            intent.putExtra("week", getWeek(startDate));
                            intent.putExtra("scan", decodedString);
                            startActivity(intent);


                        } else {
                            MyToast.show(getContext(), result.getMessage());
                        }

                    }

                });


    }

    /**
     * Deletes the trip at an mItems position and, on success, reloads the whole trip list rather
     * than removing a single row. Failures show the server message or go through the callback's
     * default error handling.
     */
    private void deleteRelease(final int pisition) {
        // Set before the request and cleared in both callbacks, so the row delete listener refuses
        // new deletes only while this request is pending.
        isLoading = true;
        // Reads the trip from mItems before the request, so the position must point at a trip row,
        // not a Group header.
        JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(pisition);


        MyHttp.with(ApiService.class).deleteTravelInfos(dataBean.getId())
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        isLoading = false;
                        // Success is judged by ResultCode.SUCCESS on this response, not by the
                        // status field used by the other trip calls.
                        if (null != result && result.getCode() == ResultCode.SUCCESS) {
                            MyToast.show(getContext(), "删除成功");
                            // A zero delay still defers initData to a later main-looper message,
                            // after this callback returns.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initData();

                                }

                            }, 0);


                        } else if (result != null) {
                            MyToast.show(getContext(), result.getMsg());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first so the shared callback's error handling happens
                        // before the flag is cleared.
                        isLoading = false;
                    }
                });

    }

    /**
     * Reloads trips when a HomeEvent is posted, using the same token and pending-load checks as
     * onViewCreated; exceptions are caught so a bad post does not crash the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HomeEvent messageEvent) {

        try {
            BeanUser user = BeanUser.get(getContext());
            accessToken = user.getAccessToken();
            if (accessToken != null && accessToken.length() > 0) {
                if (!isloading) {
                    tvStatus.setVisibility(View.VISIBLE);
                    //隐藏掉recycler_group
                    recycler_group.setVisibility(View.GONE);
                    initData();
                }
                // Runs whether or not a new load started, so the list is shown with its current
                // contents while a request is pending.
                recycler_group.setVisibility(View.VISIBLE);

            } else {
                rl_empty.setVisibility(View.VISIBLE);
                recycler_group.setVisibility(View.GONE);
                tv_add_trip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a non-cancelable-by-touch progress dialog with no background dimming, reusing one
     * dialog across calls.
     */
    private void onSubmit() {

        // Created once so repeated calls show the same dialog instead of stacking new ones.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getContext());
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Spins the loading image by one full turn per second, repeating without end at a constant
     * rate, and shows its frame.
     */
    public void startWaiting() {
        // Visibility and start are inside this null check, so only the first call shows the frame
        // and starts the spin; later calls do nothing.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // The listener keeps isRotating in step with the animation so a running spin is not
            // restarted.
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isRotating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isRotating = false;
                }
            });
            // Relies on frame_waiting and img_loading being bound before this runs.
            frame_waiting.setVisibility(View.VISIBLE);
            if (!isRotating) {
                img_loading.startAnimation(rotateAnimation);
            }

        }
    }

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Builds a standalone loading dialog from dialog_loading with a looping image animation
        // and the given message; the back key cannot dismiss it.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.dialog_img);
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_txt);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_anim);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // Uses the loading_dialog style for the window's look.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // The inner dialog_view layout, not the inflated root, becomes the content, filling the
        // dialog window in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * Fetches a session code with the user's access token and opens the movie-service now-playing
     * page with that code. Errors are ignored and a non-zero status opens nothing.
     */
    private void getCode() {
        MyHttp.with(com.garrenor.ApiService.class)
                .getSessionCode("YOUR_APP_ID", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())               // 订阅在IO线程
                .observeOn(AndroidSchedulers.mainThread())  // 观察在主线程
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(MovieBean result) {
                        if (result.getStatus() == 0) {
                            // The code is appended as the only query parameter to a fixed page
                            // link.
                            String linkUrl = "https://m.filmfly.cn/ven1039/movie/playing?code=" + result.getData();
                            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            startActivity(intent);
                        }
                    }


                });
    }

}
