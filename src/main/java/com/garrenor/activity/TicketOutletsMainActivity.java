/*
 * Shows ticket outlets (代售点) for the region and coordinates given in the launching Intent. It
 * presents them either as a searchable list or as map markers with a single bottom info card.
 * onCreate wires the views, starts a one-shot location fix that only recenters the map, fires the
 * first outlet query and loads the city tree a second later. Typing, closing the region chooser
 * and switching back to the list all call getOutletsInfo, while the distance options call
 * getNearOutletsInfo, which renders through initMapUI. Three CityChooseAdapter columns form a
 * province → city → county cascade whose final pick overwrites the region. nearInfo and
 * showInfoIndex are shared by the card, the markers, the arrows and the call/navigate buttons.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.EditTextWithDel;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.adapter.TicketOutletsMainAdapter;
import com.garrenor.bean.TicketCityBean;
import com.garrenor.bean.TicketOutletsInfoBean;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TicketOutletsMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView returnIv, chooseCloseIv;
    private TextView mapTv, cityTv, chooseNowLocTv;
    private LinearLayout chooseCityLL;
    /**
     * Region filter sent with every getOutletsInfo request; after onCreate it changes only when a
     * county is picked in the chooser.
     */
    private String city, province, county;
    /**
     * Pending picks from the first two chooser columns. They are copied into province and city
     * only when a county is picked, so leaving the chooser part-way through keeps the active
     * filter unchanged.
     */
    private String provinceTemp, cityTemp;
    private XRecyclerView listView;
    private TicketOutletsMainAdapter adapter;
    /**
     * Coordinates kept as strings straight from the Intent. They are sent to both queries and to
     * the list adapter, and parsed with Double.parseDouble when navigation starts.
     */
    private String lng, lat;
    /**
     * City tree from initCityInfo. It stays null until a reply with status 0 arrives; the city
     * button checks for null to decide whether to request it again.
     */
    private TicketCityBean citysInfo;
    private TextView disChooseMainTv, disTv1, disTv3, disTv5, disTv10;
    private View blankView, itemView;
    /**
     * Outlet result used by the map side: the card, the markers, the arrows and clickListener all
     * index into its data. Replies from both getOutletsInfo and getNearOutletsInfo overwrite it.
     */
    private TicketOutletsInfoBean nearInfo;
    private LinearLayout chooseDisLL;
    /**
     * Holder bound to the single card view ticket_item_info, reusing the list adapter's row fields
     * so the card looks like a list row.
     */
    private TicketOutletsMainAdapter.ViewHolder nearInfoViewHolder;
    private RelativeLayout mapRl;
    private MapView mapView;
    /**
     * Search radius in metres for getNearOutletsInfo; the starting 3000 matches the 3 km option
     * highlighted in onCreate.
     */
    private int chooseDis = 3000;
    /**
     * Index into nearInfo.data of the outlet on the card. The arrows step it with wrap-around, and
     * a marker tap sets it from the marker's tag.
     */
    private int showInfoIndex = 0;
    /**
     * Bumped on every getOutletsInfo call. A reply is applied only if the value it captured still
     * equals this field, so only the newest query wins. For example, typing "ab" sends requests 1
     * and 2; if request 1 answers last, it is ignored.
     */
    private int outletsRequestSeq = 0;
    /**
     * Markers made by addPoint2Map, tracked so removePointMap can clear exactly these and leave
     * other map overlays alone.
     */
    private List<Marker> outletMarkers = new ArrayList<>();
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private ImageView leftIv, rightIv;
    private EditTextWithDel inputText;
    /**
     * Search keyword. The text watcher keeps it equal to the box contents, and it is reset to ""
     * before unfiltered queries.
     */
    public String agencyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketoutletsmain);
        setUMengPageName("代售点");
        // Any of these extras may be null if the launcher left them out; the suffix stripping
        // below is guarded with isEmpty for that reason.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        county = getIntent().getStringExtra("county");
        city = getIntent().getStringExtra("city");
        province = getIntent().getStringExtra("province");
        // replace removes every occurrence of 市 from the city and of 省 from the province, not just
        // a trailing one.
        if (!TextUtils.isEmpty(city)) {
            city = city.replace("市", "");
        }
        if (!TextUtils.isEmpty(province)) {
            province = province.replace("省", "");
        }
        listView = (XRecyclerView) findViewById(R.id.ticket_recyclerview);
        // Plain list: no pull-to-refresh and no paging, so each reply replaces the whole list.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(false);
        returnIv = (ImageView) findViewById(R.id.ticket_iv_return);
        chooseCloseIv = (ImageView) findViewById(R.id.ticket_chooseloc_close_iv);
        chooseNowLocTv = (TextView) findViewById(R.id.ticket_chooseloc_title2);
        cityTv = (TextView) findViewById(R.id.ticket_tv_city);
        mapTv = (TextView) findViewById(R.id.ticket_tv_map);
        inputText = (EditTextWithDel) findViewById(R.id.ticket_et);
        lv1 = (ListView) findViewById(R.id.ticket_chooseloc_lv1);
        lv2 = (ListView) findViewById(R.id.ticket_chooseloc_lv2);
        lv3 = (ListView) findViewById(R.id.ticket_chooseloc_lv3);
        lv1.setVerticalScrollBarEnabled(false);
        lv2.setVerticalScrollBarEnabled(false);
        lv3.setVerticalScrollBarEnabled(false);
        // The constructor argument fixes the column role: 0 is provinces, 1 is cities, 2 is
        // counties. The row click handler branches on it.
        ad1 = new CityChooseAdapter(0);
        ad2 = new CityChooseAdapter(1);
        ad3 = new CityChooseAdapter(2);
        lv1.setAdapter(ad1);
        lv2.setAdapter(ad2);
        lv3.setAdapter(ad3);
        chooseCityLL = (LinearLayout) findViewById(R.id.ticket_chooseloc_ll);
        chooseCityLL.setVisibility(View.GONE);
        // Both labels show the county rather than the city, and a later county pick updates both
        // the same way.
        chooseNowLocTv.setText(county);
        cityTv.setText(county);
        inputText.setShowLeft(true);
        mapTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        returnIv.setOnClickListener(this);
        chooseCloseIv.setOnClickListener(this);
        adapter = new TicketOutletsMainAdapter(TicketOutletsMainActivity.this, lat, lng);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, 1, false));//纵向
        listView.addItemDecoration(new SpacesItemDecoration(0));
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit re-queries with the full new text, including the setText("") in the map
            // toggle. The sequence check in getOutletsInfo drops replies that a later keystroke
            // has overtaken.
            @Override
            public void afterTextChanged(Editable s) {
                agencyName = inputText.getText().toString();
                getOutletsInfo();
            }
        });
        leftIv = (ImageView) findViewById(R.id.ticket_map_left_iv);
        rightIv = (ImageView) findViewById(R.id.ticket_map_right_iv);
        blankView = findViewById(R.id.ticket_blank);
        itemView = findViewById(R.id.ticket_item_info);
        disChooseMainTv = (TextView) findViewById(R.id.ticket_map_dis_choose_tvmain);
        disChooseMainTv.setOnClickListener(this);
        disTv10 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv10);
        disTv5 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv5);
        disTv3 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv3);
        disTv1 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv1);
        disTv10.setOnClickListener(this);
        disTv5.setOnClickListener(this);
        disTv3.setOnClickListener(this);
        disTv1.setOnClickListener(this);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        chooseDisLL = (LinearLayout) findViewById(R.id.ticket_map_dis_choose_ll);
        chooseDisLL.setVisibility(View.GONE);
        // The card reuses the list row's ViewHolder, so its fields match what the adapter shows
        // per row.
        nearInfoViewHolder = new TicketOutletsMainAdapter.ViewHolder(itemView);
        // Highlights the 3 km option to match the default chooseDis; resetColor also hides the
        // distance picker.
        resetColor(disTv3);
        // The card and arrows stay hidden until a map render finds at least one outlet.
        showOrHideItem(View.GONE);
        mapRl = (RelativeLayout) findViewById(R.id.ticket_map_rl);
        mapView = (MapView) findViewById(R.id.ticket_map);
        // MapView needs its host's lifecycle forwarded. onCreate must run here before getMap, and
        // the overrides below forward onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//标准地图
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        // Shows the user's position dot; moving the camera is left to the separate location client
        // in location().
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // A marker's tag holds its outlet index as a string (see addPoint2Map), so a tap parses it
        // back and shows that outlet on the card. A tag that is not a numeric String throws, and
        // the catch swallows it. Returning false keeps the map's default marker-click handling.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    String idx = (String) marker.getObject();
                    int index = Integer.parseInt(idx);
                    showInfoIndex = index;
                    changeBottomNearInfo(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);//设置缩放按钮的隐藏
        uiSettings.setRotateGesturesEnabled(false);//禁止地图顺时针和逆时针旋转操作
        // Starts in list mode; the map appears only after the map button is pressed.
        mapRl.setVisibility(View.GONE);
        location();
        // An empty keyword makes the first query unfiltered by name.
        agencyName = "";
        getOutletsInfo();
        // The city tree is requested after a 1000 ms delay through a main-thread Handler. If the
        // chooser is opened before it arrives, onClick requests it as well.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCityInfo();
            }
        }, 1000);
    }

    public AMapLocationClient mLocationClient = null;
    // 位置
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Takes one high-accuracy fix (setOnceLocation). On success its only effect is to move the
     * camera to that point at zoom 12; failures are just logged. It never updates lat or lng, so
     * all queries keep using the Intent coordinates.
     */
    private void location() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        AMapLocationListener mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        int locationType = amapLocation.getLocationType();
                        //获取经纬度
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 12, 0, 0)));
                    } else {
                        //定位失败
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
// 初始化mLocationOption对象 
        mLocationOption = new AMapLocationClientOption();
// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。 
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are rejected for this fix.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
// 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
// 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Loads the province/city/county tree, prunes cities that have no counties, and fills the
     * first chooser column with province names.
     */
    public void initCityInfo() {
        MyHttp.with(ApiService.class).QueryTicketOutLetsAllCityInfo()
                .compose(MyHttp.<TicketCityBean>progress(false))
                .subscribe(MyHttp.get().new Callback<TicketCityBean>() {
                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        Log.i("TICKET", "city error " + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(TicketCityBean result) {
                        // Only status 0 is treated as success; any other status shows the no-data
                        // toast and leaves citysInfo as it was.
                        if (result.status == 0) {
                            citysInfo = result;
                            Log.i("TICKET", "city result " + result.data.size());
                            if (citysInfo != null && result.data.size() > 0) {
                                //为了整合三级列表格式将最后的列表为空的数据删除掉
                                for (TicketCityBean.CityBean tc : citysInfo.data) {
                                    ArrayList<TicketCityBean.CityBean.NextCityBean> nextCitys = new ArrayList<TicketCityBean.CityBean.NextCityBean>();
                                    for (TicketCityBean.CityBean.NextCityBean tcn : tc.nextCity) {
                                        if (tcn.county.size() == 0) {
                                            nextCitys.add(tcn);
                                        }
                                    }
                                    tc.nextCity.removeAll(nextCitys);
                                }
                                // Province names are added in citysInfo.data order, so a row index
                                // in ad1 is also an index into citysInfo.data, which the row click
                                // handlers rely on.
                                ArrayList<String> datas = new ArrayList<>();
                                for (TicketCityBean.CityBean cityBean : citysInfo.data) {
                                    datas.add(cityBean.province);
                                }
                                ad1.setDatas(datas);
                            } else {
                                MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                            }
                        } else {
                            MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        }
                    }
                });
    }

    /**
     * Queries outlets by region, keyword and coordinates. The reply goes to whichever side is
     * visible: the list adapter when the list is shown, otherwise the markers and the card.
     */
    public void getOutletsInfo() {
        // Captured per call so the callback can tell whether a newer query has started since.
        final int requestSeq = ++outletsRequestSeq;
        MyHttp.with(ApiService.class).TicketOutLetsFindPlace(province, city, county, agencyName, lng, lat)
                .compose(MyHttp.<TicketOutletsInfoBean>progress(false))
                .subscribe(MyHttp.get().new Callback<TicketOutletsInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(TicketOutletsInfoBean result) {
                        // Stale reply from an overtaken query: nothing is updated, not even
                        // nearInfo.
                        if (requestSeq != outletsRequestSeq) return;
                        if (result.status == 0) {
                            nearInfo = result;
                            // isShown is false while the list is GONE, which is the map mode.
                            if (listView.isShown()) {
                                if (result != null && result.data.size() > 0) {
                                    adapter.updateListView(result.data, agencyName);
                                } else {
                                    // An empty result still goes to the adapter so the old rows
                                    // are cleared.
                                    adapter.updateListView(result.data, agencyName);//直接处理空数据返回空项目
                                    MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                                }
                            } else {
                                // Same rendering as initMapUI, except for the empty-result toast
                                // text.
                                if (nearInfo != null && nearInfo.data.size() > 0) {
                                    showInfoIndex = 0;
                                    changeBottomNearInfo(0);
                                    showOrHideItem(View.VISIBLE);
                                    removePointMap();
                                    for (int i = 0; i < nearInfo.data.size(); i++) {
                                        TicketOutletsInfoBean.Infos infos = nearInfo.data.get(i);
                                        if (!TextUtils.isEmpty(infos.location) && infos.location.contains(",")) {
                                            // location is "longitude,latitude", so the second part
                                            // is the latitude. For example, "116.4,39.9" becomes
                                            // LatLng(39.9, 116.4). The marker index i matches the
                                            // position in nearInfo.data.
                                            String[] ss = infos.location.split(",");
                                            addPoint2Map(new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0])), i);
                                        }
                                    }
                                    // The arrows are only useful with two or more outlets.
                                    // INVISIBLE keeps their layout space so the card does not
                                    // shift.
                                    if (nearInfo.data.size() > 1) {
                                        leftIv.setVisibility(View.VISIBLE);
                                        rightIv.setVisibility(View.VISIBLE);
                                    } else {
                                        leftIv.setVisibility(View.INVISIBLE);
                                        rightIv.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    removePointMap();
                                    showOrHideItem(View.GONE);
                                    MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                                }
                            }
                        } else {
                            MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        }
                    }
                });
    }

    /**
     * Fetches outlets within chooseDis metres of lat/lng and renders them on the map. It has no
     * sequence guard, so replies are applied in arrival order.
     */
    public void getNearOutletsInfo() {
        MyHttp.with(ApiService.class).TicketOutLetsgetNearDistance(chooseDis, lng, lat)
                .compose(MyHttp.<TicketOutletsInfoBean>progress(false))
                .subscribe(MyHttp.get().new Callback<TicketOutletsInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        // On a failed request the card and arrows are hidden.
                        showOrHideItem(View.GONE);
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(TicketOutletsInfoBean result) {
                        if (result.status == 0) {
                            nearInfo = result;
                            initMapUI();
                        } else {
                            removePointMap();
                            showOrHideItem(View.GONE);
                            MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        }
                    }
                });
    }

    /**
     * Draws nearInfo on the map: it shows the first outlet on the card, redraws all markers and
     * sets the arrows by count. The map toggle calls it with whatever nearInfo already holds,
     * which may be the last getOutletsInfo result.
     */
    private void initMapUI() {
        if (nearInfo != null && nearInfo.data.size() > 0) {
            // The index is reset before the card is filled so the arrows start from the first
            // outlet.
            showInfoIndex = 0;
            changeBottomNearInfo(0);
            showOrHideItem(View.VISIBLE);
            // Old markers are removed first so markers from the previous result do not remain next
            // to the new ones.
            removePointMap();
            for (int i = 0; i < nearInfo.data.size(); i++) {
                TicketOutletsInfoBean.Infos infos = nearInfo.data.get(i);
                if (!TextUtils.isEmpty(infos.location) && infos.location.contains(",")) {
                    String[] ss = infos.location.split(",");
                    addPoint2Map(new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0])), i);
                }
            }
            // Overrides the arrow visibility just set by showOrHideItem(VISIBLE): with a single
            // outlet the arrows become INVISIBLE.
            if (nearInfo.data.size() > 1) {
                leftIv.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.VISIBLE);
            } else {
                leftIv.setVisibility(View.INVISIBLE);
                rightIv.setVisibility(View.INVISIBLE);
            }
        } else {
            removePointMap();
            showOrHideItem(View.GONE);
            MyToast.show(TicketOutletsMainActivity.this, "附近暂无售票点");
        }
    }

    /**
     * Sets the card, the blank spacer and both arrows to one visibility. Callers that show the
     * card then adjust the arrows by result count.
     */
    private void showOrHideItem(int state) {
        itemView.setVisibility(state);
        blankView.setVisibility(state);
        leftIv.setVisibility(state);
        rightIv.setVisibility(state);
    }

    /**
     * Fills the card from nearInfo.data at index. Any exception, such as null nearInfo or an
     * out-of-range index, is caught and printed, which can leave the card partly updated.
     */
    private void changeBottomNearInfo(int index) {
        try {
            TicketOutletsInfoBean.Infos mContent = nearInfo.data.get(index);
            nearInfoViewHolder.tvaddr.setText(mContent.address);
            nearInfoViewHolder.tvtitle.setText(mContent.agencyName);
            // Opening hours are shown as "startAm-stopAm  startPm-stopPm", each part formatted by
            // the adapter's splitTime.
            nearInfoViewHolder.tvtime.setText(TicketOutletsMainAdapter.splitTime(mContent.startTimeAm) + "-" + TicketOutletsMainAdapter.splitTime(mContent.stopTimeAm) + "  " +
                    TicketOutletsMainAdapter.splitTime(mContent.startTimePm) + "-" + TicketOutletsMainAdapter.splitTime(mContent.stopTimePm));
            nearInfoViewHolder.tvsubtitle.setText("(距离您的目的地约" + mContent.dis + "公里)");
            // The distance subtitle is hidden when dis is 0 or negative.
            nearInfoViewHolder.tvsubtitle.setVisibility(mContent.dis > 0 ? View.VISIBLE : View.GONE);//如果距离不及0 第二条目为空
            // The outlet index is stored on both buttons so the shared clickListener looks up the
            // same outlet the card shows.
            nearInfoViewHolder.tvcall.setTag(index);
            nearInfoViewHolder.tvnav.setTag(index);
            nearInfoViewHolder.tvcall.setOnClickListener(clickListener);
            nearInfoViewHolder.tvnav.setOnClickListener(clickListener);
            //没有电话 图标 文字 置灰
            boolean hasTel = !TextUtils.isEmpty(mContent.phoneNo) && !"null".equals(mContent.phoneNo) && !"--".equals(mContent.phoneNo) && mContent.phoneNo.length() > 3;
            Drawable drawable = getResources().getDrawable(hasTel ? R.drawable.icon_ticketoutlets_tel : R.drawable.icon_ticketoutlets_tel_gray);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nearInfoViewHolder.tvcall.setCompoundDrawables(drawable, null, null, null);
            nearInfoViewHolder.tvcall.setCompoundDrawablePadding(10);
            if (hasTel) {
                nearInfoViewHolder.tvcall.setTextColor(Color.parseColor("#F56358"));
            } else {
                nearInfoViewHolder.tvcall.setTextColor(Color.parseColor("#a6a6a6"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops and releases the location client; nulling it makes the release happen only once.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ticket_iv_return:
                this.finish();
                break;
            case R.id.ticket_tv_map:
                // Clearing the box triggers the text watcher, which already runs getOutletsInfo
                // with an empty keyword before the branch below.
                inputText.setText("");
                // From the map, switch to the list and re-query so it fills. From the list, switch
                // to the map and render the current nearInfo without a new request.
                if (mapRl.isShown()) {
                    mapRl.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mapTv.setText("地图");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_ticketoutlets_map);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mapTv.setCompoundDrawables(drawable, null, null, null);
                    mapTv.setCompoundDrawablePadding(10);
                    agencyName = "";
                    getOutletsInfo();
                } else {
                    mapRl.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mapTv.setText("切换");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_ticketoutlets_change);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mapTv.setCompoundDrawables(drawable, null, null, null);
                    mapTv.setCompoundDrawablePadding(10);
                    initMapUI();
                }
                break;
            // Opens the region chooser and disables the search box and the map while it is open.
            // It loads the city tree if none is held yet.
            case R.id.ticket_tv_city:
                chooseCityLL.setVisibility(View.VISIBLE);
                if (citysInfo == null) initCityInfo();
                inputText.setEnabled(false);
                mapView.setEnabled(false);
                break;
            // Each distance option sets the label, the radius in metres (10 km → 10000), the
            // highlight, and then runs a new nearby query.
            case R.id.ticket_map_dis_choose_tv10:
                disChooseMainTv.setText("附近10km");
                chooseDis = 10000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tv5:
                disChooseMainTv.setText("附近5km");
                chooseDis = 5000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tv3:
                disChooseMainTv.setText("附近3km");
                chooseDis = 3000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tv1:
                disChooseMainTv.setText("附近1km");
                chooseDis = 1000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tvmain:
                if (chooseDisLL.isShown()) {
                    chooseDisLL.setVisibility(View.GONE);
                } else {
                    chooseDisLL.setVisibility(View.VISIBLE);
                }
                break;
            // Steps back with wrap-around: with 4 outlets, going back from index 0 gives 3.
            case R.id.ticket_map_left_iv:
                if (nearInfo != null && nearInfo.data.size() > 0) {
                    showInfoIndex--;
                    if (showInfoIndex < 0) showInfoIndex = nearInfo.data.size() - 1;
                    changeBottomNearInfo(showInfoIndex);
                }
                break;
            // Steps forward with wrap-around: with 4 outlets, going forward from index 3 gives 0.
            case R.id.ticket_map_right_iv:
                if (nearInfo != null && nearInfo.data.size() > 0) {
                    showInfoIndex++;
                    if (showInfoIndex >= nearInfo.data.size()) showInfoIndex = 0;
                    changeBottomNearInfo(showInfoIndex);
                }
                break;
            // Closes the chooser, re-enables input and re-queries with the current region and
            // keyword. A county pick also reaches this through onClick(chooseCloseIv).
            case R.id.ticket_chooseloc_close_iv:
                chooseCityLL.setVisibility(View.GONE);
                inputText.setEnabled(true);
                mapView.setEnabled(true);
                getOutletsInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Turns all four distance options black, colors the chosen one, and hides the picker. v must
     * be a TextView or the cast throws.
     */
    private void resetColor(View v) {
        disTv10.setTextColor(Color.BLACK);
        disTv5.setTextColor(Color.BLACK);
        disTv3.setTextColor(Color.BLACK);
        disTv1.setTextColor(Color.BLACK);
        ((TextView) v).setTextColor(Color.parseColor("#f5af45"));
        chooseDisLL.setVisibility(View.GONE);
    }

    private void removePointMap() {
        // The list is copied and cleared first, so the tracking list is already empty when the
        // copies are removed. Only markers with a String tag are removed, and every marker from
        // addPoint2Map gets one.
        List<Marker> mapScreenMarkers = new ArrayList<>(outletMarkers);
        outletMarkers.clear();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
    }

    private void addPoint2Map(LatLng latLng, int index) {
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_ticketoutlets_mapdot);
        // A vertical anchor of -0.2 places the anchor point above the icon's top edge, so the icon
        // is drawn just below the outlet's coordinate, centered horizontally.
        markerOptions.position(latLng).icon(markerIcon).anchor(0.5f, -0.2f).visible(true);
        Marker mk = aMap.addMarker(markerOptions);
        outletMarkers.add(mk);
        // The index is stored as a String tag. The marker click listener parses it back, and
        // removePointMap selects markers by that String type.
        mk.setObject(new String(index + ""));
    }

    /**
     * Shared by the card's call and navigate buttons; the tag is the index into nearInfo.data set
     * by changeBottomNearInfo.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            final TicketOutletsInfoBean.Infos mContent = nearInfo.data.get(index);
            // Navigation routes from the Intent coordinates to the outlet. Because location is
            // "longitude,latitude", locs[1] is the end latitude and locs[0] the end longitude.
            if (view.getId() == R.id.item_ticket_nav) {
                if (!TextUtils.isEmpty(mContent.location) && mContent.location.contains(",")) {
                    String[] locs = mContent.location.split(",");
                    Intent intent = new Intent(TicketOutletsMainActivity.this, RouteSearchActivity.class);
                    intent.putExtra("startLatitude", Double.parseDouble(lat));
                    intent.putExtra("startLongitude", Double.parseDouble(lng));
                    intent.putExtra("endLatitude", Double.parseDouble(locs[1]));
                    intent.putExtra("endLongitude", Double.parseDouble(locs[0]));
                    startActivity(intent);
                } else {
                    MyToast.show(TicketOutletsMainActivity.this, "暂无位置信息");
                }
            } else {
                if (!TextUtils.isEmpty(mContent.phoneNo) && !"null".equals(mContent.phoneNo) && !"--".equals(mContent.phoneNo) && mContent.phoneNo.length() > 3) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mContent.phoneNo);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    MyToast.show(TicketOutletsMainActivity.this, "暂无联系方式");
                }

            }
        }
    };

    /**
     * Caches the row's text view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView cityName;
    }

    /**
     * The three chooser columns: lv1/ad1 provinces, lv2/ad2 cities, lv3/ad3 counties.
     */
    private ListView lv1, lv2, lv3;
    private CityChooseAdapter ad1, ad2, ad3;

    /**
     * One adapter class serves all three chooser columns, and type selects what a row click does.
     * Parent columns reach into ad2 and ad3 to reset their data and their choose values.
     */
    class CityChooseAdapter extends BaseAdapter {
        /**
         * The adapter's own list: setDatas copies the caller's items into it rather than keeping
         * the caller's list.
         */
        private ArrayList<String> datas = new ArrayList<>();
        private int type = 0;//意义就是3个适配器0-2的顺序
        /**
         * Position of the highlighted row; -1 means nothing is chosen.
         */
        private int choose = -1;
        private LayoutInflater inflater;

        public CityChooseAdapter(int type) {
            this.type = type;
            inflater = getLayoutInflater();
        }

        public void setDatas(ArrayList<String> datas) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_ticket_city, null);
                viewHolder = new ViewHolder();
                viewHolder.cityName = (TextView) view.findViewById(R.id.item_ticket_city);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.cityName.setText(datas.get(i));
            // The row position goes on the view so the click listener can read it after the view
            // has been recycled.
            viewHolder.cityName.setTag(i);
            // The province column has a grey background with the chosen row in white; the other
            // two columns are all white.
            if (type == 0) {
                viewHolder.cityName.setBackgroundColor(Color.parseColor("#F5F4F9"));
                if (i == choose) viewHolder.cityName.setBackgroundColor(Color.WHITE);
            } else {
                if (type == 1 || type == 2) {
                    viewHolder.cityName.setBackgroundColor(Color.WHITE);
                }
            }
            if (i == choose) viewHolder.cityName.setTextColor(Color.parseColor("#ff6633"));
            else viewHolder.cityName.setTextColor(Color.BLACK);
            viewHolder.cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    choose = index;
                    // A province pick fills the city column for that province and empties the
                    // county column. The positions match because ad1 rows follow citysInfo.data
                    // order.
                    if (type == 0) {//表明选择的是省份 先去组装子内容
                        if (citysInfo != null) {
                            provinceTemp = (String) getItem(choose);//最后创造一个临时的参数给后面传过去
                            ArrayList<String> datas = new ArrayList<>();
                            for (TicketCityBean.CityBean.NextCityBean ncityBean : citysInfo.data.get(index).nextCity) {
                                datas.add(ncityBean.ncity);
                            }
                            ad2.setDatas(datas);
                            ad3.datas.clear();
                            ad3.notifyDataSetChanged();
                            //改为没有选择
                            ad2.choose = -1;
                            ad3.choose = -1;
                        }
                    } else if (type == 1) {//表明选择的是市 先去组装子内容
                        // Counties are read from citysInfo.data[ad1.choose].nextCity[index], which
                        // depends on a province having been picked first.
                        cityTemp = (String) getItem(choose);//最后创造一个临时的参数给后面传过去
                        if (citysInfo != null) {
                            ArrayList<String> datas = new ArrayList<>();
                            for (String c : citysInfo.data.get(ad1.choose).nextCity.get(index).county) {
                                datas.add(c);
                            }
                            ad3.datas.clear();
                            ad3.setDatas(datas);
                            //改为没有选择
                            ad3.choose = -1;
                        }
                    } else if (type == 2) {//表明选择的是县 然后可以回底部去了
                        // A county pick commits the pending province and city together with this
                        // county, updates both labels, and closes the chooser, which runs the new
                        // query.
                        county = (String) getItem(choose);
                        province = provinceTemp;
                        city = cityTemp;
                        chooseNowLocTv.setText(county);
                        cityTv.setText(county);
                        TicketOutletsMainActivity.this.onClick(chooseCloseIv);
                    }
                    // Redraws this column so the highlight moves to the new row.
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
