/*
 * Adds a trip, or looks up a timetable when the "isTimes" extra is true, by train number, by an
 * origin and destination station pair, or by scanning a ticket QR code. init wires the views, the
 * date picker and the train-number history from TripsRecordsDao, and onClick routes every tap by
 * view id. The submit branch saves a new history row and then calls one of the two trainquery
 * overloads, whose callbacks open SnakeActivity, ChooseTrainsActivity, AddTrainsActivity or
 * AddTrainsActivity2. Shared fields carry the chosen date (dateString, dataweek), the origin and
 * destination models (dataBean1, dataBean2), the swap state zhuanFlg and the isloading flag that
 * ignores further submits while a request runs. Station pickers and the scanner report back
 * through onActivityResult, and a scan the server accepts closes the screen through handler.
 */
package com.fendator.trips.library.act;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.keyboard.CustomKeyboard;
import com.fendator.base.view.keyboard.CustomNumKeyView;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.AddTrainQueryBean;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.ChooseTrainQueryBean;
import com.fendator.trips.library.bean.ChooseTrainsBean;
import com.fendator.trips.library.dao.TripsRecordsDao;
import com.fendator.trips.library.util.SharedPreferencesHelper;
import com.fendator.trips.library.util.TrainsEvent;
import com.drasania.trip.library.Bean.ContactSortLishiBean;
import com.fendator.base.bean.TrainNumber;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the date picker's callback and as one click listener shared by every tappable view, so
 * onClick has to tell the views apart by id.
 */
public class AddTripActivity extends MyBaseActivity implements
        DatePickerDialog.OnDateSetListener, View.OnClickListener {
    /**
     * Request code for the ticket scanner; onActivityResult matches it to read the scan, apart
     * from codes 1 and 2, which the two station pickers use.
     */
    public final static int REQUEST_CODE = 365;
    private LinearLayout scan_ticket;
    private DatePickerDialog datePickerDialog;
    private TextView submit,date,weeks,wifi_originating_place,wifi_destination,standing_query,trains_query,textview_clear_record,today,textview_clear_record1;
    private ImageView wifi_switch;
    private PopupWindow mPop;
    private View mPopView;
    private LinearLayout linearLayout_site_record,linearLayout_site_record1,llTrains,llStanding;
    private RelativeLayout stand_ll,stand_ll1,train_rl,stand_rl,stand_rl1;
    private TripsRecordsDao tripsRecordsDao;
    private List<ContactSortLishiBean> tempList,tempLists;
    private List<String> mlist;
    /**
     * True while Getswitch shows the origin and destination views swapped; the views keep their
     * own text, so this flag decides whether a view's value belongs in dataBean1 or dataBean2.
     */
    private boolean zhuanFlg = false;
    /**
     * temp1 and temp2 hold the slide distances Getswitch computes and later reuses to slide the
     * views back; temp3 is a 40 dp margin in pixels; the two widths are measured once in init.
     */
    private int temp1=0,temp2=0,temp3=0,wifi_originating_place_width=0,wifi_destination_width=0;
    private int screenWinth;
    /**
     * dataBean1 is the origin and dataBean2 the destination that a station query submits,
     * whichever side of the screen each one is drawn on.
     */
    ContactSortModel dataBean1,dataBean2;
    /**
     * Train-number history shown in linearLayout_site_record; submit puts new entries at the
     * front, and hasAddRecord searches it to avoid a duplicate row.
     */
    private List<ContactSortModel> mTrainStartList=new ArrayList<>();//出发站点
    /**
     * Second half of each station-pair history row; index i here pairs with index i in
     * mTrainStartListStart, so both lists must grow and be cleared together.
     */
    private List<ContactSortModel> mTrainStartListStop=new ArrayList<>();//到达站点
    private List<ContactSortModel> mTrainStartListStart=new ArrayList<>();//出发站点
    /**
     * True while the train-number tab is active and false on the station tab; submit reads it to
     * choose which query to send.
     */
    private boolean trains_querys=true;
    /**
     * currentdate is today as yyyyMMdd and serves as the fallback for dateString when no date has
     * been picked.
     */
    private String city,currentdate;
    private String decodedString;
    private List<ChooseTrainsBean> trainlist = new ArrayList<>();
    private List<String> trainNumbers = new ArrayList<>();
    private AutoCompleteTextView autoTvTrain;
    private MyTopBar topBar;
    private Intent intent;
    /**
     * isloading is set just before a query is sent and cleared by that query's error and
     * completion callbacks, so submit taps made during a request are ignored.
     */
    private boolean isTimes,isloading;
    Calendar calendar;
    CustomKeyboard mCustomKeyboard;
    private KeyboardUtil keyboardUtil;
    private KeyboardView keyboardView;
    /**
     * Response of the train-number query, keyed by train number, each value being that train's
     * ordered list of stops.
     */
    private Map<String, List<ChooseTrainQueryBean.DataBean>> result;
    private CustomNumKeyView mCustomKeyView;

    /**
     * Any message sent here, whatever its what value, finishes the activity; decodeNet sends one
     * after the server accepts a scanned ticket.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();

        }
    };
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Opens the "AddTrip" preference store, then reads isTimes before init runs, because init sets
     * the title and the analytics page name from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trip);
        sharedPreferencesHelper=new SharedPreferencesHelper(this,"AddTrip");
        intent = getIntent();

        isTimes = intent.getBooleanExtra("isTimes", false);

        init();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    /**
     * Builds the date picker on today's date, finds and wires the views, measures the two station
     * views, shows today's date and weekday, restores the train-number history and sets the
     * default stations.
     */
    public void init() {
        long timeStamp  = System.currentTimeMillis();
        currentdate = MyDate.getDateToString(timeStamp, "yyyyMMdd");

        // The picker is created once here on today's year, month and day; the two date branches in
        // onClick only change its limits before showing it.
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
        trains_query = findViewById(R.id.trains_query);
        topBar = findViewById(R.id.top_bar);
        standing_query = findViewById(R.id.standing_query);
        autoTvTrain = findViewById(R.id.auto_tv_train);
        keyboardView = findViewById(R.id.keyboard_view);
        // Needs autoTvTrain and keyboardView, so it runs only after both have been looked up.
        showKeyBoard();
        scan_ticket = findViewById(R.id.scan_ticket);
        date = findViewById(R.id.date);
        weeks = findViewById(R.id.week);
        today = findViewById(R.id.today);
        linearLayout_site_record = findViewById(R.id.linearLayout_site_record);
        textview_clear_record = findViewById(R.id.textview_clear_record);
        linearLayout_site_record1 = findViewById(R.id.linearLayout_site_record1);
        textview_clear_record1 = findViewById(R.id.textview_clear_record1);
        submit = findViewById(R.id.submit);
        wifi_originating_place = findViewById(R.id.wifi_originating_place);
        wifi_destination = findViewById(R.id.wifi_destination);
        wifi_switch = findViewById(R.id.wifi_switch);
        stand_ll = findViewById(R.id.stand_ll);
        stand_ll1 = findViewById(R.id.stand_ll1);
        train_rl = findViewById(R.id.train_rl);
        stand_rl = findViewById(R.id.stand_rl);
        stand_rl1 = findViewById(R.id.stand_rl1);
        llTrains = findViewById(R.id.ll_trains);
        llStanding = findViewById(R.id.ll_standing);
        dataLinearLayout = findViewById(R.id.date_linearlayout);
        trains_query.setOnClickListener(this);
        standing_query.setOnClickListener(this);
        scan_ticket.setOnClickListener(this);
        date.setOnClickListener(this);
        linearLayout_site_record.setOnClickListener(this);
        textview_clear_record.setOnClickListener(this);
        submit.setOnClickListener(this);
        textview_clear_record1.setOnClickListener(this);
        wifi_originating_place.setOnClickListener(this);
        wifi_destination.setOnClickListener(this);
        wifi_switch.setOnClickListener(this);
        dataLinearLayout.setOnClickListener(this);
        screenWinth = getResources().getDisplayMetrics().widthPixels;
        // Measuring with UNSPECIFIED specs before layout gives each station view's natural width
        // for its current text; these widths are not measured again, so Getswitch keeps using the
        // widths from this moment.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        wifi_originating_place.measure(w, h);
        wifi_originating_place_width = wifi_originating_place.getMeasuredWidth();
        wifi_destination.measure(w, h);
        wifi_destination_width = wifi_destination.getMeasuredWidth();
        // Margin used on both sides in the slide distances, e.g. 120 px at density 3.
        temp3 = dp2px(40);
        // Splitting the yyyy-MM-dd string leaves the month in temp[1] and the day in temp[2],
        // which are shown with the month and day suffixes.
        String[] temp = MyDate.getDateToString(timeStamp, "yyyy-MM-dd").split("-");
        date.setText(temp[1] + "月" + temp[2] + "日");
        // getWeek reads the current day, which matches the date just shown; picking another date
        // updates both through onDateSet.
        dataweek=getWeek();
        weeks.setText(dataweek);
        // Only the train history is built at start, matching the train tab being active
        // (trains_querys starts true); the station history is built when that tab is chosen.
        createRecordSites();
        setjiexi();
        // In timetable mode only the title and page name change here; the isTimes value is also
        // forwarded by both query callbacks.
        if (isTimes) {
            topBar.setTitle("时刻表");
            setUMengPageName("我的行程_时刻表");
        } else {
            setUMengPageName("我的行程_添加行程");
        }}
    /**
     * Closes this screen whenever a TrainsEvent is delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event){
                finish();
    }

    /**
     * dip转为PX
     */
    protected int dp2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 15 dp
        // at density 1.5 is 22.5, plus 0.5 is 23.0, giving 23.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    /**
     * dateString is the picked date as yyyyMMdd, null until onDateSet runs or the first click
     * falls back to today; dataweek is the weekday label shown beside the date.
     */
    String dateString,dataweek;
    @Override
    public void onClick(View v) {
        // Read before the id dispatch; the submit branch stores this trimmed text as the history
        // entry.
        String edTrain=autoTvTrain.getText().toString().trim();
        // Filling in today on the first click means every query sent from onClick has a date even
        // if the picker was never used.
        if (dateString==null) {

            dateString = currentdate;
        }

        int id = v.getId();
        // Train tab: reloads the train history from the database, highlights this tab, shows the
        // train input and hides the station rows.
        if (id == R.id.trains_query) {
                createRecordSites();
                trains_querys=true;
                llTrains.setBackgroundResource(R.drawable.icon_addtrip_bg);
                llStanding.setBackgroundColor(getResources().getColor(R.color.base_gray_bg));
                stand_ll.setVisibility(View.GONE);
                stand_ll1.setVisibility(View.GONE);
                train_rl.setVisibility(View.VISIBLE);
                stand_rl.setVisibility(View.VISIBLE);
                stand_rl1.setVisibility(View.GONE);
                setUMengEvent("addtrip_trainnumquery");
        } else if (id == R.id.standing_query) {
                createRecordSites1();
                trains_querys=false;
                llTrains.setBackgroundColor(getResources().getColor(R.color.base_gray_bg));
                llStanding.setBackgroundResource(R.drawable.icon_addtrip_bg);
                stand_ll.setVisibility(View.VISIBLE);
                stand_ll1.setVisibility(View.VISIBLE);
                train_rl.setVisibility(View.GONE);
                stand_rl.setVisibility(View.GONE);
                stand_rl1.setVisibility(View.VISIBLE);
                setUMengEvent("addtrip_stationquery");
        } else if (id == R.id.scan_ticket) {
                Intent intent=new Intent(this, FragmentCaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                setUMengEvent("addtrip_scanticket");
        } else if (id == R.id.date) {
                // The lower limit is 259200000 ms, 72 hours, before now and the upper is
                // 2505600000 ms, 29 days, after now; the date_linearlayout branch has the same
                // upper limit but starts at now, so only this view lets the user pick earlier
                // days.
                datePickerDialog.setMinDate(new CalendarDay(System
                        .currentTimeMillis() - 259200000l));
                datePickerDialog.setMaxDate(new CalendarDay(System
                        .currentTimeMillis() + 2505600000l));
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.setShowsDialog(true);
                datePickerDialog.show(getSupportFragmentManager(), "");
                setUMengEvent("addtrip_date");
        } else if (id == R.id.linearLayout_site_record) {
                // 记录区域本身的点击不做处理
        } else if (id == R.id.textview_clear_record) {
                // Removes the rows on screen, hides the clear link and deletes every stored train
                // record.
                linearLayout_site_record.removeAllViews();
                textview_clear_record.setVisibility(View.GONE);
                tripsRecordsDao.deleteAllTrainRecords();
                setUMengEvent("addtrip_clearrec");
        } else if (id == R.id.textview_clear_record1) {
                // Same for the station tab: its rows, its clear link and every stored station-pair
                // record.
                linearLayout_site_record1.removeAllViews();
                textview_clear_record1.setVisibility(View.GONE);
                tripsRecordsDao.deleteAllStandRecords();
        } else if (id == R.id.submit) {
                // A request is still running, so this tap is dropped.
                if (isloading){
                    return;
                }
                setUMengEvent("addtrip_submit");
                if (trains_querys==true){
                    String train=autoTvTrain.getText().toString().trim();
                    if (train==null||train.equals("")){
                        MyToast.show(this,"请输入");
                    }else {
                        // strtrain keeps the upper-cased number for the query and for
                        // ChooseTrainsActivity, while the history row and the stored record use
                        // the text as typed.
                        strtrain=train.toUpperCase();
                        ContactSortModel model1 = new ContactSortModel();
                        model1.setStationName(edTrain);
                        // The check uses the text as typed, so the same number typed in a
                        // different letter case gets a separate row.
                        boolean isExit = hasAddRecord(train);
                        if (!isExit) {
                            // 1.更新界面 记录
                            Collections.reverse(mTrainStartList);
                            mTrainStartList.add(model1);
                            Collections.reverse(mTrainStartList);
                            // 2.数据库插入
                            ContactSortLishiBean bean = new ContactSortLishiBean();
                            bean.setStationCode(edTrain);
                            tripsRecordsDao.addRecordsTrains(bean);
                            // 3.绑定数据
                            createSiteRecord(mTrainStartList);
                        }

                        // Set before the call so further taps return early; onError or onCompleted
                        // clears it.
                        isloading = true;
                        // Train-number overload, sent with the chosen date and the upper-cased
                        // number.
                        trainquery(dateString,strtrain);
                    }
                }else {
                    // The pair sent is dataBean1 then dataBean2, as set by setjiexi, a station
                    // pick, Getswitch or a history row tap; their joined names form the key that
                    // is checked against the history.
                    String station1 = dataBean1.getStationName();
                    String station2 = dataBean2.getStationName();
                    String station = station1 + station2;

                    ContactSortModel model1 = new ContactSortModel();
                    model1.setStationName(station1);
                    ContactSortModel model2 = new ContactSortModel();
                    model2.setStationName(station2);

                    boolean isExit = hasAddRecordStop(station);
                    if (!isExit) {
                        // 1.更新界面 记录
                        Collections.reverse(mTrainStartListStart);
                        mTrainStartListStart.add(model1);
                        Collections.reverse(mTrainStartListStart);
                        Collections.reverse(mTrainStartListStop);
                        mTrainStartListStop.add(model2);
                        Collections.reverse(mTrainStartListStop);
                        // 2.数据库插入
                        ContactSortLishiBean bean = new ContactSortLishiBean();
                        bean.setStationName(station1);
                        bean.setZhongstationName(station2);
                        tripsRecordsDao.addRecordsStanding(bean);
                        // 3.绑定数据
                        createSiteRecord1(mTrainStartListStart, mTrainStartListStop);
                    }
                    isloading = true;
                    // Station-pair overload, sent with the chosen date and the two station names.
                    trainquery(dateString,station1,station2);
                }
        } else if (id == R.id.wifi_originating_place) {
                // Request code 1 marks a pick made from the origin view; the city field is passed
                // as the "dingwei" extra.
                Intent intent1 = new Intent(this, StationActivity.class);
                intent1.putExtra("dingwei", city);
                startActivityForResult(intent1, 1);
                setUMengEvent("addtrip_choosecity");
        } else if (id == R.id.wifi_destination) {
                // Request code 2 marks a pick made from the destination view.
                Intent intent2 = new Intent(this, StationActivity.class);
                intent2.putExtra("dingwei", city);
                startActivityForResult(intent2, 2);
                setUMengEvent("addtrip_choosecity");
        } else if (id == R.id.wifi_switch) {
                Getswitch();
        } else if (id == R.id.date_linearlayout) {
                // This entry point starts the range at now, so past days cannot be picked from it.
                datePickerDialog.setMinDate(new CalendarDay(System
                        .currentTimeMillis()));
                datePickerDialog.setMaxDate(new CalendarDay(System
                        .currentTimeMillis() + 2505600000l));
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.setShowsDialog(true);
                datePickerDialog.show(getSupportFragmentManager(), "");
        }
    }
    /**
     * Sets fixed default origin and destination models, each with name, station code, order and
     * pinyin, and shows their names; init calls it once, and it overwrites dataBean1 and
     * dataBean2.
     */
    public void setjiexi(){
        ContactSortModel model =new ContactSortModel() ;
        model.setStationName("北京");
        model.setStationCode("BJP");
        model.setStationOrder(2);
        model.setPinyinShort("bji");
        model.setPinyin("beijing");
                    dataBean1 = model;
                    wifi_originating_place.setText("北京");
        ContactSortModel model2 = new ContactSortModel();
        model2.setStationName("上海");
        model2.setStationCode("SHH");
        model2.setStationOrder(11);
        model2.setPinyinShort("sha");
        model2.setPinyin("shanghai");
        dataBean2 = model2;
        wifi_destination.setText("上海");
    }

    /**
     * Queries by train number with a progress indicator. Null data only shows a toast, a map
     * holding exactly one train opens that train's stops in SnakeActivity, and a map of any other
     * size opens ChooseTrainsActivity so the user can pick a train.
     */
    private void trainquery(String train,String date) {
        MyHttp.with(ApiService.class)
                .getChooseTrainQuery(train,date)
                .compose(MyHttp.progress(true))
                .subscribe(MyHttp.get().new Callback<ChooseTrainQueryBean>() {

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on both error and completion so that submit works again after
                        // either outcome.
                        isloading = false;
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        isloading = false;
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(ChooseTrainQueryBean response) {
                        if (response.getData() == null) {
                            Toast.makeText(AddTripActivity.this, "未查询到车次", Toast.LENGTH_SHORT).show();
                        } else if (response.getData().size()== 1){
                            trainNumbers.clear();
                            result = new HashMap<>();
                            result = response.getData();
                            trainlist.clear();
                            // Train numbers are the map keys; this branch only runs when the map
                            // holds one of them.
                            for (Map.Entry<String, List<ChooseTrainQueryBean.DataBean>> entry : result.entrySet()){
                                trainNumbers.add(entry.getKey());
                            }
                            for (int i=0;i<trainNumbers.size();i++){
                                chooseTrainsBean = new ChooseTrainsBean();
                                // The first stop gives the departure time, station and start time
                                // span, the last stop gives the arrival time, station and end time
                                // span; each train's list must hold at least one stop.
                                String time=result.get(trainNumbers.get(i)).get(0).getStartTime();
                                String name=result.get(trainNumbers.get(i)).get(0).getStationName();
                                int starttime=result.get(trainNumbers.get(i)).get(0).getTimeSpan();
                                String arrtime=result.get(trainNumbers.get(i)).get(result.get(trainNumbers.get(i)).size()-1).getArriveTime();
                                String stname=result.get(trainNumbers.get(i)).get(result.get(trainNumbers.get(i)).size()-1).getStationName();
                                int endtime=result.get(trainNumbers.get(i)).get(result.get(trainNumbers.get(i)).size()-1).getTimeSpan();
                                // The TimeSpan difference is in milliseconds and is shown as whole
                                // hours and minutes, not as a clock time.
                                int times=endtime-starttime;
                                // Worked example: a difference of 19800000 gives 19800000 /
                                // 3600000 = 5 hours and 19800000 / 60000 % 60 = 30 minutes,
                                // printed as "05时30分".
                                String strtime = String.format("%02d时%02d分", times / 3600000, times / 60000 % 60);
                                // Times are read as four digits, hour then minute, and shown as
                                // HH:mm, so "0830" becomes "08:30"; a value shorter than four
                                // characters throws.
                                String time1=time.substring(0,2);
                                String time2=time.substring(2,4);
                                String time3=time1+":"+time2;
                                String time4=arrtime.substring(0,2);
                                String time5=arrtime.substring(2,4);
                                String time6=time4+":"+time5;
                                chooseTrainsBean.setStarttime(time3);
                                chooseTrainsBean.setStartstand(name);
                                chooseTrainsBean.setTrains(trainNumbers.get(i));
                                chooseTrainsBean.setTime(strtime);
                                chooseTrainsBean.setEndtime(time6);
                                chooseTrainsBean.setEndstand(stname);
                                chooseTrainsBean.setDate(dateString);
                                chooseTrainsBean.setWeek(dataweek);
                                trainlist.add(chooseTrainsBean);
                            }
                            // Builds one ChooseStandBean per stop of the single train, copying its
                            // time, train code, name, telecode and both timestamps; SnakeActivity
                            // receives this list as a Serializable extra.
                            chooseStandBeanList.clear();
                            for (int j=0;j<result.get(trainNumbers.get(0)).size();j++){
                                chooseStandBean = new ChooseStandBean();
                                chooseStandBean.setTime(result.get(trainNumbers.get(0)).get(j).getStartTime());
                                chooseStandBean.setStation(result.get(trainNumbers.get(0)).get(j).getStationTrainCode());
                                chooseStandBean.setStationname(result.get(trainNumbers.get(0)).get(j).getStationName());
                                chooseStandBean.setStationcode(result.get(trainNumbers.get(0)).get(j).getStationTelecode());
                                chooseStandBean.setStarttime(result.get(trainNumbers.get(0)).get(j).getStartTimestamp());
                                chooseStandBean.setEndtime(result.get(trainNumbers.get(0)).get(j).getArriveTimestamp());
                                chooseStandBeanList.add(chooseStandBean);
                            }
                            // The date, number and weekday come from the single summary built
                            // above.
                            Intent intent = new Intent(AddTripActivity.this, SnakeActivity.class);
                            intent.putExtra("date", trainlist.get(0).getDate());
                            intent.putExtra("train", trainlist.get(0).getTrains());
                            intent.putExtra("week", trainlist.get(0).getWeek());
                            intent.putExtra("choose", (Serializable) chooseStandBeanList);
                            intent.putExtra("isTimes", isTimes);
                            startActivity(intent);
                        }else {
                            // Only the typed number, date, weekday and mode are passed, not the
                            // response.
                            Intent intent = new Intent(AddTripActivity.this, ChooseTrainsActivity.class);
                            intent.putExtra("train", strtrain);
                            intent.putExtra("dateString", dateString);
                            intent.putExtra("dataweek", dataweek);
                            intent.putExtra("isTimes", isTimes);
                            startActivity(intent);
                        }
                    }
                });
    }
    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default locale and
     * time zone.
     */
    public static String getFormatedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime + 0));
    }
    /**
     * Queries by station pair with a progress indicator; on non-null data it opens
     * AddTrainsActivity2 in timetable mode or AddTrainsActivity otherwise, passing the two names,
     * the date and the weekday; the response is used only for the null check.
     */
    private void trainquery(String date,String startstand,String endstand) {
        MyHttp.with(ApiService.class)
                .getAddTrainQuery(date,startstand,endstand)
                .compose(MyHttp.progress(true))
                .subscribe(MyHttp.get().new Callback<AddTrainQueryBean>() {

                    @Override
                    public void onError(Throwable e) {
                        isloading = false;
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        isloading = false;
                        super.onCompleted();
                    }
                    @Override
                    public void onNext(AddTrainQueryBean result) {
                        isloading = false;

                        super.onNext(result);
                    }
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(AddTrainQueryBean response) {
                        // Null data leaves the user on this screen with a toast.
                        if (response.getData() == null) {
                            Toast.makeText(AddTripActivity.this, "未查询到车次", Toast.LENGTH_SHORT).show();
                        } else {
                            if (isTimes) {
                                // 时刻表
                                Intent intent = new Intent(AddTripActivity.this,
                                        AddTrainsActivity2.class);

                                intent.putExtra("wifiplace", startstand); // 开始
                                intent.putExtra("wifidestination", endstand); // 结束
                                intent.putExtra("dateString", dateString); // 日期
                                intent.putExtra("dataweek", dataweek); // 星期
                                intent.putExtra("isTimes", true); // 是时刻表
                                startActivity(intent);
                            } else {
                              Intent intent = new Intent(AddTripActivity.this,
                                        AddTrainsActivity.class);
                                intent.putExtra("wifiplace", startstand);
                                intent.putExtra("wifidestination", endstand);
                                intent.putExtra("dateString", dateString);
                                intent.putExtra("dataweek", dataweek);
                                startActivity(intent);

                            }
                        }
                    }
                });
    }
    /**
     * Creates a new DAO and rebuilds mTrainStartList from the stored train records in reverse
     * storage order, so the last stored record comes first, the same order submit produces by
     * inserting at the front. With no stored records the list is emptied and the rows on screen
     * are left as they were.
     */
    private void createRecordSites() {

        tripsRecordsDao = new TripsRecordsDao(this);
        tempList = new ArrayList<>();
        tempList.addAll(tripsRecordsDao.getRecordsTrainsList());
        mTrainStartList.clear();
        if ((tempList != null) && (tempList.size() >= 1)) {
            for (int i = tempList.size() - 1; i >= 0; i--) {
                ContactSortModel model = new ContactSortModel();
                model.setStationName(tempList.get(i).getStationName());

                mTrainStartList.add(model);
            }

            createSiteRecord(mTrainStartList);
        }
    }

    /**
     * Loads the stored train records as plain strings into the autocomplete dropdown; onResume
     * calls it, so records saved by submit appear as suggestions when the screen returns.
     */
    private void readDao() {

        if (tripsRecordsDao == null) {
            tripsRecordsDao = new TripsRecordsDao(this);
        }
        // init has already created tempList, so it is non-null here and is replaced with an empty
        // list, which keeps the records from being appended twice.
        if (tempList != null) {
            tempList = new ArrayList<>();
        }
        tempList.addAll(tripsRecordsDao.getRecordsTrainsList());
        mlist=new ArrayList<>();
        for (int i = 0; i <tempList.size() ; i++) {
            mlist.add(tempList.get(i).getStationName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_history_drop, mlist);
        autoTvTrain.setAdapter(adapter);
    }

    /**
     * 此处还原历史记录
     */
    private void createRecordSites1() {

        // Rebuilds the start and stop lists from the stored pairs in reverse storage order,
        // filling both at the same index from one record so each pair stays aligned, then redraws
        // the rows.
        tripsRecordsDao = new TripsRecordsDao(this);
        tempLists = new ArrayList<>();
        tempLists.addAll(tripsRecordsDao.getRecordsStandingList());
        mTrainStartListStart.clear();
        mTrainStartListStop.clear();
        if ((tempLists != null) && (tempLists.size() >= 1)) {
            for (int i = tempLists.size() - 1; i >= 0; i--) {
                ContactSortModel model = new ContactSortModel();
                model.setStationName(tempLists.get(i).getStationName());
                mTrainStartListStart.add(model);

                ContactSortModel model2 = new ContactSortModel();
                model2.setStationName(tempLists.get(i).getZhongstationName());
                mTrainStartListStop.add(model2);
            }

            createSiteRecord1(mTrainStartListStart, mTrainStartListStop);
        }
    }

    /**
     * 判断当前输入的车次是否添加到历史记录里面
     */
    private boolean hasAddRecord(String startSiteEndSite) {
        // Linear scan that returns true on the first exact name match; an empty list gives false.
        boolean flag = false;
        for (int i = 0; i < mTrainStartList.size(); i++) {
            if (mTrainStartList.get(i).getStationName().equals(startSiteEndSite)) {
                return true;
            }
        }
        return flag;
    }

    /**
     * 判断当前选择的出发站点和到达站点是否添加到历史记录里面
     */
    private boolean hasAddRecordStop(String startSiteEndSite) {

        // Joins the names of each stored pair the same way submit builds its key; the loop runs
        // over the stop list and indexes the start list by the same position, so both must be the
        // same length.
        boolean flag = false;
        for (int i = 0; i < mTrainStartListStop.size(); i++) {
            String temp = mTrainStartListStart.get(i).getStationName()
                    + mTrainStartListStop.get(i).getStationName();
            if (temp.equals(startSiteEndSite)) {
                return true;
            }
        }
        return flag;
    }


    /**
     * Maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to a weekday label for the
     * current day; onDateSet uses MyDate.getWeek for a picked day instead.
     */
    public String getWeek(){
        int weekday=0;
        String result = "";
        Calendar cal = Calendar.getInstance();
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        weekday=dayWeek;

        switch (weekday) {
            case 1:
                result = "星期日";
                break;
            case 2:
                result = "星期一";
                break;
            case 3:
                result = "星期二";
                break;
            case 4:
                result = "星期三";
                break;
            case 5:
                result = "星期四";
                break;
            case 6:
                result = "星期五";
                break;
            case 7:
                result = "星期六";
                break;
        }
        return result;
    }
    /**
     * Animates swapping origin and destination and flips zhuanFlg, then looks up dataBean1 and
     * dataBean2 again by name in the bundled station.json, so they follow what is now shown as the
     * origin and the destination.
     */
    public void Getswitch(){
        ObjectAnimator anim1,anim2;
        if (!zhuanFlg) {
            anim1 = ObjectAnimator.ofFloat(wifi_switch, "rotation", 0.0f, 100f, 180f);
            anim1.setDuration(600);
            anim1.start();
            // The origin slides right by the screen width minus two margins minus its own width:
            // for 1080 px, 120 px margins and a 200 px view, temp1 is 1080 - 240 - 200 = 640.
            temp1 = screenWinth - temp3 - temp3 - wifi_originating_place_width;
            anim2 = ObjectAnimator.ofFloat(wifi_originating_place, "translationX",
                    0.0f, temp1, temp1);
            anim2.setDuration(1000);
            anim2.start();

            temp2 = screenWinth - temp3 - temp3 - wifi_destination_width;
            // The destination slides left by its own distance, reduced by 30 px.
            ObjectAnimator   anim3 = ObjectAnimator.ofFloat(wifi_destination, "translationX",
                    0.0f, -(temp2) + 30, -(temp2) + 30);
            anim3.setDuration(1000);
            anim3.start();
            zhuanFlg = true;
        } else {
            // Unswapping rotates the icon back and slides both views to 0 from the stored
            // distances; text is only re-trimmed, never exchanged.
            anim1 = ObjectAnimator.ofFloat(wifi_switch, "rotation", 0.0f,
                    -180f, -180f);
            anim1.setDuration(600);
            anim1.start();

            anim2 = ObjectAnimator.ofFloat(wifi_originating_place, "translationX",
                    temp1, 0.0f, 0.0f);
            anim2.setDuration(1000);
            anim2.start();
             anim2 = ObjectAnimator.ofFloat(wifi_destination, "translationX",
                    -(temp2), 0.0f, 0.0f);
            anim2.setDuration(1000);
            anim2.start();
            wifi_destination.setText(wifi_destination.getText().toString().trim());

            wifi_originating_place.setText(wifi_originating_place.getText().toString().trim());

            zhuanFlg = false;
        }

        // Both branches end with a short squeeze of the switch icon on each axis.
        anim2 = ObjectAnimator.ofFloat(wifi_switch,
                "scaleY", 1.0f, 0.8f, 1.0f);
        anim2.setDuration(600);
        anim2.start();

        anim2 = ObjectAnimator.ofFloat(wifi_switch,
                "scaleX", 1.0f, 0.8f, 1.0f);
        anim2.setDuration(600);
        anim2.start();
        String wifiplce;
        String wifidst;
        // After the flip, unswapped means the origin view holds the origin; swapped means the
        // destination view, now drawn on the left, holds it.
        if (!zhuanFlg) {
            wifiplce = wifi_originating_place.getText().toString();
            wifidst = wifi_destination.getText().toString();
        } else {
            wifiplce = wifi_destination.getText().toString();
            wifidst = wifi_originating_place.getText().toString();
        }
        try {
            // The whole station list is read from assets on each swap; on an IOException the trace
            // is printed and both beans stay as they were.
            String res = FinalKit.inputStream2String(AddTripActivity.this.getAssets().open("station.json"));
            TrainNumber trainNumber = MyGson.get().fromJson(res, TrainNumber.class);

            List<ContactSortModel> modelList = trainNumber.getData();
            // Each match copies the station's fields into a new model; a name that is not found
            // leaves its bean unchanged, and if a name appears more than once the last match wins.
            for (int i = 0; i < modelList.size(); i++) {
                if (wifiplce.equals(modelList.get(i).getStationName())) {
                    ContactSortModel model = new ContactSortModel();
                    model.setPinyin(modelList.get(i).getPinyin());
                    model.setPinyinShort(modelList.get(i).getPinyinShort());
                    model.setStationOrder(modelList.get(i).getStationOrder());
                    model.setStationCode(modelList.get(i).getStationCode());
                    model.setStationName(modelList.get(i).getStationName());
                    dataBean1 = model;
                }
                if (wifidst.equals(modelList.get(i).getStationName())) {
                    ContactSortModel model = new ContactSortModel();
                    model.setPinyin(modelList.get(i).getPinyin());
                    model.setPinyinShort(modelList.get(i).getPinyinShort());
                    model.setStationOrder(modelList.get(i).getStationOrder());
                    model.setStationCode(modelList.get(i).getStationCode());
                    model.setStationName(modelList.get(i).getStationName());
                    dataBean2 = model;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    ChooseStandBean chooseStandBean;
    ChooseTrainsBean chooseTrainsBean;
    /**
     * Stop list of the single-train result, cleared and refilled on each such response and passed
     * to SnakeActivity.
     */
    private  List<ChooseStandBean> chooseStandBeanList=new ArrayList<>();
    /**
     * Upper-cased train number of the latest submit, forwarded to ChooseTrainsActivity.
     */
    String strtrain;
    private LinearLayout dataLinearLayout;

    // --------------------------------------回调-------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Station pickers answer with result code 2 and a "contactSortModel" extra; the scanner
        // answers under REQUEST_CODE with a result bundle.
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the origin view sets dataBean1, except when swapped, when that view stands
        // for the destination and sets dataBean2; either way the view shows the picked name.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                ContactSortModel dataBean = (ContactSortModel) data
                        .getSerializableExtra("contactSortModel");
                if (zhuanFlg == false) {

                    dataBean1 = dataBean;
                } else {
                    dataBean2 = dataBean;
                }
                wifi_originating_place.setText(dataBean.getStationName());
            }
        }
        // A pick from the destination view mirrors the origin case and also stores the station's
        // code in zixunCode.
        if (requestCode == 2 && resultCode == 2) {
            if (data != null) {
                ContactSortModel dataBean = (ContactSortModel) data
                        .getSerializableExtra("contactSortModel");
                if (zhuanFlg == false) {

                    dataBean2 = dataBean;
                } else {
                    dataBean1 = dataBean;
                }
                wifi_destination.setText(dataBean.getStationName());
                Log.e(TAG,"onActivityResult: "+dataBean.getStationName());
                String stationCode=dataBean.getStationCode();
                zixunCode = stationCode;
                SetZiXunCode();
            }
        }
        // 处理扫描结果
        if (requestCode == REQUEST_CODE&&data!=null) {
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                if (bundle.getInt("result_type") == FragmentCaptureActivity.RESULT_SUCCESS) {
                    decodedString = bundle.getString("result_string");
                    decodeNet();

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }
    /**
     * Returns the station code of the latest destination pick.
     */
    public String SetZiXunCode(){
        return zixunCode;
    }
    /**
     * Starts as a fixed station code and is replaced by the code of each destination pick.
     */
    private String zixunCode="VAP";
    /**
     * monthOfYear arrives zero-based, so 1 is added before building the date text: monthOfYear 0
     * becomes "-1-". The picked day is compared with today as yyyy-MM-dd text to show or hide the
     * today label, stored as yyyyMMdd in dateString for queries, and its weekday goes into
     * dataweek.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year,
                          int monthOfYear, int dayOfMonth) {
        String now=MyDate.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
        long data=MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-"
                + dayOfMonth, "yyyy-MM-dd");
        String ce= MyDate.getDateToString(data, "yyyy-MM-dd");
        if (now.equals(ce)){
            today.setVisibility(View.VISIBLE);
        }else {
            today.setVisibility(View.GONE);
        }
        dateString = MyDate.getDateToString(data, "yyyyMMdd");
        String[] temp = ce.split("-");
        date.setText(temp[1] + "月" + temp[2] + "日");

        String dateName = MyDate.getCurDate(
                (year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "-")
                ;
        dataweek = MyDate.getWeek(dateName);
        weeks.setText(dataweek);

    }

    /**
     * Shows or hides the history area by list size, removes the old rows before inflating one per
     * entry so rows are not doubled, and makes each row copy its number into the train input.
     */
    private void createSiteRecord(List<ContactSortModel> mTrainStartList) {

        if (mTrainStartList != null && mTrainStartList.size()> 0 ) {
            linearLayout_site_record.setVisibility(View.VISIBLE);
            textview_clear_record.setVisibility(View.VISIBLE);
        } else {
            linearLayout_site_record.setVisibility(View.GONE);
            textview_clear_record.setVisibility(View.GONE);
        }
        // 此处需要先杀死所有的子view
        linearLayout_site_record.removeAllViews();

        for (int i = 0; i < mTrainStartList.size(); i++) {
            final View temp = View.inflate(this,
                    R.layout.linearlayout_record, null);

            LinearLayout ll_record = (LinearLayout) temp
                    .findViewById(R.id.ll_record);
            final TextView textview = (TextView) temp
                    .findViewById(R.id.tv_record);
            TextView view1 = (TextView) temp.findViewById(R.id.tv_record1);
            textview.setText(mTrainStartList.get(i).getStationName());
            linearLayout_site_record.addView(temp);
            ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    autoTvTrain.setText(textview.getText().toString());

                }
            });
        }
    }

    /**
     * Each row keeps its start and stop models as tags on its text view, so a tap puts those exact
     * models back into dataBean1 and dataBean2 before showing their names.
     */
    private void createSiteRecord1(List<ContactSortModel> mTrainStartListStart,
                                   List<ContactSortModel> mTrainStartListStop) {

        if (mTrainStartListStop != null && mTrainStartListStop.size() > 0) {
            linearLayout_site_record1.setVisibility(View.VISIBLE);
            textview_clear_record1.setVisibility(View.VISIBLE);
        } else {
            linearLayout_site_record1.setVisibility(View.GONE);
            textview_clear_record1.setVisibility(View.GONE);
        }
        // 此处需要先杀死所有的子view
        linearLayout_site_record1.removeAllViews();
        for (int i = 0; i < mTrainStartListStop.size(); i++) {
            final View temp = View.inflate(this,
                    R.layout.linearlayout_record, null);
            LinearLayout ll_record = (LinearLayout) temp
                    .findViewById(R.id.ll_record);
            final TextView textview = (TextView) temp
                    .findViewById(R.id.tv_record);

            TextView view1 = (TextView) temp.findViewById(R.id.tv_record1);
            textview.setTag(R.id.tag_start, mTrainStartListStart.get(i));
            textview.setTag(R.id.tag_end, mTrainStartListStop.get(i));
            textview.setText(mTrainStartListStart.get(i).getStationName() + "-");
            view1.setText(mTrainStartListStop.get(i).getStationName());

            linearLayout_site_record1.addView(temp);

            ll_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dataBean1 = (ContactSortModel) textview
                            .getTag(R.id.tag_start);
                    dataBean2 = (ContactSortModel) textview.getTag(R.id.tag_end);
                    // When swapped, the origin view stands for the destination, so the names are
                    // written crossed over.
                    if (zhuanFlg == false) {
                        wifi_originating_place.setText(dataBean1.getStationName());
                        wifi_destination.setText(dataBean2.getStationName());
                    } else {
                        wifi_originating_place.setText(dataBean2.getStationName());
                        wifi_destination.setText(dataBean1.getStationName());
                    }
                }
            });

        }

    }

    /**
     * Sends the decoded QR text to the server; a result with ResultCode.SUCCESS shows a toast and
     * closes the screen through handler, another non-null result shows its message, and a null
     * result does nothing.
     */
    private void decodeNet() {
        // 流程 解析二维码 添加行程
        MyHttp.with(ApiService.class)
                .addByScanQR(decodedString, true)
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {

                    @Override
                    public void onSuccess(ResultObject result) {
                        if ((result != null)
                                && (result.getCode() == ResultCode.SUCCESS)) {
                            MyToast.show(AddTripActivity.this, "添加成功");
                            handler.sendEmptyMessage(123);
                        } else if (result != null) {
                            MyToast.show(AddTripActivity.this, result.getMsg());
                        }
                    }
                });
    }
    /**
     * On the first touch of the train input it creates a KeyboardUtil bound to keyboardView, hides
     * the system soft input and shows the custom keyboard; later touches only show it again.
     * Returning false lets the text view handle the touch as well.
     */
    private void showKeyBoard() {
        autoTvTrain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(AddTripActivity.this, autoTvTrain, keyboardView);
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
     * Back closes the custom keyboard when it is showing and finishes the screen otherwise. Every
     * path returns false, so each key, back included, is reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }return false;
    }

    /**
     * Refreshes the autocomplete suggestions each time the screen comes to the front, including
     * right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        readDao();
    }
}
