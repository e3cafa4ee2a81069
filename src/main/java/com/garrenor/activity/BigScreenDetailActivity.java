/*
 * Shows the stop-by-stop schedule of one train at a station and lets the user pass that train on
 * to a trip-adding screen. onCreate reads the station and train codes from the launching intent,
 * records today's date in two formats and calls the four-argument trainquery. That query's success
 * callback fills the adapter and the total run-time label. The add button calls the two-argument
 * trainquery, which looks the train up again by date and name, builds stop beans and starts
 * BigScreenAddTripActivity. One progress dialog is shared by both paths and guarded by a 10-second
 * Handler timeout that showProgressDialog arms and hideProgressDialog cancels.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.ChooseTrainQueryBean;
import com.fendator.trips.library.bean.ChooseTrainsBean;
import com.fendator.trips.library.util.TrainsEvent;
import com.fendator.trips.library.util.TripTimeUtil;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.adapter.BigScreenDetailAdapter;
import com.garrenor.bean.BigScreenDetailInfo;
import com.garrenor.util.T;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigScreenDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily on the first showProgressDialog call and then reused, so at most one progress
     * dialog exists per activity.
     */
    private CustomProgressDialog dialog = null;

    /**
     * Built while the activity is constructed on the main thread, so the timeout Runnable posted
     * to it runs on the UI thread and may touch the dialog.
     */
    private Handler handler = new Handler();
    /**
     * Today's date as an eight-digit yyyyMMdd string, set in onCreate and sent with both queries.
     */
    private String trainDate;
    private String fullTrainCode;
    private String stationCode;
    private String stationTrainCode;

    private XRecyclerView listView;
    private BigScreenDetailAdapter adapter;
    private ImageView backTv;
    private TextView trainNameTv, dateTv, trainTimeTv, addTv;
    private LinearLayout mainLL;
    /**
     * Value of the "name" extra; it is shown as the title and also used as the train code in the
     * add-trip lookup.
     */
    private String train;

    //添加车票
    ChooseTrainsBean chooseTrainsBean;
    //站点信息
    ChooseStandBean chooseStandBean;
    //    查询车票信息
    private List<ChooseTrainsBean> trainlist = new ArrayList<>();
    /**
     * Keys of the last lookup map in iteration order, reused across clicks and cleared at the
     * start of each single-train result.
     */
    private List<String> trainKeys = new ArrayList<>();
    /**
     * Holds the map returned by the add-trip lookup; each key maps to that train's ordered stop
     * list.
     */
    private Map<String, List<ChooseTrainQueryBean.DataBean>> result;
    /**
     * Reused stop list handed to BigScreenAddTripActivity; it is cleared before each rebuild so
     * repeated clicks do not add stops twice.
     */
    private List<ChooseStandBean> chooseStandBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigscreendetail);
        setUMengPageName("车站大屏_列车信息");
        listView = (XRecyclerView) findViewById(R.id.bigscreen_detail_listview);
        backTv = (ImageView) findViewById(R.id.bigscreen_return);
        trainNameTv = (TextView) findViewById(R.id.bigscreen_detail_trainname);
        dateTv = (TextView) findViewById(R.id.bigscreen_detail_nowdate);
        mainLL = (LinearLayout) findViewById(R.id.bigscreen_detail_infoll);
        // Kept hidden until the detail query succeeds, so the header never shows empty run-time
        // text.
        mainLL.setVisibility(View.GONE);
        trainTimeTv = (TextView) findViewById(R.id.bigscreen_detail_trainruntime);
        addTv = (TextView) findViewById(R.id.bigscreen_detial_add_tv);
        backTv.setOnClickListener(this);
        addTv.setOnClickListener(this);

        adapter = new BigScreenDetailAdapter(this);
        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new SpacesItemDecoration(0));
        // Paging and pull-to-refresh are off because the whole stop list arrives in one response.
        listView.setLoadingMoreEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setItemViewCacheSize(20);
        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        listView.setAdapter(adapter);
        showProgressDialog();
        // Human-readable date for the header; the yyyyMMdd form below is the one sent to the
        // server.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        dateTv.setText(dateFormat.format(new Date()));
        SimpleDateFormat dateFormatForNum = new SimpleDateFormat("yyyyMMdd");
        trainDate = dateFormatForNum.format(new Date());
        // getStringExtra returns null for any extra the caller did not supply, and null values are
        // passed on to the title and the query unchanged.
        train = getIntent().getStringExtra("name");
        stationCode = getIntent().getStringExtra("stationCode");
        stationTrainCode = getIntent().getStringExtra("stationTrainCode");
        fullTrainCode = getIntent().getStringExtra("fullTrainCode");
        trainNameTv.setText(train);
        // A second call reuses the same dialog, shows it only if it is not already showing, and
        // restarts the 10-second timeout from now.
        showProgressDialog();
        trainquery(stationCode, stationTrainCode, trainDate, fullTrainCode);
    }

    /**
     * Fetches the detail for one train at one station on one date and renders it; every callback
     * path hides the progress dialog so the timeout does not later report a failure.
     */
    private void trainquery(String stationCode, String stationTrainCode,
                            String trainDate, String fullTrainCode) {
        MyHttp.with(ApiService.class).QueryBigScreenDetailInfo(stationCode, stationTrainCode,
                trainDate, fullTrainCode)
                .compose(MyHttp.<BigScreenDetailInfo>progress(true))
                .subscribe(MyHttp.get().new Callback<BigScreenDetailInfo>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cancels the pending timeout as well as closing the dialog, because
                        // hideProgressDialog also removes hidDialog.
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(BigScreenDetailInfo result) {
                        hideProgressDialog();
                        mainLL.setVisibility(View.VISIBLE);
                        // Total run time is the last stop's arrival minus the first stop's;
                        // stopTime must be non-empty, and with a single stop both ends are the
                        // same entry and the span is zero.
                        long date2 = result.data.stopTime.get(result.data.stopTime.size()-1)
                                .arriveTimestamp.getTime();
                        long date1 = result.data.stopTime.get(0)
                                .arriveTimestamp.getTime();//起点到终点的
                        trainTimeTv.setText("全程 " + TripTimeUtil.getDistanceTime(date1, date2));
                        // A new list is handed to the adapter instead of the response's own list.
                        ArrayList<BigScreenDetailInfo.Data.StopTime> trainlist = new ArrayList<>();
                        trainlist.addAll(result.data.stopTime);
                        adapter.updateListView(trainlist);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigscreen_return:
                finish();
                setUMengEvent("bigscreen_detail_exit");
                break;
            case R.id.bigscreen_detial_add_tv:
                // Looks the train up again by today's date and its display name to gather what the
                // add-trip screen needs.
                trainquery(trainDate,train);
                break;
        }
    }
    /**
     * 查询站点信息
     */
    private void trainquery(String trainDate, String trainCode) {
        // Results go to the user as a toast or by starting BigScreenAddTripActivity; nothing here
        // changes this screen's own list.
        MyHttp.with(com.fendator.trips.library.ApiService.class).getChooseTrainQuery(trainDate, trainCode)
                .compose(MyHttp.<ChooseTrainQueryBean>progress(true))
                .subscribe(MyHttp.get().new Callback<ChooseTrainQueryBean>() {
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                               }

                               @Override
                               public void onCompleted() {
                                   super.onCompleted();
                               }

                               @RequiresApi(api = 19)
                               @Override
                               public void onSuccess(ChooseTrainQueryBean resCinemaInfo) {

                                   // A null or empty map means no train matched the date and name.
                                   if (resCinemaInfo.getData() == null || resCinemaInfo.getData().isEmpty()) {
                                       Toast.makeText(BigScreenDetailActivity.this, "未查询到车次", Toast.LENGTH_SHORT).show();

                                   } else if (resCinemaInfo.getData().size() == 1) {
                                       // Only a map with exactly one key reaches here, so index 0
                                       // and the single loop pass below refer to the same train.
                                       trainKeys.clear();
                                       result = new HashMap<>();
                                       result = resCinemaInfo.getData();
                                       //添加车站（两站之间多个车次）
                                       trainlist.clear();
                                       // Collects keys before reading values so the later loops
                                       // can address entries by position.
                                       Iterator<Map.Entry<String, List<ChooseTrainQueryBean.DataBean>>> iterator = result.entrySet().iterator();
                                       while (iterator.hasNext()) {
                                           Map.Entry<String, List<ChooseTrainQueryBean.DataBean>> entry = iterator.next();
                                           trainKeys.add(entry.getKey());
                                       }
                                       //车站的信息
                                       for (int i = 0; i < trainKeys.size(); i++) {
                                           chooseTrainsBean = new ChooseTrainsBean();
                                           //根据日期、车次筛选出车次
                                           String time = result.get(trainKeys.get(i)).get(0).getStartTime();
                                           String name = result.get(trainKeys.get(i)).get(0).getStationName();
                                           // The difference of the last and first timeSpan values
                                           // is formatted by TripTimeUtil.formatMils with the
                                           // pattern HH时mm分.
                                           int starttime = result.get(trainKeys.get(i)).get(0).getTimeSpan();
                                           String arrtime = result.get(trainKeys.get(i)).get(result.get(trainKeys.get(i)).size() - 1).getArriveTime();
                                           String stname = result.get(trainKeys.get(i)).get(result.get(trainKeys.get(i)).size() - 1).getStationName();
                                           int endtime = result.get(trainKeys.get(i)).get(result.get(trainKeys.get(i)).size() - 1).getTimeSpan();
                                           int times = endtime - starttime;
                                           String strtime = TripTimeUtil.formatMils(times, "HH时mm分");
                                           // Start and arrival times are four-character strings
                                           // split into hours and minutes, for example "0830"
                                           // becomes "08:30"; a string shorter than four
                                           // characters would throw.
                                           String time1 = time.substring(0, 2);
                                           String time2 = time.substring(2, 4);
                                           String map1 = time1 + ":" + time2;
                                           String time3 = arrtime.substring(0, 2);
                                           String time4 = arrtime.substring(2, 4);
                                           String endtim = time3 + ":" + time4;
                                           chooseTrainsBean.setStarttime(map1);
                                           chooseTrainsBean.setStartstand(name);
                                           chooseTrainsBean.setTrains(trainKeys.get(i));
                                           chooseTrainsBean.setTime(strtime);
                                           chooseTrainsBean.setEndtime(endtim);
                                           chooseTrainsBean.setEndstand(stname);
                                           // The bean's date is taken from the current clock, not
                                           // from the trainDate field, so it can differ if the day
                                           // changes while the screen is open.
                                           chooseTrainsBean.setDate(MyDate.getDateToString(System.currentTimeMillis(), "yyyyMMdd"));
                                           chooseTrainsBean.setWeek(getWeek());
                                           trainlist.add(chooseTrainsBean);
                                       }
                                       //站点信息列表
                                       chooseStandBeanList.clear();
                                       // The stop list is built from the first key's stops only;
                                       // each stop keeps its telecode and start and arrival
                                       // timestamps for the next screen.
                                       for (int j = 0; j < result.get(trainKeys.get(0)).size(); j++) {
                                           chooseStandBean = new ChooseStandBean();
                                           chooseStandBean.setTime(result.get(trainKeys.get(0)).get(j).getStartTime());
                                           chooseStandBean.setStation(result.get(trainKeys.get(0)).get(j).getStationTrainCode());
                                           chooseStandBean.setStationname(result.get(trainKeys.get(0)).get(j).getStationName());
                                           chooseStandBean.setStationcode(result.get(trainKeys.get(0)).get(j).getStationTelecode());
                                           chooseStandBean.setStarttime(result.get(trainKeys.get(0)).get(j).getStartTimestamp());
                                           chooseStandBean.setEndtime(result.get(trainKeys.get(0)).get(j).getArriveTimestamp());
                                           chooseStandBeanList.add(chooseStandBean);
                                       }
                                       // Date, train and weekday come from the first built bean,
                                       // and the stop list travels as a Serializable extra, which
                                       // works because it is an ArrayList.
                                       Intent intent = new Intent(BigScreenDetailActivity.this, BigScreenAddTripActivity.class);
                                       intent.putExtra("date", trainlist.get(0).getDate());
                                       intent.putExtra("train", trainlist.get(0).getTrains());
                                       intent.putExtra("week", trainlist.get(0).getWeek());
                                       intent.putExtra("choose", (Serializable) chooseStandBeanList);
                                       startActivity(intent);

                                   } else {
                                       // Several matching trains are not resolved here; the user
                                       // only sees a toast.
                                       Toast.makeText(BigScreenDetailActivity.this, "查询到多个车次", Toast.LENGTH_SHORT).show();
                                   }

                               }
                           }
                );


    }
    /**
     * Maps today's Calendar.DAY_OF_WEEK to a Chinese weekday name; DAY_OF_WEEK is always 1 to 7,
     * so one case always matches and the empty default is never returned.
     */
    public String getWeek() {
        Calendar calendar = Calendar.getInstance();
        int week_num = calendar.get(Calendar.DAY_OF_WEEK);
        String Week = "";

        switch (week_num) {
            case Calendar.SUNDAY:
                Week = "星期日";
                break;
            case Calendar.MONDAY:
                Week = "星期一";
                break;
            case Calendar.TUESDAY:
                Week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                Week = "星期三";
                break;
            case Calendar.THURSDAY:
                Week = "星期四";
                break;
            case Calendar.FRIDAY:
                Week = "星期五";
                break;
            case Calendar.SATURDAY:
                Week = "星期六";
                break;
        }
        return Week;
    }




    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the timeout here stops a "request timed out" toast from appearing after the
        // user has left the screen.
        handler.removeCallbacks(hidDialog);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy closes the dialog while its window still belongs to a
        // live activity.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Runs on the main thread whenever a TrainsEvent arrives, closing this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event) {
        finish();
    }

    /**
     * The dim amount and outside-touch settings are applied again on every show, and each call
     * resets the timer so the dialog closes by itself 10000 ms after the latest call.
     */
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(BigScreenDetailActivity.this);
            dialog.getWindow().setDimAmount(0.0F);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.setMessage("正在加载中，请稍后...");
            dialog.getWindow().setDimAmount(0.0F);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        handler.removeCallbacks(hidDialog);
        handler.postDelayed(hidDialog, 10000);
    }

    /**
     * Safe to call repeatedly or before any dialog exists; it always cancels the pending timeout.
     */
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacks(hidDialog);
    }

    /**
     * Timeout action: if no callback hid the dialog within 10 seconds, it closes the dialog and
     * shows a timeout message.
     */
    Runnable hidDialog = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
            T.show(BigScreenDetailActivity.this, "网络请求超时", 1);
        }
    };
}
