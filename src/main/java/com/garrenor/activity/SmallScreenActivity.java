/*
 * Shows a station's live departure or arrival board as a searchable list, with a station banner
 * and shortcuts to other screens. onCreate wires the views, reads the "location", "from" and
 * "stationCode" extras, stamps today's date and calls initData. initData fetches the station list,
 * resolves the current name to a station code (or falls back through setLocInfo), then posts
 * loadDataRun. loadDataRun queries the board for stationCode, date and inOutState, refills lists,
 * and hands the result to filterData, which applies the search text. A progress dialog guards each
 * load and has a 10 second timeout. Picking a station in StationActivity returns through
 * onActivityResult, which reloads and saves the choice.
 */
package com.garrenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.cache.Database;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.act.AddTripActivity;
import com.linsh.utilseverywhere.ToastUtils;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.SmallScreenAdapter;
import com.garrenor.bean.BigScreenInfo;
import com.garrenor.bean.BigScreenTrain;
import com.garrenor.bean.StationDetailBean;
import com.garrenor.gpslibrary.AmapActivity;
import com.garrenor.util.StationPinyinComparator;
import com.garrenor.util.T;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SmallScreenActivity extends MyBaseActivity implements View.OnClickListener {

    private XRecyclerView listView;
    private SmallScreenAdapter adapter;
    private MyTopBar topBar;
    private Intent intent;
    /**
     * Raw "location" and "stationCode" extras. location only titles the top bar, and stationCode1
     * only feeds the station introduction request; neither takes part in the board query.
     */
    private String location, stationCode1;
    private ImageView backTv;
    private TextView titleStationTv, titleTimeTv, titleWicketTv;
    private LinearLayout inOutLL;
    private TextView intoTv, outTv;
    private ImageView iv_times, iv_gps, iv_small_hat, iv_banner;
    private ImageButton searchBtn;
    private EditTextWithDel inputText;
    private KeyboardView keyboardView;
    private KeyboardUtil keyboardUtil;
    private TextView bigscreenLocTv, tv_more;
    private TextView tvEmpty;
    private TextView tv_short;
    private CustomProgressDialog dialog = null;
    /**
     * Set to true when the station picker opens. While it is true, the initData station-list
     * callbacks skip posting loadDataRun; both callbacks then reset it to false.
     */
    private boolean isClickLoc = false;
    private View fl_top;

    /**
     * Picks the board direction: 0 sends "D" and 1 sends "A" to QueryBigScreenInfo. The
     * bigscreen_top_inout_ll click toggles it and relabels the column headers.
     */
    public int inOutState = 0;//0 出发 1 到达
    /**
     * Code sent in the board query. It starts as "BXP" and is replaced by a name match in
     * initData, by setLocInfo, or by the picker result.
     */
    private String stationCode = "BXP";//stationCode
    /**
     * Filled in onCreate as eight digits in year, month, day order. It must be set before
     * initData, because loadDataRun reads it.
     */
    private String date = "";//当前日期
    /**
     * Station name matched against tranIDlists. A trimmed "location" extra overrides the default,
     * and initData may rewrite it with the matched full name.
     */
    private String loction = "北京西";//位置
    /**
     * Stays null unless a "from" extra is present. setLocInfo uses it to decide whether a saved
     * choice is restored.
     */
    private String from = null;
    /**
     * Full result of the latest board query. The adapter is built on this same list instance, so
     * it must exist before the adapter is created.
     */
    private List<BigScreenInfo.Infos> lists;
    /**
     * Stations returned by QueryBigScreenTrainID. They are used both for name matching in initData
     * and to build the picker's list.
     */
    private List<BigScreenTrain.Infos> tranIDlists;
    private Handler handler = new Handler();
    private ImageView wifi_periphery;

    /**
     * Loads the board for the current stationCode, date and direction. Most callers remove a
     * pending copy before posting it, so repeated triggers collapse into one queued load.
     */
    Runnable loadDataRun = new Runnable() {
        @Override
        public void run() {
            showProgressDialog();
            MyHttp.with(ApiService.class)
                    .QueryBigScreenInfo(stationCode, date, inOutState == 0 ? "D" : "A")
                    .compose(MyHttp.<BigScreenInfo>progress(false))
                    .subscribe(MyHttp.get().new Callback<BigScreenInfo>() {
                        // On failure the list is cleared and the filter reapplied, so the adapter
                        // shows nothing and the empty view appears instead of stale rows.
                        @Override
                        public void onError(Throwable e) {
                            if (App.TagON) Log.d("BIGSCREEN", "BigScreenInfo error:" + e.getMessage());
                            Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            tvEmpty.setVisibility(View.VISIBLE);
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                            lists.clear();
                            filterData(inputText.getText().toString());
                            super.onError(e);
                        }

                        // Runs after a successful stream ends. It stops the refresh indicator and
                        // dialog again, so neither stays up.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                        }

                        // Status 0 replaces lists with the returned data; null data leaves it
                        // empty. Any other status keeps the previous rows and only shows an error
                        // toast.
                        @Override
                        public void onSuccess(BigScreenInfo result) {
                            hideProgressDialog();
                            listView.setLoadingMoreEnabled(false);
                            if (App.TagON)Log.d("BIGSCREEN", "BigScreenInfo result.getCode():"+result.getStatus());
                            listView.refreshComplete();
                            if (result.getStatus() == 0) {
                                lists.clear();
                                if (result.getData() != null) {
                                    lists.addAll(result.getData());
                                }
                                // Reapplies the current search text, so a refresh keeps showing
                                // only the trains that match what the user typed.
                                filterData(inputText.getText().toString());
                                // The empty view depends on the full list, not on the filtered
                                // one. With 5 trains and a search that matches none, the empty
                                // view stays hidden.
                                if (lists == null || lists.size() == 0) {
                                    Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                                    tvEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    tvEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "数据请求出错", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    };
    /**
     * Reusable buffer for search matches. filterData clears it on each call and hands it to the
     * adapter whenever the search text is non-empty.
     */
    List<BigScreenInfo.Infos> searchLists = new ArrayList<BigScreenInfo.Infos>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_screen);
        setUMengPageName("车站大屏");

        listView = (XRecyclerView) findViewById(R.id.bigscreen_listview);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        listView.setBackgroundColor(Color.WHITE);
        backTv = (ImageView) findViewById(R.id.bigscreen_return);
        fl_top = (View) findViewById(R.id.fl_top);
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        bigscreenLocTv = (TextView) findViewById(R.id.bigscreen_top_loc_tv);
        titleTimeTv = (TextView) findViewById(R.id.bigscreen_title_time);
        tv_short = (TextView) findViewById(R.id.tv_short);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        titleWicketTv = (TextView) findViewById(R.id.bigscreen_title_wicket);
        titleStationTv = (TextView) findViewById(R.id.bigscreen_title_station);
        inOutLL = (LinearLayout) findViewById(R.id.bigscreen_top_inout_ll);
        intoTv = (TextView) findViewById(R.id.bigscreen_top_in_tv);
        outTv = (TextView) findViewById(R.id.bigscreen_top_out_tv);
        iv_times = (ImageView) findViewById(R.id.iv_times);
        iv_times.setOnClickListener(this);
        wifi_periphery = (ImageView) findViewById(R.id.wifi_periphery);
        wifi_periphery.setOnClickListener(this);
        iv_small_hat = (ImageView) findViewById(R.id.iv_small_hat);
        iv_small_hat.setOnClickListener(this);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        iv_gps = (ImageView) findViewById(R.id.iv_gps);
        iv_gps.setOnClickListener(this);
        searchBtn = (ImageButton) findViewById(R.id.bigscreen_search_btn);
        inputText = (EditTextWithDel) findViewById(R.id.bigscreen_search_input);
        inputText.setShowLeft(false);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        // Only installs a touch listener here; the custom keyboard itself is built on the first
        // touch of the search box.
        showKeyBoard();

        inOutLL.setOnClickListener(this);
        bigscreenLocTv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);

        // A trimmed "location" extra replaces the default station name and label before initData
        // tries to match it.
        if (getIntent().hasExtra("location")) {
            loction = getIntent().getStringExtra("location").trim();
            bigscreenLocTv.setText(loction);
        }
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from").trim();
        }

        lists = new ArrayList<BigScreenInfo.Infos>();
        tranIDlists = new ArrayList<BigScreenTrain.Infos>();
        adapter = new SmallScreenAdapter(SmallScreenActivity.this, lists);
        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        listView.addItemDecoration(new SpacesItemDecoration(0));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setItemViewCacheSize(20);
        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(false);
        listView.setRefreshProgressStyle(6);
        listView.setLoadingMoreProgressStyle(6);
        // Scrolling down (dy > 0) enables load-more, and a zero delta disables it. Upward scrolls
        // leave the current setting unchanged.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    listView.setLoadingMoreEnabled(true);
                } else if (dy == 0) {
                    listView.setLoadingMoreEnabled(false);
                }
            }
        });
        // Pull-to-refresh re-runs the board query. Load-more never fetches anything; it only ends
        // the indicator and reports that there is no more data.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("BIGSCREEN", "onRefresh: ");
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
            }

            @Override
            public void onLoadMore() {
                // After 500 ms the load-more indicator ends and load-more is switched off. 200 ms
                // later the adapter is refreshed and load-more is re-enabled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.loadMoreComplete();
                        listView.setLoadingMoreEnabled(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                listView.setLoadingMoreEnabled(true);
                            }
                        }, 200);
                        T.show(SmallScreenActivity.this, "没有更多数据", 0);
                    }
                }, 500);
            }
        });
        // Filters on every keystroke using the untrimmed text, whereas the search button trims the
        // text first.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Limits typed characters to those in the wordAndNum string resource; the listener drops
        // any other character.
        inputText.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            @Override
            protected char[] getAcceptedChars() {
                // The accepted set is rebuilt from resources on each call, so changing the
                // resource changes what can be typed.
                char data[] = getStringData(R.string.wordAndNum).toCharArray();
                return data;
            }
        });

        // The "location" extra is read here without trimming and used only as the top bar title.
        intent = getIntent();
        location = intent.getStringExtra("location");
        stationCode1= intent.getStringExtra("stationCode");
        topBar.setTitle(location);

        // The dialog is shown before initData, and loadDataRun shows it again later. Each call
        // restarts the 10 second timeout.
        showProgressDialog();
        // Formatted with the default time zone. The server receives the local calendar day as
        // digits such as 8 characters with no separators.
        date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        initData();
    }

    /**
     * Sends two independent requests. The station-list callbacks, on both success and error, end
     * by posting loadDataRun unless a picker click is in progress. The station introduction
     * request only fills the banner and the short text.
     */
    private void initData() {
        MyHttp.with(ApiService.class)
                .QueryBigScreenTrainID()
                .compose(MyHttp.<BigScreenTrain>progress(false))
                .subscribe(MyHttp.get().new Callback<BigScreenTrain>() {
                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON) Log.d("BIGSCREEN", "BigScreenTrain  error:" + e.getMessage());
                        // When the station list cannot be loaded, the code falls back through
                        // setLocInfo before the board is queried.
                        setLocInfo();
                        if (!isClickLoc) {
                            handler.removeCallbacks(loadDataRun);
                            handler.post(loadDataRun);
                        }
                        isClickLoc = false;
                        super.onError(e);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }

                    @Override
                    public void onSuccess(BigScreenTrain result) {
                        if (App.TagON) Log.d("BIGSCREEN", "BigScreenTrain  result.getCode():" + result.getStatus());
                        BigScreenTrain.Infos selectInfo = null;
                        if (result.getStatus() == 0) {
                            tranIDlists.clear();
                            tranIDlists.addAll(result.getData());
                            // The character 市 is removed from the name before matching, so a
                            // city-style name matches station names that begin with the bare name.
                            if (loction.contains("市")) {
                                loction = loction.replace("市", "");
                            }
                            // A prefix match is remembered, and an exact match stops the loop. For
                            // a search name "A" and the list [A东, A, A西], A东 is chosen first, then
                            // A replaces it and the loop breaks. With [A东, A西] the last prefix
                            // match, A西, is kept.
                            for (BigScreenTrain.Infos bi : tranIDlists) {
                                if (bi.getStationName().startsWith(loction) || bi.getStationName().equals(loction)) {
                                    selectInfo = bi;
                                    if (bi.getStationName().equals(loction)) break;
                                }
                            }
                        }
                        // If nothing matched, or the status was not 0, setLocInfo decides the
                        // code; otherwise the matched station's name and code are adopted.
                        if (selectInfo == null) {
                            setLocInfo();
                        } else {
                            loction = selectInfo.getStationName();
                            stationCode = selectInfo.getStationCode();
                            bigscreenLocTv.setText(loction);
                        }
                        if (!isClickLoc) {
                            handler.removeCallbacks(loadDataRun);
                            handler.post(loadDataRun);
                        }
                        isClickLoc = false;
                    }
                });

        // Uses the raw stationCode1 extra, not the resolved stationCode, so the banner may
        // describe a different station from the board.
        MyHttp.with(ApiService.class)
                .getStationIntroductionByStationCode(stationCode1)
                .compose(MyHttp.<StationDetailBean>progress(false))
                .subscribe(new MyHttp().new Callback<StationDetailBean>() {
                    @Override
                    public void onSuccess(StationDetailBean bean) {
                        // Needs status 0 and at least one entry. Only the first entry's picture
                        // and description are used, and the banner container becomes visible only
                        // on this path.
                        if (0 == bean.getStatus() && bean.getData() != null && bean.getData().size() > 0) {
                            String pictureUrl = bean.getData().get(0).getPictureUrl();

                            fl_top.setVisibility(View.VISIBLE);
                            // The same default drawable serves as both the placeholder and the
                            // error image, and all variants are cached on disk.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.ads_banner_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.ads_banner_default);
                            Glide.with(SmallScreenActivity.this).load(pictureUrl).apply(options).into(iv_banner);

                            // Trims the description and removes literal "&nbsp;" entities before
                            // showing it as plain text.
                            tv_short.setText(bean.getData().get(0).getDescription().trim().replace("&nbsp;", ""));

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the exception message to the user, in addition to whatever the
                        // base callback does.
                        MyToast.show(SmallScreenActivity.this,e.getMessage());
                    }
                });
    }

    /**
     * Without a "from" extra, the station code is cleared. With one, the saved "code=name" entry
     * under BigScreenActivity's class name is restored. For "BXP=北京西" this gives the code BXP and
     * the label 北京西.
     */
    private void setLocInfo() {
        if (from == null) {
            stationCode = "";
        } else {
            String lastChooseInfo = Database.getString(this, BigScreenActivity.class.getName());
            // indexOf("=") > 0 requires at least one character before '='. Otherwise only the
            // default name is shown, and stationCode keeps its current value.
            if (!TextUtils.isEmpty(lastChooseInfo) && lastChooseInfo.indexOf("=") > 0) {
                String[] splits = lastChooseInfo.split("=");
                stationCode = splits[0];
                bigscreenLocTv.setText(splits[1]);
                loction = splits[1];
            } else {
                loction = "北京西";
                bigscreenLocTv.setText(loction);
            }
        }
    }

    /**
     * Dispatches every click registered in onCreate by view id.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigscreen_return: {
                finish();
                setUMengEvent("bigscreen_exit");
                break;
            }
            case R.id.bigscreen_top_loc_tv: {
                // Marked before the picker opens, so a station-list response that arrives
                // meanwhile does not post a board load.
                isClickLoc = true;
                Intent intent = new Intent(SmallScreenActivity.this, StationActivity.class);
                ArrayList<ContactSortModel> cities = new ArrayList<>();
                int count = 0;
                for (BigScreenTrain.Infos bi : tranIDlists) {
                    ContactSortModel csm = new ContactSortModel();
                    csm.setPinyin(bi.getPinyin());
                    csm.setPinyinShort(bi.getPinyinShort());
                    // The index letter is the upper-cased first character of the trimmed short
                    // pinyin. This needs a non-empty short pinyin for every station.
                    csm.setSortLetters((bi.getPinyinShort().trim().charAt(0) + "").toUpperCase());
                    csm.setStationCode(bi.getStationCode());
                    csm.setStationName(bi.getStationName());
                    csm.setStationOrder(bi.getStationOrder());
                    cities.add(csm);
                    count++;
                }

                /**
                 * 将整体拼音排序
                 */
                StationPinyinComparator cpc = new StationPinyinComparator();
                Collections.sort(cities, cpc);


                intent.putExtra("bigscreenlist", cities);
                // Request code 4 is matched in onActivityResult together with result code 2.
                startActivityForResult(intent, 4);
                setUMengEvent("bigscreen_choosestation");
                break;
            }
            case R.id.bigscreen_search_btn: {
                // Trims the text, unlike the text watcher, so a trailing space typed into the box
                // does not stop matches here.
                String inputString = inputText.getText().toString().trim();
                filterData(inputString);
                break;
            }
            case R.id.bigscreen_top_inout_ll: {
                // Flips between 0 and 1, swaps the header labels and the highlighted tab, then
                // reloads the board for the new direction.
                inOutState = inOutState == 0 ? 1 : 0;
                if (inOutState == 0) {
                    titleStationTv.setText("终点站");
                    titleWicketTv.setText("候车室/检票口");
                    titleTimeTv.setText("发时");
                    intoTv.setBackgroundResource(R.drawable.btn_bigscreen_choose);
                    intoTv.setTextColor(Color.parseColor("#ffffffff"));
                    outTv.setTextColor(Color.parseColor("#000000"));
                    outTv.setBackground(null);
                } else {
                    titleStationTv.setText("始发站");
                    titleWicketTv.setText("出站口/站台");
                    titleTimeTv.setText("到时");
                    outTv.setBackgroundResource(R.drawable.btn_bigscreen_choose);
                    intoTv.setBackground(null);
                    outTv.setTextColor(Color.parseColor("#ffffffff"));
                    intoTv.setTextColor(Color.parseColor("#000000"));
                }
                setUMengEvent(inOutState == 0 ? "bigscreen_depart" : "bigscreen_arrive");
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
                break;
            }
            case R.id.iv_small_hat:
                // The red-cap service requires a login. Users who are not logged in are sent to
                // LoginActivity with a toast; the event is recorded in both cases.
                if (!BeanUser.isLogin(this)) {
                    ToastUtils.show("请先登录,才能使用小红帽服务");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, SmallHatPayActivity.class));
                }
                setUMengEvent("shouye_redhat");
                break;
            case R.id.iv_times:
                // Opens the trip screen with isTimes set to true.
                Intent intent = new Intent(this, AddTripActivity.class);
                intent.putExtra("isTimes", true);
                startActivity(intent);
                break;
            case R.id.wifi_periphery:
                startActivity(new Intent(this, AmapActivity.class));
                setUMengEvent("shouye_near");
                break;
            case R.id.iv_gps:
                startActivity(new Intent(this, MainActivityGPS_DC.class));
                setUMengEvent("shouye_navigation");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a pending dialog timeout, so its toast and dialog call do not fire after the
        // activity is destroyed.
        handler.removeCallbacks(hidDialog);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request 4 with result 2 is handled. The chosen code and label are
        // applied, the board is reloaded, and "code=name" is saved for setLocInfo to restore
        // later. loction itself is left unchanged.
        if (requestCode == 4 && resultCode == 2) {
            if (data != null) {
                ContactSortModel closeBean = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                stationCode = closeBean.getStationCode();
                bigscreenLocTv.setText(closeBean.getStationName());
                handler.post(loadDataRun);
                Database.putString(this, BigScreenActivity.class.getName(), stationCode + "=" + closeBean.getStationName());
            }
        }
    }


    /**
     * Does a case-insensitive substring match on the display train code: "g1" matches both G101
     * and G1. Empty input restores the full list, and load-more is switched off after every
     * filter.
     */
    private void filterData(String inputString) {
        searchLists.clear();
        if (!TextUtils.isEmpty(inputString)) {
            for (BigScreenInfo.Infos bsi : lists) {
                if (bsi.getDispTrainCode().toLowerCase().contains(inputString.toLowerCase())) {
                    searchLists.add(bsi);
                }
            }
            adapter.updateListView(searchLists);
        } else {
            adapter.updateListView(lists);
        }
        listView.setLoadingMoreEnabled(false);
        Log.i("BIGSCREEN", "fliter " + inputString);
    }

    /**
     * Fires 10 seconds after the latest showProgressDialog call unless hideProgressDialog cancels
     * it first. It closes the dialog and shows a timeout message.
     */
    Runnable hidDialog = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
            T.show(SmallScreenActivity.this, "网络请求超时", 1);
        }
    };

    /**
     * Creates the dialog lazily and shows it only if it is hidden. Each call reschedules the
     * timeout, so the 10 seconds count from the most recent call.
     */
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.setMessage("正在加载中，请稍后...");

            // set opacity
            dialog.getWindow().setDimAmount(0.0f);

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        handler.removeCallbacks(hidDialog);
        handler.postDelayed(hidDialog, 10 * 1000);
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cancels the timeout even when no dialog is showing, so a stale timeout cannot fire after
        // a load has finished.
        handler.removeCallbacks(hidDialog);

    }

    public String getStringData(int id) {
        return getResources().getString(id);
    }

    private void showKeyBoard() {

        // The first touch builds KeyboardUtil and hides the system soft input; later touches only
        // reopen the custom keyboard. Returning false lets the text box still handle the touch
        // itself.
        inputText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(SmallScreenActivity.this,
                            inputText, keyboardView);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is visible, and only finishes the activity
        // when it is not. Every key, including back, returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }
}
