/*
 * Shows a seven-day weather forecast for one place, using a city name and a coordinate bean passed
 * in the launching Intent. onCreate makes the status bar transparent, inflates the layout and
 * reads the extras, then initView binds every view, starts the rotating image and the scroll
 * listener, and finally calls indate. indate shows the loading dialog and posts lat, lng and
 * forcast=7 through ApiService on an io thread, and its Observer fills the views on the main
 * thread. Today's condition is saved under "dayStutas" so the next launch can paint the background
 * before the network answers. The rotation stops in onStop and restarts in onRestart, and
 * onDestroy unsubscribes the pending request.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.CityUtil;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.base.view.webview.MarqueeTextView;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.CloseBean;
import com.garrenor.bean.WeatherBean;
import com.garrenor.util.DptoPXUtil;
import com.garrenor.view.TianQiViewBean;
import com.garrenor.view.cityview.SunAnimationView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for one place's forecast: today's block at the top, six dated rows below it, then sunrise
 * and sunset, wind and air quality.
 */
public class WeatherSevenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * HighTemp/LowTemp through HighTemp6/LowTemp6 hold the parsed temperatures of forecast entries
     * 0 to 6. Each is set in onNext before it is shown, and a missing or empty value becomes 0.
     */
    int HighTemp;
    int LowTemp;
    int HighTemp1;
    int LowTemp1;
    int HighTemp2;
    int LowTemp2;
    int HighTemp3;
    int LowTemp3;
    int HighTemp4;
    int LowTemp4;
    int HighTemp5;
    int LowTemp5;
    int HighTemp6;
    int LowTemp6;
    private TextView tv_title;
    private LinearLayout linearLayout;
    private CustomProgressDialog dialog;
    private RelativeLayout weather_bj, ser_rleal;
    private MarqueeTextView tv1;
    private RelativeLayout weather_title;
    private ScrollView weather_scrollview;
    private ImageView weather_fenche;
    private TextView weath_teme;
    private LinearLayout weath_adress;
    private TextView weather_adress;
    private TextView weather_temperature1;
    private TextView weather_temperature2;
    private TextView weather_weather;
    private TextView id_quality;
    private TextView weather_humidity;
    private TextView weather_period1;
    private TextView weather_period_temperature1;
    private TextView weather_period2;

    private ImageView weather_period_weather1;
    private ImageView weather_period_weather2;
    private ImageView weather_period_weather3;
    private ImageView weather_period_weather4;
    private ImageView weather_period_weather5;
    private ImageView weather_period_weather6;

    private TextView weather_period_temperature2;
    private TextView weather_period3;
    private TextView weather_period_temperature3;
    private TextView weather_period4;
    private TextView weather_period_temperature4;
    private TextView weather_period5;
    private TextView weather_period_temperature5;
    private TextView weather_period6;
    private TextView weather_period_temperature6;
    private TextView weath_power;
    private TextView weather_wind;
    private TextView weather_pm2;
    private TextView weather_pm10;
    private ImageView imagereturncc;
    /**
     * cityname with every "市" character removed; it is shown both as the address and as the
     * collapsed title.
     */
    private String replacename;
    private String cityname;
    private static final String TAG = "WeatherSevenActivity";
    /**
     * Carries lat and lng for the request; if it or either coordinate is null, indate sends
     * nothing.
     */
    private CloseBean closeBean;
    private TextView weather_sunrise;
    private TextView weather_sunset;
    private SunAnimationView mSunView;
    private View weather_view;
    /**
     * Kept so onDestroy can unsubscribe and stop onNext from writing into views of a finished
     * activity.
     */
    private Subscription subscription;
    /**
     * Same Animation that initView starts; onRestart reuses it after onStop cleared it from the
     * image.
     */
    private Animation fencheAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the window flags are in place when the layout is first
        // laid out.
        setStatusBarFullTransparent();
        setContentView(R.layout.activity_weather_seven);
        Intent intent = getIntent();
        cityname = intent.getStringExtra("cityname");
        closeBean = (CloseBean) intent.getSerializableExtra("closeBean");
        // replace removes every "市", not only a trailing one, so the shown name is the input
        // without that character anywhere.
        if (cityname.indexOf("市") != -1) {
            replacename = cityname.replace("市", "");
        } else {
            replacename = cityname;
        }
        // Only used for the log line below; get(0) needs CityUtil.Citylist to return at least one
        // entry, or an IndexOutOfBoundsException is thrown here.
        List<ContactSortModel> citylist = CityUtil.Citylist(this);
        Log.e(TAG, "onCreate: " + citylist.get(0).getStationName());
        // initView binds the views and ends by calling indate, so the request starts only after
        // every view field is assigned.
        initView();
    }

    /**
     * Builds the request from closeBean's coordinates and subscribes to the result. The dialog is
     * shown only when both coordinates exist, so a missing coordinate leaves the screen with just
     * the cached background and names and no spinner.
     */
    private void indate() {
        Map<String, String> map = new HashMap<String, String>();
        if (closeBean != null) {
            Double lat = closeBean.getLat();
            Double lng = closeBean.getLng();
            if (lat != null && lng != null) {
                // Shows the dialog before the call; both onError and onNext cancel it, so it stays
                // up only while the request is pending.
                onSubmit();
                map.put("lat", "" + closeBean.getLat());
                map.put("lng", "" + closeBean.getLng());
                // Asks the service for seven days, which matches the seven entries (index 0 to 6)
                // read in onNext.
                map.put("forcast", "7");
                // Network work runs on Schedulers.io and results come back on the Android main
                // thread, so the Observer may touch views directly.
                subscription = MyHttp.with(ApiService.class).PoastWeatherByNameAndDate(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WeatherBean>() {
                    @Override
                    public void onCompleted() {


                    }

                    // On failure the dialog is closed and the error logged; views keep whatever
                    // initView set.
                    @Override
                    public void onError(Throwable e) {
                        dialog.cancel();
                        Log.e(TAG, "onNext: " + e.toString());
                    }


                    @Override
                    public void onNext(WeatherBean weatherBean) {
                        dialog.cancel();
                        List<WeatherBean.DataBean> data = weatherBean.getData();
                        String date = data.get(0).getDate();
                        // Dates are split on '-', with part 1 taken as month and part 2 as day, so
                        // each label reads month "月" day "日 " then the week text from
                        // MyDate.getWeek.
                        String[] split = date.split("-");
                        String week = MyDate.getWeek(date);
                        weath_teme.setText(split[1] + "月" + split[2] + "日 " + week);
                        // Null or empty gives 0; any other value goes to Integer.parseInt, so a
                        // non-numeric string throws NumberFormatException. A value such as "-3"
                        // parses to -3.
                        if (data.get(0).getHighTemp() != null && !data.get(0).getHighTemp().equals("")) {
                            HighTemp = Integer.parseInt(data.get(0).getHighTemp());
                        } else {
                            HighTemp = 0;
                        }
                        if (data.get(0).getLowTemp() != null && !data.get(0).getLowTemp().equals("")) {
                            LowTemp = Integer.parseInt(data.get(0).getLowTemp());
                        } else {
                            LowTemp = 0;
                        }
                        // Today's block shows the low and high as bare numbers, unlike the later
                        // rows, which add "℃".
                        weather_temperature1.setText("" + LowTemp);
                        weather_temperature2.setText("" + HighTemp);//最高温度
                        weather_weather.setText(data.get(0).getDay());
                        // Air detail may be null; then the quality label keeps only its prefix and
                        // humidity is cleared, and the PM and colour steps at the end are skipped
                        // as well.
                        if (data.get(0).getAqiDetail() != null) {
                            id_quality.setText("空气: " + data.get(0).getAqiDetail().getQuanlity());
                            weather_humidity.setText(data.get(0).getAqiDetail().getHimidity() + "");
                        } else {
                            id_quality.setText("空气: ");
                            weather_humidity.setText("");
                        }
                        String day = data.get(0).getDay();
                        TianQiViewBean.SetDayTianQiTU(day, weather_bj);
                        // Saves today's condition so initView on a later launch draws the same
                        // background before any response arrives.
                        FinalKit.putString(getApplicationContext(), "dayStutas", day);
                        tv1.setText(data.get(0).getDressingTips());
                        // The dressing tip scrolls as a single-line marquee with no repeat limit.
                        tv1.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯效果  
                        tv1.setMarqueeRepeatLimit(-1); //-1表示一直跑  
                        tv1.setSingleLine();//单独的一行 

                        // Entries 1 to 6 each follow the same steps: parse high and low with 0 as
                        // fallback, format the date label, set the icon only when the condition
                        // text is non-empty, then write "low℃/high℃". Entry 1 fills row 1 and so
                        // on, so the six rows show the days after today.
                        if (data.get(1).getHighTemp() != null && !data.get(1).getHighTemp().equals("")) {
                            HighTemp1 = Integer.parseInt(data.get(1).getHighTemp());
                        } else {
                            HighTemp1 = 0;
                        }
                        if (data.get(1).getLowTemp() != null && !data.get(1).getLowTemp().equals("")) {
                            LowTemp1 = Integer.parseInt(data.get(1).getLowTemp());
                        } else {
                            LowTemp1 = 0;
                        }
                        String date1 = data.get(1).getDate();
                        String[] split1 = date1.split("-");
                        String week1 = MyDate.getWeek(date1);
                        weather_period1.setText(split1[1] + "月" + split1[2] + "日 " + week1);
                        if (data.get(1).getDay() != null && !data.get(1).getDay().equals("")) {
                            TianQiViewBean.SetTianQiTU(data.get(1).getDay(), weather_period_weather1);
                        }
                        // Example: low "2" and high "9" give "2℃/9℃"; two missing values give
                        // "0℃/0℃".
                        weather_period_temperature1.setText(LowTemp1 + "℃/" + HighTemp1 + "℃");


                        if (data.get(2).getHighTemp() != null && !data.get(2).getHighTemp().equals("")) {
                            HighTemp2 = Integer.parseInt(data.get(2).getHighTemp());
                        } else {
                            HighTemp2 = 0;
                        }
                        if (data.get(2).getLowTemp() != null && !data.get(2).getLowTemp().equals("")) {
                            LowTemp2 = Integer.parseInt(data.get(2).getLowTemp());
                        } else {
                            LowTemp2 = 0;
                        }
                        String date2 = data.get(2).getDate();
                        String[] split2 = date2.split("-");
                        Log.e(TAG, "onNext: " + split2[2] + "月" + split2[2] + "日 ");
                        String week2 = MyDate.getWeek(date2);
                        weather_period2.setText(split2[1] + "月" + split2[2] + "日 " + week2);
                        if (data.get(2).getDay() != null && !data.get(2).getDay().equals("")) {
                            TianQiViewBean.SetTianQiTU(data.get(2).getDay(), weather_period_weather2);
                        }
                        weather_period_temperature2.setText(LowTemp2 + "℃/" + HighTemp2 + "℃");

                        if (data.get(3).getHighTemp() != null && !data.get(3).getHighTemp().equals("")) {
                            HighTemp3 = Integer.parseInt(data.get(3).getHighTemp());
                        } else {
                            HighTemp3 = 0;
                        }
                        if (data.get(3).getLowTemp() != null && !data.get(3).getLowTemp().equals("")) {
                            LowTemp3 = Integer.parseInt(data.get(3).getLowTemp());
                        } else {
                            LowTemp3 = 0;
                        }
                        String date3 = data.get(3).getDate();
                        String[] split3 = date3.split("-");
                        String week3 = MyDate.getWeek(date3);
                        weather_period3.setText(split3[1] + "月" + split3[2] + "日 " + week3);
                        if (data.get(3).getDay() != null && !data.get(3).getDay().equals("")) {
                            TianQiViewBean.SetTianQiTU(data.get(3).getDay(), weather_period_weather3);
                        }
                        weather_period_temperature3.setText(LowTemp3 + "℃/" + HighTemp3 + "℃");

                        if (data.get(4).getHighTemp() != null && !data.get(4).getHighTemp().equals("")) {
                            HighTemp4 = Integer.parseInt(data.get(4).getHighTemp());
                        } else {
                            HighTemp4 = 0;
                        }
                        if (data.get(4).getLowTemp() != null && !data.get(4).getLowTemp().equals("")) {
                            LowTemp4 = Integer.parseInt(data.get(4).getLowTemp());
                        } else {
                            LowTemp4 = 0;
                        }
                        String date4 = data.get(4).getDate();
                        String[] split4 = date4.split("-");
                        String week4 = MyDate.getWeek(date4);
                        weather_period4.setText(split4[1] + "月" + split4[2] + "日 " + week4);
                        if (data.get(4).getDay() != null && !data.get(4).getDay().equals("")) {
                            TianQiViewBean.SetTianQiTU(data.get(4).getDay(), weather_period_weather4);
                        }
                        weather_period_temperature4.setText(LowTemp4 + "℃/" + HighTemp4 + "℃");


                        if (data.get(5).getHighTemp() != null && !data.get(5).getHighTemp().equals("")) {
                            HighTemp5 = Integer.parseInt(data.get(5).getHighTemp());
                        } else {
                            HighTemp5 = 0;
                        }
                        if (data.get(5).getLowTemp() != null && !data.get(5).getLowTemp().equals("")) {
                            LowTemp5 = Integer.parseInt(data.get(5).getLowTemp());
                        } else {
                            LowTemp5 = 0;
                        }
                        String date5 = data.get(5).getDate();
                        String[] split5 = date5.split("-");
                        String week5 = MyDate.getWeek(date5);
                        weather_period5.setText(split5[1] + "月" + split5[2] + "日 " + week5);
                        if (data.get(5).getDay() != null && !data.get(5).getDay().equals("")) {
                            TianQiViewBean.SetTianQiTU(data.get(5).getDay(), weather_period_weather5);
                        }
                        weather_period_temperature5.setText(LowTemp5 + "℃/" + HighTemp5 + "℃");


                        if (data.get(6).getHighTemp() != null && !data.get(6).getHighTemp().equals("")) {
                            HighTemp6 = Integer.parseInt(data.get(6).getHighTemp());
                        } else {
                            HighTemp6 = 0;
                        }
                        if (data.get(6).getLowTemp() != null && !data.get(6).getLowTemp().equals("")) {
                            LowTemp6 = Integer.parseInt(data.get(6).getLowTemp());
                        } else {
                            LowTemp6 = 0;
                        }
                        String date6 = data.get(6).getDate();
                        String[] split6 = date6.split("-");

                        String week6 = MyDate.getWeek(date6);
                        weather_period6.setText(split6[1] + "月" + split6[2] + "日 " + week6);
                        if (data.get(6).getDay() != null && !data.get(6).getDay().equals("")) {
                            TianQiViewBean.SetTianQiTU(data.get(6).getDay(), weather_period_weather6);
                        }
                        weather_period_temperature6.setText(LowTemp6 + "℃/" + HighTemp6 + "℃");
                        // Sunrise and sunset come from today's entry and must be at least four
                        // characters, read as two hour digits then two minute digits: "0612"
                        // becomes "06" and "12", shown as "06:12".
                        String sunRise = data.get(0).getSunRise();
                        String sunDown = data.get(0).getSunDown();
                        String mSunRise = sunRise.substring(0, 2);
                        String mSunRise1 = sunRise.substring(2, 4);
                        String mSunDown = sunDown.substring(0, 2);
                        String mSunDown1 = sunDown.substring(2, 4);
                        long timestamp = weatherBean.getTimestamp();
                        MyDate.getDateToString(timestamp, "HH:mm");
                        // The current time comes from MyDate, not from the response timestamp, and
                        // is formatted as "HH:mm" so it can be split into hour and minute.
                        long time = MyDate.time();
                        String timedateToString = MyDate.getDateToString(time, "HH:mm");
                        String[] split9 = timedateToString.split(":");
                        // Labels get the "日出" and "日落" prefixes followed by the colon form built
                        // above.
                        weather_sunrise.setText("日出" + mSunRise + ":" + mSunRise1);
                        weather_sunset.setText("日落" + mSunDown + ":" + mSunDown1);
                        Log.e(TAG, "onNext: " + timestamp + " " + mSunDown + ":" + mSunDown1 + "    " + timedateToString);
                        // Compares times as four-digit numbers: now "19:05" becomes 1905 and
                        // sunset "1830" parses to 1830, so after sunset the sun view's current
                        // time is pinned to sunset; otherwise it gets the real current time.
                        // Integer.valueOf needs sunDown to be purely numeric.
                        if (Integer.valueOf(split9[0] + split9[1]) > Integer.valueOf(sunDown)) {
                            mSunView.setTimes(mSunRise + ":" + mSunRise1, mSunDown + ":" + mSunDown1, mSunDown + ":" + mSunDown1);
                        } else {
                            mSunView.setTimes(mSunRise + ":" + mSunRise1, mSunDown + ":" + mSunDown1, timedateToString);
                        }


                        weather_wind.setText(data.get(0).getDayWindDirect());
                        weath_power.setText(data.get(0).getDayWindPower());
                        // Without air detail the method stops here, after wind is set, so PM
                        // values and the quality colour are left untouched.
                        if (data.get(0).getAqiDetail() == null) {
                            return;
                        }
                        weather_pm2.setText(data.get(0).getAqiDetail().getPm25());
                        weather_pm10.setText(data.get(0).getAqiDetail().getPm10());
                        // Picks weather_view's background from the quality words: "优" or "良好",
                        // then "轻度", then "中度", then "重度" or "严重". Checks run in this order and
                        // the first match wins. Any text matching none of them gets the same
                        // colour as the last band.
                        if (data.get(0).getAqiDetail().getQuanlity().contains("优") || data.get(0).getAqiDetail().getQuanlity().contains("良好")) {
                            weather_view.setBackgroundColor(Color.parseColor("#1FDE72"));
                        } else if (data.get(0).getAqiDetail().getQuanlity().contains("轻度")) {
                            weather_view.setBackgroundColor(Color.parseColor("#E5C10E"));
                        } else if (data.get(0).getAqiDetail().getQuanlity().contains("中度")) {
                            weather_view.setBackgroundColor(Color.parseColor("#FD9904"));
                        } else if (data.get(0).getAqiDetail().getQuanlity().contains("重度") || data.get(0).getAqiDetail().getQuanlity().contains("严重")) {
                            weather_view.setBackgroundColor(Color.parseColor("#FD3E04"));
                        } else {
                            weather_view.setBackgroundColor(Color.parseColor("#FD3E04"));
                        }


                    }
                });
            }

        }

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Builds the dialog on the first call and reuses it after that, so repeated calls reset its
     * message and show the same instance. Touching outside does not dismiss it, and the background
     * behind it is not dimmed.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * From API 21 it clears the translucent flag, lets content lay out under the status bar and
     * paints the bar transparent. On API 19 and 20 it falls back to the translucent status flag,
     * and below 19 it does nothing.
     */
    public void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * Binds the views, then applies the cached background, the back button, the place name, the
     * rotation and the scroll listener, and calls indate last.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        weath_teme = (TextView) findViewById(R.id.weath_teme);
        weath_adress = (LinearLayout) findViewById(R.id.weath_adress);
        weather_adress = (TextView) findViewById(R.id.weather_adress);
        weather_temperature1 = (TextView) findViewById(R.id.weather_temperature1);
        weather_temperature2 = (TextView) findViewById(R.id.weather_temperature2);
        weather_weather = (TextView) findViewById(R.id.weather_weather);
        id_quality = (TextView) findViewById(R.id.id_quality);
        weather_humidity = (TextView) findViewById(R.id.weather_humidity);
        weather_period1 = (TextView) findViewById(R.id.weather_period1);
        weather_period_weather1 = (ImageView) findViewById(R.id.weather_period_weather1);
        weather_period_temperature1 = (TextView) findViewById(R.id.weather_period_temperature1);
        weather_period2 = (TextView) findViewById(R.id.weather_period2);
        weather_period_weather2 = (ImageView) findViewById(R.id.weather_period_weather2);
        weather_period_temperature2 = (TextView) findViewById(R.id.weather_period_temperature2);
        weather_period3 = (TextView) findViewById(R.id.weather_period3);
        weather_period_weather3 = (ImageView) findViewById(R.id.weather_period_weather3);
        weather_period_temperature3 = (TextView) findViewById(R.id.weather_period_temperature3);
        weather_period4 = (TextView) findViewById(R.id.weather_period4);
        weather_period_weather4 = (ImageView) findViewById(R.id.weather_period_weather4);
        weather_period_temperature4 = (TextView) findViewById(R.id.weather_period_temperature4);
        weather_period5 = (TextView) findViewById(R.id.weather_period5);
        weather_period_weather5 = (ImageView) findViewById(R.id.weather_period_weather5);
        weather_period_temperature5 = (TextView) findViewById(R.id.weather_period_temperature5);
        weather_period6 = (TextView) findViewById(R.id.weather_period6);
        weather_period_weather6 = (ImageView) findViewById(R.id.weather_period_weather6);
        weather_period_temperature6 = (TextView) findViewById(R.id.weather_period_temperature6);
        weather_wind = (TextView) findViewById(R.id.weather_wind);
        weath_power = (TextView) findViewById(R.id.weath_power);
        weather_pm2 = (TextView) findViewById(R.id.weather_pm2);
        weather_pm10 = (TextView) findViewById(R.id.weather_pm10);
        weather_bj = (RelativeLayout) findViewById(R.id.weather_bj);
        // Reads the condition saved by the previous successful onNext, falling back to "晴" on
        // first launch, so the background is drawn before any data arrives.
        String dayStatus = FinalKit.fetchString(getApplicationContext(), "dayStutas", "晴");
        TianQiViewBean.SetDayTianQiTU(dayStatus, weather_bj);
        ser_rleal = (RelativeLayout) findViewById(R.id.ser_rleal);
        tv1 = (MarqueeTextView) findViewById(R.id.tv1);
        imagereturncc = (ImageView) findViewById(R.id.iv_back);
        // The back image only finishes the activity; the class-level onClick is not attached to
        // any view here.
        imagereturncc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: dsdsd");
                finish();
            }
        });
        weather_title = (RelativeLayout) findViewById(R.id.weather_title);
        weather_scrollview = (ScrollView) findViewById(R.id.weather_scrollview);
        weather_sunrise = (TextView) findViewById(R.id.weather_sunrise);
        weather_sunset = (TextView) findViewById(R.id.weather_sunset);
        mSunView = (SunAnimationView) findViewById(R.id.sun_view);
        weather_view = (View) findViewById(R.id.weather_view);
        weather_fenche = (ImageView) findViewById(R.id.weather_fenche);
        // replacename is already set by onCreate, which is why initView must run after the extras
        // are read.
        weather_adress.setText(replacename);
        tv_title.setText(replacename);
        // Loads the rotate animation and gives it a linear interpolator so the spin keeps a
        // constant speed with no easing at each cycle; the same instance is stored in fencheAnim
        // for onRestart.
        Animation operatingAnim = AnimationUtils.loadAnimation(WeatherSevenActivity.this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        fencheAnim = operatingAnim;
        if (operatingAnim != null) {
            weather_fenche.startAnimation(operatingAnim);
        } else {
            weather_fenche.setAnimation(operatingAnim);
            weather_fenche.startAnimation(operatingAnim);
        }
        // The scroll listener exists only on API 23 and up, so on older devices the two header
        // layouts keep their layout-defined visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            weather_scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Once the scroll offset, passed through DptoPXUtil.dp2px, exceeds 200, the
                    // compact title is shown and ser_rleal hidden. Back at 200 or less, the title
                    // is removed from layout and ser_rleal shown again.
                    if (DptoPXUtil.dp2px(WeatherSevenActivity.this, scrollY) > 200) {
                        ser_rleal.setVisibility(View.INVISIBLE);
                        weather_title.setVisibility(View.VISIBLE);
                    } else {
                        weather_title.setVisibility(View.GONE);

                        ser_rleal.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Starts the request only after all views, including those used in onNext, are bound.
        indate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        weather_fenche.startAnimation(fencheAnim);
    }

    @Override
    protected void onStop() {
        super.onStop();
        weather_fenche.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weather_fenche.clearAnimation();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
