/*
 * Lists the trains running between two stations on a chosen day, lets the user change the day, and
 * saves the selected trips to the server. The origin, destination and starting day come from the
 * launching intent. Every day change clears the static selection list travelInfoBeans, rebuilds
 * the list view through init, and queries the trains again through trainquery, whose result feeds
 * the adapter. Tapping a row opens ActivityTimesActivity with that row's origin and destination
 * stops. Submit, once logged in, turns travelInfoBeans into a JSON array in loadingTrains and
 * posts it in getTrains, which on success broadcasts refresh events and closes the screen.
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
import com.fendator.trips.library.adapter.AddRecyclerviewAdapter2;
import com.fendator.trips.library.bean.AddTrainQueryBean;
import com.fendator.trips.library.bean.AddTrainsBean;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.MultipleTripBean;
import com.fendator.trips.library.bean.TravelInfoBean;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TrainsEvent;

import java.io.IOException;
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

/**
 * Acts as its own date-set and click listener, so calendar picks arrive in onDateSet and taps on
 * the day buttons, the date label and submit arrive in onClick.
 */
public class AddTrainsActivity2 extends MyBaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private RecyclerView add_trains_rv;
    private AddRecyclerviewAdapter2 addRecyclerviewAdapter;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private TextView tv_date, beforeday, afterday;
    private TextView submit;
    /**
     * Trains of the shown day from the last successful query; the row click handler indexes it by
     * adapter position, so it must stay the same list that was given to the adapter.
     */
    private List<AddTrainQueryBean.DataBean> result;
    private CheckBox cb_alarm;
    private boolean isTimes;
    /**
     * Static, so it is shared by every instance; it is emptied on create and on each day change,
     * so a submission only carries picks made for the day now shown.
     */
    public static List<TravelInfoBean> travelInfoBeans = new ArrayList<>();
    /**
     * Holds the parsed save response; the success toast reads its message field later, on the UI
     * thread.
     */
    JSONObject jsonObject = null;

    /**
     * One interceptor for the whole class; addHeader writes into its header map, so later calls
     * replace values under the same key and each client built in getTrains sends the current set.
     */
    private static HttpHeaderInterceptor headerInterceptor = new HttpHeaderInterceptor();
    private boolean isLogin = false;
    private List<MultipleTripBean> multipleTripBeans = new ArrayList<>();
    /**
     * data is the day being queried and saved, as yyyyMMdd with no separators; trainquery and
     * every MultipleTripBean use it.
     */
    private String data, year, dateString;
    private String[] dateParts;
    private String month, day, dateweek;
    private String wifiplace, wifidestination;
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private static List<AddTrainsBean> list;
    private List<AddTrainsBean> checklist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trains2);
        // Starts at the current day and is moved to the date passed in once that is parsed below;
        // the previous and next day buttons step from this calendar.
        calendar = Calendar.getInstance();
        // The picker opens on today; onClick resets its allowed range each time it is shown.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        Intent intent = getIntent();
        wifiplace = intent.getStringExtra("wifiplace");
        wifidestination = intent.getStringExtra("wifidestination");
        isTimes = intent.getBooleanExtra("isTimes", false);
        dateweek = intent.getStringExtra("dataweek");
        dateString = intent.getStringExtra("dateString");
        // The substring offsets below read dateString as plain digits: positions 0-4 year, 4-6
        // month, 6-8 day.
        data = dateString.replaceAll("-", "");
        year = dateString.substring(0, 4);
        month = dateString.substring(4, 6);
        day = dateString.substring(6, 8);
        // Calendar months are zero-based, hence month - 1.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        trainquery(data, wifiplace, wifidestination);
        init();
        travelInfoBeans.clear();
        // tv_date is only looked up in init, so the label can be set only after init has run.
        tv_date.setText(month + "月" + day + "日 " + dateweek);
    }

    /**
     * Looks up the views, wires the click listeners and installs a fresh adapter and layout
     * manager; it runs on create and again on every day change, so the list gets a new adapter
     * that the following trainquery result fills.
     */
    public void init() {
        cb_alarm = findViewById(R.id.cb_alarm);
        beforeday = findViewById(R.id.beforeday);
        afterday = findViewById(R.id.afterday);
        tv_date = findViewById(R.id.tv_date);
        add_trains_rv = findViewById(R.id.add_trains_rv);
        submit = findViewById(R.id.submit);
        beforeday.setOnClickListener(this);
        afterday.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        add_trains_rv.setOnClickListener(this);
        submit.setOnClickListener(this);
        addRecyclerviewAdapter = new AddRecyclerviewAdapter2(this);
        addRecyclerviewAdapter.setmOnclickListenner(new AddRecyclerviewAdapter2.onMyClickListenner() {
            @Override
            public void click(int position) {
                // Origin stop: time and starttime both carry the departure time and endtime the
                // arrival time at that station; the destination stop below uses the arrival time
                // for time and endtime.
                startchooseStandBean = new ChooseStandBean();
                endchooseStandBean = new ChooseStandBean();
                AddTrainQueryBean.DataBean resCinem = result.get(position);
                startchooseStandBean.setTime(result.get(position).getFromStationDepartTime());
                startchooseStandBean.setEndtime(result.get(position).getFromStationArriveTime());
                startchooseStandBean.setStarttime(result.get(position).getFromStationDepartTime());
                startchooseStandBean.setStation(result.get(position).getFromStationName());
                startchooseStandBean.setStationcode(result.get(position).getFromStationCode());
                endchooseStandBean.setTime(result.get(position).getToStationArriveTime());
                endchooseStandBean.setEndtime(result.get(position).getToStationArriveTime());
                endchooseStandBean.setStarttime(result.get(position).getToStationDepartTime());
                endchooseStandBean.setStation(result.get(position).getToStationName());
                endchooseStandBean.setStationcode(result.get(position).getToStationCode());
                // The row's departure date and train code go along with both stops.
                Intent intent1 = new Intent(AddTrainsActivity2.this, ActivityTimesActivity.class);
                intent1.putExtra("date", result.get(position).getFromStationDate());
                intent1.putExtra("train", result.get(position).getFromTrainCode());
                intent1.putExtra("startchoose", startchooseStandBean);
                intent1.putExtra("endchoose", endchooseStandBean);
                startActivity(intent1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        add_trains_rv.setLayoutManager(linearLayoutManager);
        add_trains_rv.setAdapter(addRecyclerviewAdapter);
    }

    /**
     * Moves the shared calendar back one day, so repeated taps keep stepping and month or year
     * boundaries roll over through Calendar.add; the new day is formatted as yyyy-MM-dd for the
     * label and stripped of dashes into data before the query.
     */
    private void getbeforeTime() {
        travelInfoBeans.clear();
//        定义一个SimpleDateFormat 对象，并设置时间格式
        calendar.add(Calendar.DATE, -1);    //把日期往前减少一天，若想把日期向后推一天则将负数改为正数
        Date date = calendar.getTime();   //这个时间就是日期往前推移好了的
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        data = dateStr.replaceAll("-", "");
        String[] dateArray = dateStr.split("-");
        String week = getWeek(calendar);
        Log.e("ssssssssss", "前一天时间为 :" + dateStr + "星期 ： " + week);
        init();
        tv_date.setText(dateArray[1] + "月" + dateArray[2] + "日 " + week);
        trainquery(data, wifiplace, wifidestination);
    }

    /**
     * Same steps as getbeforeTime, one day forward.
     */
    private void getafterTime() {
        travelInfoBeans.clear();
//        定义一个SimpleDateFormat 对象，并设置时间格式
        calendar.add(Calendar.DATE, 1);    //把日期向后推一天
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        data = dateStr.replaceAll("-", "");
        String[] dateArray = dateStr.split("-");
        String week = getWeek(calendar);
        Log.e("ssssssssss", "后一天时间为 :" + dateStr + "星期 ： " + week);
        init();
        tv_date.setText(dateArray[1] + "月" + dateArray[2] + "日 " + week);
        trainquery(data, wifiplace, wifidestination);
    }

    /**
     * 根据时间取字符星期
     */
    public String getWeek(Calendar cal) {
        // Maps Calendar.DAY_OF_WEEK, which runs from SUNDAY (1) to SATURDAY (7), onto the Chinese
        // weekday label shown in the date header; any other value leaves the empty string.
        String Week = "";
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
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
            default:
                break;
        }
        return Week;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view.
        int i1 = v.getId();
        if (i1 == R.id.tv_date) {
            // The range is rebuilt on each open, from now to 29 days ahead; 29L keeps the product
            // a long, since 29*24*60*60*1000 = 2,505,600,000 is above Integer.MAX_VALUE.
            datePickerDialog.setMinDate(new CalendarDay(System.currentTimeMillis()));
            datePickerDialog.setMaxDate(new CalendarDay(System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.setShowsDialog(true);
            datePickerDialog.show(getSupportFragmentManager(), "");

        } else if (i1 == R.id.beforeday) {
            getbeforeTime();

        } else if (i1 == R.id.afterday) {
            getafterTime();
        } else if (i1 == R.id.add_trains_rv) {
            // A tap on the list container itself only logs checklist.
            Log.e("ssssss", checklist + "");

        } else if (i1 == R.id.submit) {
            // Submission needs a logged-in user; when there is none, isLogin has already sent the
            // user toward login.
            if (isLogin() == true) {
                isLogin = true;
                loadingTrains();
            }

        }
    }

    /**
     * Stores the login state in the isLogin field and returns it; when logged out it also posts
     * EventToLogin and shows a toast before returning false.
     */
    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin = true;
        } else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds one MultipleTripBean per selected trip, stamping each with the shown day from data
     * and the reminder checkbox state, then serializes the list with Gson into a JSON array for
     * the request body. An empty selection only shows a toast and sends nothing.
     */
    public void loadingTrains() {
        if (travelInfoBeans.size() > 0) {
            // Cleared first so a repeated submit does not send earlier entries twice.
            multipleTripBeans.clear();
            for (int i = 0; i < travelInfoBeans.size(); i++) {
                String traincode = travelInfoBeans.get(i).getTrainCode();
                String fromstationcode = travelInfoBeans.get(i).getFromStationCode();
                String tostationcode = travelInfoBeans.get(i).getToStationCode();
                String departtime = travelInfoBeans.get(i).getDepartTime();
                String arrivetime = travelInfoBeans.get(i).getArriveTime();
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
            Log.e("ssssssssssss", multipleTripBeans + "");
            Gson gson = new Gson();
            String trainsJson = gson.toJson(multipleTripBeans);/*进行转json*/
            System.out.println(trainsJson);
            // The dialog started here is stopped in each getTrains callback.
            CustomProgressDialog.start(this, "正在加载中，请稍后...");
            getTrains(trainsJson);
        } else {
            Toast.makeText(this, "请选择车次", Toast.LENGTH_SHORT).show();
        }
    }

    //添加请求头
    public static void addHeader(String key, String value) {
        headerInterceptor.getHeaders().put(key, value);
    }


    /**
     * Posts the JSON trip array and reacts to the status field of the reply.
     */
    public void getTrains(String json) {
        // Device, app and user values go into the shared interceptor before the client is built,
        // so this request carries the current access token and train number.
        addHeader("regChannel", "3");
        addHeader("devMac", MyDevice.getMac(this));
        addHeader("devOs", "Android");
        addHeader("appVer", MyApk.getVersionName(this));
        addHeader("devType", android.os.Build.MODEL);
        String token = BeanUser.get(this).getAccessToken();
        addHeader("accessToken", token);
        addHeader("devIp", MyDevice.getIp(this));
        addHeader("trainNo", BeanUser.get(this).getTrainNo() + "");
        // A new client per call, with 10-second connect and read timeouts and the header
        // interceptor attached.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor).build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        final RequestBody requestBody = RequestBody.create(JSON, json);
        String requstUrl = String.format("https://wifi.example/wifiapps/appFrontEnd/v2/myTravel//batchSaveTravelInfo");
        final Request request = new Request.Builder()
                .url(requstUrl)
                .post(requestBody)
                .build();
        // enqueue runs the call asynchronously and OkHttp invokes these callbacks on a background
        // thread, which is why the toasts are posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddTrainsActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomProgressDialog.stop(AddTrainsActivity2.this);
                        Toast.makeText(AddTrainsActivity2.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CustomProgressDialog.stop(AddTrainsActivity2.this);
                String es = response.body().string();
                if (es != null) {
                    try {
                        // Status 0 means saved: both refresh events are posted, the screen closes
                        // and the server message is toasted; -1 toasts the server message; any
                        // other status only dismisses the dialog.
                        jsonObject = new JSONObject(es);
                        int code = jsonObject.getInt("status");
                        if (code == 0) {
                            EventBus.getDefault().post(new TrainsEvent());
                            EventBus.getDefault().post(new HomeEvent());
                            finish();
                            if (jsonObject.getString("message") != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Toast.makeText(AddTrainsActivity2.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else if (code == -1) {
                            // Read into a final local so the Runnable can use it.
                            final String message = jsonObject.getString("message");
                            AddTrainsActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddTrainsActivity2.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or lacks status or message, shows a generic
                        // save-failed toast unless the activity is already closing.
                        e.printStackTrace();
                        if (!isFinishing()) {
                            AddTrainsActivity2.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AddTrainsActivity2.this, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    //根据日期和起止站查询车次
    private void trainquery(String train, String wifiplace, String wifidestination) {
        // Fetches the trains for the given yyyyMMdd day between the two stations; the dialog stops
        // on success or error.
        CustomProgressDialog.start(this, "正在加载中，请稍后...");
        MyHttp.with(ApiService.class).getAddTrainQuery(train, wifiplace, wifidestination).compose(MyHttp.<AddTrainQueryBean>progress(true)).subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<AddTrainQueryBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CustomProgressDialog.stop(AddTrainsActivity2.this);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(AddTrainQueryBean resCinemaInfo) {
                // Replaces result wholesale with the returned list and hands that same list to the
                // adapter, keeping row positions aligned with result.
                result = new ArrayList<>();
                result.clear();
                result = resCinemaInfo.getData();
                addRecyclerviewAdapter.setData(result);
                CustomProgressDialog.stop(AddTrainsActivity2.this);
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        System.currentTimeMillis();
        // monthOfYear is zero-based, so one is added before the date string goes through MyDate
        // with the yyyy-MM-dd pattern; the dashed result is split for the label and stripped of
        // dashes into data for the query.
        String stringToDate = MyDate.getDateToString(MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), "yyyy-MM-dd");
        String[] dateArray = stringToDate.split("-");
        String da = stringToDate.replaceAll("-", "");
        data = da;
        travelInfoBeans.clear();
        init();
        // Keeps the shared calendar on the picked day so the previous and next day buttons step
        // from it.
        calendar.set(year, monthOfYear, dayOfMonth);
        String dateTime = MyDate.getCurDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "-");
        // The weekday label comes from MyDate here, while the day buttons use getWeek.
        String week = MyDate.getWeek(dateTime);
        tv_date.setText(dateArray[1] + "月" + dateArray[2] + "日 " + week);
        trainquery(da, wifiplace, wifidestination);
    }
}
