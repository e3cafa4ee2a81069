/*
 * Lets the user choose train trips between two stations for a chosen day and save the selected
 * ones to the server. onCreate reads the stations and the start date from the launching Intent,
 * sets the activity's Calendar to that date and queries the trains. The before/after buttons and
 * the date picker move that Calendar, clear the static selection list and run the query again.
 * Submit checks login, turns each entry of travelInfoBeans into a MultipleTripBean carrying the
 * current query date and the alarm checkbox state, and posts them as one JSON array over OkHttp. A
 * single progress dialog, created lazily, is shown before each request and dismissed by its
 * callbacks.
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
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.http.interceptor.HttpHeaderInterceptor;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.AddRecyclerviewAdapter;
import com.fendator.trips.library.bean.AddTrainQueryBean;
import com.fendator.trips.library.bean.AddTrainsBean;
import com.fendator.trips.library.bean.MultipleTripBean;
import com.fendator.trips.library.bean.TravelInfoBean;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TrainsEvent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTrainsActivity extends MyBaseActivity implements DatePickerDialog.OnDateSetListener,View.OnClickListener {

    private Calendar calendar;
    private AddRecyclerviewAdapter addRecyclerviewAdapter;
    private RecyclerView add_trains_rv;
    private DatePickerDialog datePickerDialog;

    private TextView tv_date,beforeday,afterday;
    private String dateweek,dateString;
    /**
     * data holds the query date as yyyyMMdd. It is rewritten on each date change and becomes the
     * train date stamped on every submitted trip. wifiplace and wifidestination come from the
     * Intent and are reused unchanged for every query.
     */
    private String data,wifiplace,wifidestination;
    private String[] dateParts;
    private List<AddTrainQueryBean.DataBean> result;
    private CheckBox  cb_alarm;
    private boolean isTimes;
    private TextView submit;
    /**
     * Written on OkHttp's callback thread and read later inside runOnUiThread runnables, so it
     * holds the last parsed response.
     */
    JSONObject jsonObject=null;
    private boolean isLogin=false;
    private List<MultipleTripBean> multipleTripBeans=new ArrayList<>();
    private List<AddTrainsBean> checklist=new ArrayList<>();
    private static List<AddTrainsBean> list;
    /**
     * Public and static, so the selection outlives this instance and is shared with any code that
     * reaches the class. Nothing in this class adds to it; it is only cleared on each date change
     * and read by loadingTrains.
     */
    public static  List<TravelInfoBean> travelInfoBeans=new ArrayList<>();
    /**
     * One interceptor is shared by every instance. Headers put into it stay for later requests,
     * and a repeated key replaces its earlier value.
     */
    private static HttpHeaderInterceptor headerInterceptor = new HttpHeaderInterceptor();
    private String year;
    private String month;
    private String day;
    private CustomProgressDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trains);
        // The before/after-day buttons step this calendar, which is set to the start date below.
        // Picking a date in onDateSet moves it as well, so the next step counts from the picked day.
        calendar=Calendar.getInstance();
        datePickerDialog =
                DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), false);
        Intent intent = getIntent();
        wifiplace = intent.getStringExtra("wifiplace");
        wifidestination = intent.getStringExtra("wifidestination");
        isTimes = intent.getBooleanExtra("isTimes", false);
        dateweek = intent.getStringExtra("dataweek");
        dateString = intent.getStringExtra("dateString");
        // Dashes are stripped so the date matches the yyyyMMdd form taken by the query API and by
        // the parser below.
        data = dateString.replaceAll("-", "");
        year = dateString.substring(0, 4);
        month = dateString.substring(4, 6);
        day = dateString.substring(6, 8);
        try {
            // If parsing fails, the stack trace is printed and the calendar keeps the current
            // date, so later day steps count from today.
            calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(data));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        trainquery(data, wifiplace, wifidestination);
        init();
        // Clears any selection still held in the static list, since that list outlives the
        // activity.
        travelInfoBeans.clear();

        tv_date.setText(month+"月"+day+"日 "+dateweek);
    }
    /**
     * Binds views and click listeners and builds a fresh adapter. The date-change paths call this
     * again, which swaps in an empty adapter until the new query's result arrives.
     */
    public void init() {
        cb_alarm=findViewById(R.id.cb_alarm);
        beforeday=findViewById(R.id.beforeday);
        afterday=findViewById(R.id.afterday);
        tv_date=findViewById(R.id.tv_date);
        add_trains_rv = findViewById(R.id.add_trains_rv);
        submit = findViewById(R.id.submit);
        beforeday.setOnClickListener(this);
        afterday.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        add_trains_rv.setOnClickListener(this);
        submit.setOnClickListener(this);
        addRecyclerviewAdapter = new AddRecyclerviewAdapter(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        add_trains_rv.setLayoutManager(linearLayoutManager);
        add_trains_rv.setAdapter(addRecyclerviewAdapter);
    }
    /**
     * Moves the calendar back one day and queries again. Calendar.add rolls across month and year
     * ends, so stepping back from the 1st of a month lands on the last day of the previous month.
     * The yyyy-MM-dd string is split so that dates[1] and dates[2] give the month and day for the
     * label.
     */
    private void  getbeforeTime(){
        travelInfoBeans.clear();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String Time = sdf.format(date);
        data=Time.replaceAll("-","");
        String[] dates = Time.split("-");
        String week= getWeek(calendar);
        Log.e("ssssssssss","前一天时间为 :"+Time+"星期 ： "+ week);
        init();
        tv_date.setText(dates[1]+"月"+dates[2]+"日 " + week);
        trainquery(data, wifiplace, wifidestination);
    }
    /**
     * Works like getbeforeTime but steps one day forward. There is no bound here, unlike the
     * picker's limit.
     */
    private   void  getafterTime(){
        travelInfoBeans.clear();
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String Time = sdf.format(date);
        data=Time.replaceAll("-","");
        String[] dates = Time.split("-");
        String week= getWeek(calendar);
        Log.e("ssssssssss","后一天时间为 :"+Time+"星期 ： "+ week);
        init();
        tv_date.setText(dates[1]+"月"+dates[2]+"日 " + week);
        trainquery(data, wifiplace, wifidestination);
    }
    /**
     * 通过Calender来判断星期
     */
    public String getWeek(Calendar cal) {
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the cases map straight to
        // weekday labels. Any other value returns week unchanged.
        int index = cal.get(Calendar.DAY_OF_WEEK);
        switch (index) {
            case  1: week = "星期日";break;
            case  2: week = "星期一";break;
            case  3: week = "星期二";break;
            case  4: week = "星期三";break;
            case  5: week = "星期四";break;
            case  6: week = "星期五";break;
            case  7: week = "星期六";break;

            default:
                break;
        }
        return week;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the submit path needs a login; the others change the date or
        // write a log entry.
        int id = v.getId();
        if (id == R.id.tv_date) {
            // The limits are reset on every open because they are relative to the current time.
            datePickerDialog.setMinDate(new CalendarDay(System.currentTimeMillis()));
            // up to 29 days ahead
            datePickerDialog.setMaxDate(new CalendarDay(System.currentTimeMillis() + 2505600000L));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.setShowsDialog(true);
            datePickerDialog.show(getSupportFragmentManager(), "");
        } else if (id == R.id.beforeday) {
            getbeforeTime();
        } else if (id == R.id.afterday) {
            getafterTime();
        } else if (id == R.id.add_trains_rv) {
            // Only logs checklist; nothing is selected or sent on this click.
            Log.e("ssssss",""+checklist);
        } else if (id == R.id.submit) {
            // isLogin() already sets the field. When the user is signed out it posts EventToLogin
            // and shows a toast, so nothing is sent.
            if (isLogin()) {
                isLogin=true;
                loadingTrains();
            }
        }
    }

    /**
     * Returns the login state from BeanUser and copies it into the isLogin field. On a false
     * result it also posts EventToLogin on the default EventBus.
     */
    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin=true;
        } else {
            isLogin=false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        }
        return isLogin;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Turns the selected trains into one batch. Each TravelInfoBean is copied into a
     * MultipleTripBean stamped with the current query date and the alarm checkbox state, and Gson
     * serializes the list to a JSON array. With no selection, a toast asks the user to choose a
     * train and no request is made.
     */
    public void  loadingTrains(){
        multipleTripBeans=new ArrayList<>();
        multipleTripBeans.clear();
            if (travelInfoBeans.size()>0){
                for (int j=0;j<travelInfoBeans.size();j++){
                    String traincode = travelInfoBeans.get(j).getTrainCode();
                    String fromstationcode=travelInfoBeans.get(j).getFromStationCode();
                    String tostationcode=travelInfoBeans.get(j).getToStationCode();
                    String departtime=travelInfoBeans.get(j).getDepartTime();
                    String arrivetime=travelInfoBeans.get(j).getArriveTime();
                    MultipleTripBean multipleTripBean = new MultipleTripBean();
                    multipleTripBean.setTrainDate(data);
                    multipleTripBean.setTrainCode(traincode);
                    multipleTripBean.setFromStationCode(fromstationcode);
                    multipleTripBean.setToStationCode(tostationcode);
                    multipleTripBean.setDepartTime(departtime);
                    multipleTripBean.setArriveTime(arrivetime);
                    multipleTripBean.setNotify(cb_alarm.isChecked());
                    multipleTripBeans.add(multipleTripBean);
                }
                    Log.e("ssssssssssss",""+multipleTripBeans);
                Gson gson = new Gson();
                String json = gson.toJson(multipleTripBeans);
                System.out.println(json);
                // The progress dialog is shown before the request is queued, and the OkHttp
                // callbacks dismiss it.
                onSubmit();
                getTrains(json);

            }else{
                Toast.makeText(this, "请选择车次", Toast.LENGTH_SHORT).show();
            }
    }
    /**
     * Writes into the static interceptor's header map, so the value applies from then on to every
     * client built with that interceptor.
     */
    public  static void addHeader(String key, String value) {
            headerInterceptor.getHeaders().put(key, value);
    }
    /**
     * Refreshes the headers first, so the access token and device details match the current user.
     * It then builds a new OkHttpClient for each submit, with 10-second connect and read timeouts
     * and the shared header interceptor, and posts the JSON array.
     */
    public void  getTrains(String  json){

            addHeader("regChannel", "3");
            addHeader("devMac", MyDevice.getMac(this));
            addHeader("devOs", "Android");
            addHeader("appVer", MyApk.getVersionName(this));
            addHeader("devType", Build.MODEL);
            String token = BeanUser.get(this).getAccessToken();
            addHeader("accessToken", token);
            addHeader("devIp", MyDevice.getIp(this));
            addHeader("trainNo", BeanUser.get(this).getTrainNo() + "");
            addHeader("User-Agent", "ZTCSH" + "/" + "Android" + "/" + MyApk.getVersionName(this));
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                                .readTimeout(10000, TimeUnit.MILLISECONDS)
                                .addInterceptor(headerInterceptor)
                                .build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, json);
        String  url ="https://wifi.railapp.example/wifiapps/appFrontEnd/v2/myTravel/" +
                "/" +
                "batchSaveTravelInfo";
        String format = String.format(url);
        Request request = new Request.Builder().url(format).post(requestBody).build();
        // enqueue runs the request off the main thread and delivers the callbacks on an OkHttp
        // worker thread, which is why toasts go through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddTrainsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(AddTrainsActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The server's status field chooses the outcome. Status 0 posts HomeEvent and
                // TrainsEvent, closes the activity and shows the returned message; -1 only shows
                // the message; any other status shows nothing. A body that is not valid JSON or
                // lacks these fields shows a generic failure toast, unless the activity is already
                // finishing.
                dialog.dismiss();
                String string = response.body().string();
                if (string != null) {
                    try {
                        jsonObject = new JSONObject(string);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                                EventBus.getDefault().post(new HomeEvent());
                                EventBus.getDefault().post(new TrainsEvent());
                                AddTrainsActivity.this.finish();
                                if (jsonObject.getString("message") != null) {
                                    AddTrainsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Toast.makeText(AddTrainsActivity.this,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                            } else if (status == -1) {
                                // Read before the runnable is built so that the final local can be
                                // captured by it.
                                final String message = jsonObject.getString("message");
                                AddTrainsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddTrainsActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                });
                            }
                        } catch(JSONException e){
                            e.printStackTrace();
                            // Skips the toast when the activity is already closing.
                            if (!isFinishing()) {
                                AddTrainsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AddTrainsActivity.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }
            });
    }

    /**
     * Creates the dialog once and reuses it for every request. The window dim is set to zero so
     * the screen behind is not darkened, and touches outside the dialog do not close it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Queries trains for the given yyyyMMdd date and the two stations, then hands the list to the
     * adapter. The dialog shown here is dismissed in onSuccess or onError.
     */
    private void trainquery(String train, String wifiplace, String wifidestination){
       onSubmit();
       MyHttp.with(ApiService.class)
                .getAddTrainQuery(train, wifiplace, wifidestination)
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<AddTrainQueryBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(AddTrainQueryBean bean) {
                        result = new ArrayList<>();
                        result.clear();
                        // The freshly built list is replaced by the response's own list, so the
                        // adapter receives bean.getData() as it is.
                        result = bean.getData();
                        addRecyclerviewAdapter.setData(result);
                        // The dialog is dismissed here on success, and in onError on failure.
                        dialog.dismiss();
                    }
                });
    }
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
           long currentTimeMillis = System.currentTimeMillis();

        // monthOfYear is zero-based. The string given to MyDate adds 1, while calendar.set below
        // takes the value directly, so a picked January gives "1" in the string and 0 in the
        // calendar. The result is reformatted as yyyy-MM-dd, which supplies the label's month and
        // day and, with dashes removed, the new query date.
        String stringToString = MyDate.getDateToString(MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), "yyyy-MM-dd");
        String[] split = stringToString.split("-");
          String   da = stringToString.replaceAll("-", "");
            data=da;
            calendar.set(year, monthOfYear, dayOfMonth);
            // As with the day steps, the selection is cleared and the adapter rebuilt before the
            // new query.
            travelInfoBeans.clear();
            init();
           String curDate = MyDate.getCurDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth+ "-");
           String week=MyDate.getWeek(curDate);
            tv_date.setText(split[1]+"月"+split[2]+"日 "+week);
        trainquery(da, wifiplace, wifidestination);
    }
}
