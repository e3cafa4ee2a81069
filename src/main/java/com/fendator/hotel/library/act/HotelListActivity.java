/*
 * Shows a paged, pull-to-refresh list of hotels for one city and date range, with a four-entry
 * menu whose drop-down panels fill separate query lists for location, price/star, sort and filter.
 * A change of keyword, date, city or panel selection ends in reload, which resets to page 1 and
 * starts the pull view's refresh. The refresh and load-more handlers call getHotelIds, which
 * merges the query lists and keyword into a URL-encoded JSON array and asks the list API for hotel
 * ids. getHotelsByIds then fetches those hotels and fills the adapter's list. Tapping a row loads
 * details and rooms through a local DB cache before opening the detail screen, and scrolling to
 * rest prefetches details for visible rows. Mutable fields such as pageIndex, orderBy, desc and
 * the landmark coordinates carry state between these steps.
 */
package com.fendator.hotel.library.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyCLick;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemHotelListAdapter;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanFilter;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.bean.BeanQueryHotel;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.PwFilter;
import com.fendator.hotel.library.dialog.PwLocation;
import com.fendator.hotel.library.dialog.PwPriceStar;
import com.fendator.hotel.library.dialog.PwSort;
import com.fendator.hotel.library.event.EventChangeCity;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelList;
import com.fendator.hotel.library.response.ResHotelListIds;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity for the hotel list screen; it handles clicks on the clear, search and map views itself
 * and declares an EventBus subscriber for EventHotKey.
 */
public class HotelListActivity extends MyBaseActivity implements View.OnClickListener {
    protected FrameLayout titlelayout;
    private MenuFilter menuFilter;
    protected TextView searchTextView;
    protected ListView listview;
    protected PtrClassicFrameLayout pullView;
    protected TextView cityName;
    protected TextView inDate;
    protected TextView outDate;
    protected LinearLayout search;
    protected TextView map;
    protected View line;
    protected LinearLayout noData;
    /**
     * Backing list shared with the adapter: it is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private ArrayList<BeanHotel> hotels = new ArrayList<>();
    private ItemHotelListAdapter adapter;
    /**
     * Index order matters: initMenuFilter maps taps at 0 to 3 onto the location, price/star, sort
     * and filter panels in this order.
     */
    private String[] menuTitles = new String[]{"位置区域", "价格星级", "人气优选", "筛选"};
    /**
     * Text of the price/star menu title; when it contains "¥", showPwPriceStar parses its last
     * comma-separated part back into a price range.
     */
    private String stars = "";
    protected ImageView clear;
    /**
     * Rebuilt at the start of each getHotelIds from priceStarQuery and filterQuery; the list
     * passed in the intent only seeds priceStarQuery.
     */
    ArrayList<BeanQueryHotel> queryHotelLists = new ArrayList<>();
    private String cityCode = "";
    /**
     * Dates travel as yyyyMMdd strings to every API call; onCreate overwrites them from the intent
     * and selectDate from the picker.
     */
    private String checkInDate = "20181217";
    private String checkOutDate = "20181228";
    private int cistrictId;
    private int hotelType = 1;
    private String keyValue = "";
    private String keywordType = "";
    private String keywordCode = "";
    private String keywordcity;
    private String queryHotelList = "[{\"itemType\":2,\"queryType\":2, \"itemValue\":2}]";
    private int facility = 1;
    private String facilityList = "[\"1\",\"8\"]";
    private int payType = 0;
    private int contrl = 0;
    private int contrlExt = 0;
    private int queryBitMap = 0;
    /**
     * One-based page sent to the list API; reload and onRefreshBegin set it to 1, and
     * getHotelsByIds raises it only when a page returns hotels.
     */
    private int pageIndex = 1;
    /**
     * Stay -1 and 1 until a sort item exists; getHotelIds then parses both from that item's
     * itemValue.
     */
    private int orderBy = -1;
    private int desc = 1;
    private int pageSize = 20;
    ResHotelRooms resHotelRooms = null;
    /**
     * One list per menu panel; each panel's OK handler replaces its own list wholesale before
     * reloading.
     */
    ArrayList<BeanQueryHotel> locationsQuery = new ArrayList<>();
    ArrayList<BeanQueryHotel> priceStarQuery = new ArrayList<>();
    ArrayList<BeanQueryHotel> sortQuery = new ArrayList<>();
    ArrayList<BeanQueryHotel> filterQuery = new ArrayList<>();
    private int queryType;
    /**
     * Set by getHotelsByIds to "1" only when both landmark coordinates are positive, otherwise
     * "0".
     */
    private String flag = "";
    private String landmarkName = "";
    /**
     * Landmark coordinates sent with the hotel request; 0 stands for no landmark, so flag becomes
     * "0".
     */
    private double longitude;
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_list);
        // Missing extras come back as null; a null or badly formed date makes the parsing in
        // initView throw, which its catch swallows.
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        keyValue = getIntent().getStringExtra("keywordText");
        keywordType = getIntent().getStringExtra("keywordType");
        keywordCode = getIntent().getStringExtra("keywordCode");
        keywordcity = getIntent().getStringExtra("city");
        // Defaults to 1 when the caller sends no query type.
        queryType = getIntent().getIntExtra("queryType", 1);

        landmarkName = getIntent().getStringExtra("landmarkName");
        longitude = getIntent().getDoubleExtra("longitude", 0.00);
        latitude = getIntent().getDoubleExtra("latitude", 0.00);
        // The caller's preselected items are copied into priceStarQuery so the very first request
        // already includes them.
        queryHotelLists = (ArrayList<BeanQueryHotel>) getIntent().getSerializableExtra("queryHotelLists");
        if (queryHotelLists!=null){
            priceStarQuery.addAll(queryHotelLists);
        } else {
            queryHotelLists = new ArrayList<>();
        }

        cityCode = getIntent().getStringExtra("cityCode");

        stars = getIntent().getStringExtra("stars");
        // initView ends with reload, so every intent field must be read before this call.
        initView();
    }

    private void initView() {
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(this);
        titlelayout = (FrameLayout) findViewById(R.id.titlelayout);
        menuFilter = (MenuFilter) findViewById(R.id.menu_filter);
        searchTextView = (TextView) findViewById(R.id.searchTextView);
        listview = (ListView) findViewById(R.id.listview);
        pullView = (PtrClassicFrameLayout) findViewById(R.id.pull_view);
        cityName = (TextView) findViewById(R.id.city_name);
        inDate = (TextView) findViewById(R.id.in_date);
        outDate = (TextView) findViewById(R.id.out_date);
        search = (LinearLayout) findViewById(R.id.search);
        search.setOnClickListener(this);
        map = (TextView) findViewById(R.id.map);
        map.setOnClickListener(this);
        line = (View) findViewById(R.id.line);
        noData = (LinearLayout) findViewById(R.id.no_data);

        try {
            // Turns the yyyyMMdd strings into the short MM-dd form shown in the header; if either
            // parse fails, the keyword text and clear button below are skipped too.
            inDate.setText(new SimpleDateFormat("MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(checkInDate)));
            outDate.setText(new SimpleDateFormat("MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(checkOutDate)));
            searchTextView.setText(keyValue);
            if (keyValue != null && keyValue.length() > 0) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        cityName.setText(keywordcity);
        initMenuFilter();
        initListView();

        // Called last because reload starts the refresh, which needs the pull handler and adapter
        // that initListView has just installed.
        reload();
    }

    /**
     * 初始化顶部菜单过滤
     */
    private void initMenuFilter() {
        menuFilter.setData(menuTitles);
        menuFilter.setOnItemClickListener(new MenuFilter.ItemClickListener() {
            @Override
            public void onClick(int index) {
                // Taps that the 200 ms fast-click guard rejects are ignored, so a double tap opens
                // one panel only.
                if (!MyCLick.isFastClick(200)) {
                    if (index == 0) showPwLocation();
                    if (index == 1) showPwPriceStar();
                    if (index == 2) showPwSort();
                    if (index == 3) showPwFilter();
                }
            }
        });
        // A preset price/star text from the intent replaces the second menu title.
        if (stars != null && !"".equals(stars.trim())) {
            menuFilter.setTitle(1, stars);
        }
    }

    PwLocation pwLocation;

    /**
     * Opens the location panel below the menu; its OK result replaces locationsQuery and reloads
     * the list.
     */
    public void showPwLocation() {
        MyLog.i("devlog", "listview h:" + listview.getHeight(), " noData h:" + noData.getHeight());

        // The panel is built once and reused until reset clears it. Its height is the list height,
        // or the no-data view plus divider when that view has been laid out.
        if (pwLocation == null)
            pwLocation = new PwLocation(this, width,
                    noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight())
            );
        pwLocation.showAsDropDown(menuFilter, 0, 2);
        pwLocation.setFilter(menuFilter);

        // The listener is set again on every show, so it always writes to this activity's current
        // lists.
        pwLocation.setOnOkListener(new PwLocation.OkListener() {
            @Override
            public void ok(ArrayList<BeanFilter> bs) {
                menuFilter.reset();
                if (bs != null) {
                    ArrayList<BeanFilter> selects = new ArrayList<>();
                    for (int i = 0; i < bs.size(); i++) {
                        getSelectFilter(selects, bs.get(i));
                    }
                    String text = "";
                    for (int i = 0; i < selects.size(); i++) {
                        text += selects.get(i).getTitle();
                        if (i < selects.size() - 1) text += ",";
                    }
                    MyLog.i(this, text);
                    if ("".equals(text)) text = "位置区域";
                    menuFilter.setTitle(0, text);
                    locationsQuery.clear();
                    for (int i = 0; i < selects.size(); i++) {
                        // Each leaf becomes a query item with queryType 2, its code as itemValue
                        // and its coordinates, which getHotelIds later reads to build the location
                        // JSON.
                        locationsQuery.add(new BeanQueryHotel(
                                selects.get(i).getTitle(),
                                selects.get(i).getType(), 2, selects.get(i).getCode(), selects.get(i).getLongitude(), selects.get(i).getLatitude()));
                    }
                } else {
                    // A null selection clears every location condition and restores the default
                    // title.
                    locationsQuery.clear();
                    menuFilter.setTitle(0, "位置区域");
                }
                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
                flag = "0";
                landmarkName = "";
                longitude = 0.00;
                latitude = 0.00;
            }
        });
    }

    PwPriceStar pwPriceStar;
    BeanPriceStar beanPrice;
    ArrayList<BeanPriceStar> beanStars;

    /**
     * Opens the price/star panel; on first creation it restores the price range from the stars
     * title text.
     */
    private void showPwPriceStar() {
        if (pwPriceStar == null) {
            pwPriceStar = new PwPriceStar(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));

            // Only the last comma-separated part is read as the price: "¥300-500" gives
            // initStartEndPrice(300, 500), and an open-ended "¥800以上" gives (800, 800).
            if (stars != null && stars.contains("¥")) {
                String[] ss = stars.split(",");
                String prices = ss[ss.length - 1];
                if (prices.contains("以上")) {
                    int v = Integer.parseInt(prices.replace("以上", "").replace("¥", ""));
                    pwPriceStar.initStartEndPrice(v, v);
                } else {
                    String[] se = prices.replace("¥", "").split("-");
                    pwPriceStar.initStartEndPrice(Integer.parseInt(se[0]), Integer.parseInt(se[1]));
                }
            }
        }
        pwPriceStar.showAsDropDown(menuFilter, 0, 2);
        pwPriceStar.setFilter(menuFilter);
        pwPriceStar.setOnOkListener(new PwPriceStar.OkListener() {
            @Override
            public void ok(BeanPriceStar p, ArrayList<BeanPriceStar> ss) {
                menuFilter.reset();
                beanPrice = p;
                beanStars = ss;
                String text = "";
                if (ss != null)
                    for (int i = 0; i < ss.size(); i++) {
                        text += ss.get(i).getName() + ",";
                    }
                if (p != null) text += "¥" + p.getName();
                if (text.endsWith(",")) text = text.substring(0, text.length() - 1);
                // Falls back to a default title when neither stars nor a price were chosen.
                if ("".equals(text)) text = "星级价格";
                menuFilter.setTitle(1, text);
                stars = text;
                priceStarQuery.clear();
                // The price item comes first, then one item per star; -1 fills the unused
                // coordinates.
                if (p != null)
                    priceStarQuery.add(new BeanQueryHotel(p.getName(), p.getItemType(), 2, p.getCode(), -1, -1));
                if (ss != null) {
                    for (int i = 0; i < ss.size(); i++) {
                        priceStarQuery.add(new BeanQueryHotel(ss.get(i).getName(), ss.get(i).getItemType(), 2, ss.get(i).getCode(), -1, -1));
                    }
                }
                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
            }
        });
    }

    PwSort pwSort;

    /**
     * Opens the sort panel; a sort is a single choice.
     */
    private void showPwSort() {
        if (pwSort == null) {
            pwSort = new PwSort(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));
        }
        pwSort.showAsDropDown(menuFilter, 0, 2);
        pwSort.setFilter(menuFilter);
        pwSort.setOnOkListener(new PwSort.OkListener() {
            @Override
            public void ok(BeanFilter b) {
                menuFilter.reset();
                menuFilter.setTitle(2, b.getTitle());
                sortQuery.clear();
                sortQuery.add(new BeanQueryHotel(b.getTitle(), b.getType(), 2, b.getCode(), b.getLongitude(), b.getLatitude()));
                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
            }
        });
    }

    PwFilter pwFilter;

    /**
     * Opens the filter panel, whose result is handled like the location panel's but stored in
     * filterQuery under menu title 3.
     */
    private void showPwFilter() {
        if (pwFilter == null) {
            pwFilter = new PwFilter(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));
        }
        pwFilter.showAsDropDown(menuFilter, 0, 2);
        pwFilter.setFilter(menuFilter);

        pwFilter.setOnOkListener(new PwFilter.OkListener() {
            @Override
            public void ok(ArrayList<BeanFilter> bs) {
                menuFilter.reset();
                if (bs != null) {
                    ArrayList<BeanFilter> selects = new ArrayList<>();
                    for (int i = 0; i < bs.size(); i++) {
                        // Only leaves marked OK are collected; group nodes add nothing themselves.
                        getSelectFilter(selects, bs.get(i));
                    }
                    String text = "";
                    for (int i = 0; i < selects.size(); i++) {
                        text += selects.get(i).getTitle() + ",";
                    }
                    MyLog.i(this, text);
                    if ("".equals(text)) text = "筛选";
                    menuFilter.setTitle(3, text);
                    filterQuery.clear();
                    for (int i = 0; i < selects.size(); i++) {
                        // Facility items among these (itemType 22 or 23) are later moved by
                        // getHotelIds into the separate facility list.
                        filterQuery.add(new BeanQueryHotel(
                                selects.get(i).getTitle(),
                                selects.get(i).getType(), 2, selects.get(i).getCode(), selects.get(i).getLongitude(), selects.get(i).getLatitude()));
                    }
                } else {
                    filterQuery.clear();
                    menuFilter.setTitle(3, "筛选");
                }
                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
            }
        });
    }

    /**
     * Depth-first walk: a node with children is never added, only its descendants; a leaf is added
     * only when isOk is true. A group with children x (OK) and y (not OK) adds just x.
     */
    private void getSelectFilter(ArrayList<BeanFilter> selects, BeanFilter b) {
        if (b.getFilters().isEmpty() && b.isOk())
            selects.add(b);
        else
            for (int i = 0; i < b.getFilters().size(); i++) getSelectFilter(selects, b.getFilters().get(i));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search) {
            Intent intent = new Intent(this, KeySelectActivity.class);
            intent.putExtra("key", keyValue);
            intent.putExtra("checkInDate", checkInDate);
            intent.putExtra("checkOutDate", checkOutDate);
            startActivity(intent);
        } else if (view.getId() == R.id.map) {
            // Map only shows a toast here.
            MyToast.show(this, "地图");
        } else if (view.getId() == R.id.clear) {
            // reset calls this branch through performClick to wipe the same fields.
            searchTextView.setText("");
            keyValue = "";
            keywordType = "";
            keywordCode = "";
            landmarkName = "";
            latitude = 0.00;
            longitude = 0.00;
            clear.setVisibility(View.GONE);
            reload();
        }
    }

    /**
     * 接受事件数据
     *
     * @param key
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHotKey(EventHotKey key) {
        // Applies a keyword chosen elsewhere: sets the text, keyword fields and landmark
        // coordinates, then reloads.
        BeanKey b = key.getKey();
        searchTextView.setText(b.getName());
        keyValue = b.getName();
        clear.setVisibility(View.VISIBLE);
        // For queryType 2, the key's type is translated into the keywordType the list API expects,
        // for example 5 to "9" and 9 to "10". Types not in the map become "". getHotelIds then
        // leaves the keyword item out of the query.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("2", "3");
        maps.put("3", "5");
        maps.put("4", "4");
        maps.put("5", "9");
        maps.put("6", "6");
        maps.put("7", "9");
        maps.put("8", "9");
        maps.put("9", "10");
        // The key's own queryType is kept and later sent with the keyword item.
        queryType = b.getQueryType();
        this.keywordType = b.getType() + "";
        if (b.getQueryType() == 2) {
            if (maps.containsKey(this.keywordType))
                this.keywordType = maps.get(this.keywordType);
            else
                this.keywordType = "";
        }
        // A code with an underscore keeps the part after the first one: "5_123" becomes "123".
        String code = b.getCode();
        if (code.contains("_")) code = code.split("_")[1];
        // Type "9" needs a pipe-joined keywordCode: latitude 30.5, longitude 114.3, code "123" and
        // name "N" give "30.5|114.3|4|9|123|N"; other types send the bare code.
        if ("9".equals(this.keywordType)) {
            keywordCode = b.getLatitude() + "|" + b.getLongitude() + "|4|" + keywordType + "|" + code + "|" + b.getName();
        } else {
            keywordCode = code;
        }
        // Setting the landmark here makes getHotelsByIds send flag "1" when both coordinates are
        // positive.
        landmarkName = b.getName();
        latitude = b.getLatitude();
        longitude = b.getLongitude();
        reload();

    }


    /**
     * Wires the adapter, row taps, idle-scroll prefetching and the pull-to-refresh handler.
     */
    private void initListView() {
        adapter = new ItemHotelListAdapter(this, hotels);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // open is true, so getHotelInfo shows the progress dialog and opens the detail
                // screen when the data is ready.
                getHotelInfo(hotels.get(position).getHotelId(), true);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, ids are collected on the UI thread from the first visible
                // position up to, not including, the last visible one; a worker thread then calls
                // getHotelInfo with open false only to fill the cache.
                if (scrollState == SCROLL_STATE_IDLE) {
                    //停止滚动之后 获取可视item。
                    try {
                        final int start = listview.getFirstVisiblePosition();
                        final int end = listview.getLastVisiblePosition();
                        final ArrayList<String> ids = new ArrayList<>();
                        for (int i = start; i < end; i++) ids.add(hotels.get(i).getHotelId());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (String id : ids) getHotelInfo(id, false);
                            }
                        }).start();

                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Horizontal swipes don't start a pull, so sideways gestures inside rows are left alone.
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getHotelIds();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 makes getHotelsByIds clear the old rows before adding the new ones.
                pageIndex = 1;
                getHotelIds();
            }
        });
    }

    /**
     * Shared entry point for every query change: scrolls to the top, restarts at page 1, triggers
     * the inherited refresh on the pull view and hides the no-data view until results arrive.
     */
    private void reload() {
        listview.setSelection(0);
        pageIndex = 1;
        refresh(pullView);
        noData.setVisibility(View.GONE);
    }

    /**
     * First request of the two-step load: builds the query JSON from all conditions and asks for
     * the matching hotel ids.
     */
    private void getHotelIds() {
        Gson gson = new Gson();
        ArrayList<String> facilityLists = new ArrayList<>();

        // Location items stay out of this list; they are turned into JSON separately below.
        queryHotelLists.clear();
        queryHotelLists.addAll(priceStarQuery);
        queryHotelLists.addAll(filterQuery);

        if (sortQuery.size() > 0) {
            // A sort code "3_1" gives orderBy 3 and desc 1; the values stay set for later requests
            // until reset.
            orderBy = Integer.parseInt(sortQuery.get(0).getItemValue().split("_")[0]);
            desc = Integer.parseInt(sortQuery.get(0).getItemValue().split("_")[1]);
        }


        ArrayList<JsonObject> queryHotelJsons = new ArrayList<>();
        BeanQueryHotel zhixianjuli = null;
        BeanQueryHotel other = null;
        // When several location items exist, the last one with itemType 9 becomes zhixianjuli and
        // the last other one becomes other. Types 11 and 6 are rewritten to 9 on the stored beans
        // themselves, and other types keep their value.
        for (int i = 0; i < locationsQuery.size(); i++) {
            if (locationsQuery.get(i).getItemType() == 9) {
                zhixianjuli = locationsQuery.get(i);
                zhixianjuli.setItemType(9);
            } else {
                other = locationsQuery.get(i);
                if (other.getItemType() == 5) {
                    other.setItemType(5);
                }
                else
                if (other.getItemType() == 11) {
                    other.setItemType(9);
                }
                else
                if (other.getItemType() == 4){
                    other.setItemType(4);
                }
                else
                if (other.getItemType() == 6) {
                    other.setItemType(9);
                }
            }
        }
        if (zhixianjuli != null) {
            JsonObject jo = new JsonObject();
            jo.addProperty("itemType", zhixianjuli.getItemType());
            // This item's value is sent with two leading empty slots, "||" plus its itemValue.
            jo.addProperty("itemValue", "||" + zhixianjuli.getItemValue());
            jo.addProperty("queryType", zhixianjuli.getQueryType());
            queryHotelJsons.add(jo);
            if (other != null){
                if (other.getItemType() == 9) {
                    JsonObject jo1 = new JsonObject();
                    jo1.addProperty("itemType", other.getItemType());
                    // Pipe-joined as latitude|longitude|zhixianjuli value|9|code|name: with
                    // zhixianjuli value "3", coordinates 30.5 and 114.3, itemValue "2_88" and name
                    // "N", the result is "30.5|114.3|3|9|88|N".
                    jo1.addProperty("itemValue", other.latitude  + "|" + other.longitude + "|" + zhixianjuli.getItemValue() + "|" +other.itemType + "|" + (other.getItemValue().contains("_") ? other.getItemValue().split("_")[1] : other.getItemValue()) + "|" + other.getName());
                    jo1.addProperty("queryType", zhixianjuli.getQueryType());
                    queryHotelJsons.add(jo1);
                } else {
                    JsonObject jo1 = new JsonObject();
                    jo1.addProperty("itemType", other.getItemType());
                    jo1.addProperty("itemValue", other.getItemValue());
                    jo1.addProperty("queryType", other.getQueryType());
                    queryHotelJsons.add(jo1);
                }
                // The chosen location becomes the landmark that getHotelsByIds sends, replacing
                // one set by a keyword.
                this.landmarkName = other.getName();
                this.longitude = other.longitude;
                this.latitude = other.latitude;
            }
        } else {
            if (other!=null){
                if (other.getItemType() == 9) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("itemType", other.getItemType());
                    // Without a zhixianjuli item, the third slot is the fixed "4":
                    // "30.5|114.3|4|9|88|N" for the same bean.
                    jo.addProperty("itemValue", other.latitude  + "|" + other.longitude + "|4|" +other.itemType + "|" + (other.getItemValue().contains("_")? other.getItemValue().split("_")[1] : other.getItemValue()) + "|"+ other.getName());
                    jo.addProperty("queryType", "2");
                    queryHotelJsons.add(jo);
                } else {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("itemType", other.getItemType());
                    jo.addProperty("itemValue", other.getItemValue());
                    jo.addProperty("queryType", other.getQueryType());
                    queryHotelJsons.add(jo);
                }
                this.landmarkName = other.getName();
                this.longitude = other.longitude;
                this.latitude = other.latitude;
            }
        }
        HashMap<String, BeanQueryHotel> queryHotelListsMaps = new HashMap<>();//价格星级和其他筛选项，不包括位置区域
        for (int i = 0; i < queryHotelLists.size(); i++) {
            BeanQueryHotel bean = queryHotelLists.get(i);
            // Items that share an itemType are merged into one entry whose values are joined by
            // "|": star values "4" and "5" become "4|5". The merge is done on a copy, so the
            // stored beans keep their own itemValue.
            BeanQueryHotel mapsBean = queryHotelListsMaps.get(bean.getItemType() + "");
            // Facility items skip the merge and go into facilityLists, which is sent as its own
            // JSON array.
            if (bean.getItemType() == 22 || bean.getItemType() == 23) {//配套设施
                facilityLists.add(bean.getItemValue());
            } else {
                if (bean.getItemType() == 1) {

                }
                if (mapsBean == null) {
                    queryHotelListsMaps.put(bean.getItemType() + "", new BeanQueryHotel(bean.getName(), bean.getItemType(), bean.getQueryType(), bean.getItemValue(), bean.longitude, bean.latitude));
                } else {
                    mapsBean.setItemValue(mapsBean.getItemValue() + "|" + bean.getItemValue());
                }
            }
        }
        // One JSON object per merged itemType; HashMap iteration leaves the order of these entries
        // unspecified.
        for (BeanQueryHotel hotel : queryHotelListsMaps.values()) {
            JsonObject jo = new JsonObject();

            jo.addProperty("itemType", hotel.getItemType());
            jo.addProperty("itemValue", hotel.getItemValue());
            jo.addProperty("queryType", hotel.getQueryType());
            queryHotelJsons.add(jo);
        }
        // The keyword is sent only when keyValue and keywordType are non-empty. keywordType must
        // then be a decimal integer string, or parseInt throws.
        if (this.keyValue != null && !"".equals(this.keyValue) && this.keywordType != null && !"".equals(this.keywordType)) {
            JsonObject jo = new JsonObject();
            jo.addProperty("itemType", Integer.parseInt(this.keywordType));
            jo.addProperty("itemValue", keywordCode);
            jo.addProperty("queryType", queryType);
            queryHotelJsons.add(jo);
        }
        MyLog.i(this, "queryHotelLists:" + gson.toJson(queryHotelJsons));


        try {
            String queryHotel = null;
            // With no items at all, queryHotel stays null; the encoded string is also handed on to
            // getHotelsByIds for the second request.
            if (!queryHotelJsons.isEmpty()) queryHotel = URLEncoder.encode(gson.toJson(queryHotelJsons), "utf-8");
            String queryHotelParam = queryHotel;
            ApiService service = MyHttp.with(ApiService.class);
            // An empty facility list is sent as null instead of "[]".
            service.getHotelList("" + cityCode, cistrictId, checkInDate, checkOutDate, hotelType, keyValue,
                    keywordType, queryHotel, facility, facilityLists.isEmpty() ? null : gson.toJson(facilityLists), payType, contrl, contrlExt, queryBitMap, desc, orderBy, pageIndex, pageSize)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelListIds>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the spinner stops and the current rows stay as they were.
                    pullView.refreshComplete();
                    MyLog.i(HotelListActivity.this, "异常：" + e.getMessage());
                }

                @Override
                public void onNext(ResHotelListIds bean) {
                    // A reply without data ends the refresh and leaves the list untouched.
                    if (bean == null || bean.getData() == null) {
                        pullView.refreshComplete();
                        return;
                    }
                    // The second step receives all matching ids as one string together with the
                    // same encoded query.
                    getHotelsByIds(bean.getData().getAllHotelIds(), queryHotelParam);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step: fetches the hotels for the given ids with the landmark and sort settings, and
     * shows them.
     */
    private void getHotelsByIds(String hotelIds, String queryHotel) {
        // Both coordinates must be positive; 0 or negative values count as no landmark.
        if (this.longitude>0 && this.latitude > 0)
            flag = "1";
        else
            flag = "0";
        MyHttp.with(ApiService.class).getHotelsByIds(hotelIds, queryHotel, "" + cityCode, checkInDate, checkOutDate, flag, landmarkName, longitude, latitude, orderBy, desc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelList>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                pullView.refreshComplete();
                MyLog.i(HotelListActivity.this, "异常：" + e.getMessage());
            }

            @Override
            public void onNext(ResHotelList bean) {
                // Page 1 clears the rows before the status check, so a failed first page leaves
                // the list empty and the no-data view shown.
                if (pageIndex == 1) hotels.clear();
                if (bean != null && bean.getData() != null && bean.getStatus() == 0) {
                    // The page only advances when hotels came back, so load-more after an empty
                    // page asks for the same page again.
                    if (bean.getData().size() > 0)
                        pageIndex++;
                    hotels.addAll(bean.getData());
                }
                noData.setVisibility(hotels.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                pullView.refreshComplete();
            }
        });
    }

    ProgressDialog dialog;

    /**
     * Makes sure the hotel's details are cached, then its rooms, and opens the detail screen only
     * when open is true; with open false it only prefetches.
     */
    private void getHotelInfo(final String hotelId, final boolean open) {
        final BeanHotel hotel = DB.getHotel(this, hotelId);
        if (open) {
            // The dialog is created once, and only by a tap, so prefetch calls never show it.
            if (dialog == null) dialog = new ProgressDialog(this);
            dialog.setMessage("请稍后...");
        }
        // A cache miss fetches the details, stores them and moves on to getHotelRooms; a hit goes
        // straight to the detail screen without checking rooms.
        if (hotel == null) {
            if (dialog != null && open) dialog.show();
            MyHttp.with(ApiService.class).getHotelInfo(
                    cityCode,
                    hotelId
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (open) {
                        dialog.dismiss();
                        MyToast.show(getApplicationContext(), "查询酒店详情异常");
                    }
                }

                @Override
                public void onNext(ResHotelInfo bean) {
                    if (open) dialog.dismiss();
                    if (bean != null && bean.getStatus() == 0) {
                        // Details must be stored before the room lookup, since the detail screen
                        // receives only the hotel id.
                        DB.putHotel(getApplicationContext(), bean.getData());
                        getHotelRooms(hotelId, open);
                    } else {
                        if (open) MyToast.show(getApplicationContext(), "查询酒店详情异常");
                    }
                }
            });
        } else {
            if (open) openHotelInfoActivity(hotelId);
        }

    }


    /**
     * Fetches rooms for the current dates unless they are cached, then opens the detail screen
     * when open is true.
     */
    private void getHotelRooms(final String hotelId, final boolean open) {
        if (DB.getResHotelRooms(this, hotelId) == null) {
            MyHttp.with(ApiService.class).getHotelRooms(
                    "" + cityCode, hotelId, checkInDate, checkOutDate
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelRooms>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    if (open) {
                        dialog.dismiss();
                        MyToast.show(getApplicationContext(), "查询酒店详情异常");
                    }
                }

                @Override
                public void onNext(ResHotelRooms bean) {

                    if (open) dialog.dismiss();
                    // Only replies with data are cached, but the screen opens either way.
                    if (bean != null && bean.getData() != null) {
                        resHotelRooms = bean;
                        DB.putResHotelRooms(getApplicationContext(), hotelId, bean);
                    }
                    if (open) openHotelInfoActivity(hotelId);
                }
            });
        } else {
            // Cached rooms skip the request; dismiss also covers a dialog shown during the details
            // step.
            if (open) dialog.dismiss();
            if (open) openHotelInfoActivity(hotelId);
        }

    }

    /**
     * Records the click in DB and passes a bean holding only the id, so the detail screen relies
     * on the cached details.
     */
    private void openHotelInfoActivity(String hotelId) {
        BeanHotel hotel = new BeanHotel();
        hotel.setHotelId(hotelId);
        DB.putHotelClick(this,hotelId);
        HotelInfoActivity.open(getApplicationContext(), hotel,checkInDate,checkOutDate);
    }


    /****************************************************************************时间日期  选择****************/
    DialogDatePicker datePicker;

    /**
     * Reuses one picker; its OK writes the dates in yyyyMMdd for the API and MM-dd for the header,
     * then reloads.
     */
    public void selectDate(View v) {
        if (datePicker == null) {
            datePicker = new DialogDatePicker(this);
        }
        datePicker.setOnResultListener(new DialogDatePicker.OnResultListener() {
            @Override
            public void ok(long start, long end) {
                // start and end are epoch milliseconds, formatted in the default time zone.
                HotelListActivity.this.checkInDate = new SimpleDateFormat("yyyyMMdd").format(start);
                HotelListActivity.this.inDate.setText(new SimpleDateFormat("MM-dd").format(start));
                HotelListActivity.this.checkOutDate = new SimpleDateFormat("yyyyMMdd").format(end);
                HotelListActivity.this.outDate.setText(new SimpleDateFormat("MM-dd").format(end));
                reload();
            }
        });
        datePicker.show();
    }

    /*****************************************************************顶部选择城市*************************************************/
    public void selectCity(View v) {
        Intent intent = new Intent(this, HotelCityActivity.class);
        intent.putExtra("city", bean);
        startActivityForResult(intent, 1);
    }

    BeanCity.DataBean bean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 carries a hot-city bean and 3 a regular city bean, both under "result";
        // any other result leaves cName null and changes nothing.
        String cCode = null, cName = null;
        if (requestCode == 1 && resultCode == 2) {
            BeanHotcity.DataBean dataBean = (BeanHotcity.DataBean) data.getExtras().getSerializable("result");
            cCode = dataBean.getCityCode();
            cName = dataBean.getCityName();
        } else if (requestCode == 1 && resultCode == 3) {
            BeanCity.DataBean dataBean = (BeanCity.DataBean) data.getExtras().getSerializable("result");
            cCode = dataBean.getCityCode();
            cName = dataBean.getCityName();
        }
        // Acts only when the returned name differs from the one shown, so picking the same city
        // again keeps all filters.
        if (cName != null && !cName.equals(cityName.getText().toString())) {
            cityCode = cCode;
            cityName.setText(cName);
            DataConfig.cityName = cName;
            // cityCode must be a decimal string, or these conversions throw NumberFormatException.
            DataConfig.cityCode = Integer.valueOf(cityCode);
            // Posts EventChangeCity and updates the shared DataConfig city fields before the local
            // state is reset.
            EventChangeCity.post(cName, cityCode);
            DataConfig.init(this, Integer.parseInt(cityCode));
            reset();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns query state to defaults after a city change and drops the location, sort and filter
     * panels, so they are rebuilt for the new city.
     */
    private void reset() {

        keywordCode = "";
        cistrictId = 0;
        hotelType = 1;
        keyValue = "";
        keywordType = "";
        queryHotelList = "[{\"itemType\":2,\"queryType\":2, \"itemValue\":2}]";
        facility = 1;
        facilityList = "[\"1\",\"8\"]";
        payType = 0;
        contrl = 0;
        contrlExt = 0;
        queryBitMap = 0;
        pageIndex = 1;
        orderBy = -1;
        desc = 1;
        pageSize = 20;
        queryType = 2;
        flag = "0";
        landmarkName = "";
        longitude = 0.00;
        latitude = 0.00;
        pwLocation = null;
        pwSort = null;
        pwFilter = null;
        locationsQuery.clear();
        queryHotelLists.clear();
        sortQuery.clear();
        filterQuery.clear();
        // performClick runs the clear branch of onClick, which also clears the search text and
        // hides the clear button.
        clear.performClick();
        // Reapplies the four menu titles and the tap listener.
        initMenuFilter();
        reload();
    }
}
