/*
 * Shows a railway station's departure or arrival board, fetched from the server, with a search box
 * that narrows rows by train code. onCreate reads the incoming location, sets up the list, the
 * custom keyboard and the progress dialog, then calls initData. initData fetches the station list
 * and matches the location name to a station code, then posts loadDataRun. loadDataRun fetches the
 * board for stationCode, today's date and the departure or arrival flag, and filterData hands the
 * full or filtered rows to the adapter. A station chosen in StationActivity comes back through
 * onActivityResult, and the choice is saved as "code=name" for setLocInfo to read later.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.act.StationActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.cache.Database;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.util.TrainsEvent;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.BigScreenAdapter;
import com.garrenor.bean.BigScreenInfo;
import com.garrenor.bean.BigScreenTrain;
import com.garrenor.util.StationPinyinComparator;
import com.garrenor.util.T;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigScreenActivity extends BaseActivity implements View.OnClickListener{

    private XRecyclerView listView;
    private ImageView backTv;
    private TextView bigscreenLocTv;
    private TextView titleTimeTv;
    private TextView titleWicketTv;
    private TextView titleStationTv;

    private LinearLayout inOutLL;
    private TextView intoTv;
    private TextView outTv;

    private EditTextWithDel inputText;
    private ImageButton searchBtn;
    private KeyboardUtil keyboardUtil; // 键盘
    private KeyboardView keyboardView; // 键盘视图

    /**
     * Set to true when the station label is tapped; the initData callbacks skip posting
     * loadDataRun while it is true and then reset it to false.
     */
    private boolean isClickLoc = false;
    /**
     * Decides the query flag in loadDataRun: 0 sends "D", anything else sends "A".
     */
    public int inOutState = 0;  //0 始发车次  1 到站车次
    /**
     * Replaced by the matched station in initData, by a saved choice or an empty string in
     * setLocInfo, or by the station picked in onActivityResult.
     */
    public  String  stationCode = "BXP";
    /**
     * Filled once in onCreate as eight digits (year, month, day) and reused by every later load,
     * so a screen left open past midnight keeps querying the earlier day.
     */
    private  String date = "";
    private String loction = "北京西";
    private String from = null;
    /**
     * Created on the UI thread, so every runnable it posts (loads, load-more timers, dialog
     * timeout) touches views safely; onDestroy drops everything still queued.
     */
    private Handler handler = new Handler();
    private BigScreenAdapter adapter;
    /**
     * Holds every row of the last board response; filterData reads from it and never changes it.
     */
    private List<BigScreenInfo.Infos> lists;
    /**
     * Station list from initData, used both for matching the location name and for building the
     * picker list.
     */
    private List<BigScreenTrain.Infos> tranIDlists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigscreen);
        setUMengPageName("车站大屏");

        listView = (XRecyclerView) findViewById(R.id.bigscreen_listview);
        listView.setBackgroundColor(Color.WHITE);

        backTv = (ImageView) findViewById(R.id.bigscreen_return);
        bigscreenLocTv = (TextView) findViewById(R.id.bigscreen_top_loc_tv);
        titleTimeTv = (TextView) findViewById(R.id.bigscreen_title_time);
        titleWicketTv = (TextView) findViewById(R.id.bigscreen_title_wicket);
        titleStationTv = (TextView) findViewById(R.id.bigscreen_title_station);

        inOutLL = (LinearLayout) findViewById(R.id.bigscreen_top_inout_ll);
        intoTv = (TextView) findViewById(R.id.bigscreen_top_in_tv);
        outTv = (TextView) findViewById(R.id.bigscreen_top_out_tv);

        searchBtn = (ImageButton) findViewById(R.id.bigscreen_search_btn);
        inputText = (EditTextWithDel) findViewById(R.id.bigscreen_search_input);
        inputText.setShowLeft(false);
        keyboardView = (KeyboardView)findViewById(R.id.keyboard_view);
        showKeyBoard();

        inOutLL.setOnClickListener(this);
        bigscreenLocTv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);
        intoTv.setOnClickListener(this);
        outTv.setOnClickListener(this);

        // The location is trimmed, and "市" is removed only when the name is longer than two
        // characters, so a three-character name ending in 市 becomes a two-character name while a
        // two-character one is kept as it is.
        if (getIntent().hasExtra("location") && getIntent().getStringExtra("location") != null) {
            loction = getIntent().getStringExtra("location").trim();
            if (loction.length() > 2 && loction.contains("市"))
                loction = loction.replace("市","");
            bigscreenLocTv.setText(loction);
        }
        if (getIntent().hasExtra("from")) {
            // Whether "from" is present decides how setLocInfo falls back when no station matches.
            from = getIntent().getStringExtra("from").trim();
        }

        lists = new ArrayList<>();
        tranIDlists = new ArrayList<>();
        adapter = new BigScreenAdapter(this, lists);

        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false));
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
        // Load-more is switched on only while the user scrolls down (dy > 0) and off when a scroll
        // event reports no vertical movement.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0)
                    listView.setLoadingMoreEnabled(true);
                else if (dy == 0)
                    listView.setLoadingMoreEnabled(false);
            }
        });
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                Log.i("BIGSCREEN","onRefresh: ");
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
            }

            @Override
            public void onLoadMore() {
                // There is no paging: after 500 ms the footer is closed, load-more is turned off
                // and a "no more data" toast appears, then 200 ms later the adapter is refreshed
                // and load-more is turned back on.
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
                        T.show(BigScreenActivity.this, "没有更多数据", Toast.LENGTH_SHORT);
                    }
                }, 500);

            }
        });

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The filter runs on every edit, so the list follows the search text without
                // pressing the search button.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Typed keys are limited to the characters of the wordAndNum string resource, and the
        // listener reports a password-variation input type.
        inputText.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] data = getStringData(R.string.wordAndNum).toCharArray();
                return data;
            }
        });

        // Shown before the first request; loadDataRun calls it again, which only restarts the
        // timeout because the dialog is already showing.
        showProgressDialog();

        // SimpleDateFormat here uses the device's default locale and time zone.
        date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        initData();
    }

    private void initData() {
        MyHttp.with(ApiService.class).QueryBigScreenTrainID()
                .compose(MyHttp.<BigScreenTrain>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<BigScreenTrain>() {
                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON) {
                            Log.d("BIGSCREEN", "BigScreenTrain  error:" + e.getMessage());
                        }

                        // On failure the same fallback and load run as after a failed match, so
                        // the board still loads with whatever stationCode setLocInfo leaves.
                        setLocInfo();
                        if(!isClickLoc){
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
                        if (App.TagON) {
                            Log.d("BIGSCREEN", "BigScreenTrain  result.getCode():" + result.getStatus());
                        }

                        BigScreenTrain.Infos selectInfo = null;

                        if (result.getStatus() == 0) {
                            // Only a status of 0 replaces the station list; any other status
                            // leaves selectInfo null and falls through to setLocInfo.
                            tranIDlists.clear();
                            tranIDlists.addAll(result.getData());
                            if (loction.contains("市"))
                                loction = loction.replace("市", "");

                            // A prefix match is kept but the loop keeps going, so the last prefix
                            // match wins unless an exact name match breaks out first. For location
                            // "北京" with stations "北京北" then "北京西", selectInfo ends as "北京西"; if a
                            // station named exactly "北京" appears, the loop stops on it.
                            for (BigScreenTrain.Infos bi : tranIDlists) {
                                //startsWith() 无法避免  北京北startwith北京, 北京西startwith北京
                                if (bi.getStationName().startsWith(loction) || bi.getStationName().equals(loction)) {
                                    selectInfo = bi;
                                    if (bi.getStationName().equals(loction)) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (selectInfo == null) {
                            setLocInfo();
                        } else {
                            // A match overwrites both the name and the code, so the label shows
                            // the server's station name rather than the name that came in.
                            loction = selectInfo.getStationName();
                            stationCode = selectInfo.getStationCode();
                            bigscreenLocTv.setText(loction);
                        }

                        if(!isClickLoc){
                            handler.removeCallbacks(loadDataRun);
                            handler.post(loadDataRun);
                        }
                        isClickLoc = false;
                    }
                });
    }

    /**
     * stationCode, date and inOutState are read when the runnable runs, not when it is posted, so
     * changing them and then posting loads the new board.
     */
    Runnable loadDataRun = new Runnable() {
        @Override
        public void run() {
            showProgressDialog();
            MyHttp.with(ApiService.class).QueryBigScreenInfo(stationCode, date, inOutState == 0 ? "D" : "A")
                    .compose(MyHttp.<BigScreenInfo>progress(false))
                    .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<BigScreenInfo>() {

                        @Override
                        public void onError(Throwable e) {
                            if (App.TagON) {
                                Log.d("BIGSCREEN", "BigScreenInfo error:" + e.getMessage());
                            }
                            // On error the rows are cleared and filtered again, so the adapter
                            // shows an empty list instead of the previous station's board.
                            Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                            lists.clear();
                            filterData(inputText.getText().toString());
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                        }

                        @Override
                        public void onSuccess(BigScreenInfo result) {
                            hideProgressDialog();
                            listView.setLoadingMoreEnabled(false);
                            if (App.TagON) {
                                Log.d("BIGSCREEN", "BigScreenInfo result.getCode():" + result.getStatus());
                            }
                            listView.refreshComplete();
                            // With status 0 a null data list leaves the board empty, and the
                            // current search text is applied again so a refresh keeps the same
                            // filter.
                            if (result.getStatus() == 0) {
                                lists.clear();
                                if (result.getData() != null) {
                                    lists.addAll(result.getData());
                                }
                                filterData(inputText.getText().toString());
                                // The check is on the full list, so the toast appears only when
                                // the server returned no rows, not when the filter hides them all.
                                if(lists == null || lists.size() == 0){
                                    Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // A non-zero status keeps the previous rows on screen.
                                Toast.makeText(getBaseContext(), "数据请求出错", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };

    /**
     * Without "from", only stationCode is emptied and the label is left unchanged. With "from",
     * the saved "code=name" string is used: "BXP=北京西" sets the code to BXP and the name to 北京西. If
     * nothing is saved, or "=" is missing or comes first, only the name falls back to 北京西 and
     * stationCode keeps its current value.
     */
    private void setLocInfo() {
        if (from == null) {
            stationCode = "";
        } else {
            String lastChooseInfo = Database.getString(this, BigScreenActivity.class.getName());
            if (TextUtils.isEmpty(lastChooseInfo) || lastChooseInfo.indexOf("=") <= 0) {
                loction = "北京西";
                bigscreenLocTv.setText(loction);
            } else {
                String[] splits = lastChooseInfo.split("=");
                stationCode = splits[0];
                bigscreenLocTv.setText(splits[1]);
                loction = splits[1];
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigscreen_return:
                finish();
                setUMengEvent("bigscreen_exit");
                break;
            case R.id.bigscreen_top_loc_tv:
                // Marked before opening the picker so a running initData callback does not load
                // the old station while the picker is open.
                isClickLoc = true;
                if(keyboardUtil != null  && keyboardUtil.isShow()){
                    keyboardUtil.hideKeyboard();
                }

                Intent intent = new Intent(this, StationActivity.class);
                ArrayList<ContactSortModel> cities = new ArrayList<ContactSortModel>();
                int i = 0;
                // Each station becomes a ContactSortModel whose sort letter is the upper-cased
                // first character of its trimmed short pinyin; the list is sorted by
                // StationPinyinComparator and sent under "bigscreenlist" with request code 4,
                // which onActivityResult checks.
                for (BigScreenTrain.Infos bi:tranIDlists) {
                    ContactSortModel csm = new ContactSortModel();
                    csm.setPinyin(bi.getPinyin());
                    csm.setPinyinShort(bi.getPinyinShort());
                    csm.setSortLetters((bi.getPinyinShort().trim().charAt(0)+"").toUpperCase());
                    csm.setStationCode(bi.getStationCode());
                    csm.setStationName(bi.getStationName());
                    csm.setStationOrder(bi.getStationOrder());
                    cities.add(csm);
                    i++;
                }
                StationPinyinComparator cpc = new StationPinyinComparator();
                Collections.sort(cities, cpc);
                intent.putExtra("bigscreenlist", cities);
                startActivityForResult(intent, 4);
                setUMengEvent("bigscreen_choosestation");

                break;
            case R.id.bigscreen_search_btn:
                // The button filters on the trimmed text, while the text watcher filters on the
                // raw text, so leading or trailing spaces only match through the button.
                String inputString = inputText.getText().toString().trim();
                filterData(inputString);
                break;
            case R.id.bigscreen_top_in_tv:
                // Departure mode: the column titles switch to destination, waiting room/gate and
                // departure time, and the two tabs swap their text colours.
                inOutState = 0;
                titleStationTv.setText("终点站");
                titleWicketTv.setText("候车室/检票口");
                titleTimeTv.setText("发时");
                intoTv.setTextColor(getResources().getColor(R.color.white));
                outTv.setTextColor(getResources().getColor(R.color.text_black));
                setUMengEvent(inOutState == 0 ? "bigscreen_depart" : "bigscreen_arrive");

                // Any queued load is dropped before posting, so only the board for the newly
                // chosen mode is requested.
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
                break;
            case R.id.bigscreen_top_out_tv:
                // Arrival mode mirrors the departure branch with origin, exit/platform and arrival
                // time titles.
                inOutState = 1;
                titleStationTv.setText("始发站");
                titleWicketTv.setText("出站口/站台");
                titleTimeTv.setText("到时");
                outTv.setTextColor(getResources().getColor(R.color.white));
                intoTv.setTextColor(getResources().getColor(R.color.text_black));
                setUMengEvent(inOutState == 0 ? "bigscreen_depart" : "bigscreen_arrive");

                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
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
        // Only the dialog timeout is cancelled, so no timeout toast appears while stopped; queued
        // loads still run.
        handler.removeCallbacks(hidDialog);
    }

    @Override
    protected void onDestroy() {
        // All queued runnables are removed before the dialog is dismissed, so a pending timeout or
        // load cannot touch the dialog or views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Only result code 2 with data is handled. The station code and label are updated,
                // the board is reloaded, and "code=name" is saved under the class name, which
                // setLocInfo reads on a later visit.
                if (resultCode == 2) {
                    if (data != null) {
                        ContactSortModel closeBean = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                        stationCode = closeBean.getStationCode();
                        bigscreenLocTv.setText(closeBean.getStationName());
                        handler.post(loadDataRun);
                        Database.putString(this, BigScreenActivity.class.getName(), stationCode + "=" + closeBean.getStationName());
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * A reused buffer: it is cleared on each call and handed to the adapter only when the search
     * text is non-empty.
     */
    List<BigScreenInfo.Infos> searchLists = new ArrayList<>();
    private void filterData(String inputString) {
        searchLists.clear();

        // The match is a case-insensitive substring of the displayed train code, so "g1" matches
        // both "G101" and "G12"; empty text shows every row.
        if (!TextUtils.isEmpty(inputString)) {
            for (BigScreenInfo.Infos bsi : lists) {
                if(bsi.getDispTrainCode().toLowerCase().contains(inputString.toLowerCase())){
                    searchLists.add(bsi);
                }
            }
            adapter.updateListView(searchLists);
        } else {
            adapter.updateListView(lists);
        }
        // Every filter also turns load-more off, which stays off until the next downward scroll.
        listView.setLoadingMoreEnabled(false);
        Log.i("BIGSCREEN","fliter "+inputString);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event) {
        finish();
    }

    private CustomProgressDialog dialog = null;

    /**
     * The dialog is built once and reused, with no background dimming and no dismissal by outside
     * touches. Each call restarts a 10-second timer that hides the dialog with a timeout toast if
     * no callback hides it first.
     */
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
            dialog.getWindow().setDimAmount(0);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.setMessage("正在加载中，请稍后...");
            dialog.getWindow().setDimAmount(0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        handler.removeCallbacks(hidDialog);
        handler.postDelayed(hidDialog, 10000);
    }

    /**
     * Hiding also cancels the timeout, so a response that arrives in time prevents the timeout
     * toast.
     */
    public void hideProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        handler.removeCallbacks(hidDialog);
    }

    /**
     * Runs only if 10 seconds pass after the last showProgressDialog call with no
     * hideProgressDialog.
     */
    Runnable hidDialog = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
            com.garrenor.util.T.show(BigScreenActivity.this, "网络请求超时", 1);
        }
    };


    public String getStringData(int id) {
        return getResources().getString(id);
    }

    //加载键盘
    private void showKeyBoard() {
        // KeyboardUtil is built on the first touch, and the system soft keyboard is suppressed so
        // only the custom keyboard view appears. Returning false lets the EditText still handle
        // the touch, for example to place the cursor.
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(BigScreenActivity.this, inputText, keyboardView);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is showing and only finishes the screen
        // otherwise; super is never called, so other keys get no default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil!= null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }
}
