/*
 * Shows the trains for one train query on one day and lets the user move that day back, forward or
 * to a picked date. onCreate reads the train, the weekday text and a compact yyyyMMdd date from
 * the intent, fires the first query and then builds the views. Each later day change updates
 * calendar, replacedate and dateweek before calling trainquery again. The response maps each train
 * key to its stops, and onSuccess turns each entry into one ChooseTrainsBean row, using the first
 * stop for departure and the last for arrival, then hands the rows and the map to
 * ChooseRecyclerviewAdapter. A progress dialog covers each query, and any TrainsEvent delivered on
 * the main thread closes the screen.
 */
package com.fendator.trips.library.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.ChooseRecyclerviewAdapter;
import com.fendator.trips.library.bean.ChooseTrainQueryBean;
import com.fendator.trips.library.bean.ChooseTrainsBean;
import com.fendator.trips.library.util.TrainsEvent;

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

public class ChooseTrainsActivity extends MyBaseActivity implements DatePickerDialog.OnDateSetListener,View.OnClickListener {
    private TextView beforeday, afterday, tv_date;
    private RecyclerView add_trains_rv;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    /**
     * replacedate holds the shown day as compact yyyyMMdd digits and dateweek holds its weekday
     * text; the day-step methods, onDateSet and onSuccess all read or replace them.
     */
    private  String year,month,day,replacedate,train,dateString,dateweek;
    private String[] dateParts;
    private List<ChooseTrainsBean>trainlist=new ArrayList<>();
    private ChooseRecyclerviewAdapter chooseRecyclerviewAdapter;
    /**
     * Holds the last response's map from train key to its stops in route order; it is kept after
     * onSuccess and also passed to the adapter.
     */
    private Map<String,List<ChooseTrainQueryBean.DataBean>>result;
    private List<String>trainNames=new ArrayList<>();
    ChooseTrainsBean chooseTrainsBean;
    private boolean isTimes;
    private CustomProgressDialog dialog;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_trains);
        Intent intent=getIntent();
        train=intent.getStringExtra("train");
        dateweek=intent.getStringExtra("dataweek");
        dateString=intent.getStringExtra("dateString");
        isTimes=intent.getBooleanExtra("isTimes",false);
        // dateString must hold at least eight characters laid out as yyyyMMdd with no separators,
        // because year, month and day are cut at fixed offsets 0-4, 4-6 and 6-8; a null or shorter
        // extra throws here.
        year=dateString.substring(0,4);
        month  =dateString.substring(4,6);
        day= dateString.substring(6,8);
        replacedate = dateString.replaceAll("-","");

        // The first argument is the date and the second the train, the order in which trainquery
        // forwards them to getChooseTrainQuery.
        trainquery(replacedate, train);
        init();
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void init(){
        calendar = Calendar.getInstance();
        // The calendar starts at the current time, so the picker opens on today; it is then moved
        // to dateString, so the day steps move from the shown date.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        beforeday= (TextView) findViewById(R.id.beforeday);
        afterday= (TextView) findViewById(R.id.afterday);
        tv_date= (TextView) findViewById(R.id.tv_date);
        add_trains_rv= (RecyclerView) findViewById(R.id.add_trains_rv);
        beforeday.setOnClickListener(this);
        afterday.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        add_trains_rv.setOnClickListener(this);
        // isTimes is passed straight to the adapter; this activity does not read it otherwise.
        chooseRecyclerviewAdapter=new ChooseRecyclerviewAdapter(this,isTimes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        add_trains_rv.setLayoutManager(linearLayoutManager);
        add_trains_rv.setAdapter(chooseRecyclerviewAdapter);

        // Month and day keep their leading zeros from dateString, so a month of 03 shows as 03月.
        tv_date.setText(month + "月" + day + "日 " + dateweek);

    }

    /**
     * Moves calendar one day back, rebuilds replacedate and dateweek from it, relabels tv_date and
     * queries again; because init moved calendar to the intent's date, repeated taps keep stepping
     * from the shown day.
     */
    private void getbeforeTime() {
        calendar.add(Calendar.DATE, -1); //向前走一天
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String dateStr = df.format(date);
        // The yyyy-MM-dd pattern always splits into three parts, so index 1 is the two-digit month
        // and index 2 the day.
        String[] dateParts = dateStr.split("-");
        replacedate=dateStr.replaceAll("-","");
        dateweek=getWeek(calendar);
        Log.e("ssssssssss","前一天时间为 :"+dateStr+ "星期 ： "+dateweek);
        tv_date.setText(dateParts[1] + "月" + dateParts[2] + "日 " + dateweek);

        trainlist=  new ArrayList<ChooseTrainsBean>();
        trainlist.clear();
        onSubmit();
        trainquery(replacedate,train);
    }
    /**
     * Mirrors getbeforeTime one day forward; Calendar.add rolls over month and year ends, so the
     * last day of a month steps to the first of the next.
     */
    private void getafterTime(){
        calendar.add(Calendar.DATE, 1);//向后走一天
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String dateStr = df.format(date);
        String[] dateParts = dateStr.split("-");
        replacedate=dateStr.replaceAll("-","");
        dateweek=getWeek(calendar);
        Log.e("ssssssssss","后一天时间为 :"+dateStr+"星期 ： "+dateweek);
        tv_date.setText(dateParts[1] + "月" + dateParts[2] + "日 " + dateweek);
        trainlist=  new ArrayList<ChooseTrainsBean>();
        trainlist.clear();
        onSubmit();
        trainquery(replacedate,train);

    }
    /**
     * The dialog is created once and reused. It does not dim the screen and ignores outside
     * touches, so it stays up until onSuccess or onError dismisses it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(ChooseTrainsActivity.this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 根据Calendar对象获取星期
     *
     * @param calendar Calendar对象
     * @return 星期几的文字
     */
    public String getWeek(Calendar calendar) {
        String week = "";
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so case 1 is Sunday; a value outside
        // 1..7 would return the empty string.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekday) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }
        return week;
    }
    //监听点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_date) {
            // The picker is limited to today through 29 days ahead, a 30-day window; the L suffix
            // keeps 29 * 86400000 = 2,505,600,000 ms from overflowing int, whose maximum is
            // 2,147,483,647.
            datePickerDialog.setMinDate(new CalendarDay(System.currentTimeMillis()));
            datePickerDialog.setMaxDate(new CalendarDay(System.currentTimeMillis() + 29 * 86400000L));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.setShowsDialog(true);
            // The same picker instance created in init is shown each time, with an empty fragment
            // tag.
            datePickerDialog.show(getSupportFragmentManager(), "");
        } else if (id == R.id.beforeday) {
            getbeforeTime();
        } else if (id == R.id.afterday) {
            getafterTime();
        } else if (id == R.id.add_trains_rv) {
        }
    }

    /**
     * Any TrainsEvent delivered to this subscriber finishes the activity, on the main thread as
     * ThreadMode.MAIN requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent trainsEvent){
        finish();
    }

/**
 * Shows the progress dialog, then requests the stops for one train on one day. At every call site
 * the first parameter receives the compact date and the second receives the train, and both go to
 * getChooseTrainQuery in that order.
 */
private void trainquery(String train,String date){
    onSubmit();
    MyHttp.with(ApiService.class)
            .getChooseTrainQuery(train,date)
            .compose(MyHttp.progress(true))
            .subscribe(MyHttp.get().new Callback<ChooseTrainQueryBean>() {

                @Override
                public void onError(Throwable e) {
                    // The dialog is dismissed before the base callback runs, so it does not stay
                    // up after a failure.
                    dialog.dismiss();
                    super.onError(e);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onSuccess(ChooseTrainQueryBean response) {
                    dialog.dismiss();
                    trainlist=  new ArrayList<ChooseTrainsBean>();
                    trainlist.clear();
                    // trainNames is a field reused across queries; without clearing it, keys from
                    // the previous day would stay at the front and the loop below would look them
                    // up in the new map.
                    trainNames.clear();
                    result =new HashMap<String, List<ChooseTrainQueryBean.DataBean>>();
                    // Only this map's keys are walked, so row order follows the map's iteration
                    // order.
                    result=response.getData();
                    Iterator<Map.Entry<String, List<ChooseTrainQueryBean.DataBean>>> iterator=result.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry<String, List<ChooseTrainQueryBean.DataBean>>entry=iterator.next();
                        trainNames.add(entry.getKey());
                    }


                    for(int i=0;i<trainNames.size();i++){
                        chooseTrainsBean=new ChooseTrainsBean();
                        // Each stop list must hold at least one entry: index 0 supplies the
                        // departure time, origin station and start span, and the last index
                        // supplies the arrival time, terminus and end span.
                        String time=result.get(trainNames.get(i)).get(0).getStartTime();
                        String name= result.get(trainNames.get(i)).get(0).getStationName();
                        int starttime=result.get(trainNames.get(i)).get(0).getTimeSpan();
                        String arrtime=result.get(trainNames.get(i)).get(result.get(trainNames.get(i)).size()-1).getArriveTime();
                        String stname=result.get(trainNames.get(i)).get(result.get(trainNames.get(i)).size()-1).getStationName();
                        int endtime=result.get(trainNames.get(i)).get(result.get(trainNames.get(i)).size()-1).getTimeSpan();
                        // The arrival timestamp is read from the last stop and the start timestamp
                        // from the first.
                        String arrivetimes=result.get(trainNames.get(i)).get(result.get(trainNames.get(i)).size()-1).getArriveTimestamp();
                        String starttimes=result.get(trainNames.get(i)).get(0).getStartTimestamp();
                        // The span difference is treated as milliseconds: for a difference of
                        // 9,000,000, hour = 9,000,000 / 1000 / 60 / 60 = 2 and minute = 150 % 60 =
                        // 30, giving 2时30分.
                        int times=endtime-starttime;
                        int hour=times/1000/60/60;
                        int minute=times/1000/60%60;
                        String hm=hour+"时"+minute+"分";
                        // Start and arrival times must begin with four HHmm digits, so 0835
                        // becomes 08:35; shorter strings throw.
                        String time1=time.substring(0,2);
                        String time2=time.substring(2,4);
                        String time3=time1+":"+time2;
                        String time4=arrtime.substring(0,2);
                        String time5=arrtime.substring(2,4);
                        String time6=time4+":"+time5;
                        chooseTrainsBean.setStarttime(time3);
                        chooseTrainsBean.setStartstand(name);
                        chooseTrainsBean.setTrains(trainNames.get(i));
                        chooseTrainsBean.setTime(hm);
                        chooseTrainsBean.setEndtime(time6);
                        chooseTrainsBean.setEndstand(stname);
                        // replacedate and dateweek are read when the response arrives, so the rows
                        // carry whatever day is shown at that moment.
                        chooseTrainsBean.setDate(replacedate);
                        chooseTrainsBean.setWeek(dateweek);
                        chooseTrainsBean.setStartTimestamp(starttimes);
                        chooseTrainsBean.setArriveTimestamp(arrivetimes);
                        trainlist.add(chooseTrainsBean);

                    }
                    // The adapter receives the rows and the full stop map together.
                    chooseRecyclerviewAdapter.setData(trainlist,result);


                }
            });

}

    /**
     * Formats a millisecond timestamp with the given pattern in the device's default time zone.
     */
    public static String getFormatedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime + 0));
    }

    /**
     * Receives the date picked from the tv_date picker; monthOfYear is zero-based, so one is added
     * before building date strings, while calendar.set takes it as is.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        String dateString= MyDate.getDateToString(System.currentTimeMillis(),"yyyy-MM-dd");
        // Builds an unpadded year-month-day string and passes it through MyDate's parse and format
        // with the same pattern; the dashed result is split for the label and stripped of dashes
        // for the query.
        String da=MyDate.getDateToString(MyDate.getStringToDate(year+"-"+(monthOfYear+1)+"-"+dayOfMonth,"yyyy-MM-dd"),"yyyy-MM-dd");
        String[] dateParts= da.split("-");
        da=da.replaceAll("-","");
        // Stored so that onSuccess stamps the rows with the picked date. The picker also moves
        // calendar.
        replacedate=da;
        calendar.set(year, monthOfYear, dayOfMonth);
        String cartDate=MyDate.getCurDate(year+"-"+(monthOfYear+1)+"-"+dayOfMonth+"-");
        dateweek=MyDate.getWeek(cartDate);
        tv_date.setText(dateParts[1] + "月" + dateParts[2] + "日 " + dateweek);
        trainquery(da, train);
    }
}
