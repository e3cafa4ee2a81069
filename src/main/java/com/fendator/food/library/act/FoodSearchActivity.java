/*
 * Lets the user pick a travel date and a train code, then looks up food-ordering options for that
 * train. The date comes from a lazily built three-wheel picker, from the "date" and "trainNo"
 * intent extras, or from a scanned code that the server decodes. Each of these leaves a "MM月dd日"
 * label and updates the weekday labels through initDate. The picker and scan paths also keep the
 * year in selectYear. searchAction, or the scan path after a one-second delay, puts the "MMdd"
 * date and the upper-case train code into the shared ResGetTicketDecode bean and calls
 * getStations, which opens the shop list or a single shop, or shows the server message. A custom
 * key pad replaces the system keyboard for the train code field, and a banner request decides
 * whether the ad banner or the static image sits above the content panel.
 */
package com.fendator.food.library.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.act.MyZxingActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventOrderActivity;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyImageView;
import com.fendator.base.view.MyPicker;
import com.fendator.base.view.wheel.OnWheelChangedListener;
import com.fendator.base.view.wheel.WheelView;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.garrenor.bean.BannerBean;
import com.fendator.food.library.response.ResGetStationsForFood;
import com.fendator.food.library.response.ResGetTicketDecode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The bean's train date holds only month and day, so getStations must put selectYear in front of
 * it; the date label is the other piece of state every path writes to.
 */
public class FoodSearchActivity extends MyBaseActivity {

    protected TextView date;
    protected TextView foodTextview;
    protected TextView week;
    protected TextView weekMessage;

    protected CheckBox checkbox;
    protected AutoCompleteTextView num;

    protected MyImageView banner;
    protected FrameLayout flContent;

    protected AdsBanner adBanner;

    /**
     * Holds the passDate extra once parsed; initView uses it only for the weekday label.
     */
    private Date parse;
    private Intent intent;
    private String passTrainNo;
    private String passDate;
    private TextView food_details;
    /**
     * Stays null until the train code field is first touched, which is why onKeyDown checks for
     * null before asking whether the key pad is showing.
     */
    private KeyboardUtil keyboardUtil;
    private  KeyboardView keyboardView;
    private LinearLayout contentLayout;

    /**
     * Starts the screen with no extras, so the date defaults to today and the train field starts
     * empty.
     */
    public static void open(Activity act) {
        Intent intent = new Intent(act, FoodSearchActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_search);
        setUMengPageName("订餐");
        // The extras are read before initView, because initView applies them over the defaults it
        // sets.
        intent = getIntent();
        passTrainNo = intent.getStringExtra("trainNo");
        passDate = intent.getStringExtra("date");
        initView();
        SetBanner();

    }
    @Override
    public void back(View view){
        finish();
    }
    /**
     * Checks run in order: an empty date, then an empty train code (which also moves focus to the
     * field), then the unchecked agreement box. Only when all three pass does it fill the bean and
     * query.
     */
    public void searchAction(View view) {
        if ("".equals(date.getText().toString().trim())) {
            MyToast.show(getApplicationContext(), "请选择乘车日期");
        } else if ("".equals(num.getText().toString().trim())) {
            MyToast.show(getApplicationContext(), "请输入乘车车次");
            num.requestFocus();
        } else if (!checkbox.isChecked()) {
            MyToast.show(getApplicationContext(), "请同意订餐协议");
        } else {
            setUMengEvent("food_search");
            // Stripping 年, 月 and 日 turns a label such as "03月07日" into "0307". The year is added
            // later from selectYear.
            bean.setTrainDate(this.date.getText().toString().replace("年", "").replace("月", "").replace("日", ""));
            bean.setTrainCodeAt(this.num.getText().toString().toUpperCase().trim());
             // These static copies outlive this instance and keep the last searched date and train
             // code.
             dateS = bean.getTrainDate();
             trainCode = bean.getTrainCodeAt();
            getStations();
        }
    }
    public static  String dateS;
    public static  String trainCode;
    MyPicker picker;
    /**
     * Shows the date picker, building it on the first call only, so its lists stay fixed to the
     * date of that first call.
     */
    public void DateAction(View view) {
        Date today = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(today);
        Calendar futureCalendar = Calendar.getInstance();
        futureCalendar.setTime(today);
        // The range runs from today to 30 days ahead, so it spans at most two months and at most
        // two years.
        futureCalendar.add(Calendar.DATE, 30);

        if (picker == null) {
            picker = new MyPicker(this);

            final ArrayList<String> data1 = new ArrayList<>();
            // A single year is offered unless the 30-day window crosses into the next year.
            if (nowCalendar.get(Calendar.YEAR) == futureCalendar.get(Calendar.YEAR)) {
                data1.add((nowCalendar.get(Calendar.YEAR)) + "年");
            } else {
                data1.add((nowCalendar.get(Calendar.YEAR)) + "年");
                data1.add((nowCalendar.get(Calendar.YEAR) + 1) + "年");
            }

            final ArrayList<String> data2 = new ArrayList<>();
            if (nowCalendar.get(Calendar.MONTH) == futureCalendar.get(Calendar.MONTH)) {
                data2.add((nowCalendar.get(Calendar.MONTH) + 1) + "月");
            } else {
                data2.add((nowCalendar.get(Calendar.MONTH) + 1) + "月");
                data2.add((nowCalendar.get(Calendar.MONTH) + 2) + "月");
            }

            final ArrayList<String> data3 = new ArrayList<>();
            ArrayList<String> day1 = new ArrayList<>();
            ArrayList<String> day2 = new ArrayList<>();
            // Example: today on day 20 of a 30-day month gives day1 20日 to 30日 and day2 1日 to 20日.
            // When both ends fall in one month, day1 alone runs from today to the end day and day2
            // stays empty.
            if (data2.size() == 1) {

                for (int i = nowCalendar.get(Calendar.DAY_OF_MONTH); i <= futureCalendar.get(Calendar.DAY_OF_MONTH); i++) {
                    day1.add(i + "日");
                }
                data3.addAll(day1);
            } else {
                int i;
                for (i = nowCalendar.get(Calendar.DAY_OF_MONTH); i <= nowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    day1.add(i + "日");
                }
                data3.addAll(day1);

                for (i = 1; i <= futureCalendar.get(Calendar.DAY_OF_MONTH); i++) {
                    day2.add(i + "日");
                }
            }


            picker.setData(data1, data2, data3);

            // Across a year end, the month wheel is cut down to December with the current month's
            // days, and the month and day wheels go back to their first item.
            if (data1.size() == 2) {
                ArrayList<String> m = new ArrayList<>();
                m.add("12月");
                data3.clear();
                data3.addAll(day1);
                picker.setData(data1, m, data3);
                picker.wheels[1].setCurrentItem(0);
                picker.wheels[2].setCurrentItem(0);
            }
            picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void result(int... position) {

                        // Reads each wheel's current label rather than using the positions passed
                        // in. It strips the unit character and pads month and day to two digits,
                        // so the label keeps the "MM月dd日" form that searchAction strips.
                        setUMengEvent("food_date");
                        String year = picker.wheels[0].getAdapter().getItem(picker.wheels[0].getCurrentItem()).replace("年", "");
                        String mouth = picker.wheels[1].getAdapter().getItem(picker.wheels[1].getCurrentItem()).replace("月", "");
                        String day = picker.wheels[2].getAdapter().getItem(picker.wheels[2].getCurrentItem()).replace("日", "");
                        // The label has no year, so the year is kept here for getStations.
                        selectYear = year;

                    mouth = mouth.length() >= 2 ? mouth : "0" + mouth;
                        day = day.length() >= 2 ? day : "0" + day;
                        date.setText(mouth + "月" + day + "日");
                        // Calendar months are zero-based, hence the minus one; a padded "03"
                        // parses to 3, then becomes 2.
                        initDate(Integer.parseInt(year), Integer.parseInt(mouth) - 1, Integer.parseInt(day));

                }
            });

            picker.wheels[0].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Nothing to swap when all offered dates fall in one year.
                    if (data1.size() == 1) {
                        return;
                    }
                    // The first year gets December with day1; the second gets January with day2.
                    // Both wheels are reset to their first entry.
                    if (wheel.getCurrentItem() == 0) {
                        ArrayList<String> m = new ArrayList<>();
                        m.add("12月");
                        data3.clear();
                        data3.addAll(day1);
                        picker.setData(data1, m, data3);
                        picker.wheels[1].setCurrentItem(0);
                        picker.wheels[2].setCurrentItem(0);
                    } else {
                        ArrayList<String> m = new ArrayList<>();
                        m.add("1月");
                        data3.clear();
                        data3.addAll(day2);
                        picker.setData(data1, m, data3);
                        picker.wheels[1].setCurrentItem(0);
                        picker.wheels[2].setCurrentItem(0);
                    }
                }
            });
            picker.wheels[1].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // The first month shows day1 and any other shows day2. The year and month
                    // positions are read before setData and put back after it.
                    if (wheel.getCurrentItem() == 0) {

                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        data3.clear();
                        data3.addAll(day1);
                        picker.setData(data1, data2, data3);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);


                    } else {

                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        data3.clear();
                        data3.addAll(day2);
                        picker.setData(data1, data2, data3);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);


                    }
                }
            });
        }
        picker.setTitle("请选择日期");
        picker.show();
    }

    /**
     * Sets the weekday label for a date whose month is zero-based, then marks it as today,
     * tomorrow or the day after. Dates are compared as yyyyMMdd strings, so the time of day
     * carried in the Calendar has no effect. Each check can only set one of the three words, and a
     * date further ahead leaves the marker empty.
     */
    private void initDate(int year, int mouth, int day) {

        MyLog.i(this, "" + year, "" + mouth, "" + day);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, mouth);
        time.set(Calendar.DAY_OF_MONTH, day);
        // The 周 in MyDate.getWeek's text is swapped for 星期.
        week.setText(MyDate.getWeek(time.getTimeInMillis()).replace("周", "星期"));
        // Cleared first so that a marker from an earlier date does not stay when the new date
        // matches none of the three.
        weekMessage.setText("");


        Calendar jin = Calendar.getInstance();
        jin.setTime(new Date());
        jin.add(Calendar.DAY_OF_YEAR, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        MyLog.i("ddddaa", format.format(jin.getTimeInMillis()));
        if (format.format(time.getTimeInMillis()).equals(format.format(jin.getTimeInMillis()))) {
            weekMessage.setText("今天");
        }

        Calendar ming = Calendar.getInstance();
        ming.setTime(new Date());
        ming.add(Calendar.DAY_OF_YEAR,1);
        MyLog.i("ddddaa", format.format(ming.getTimeInMillis()));

        if (format.format(time.getTimeInMillis()).equals(format.format(ming.getTimeInMillis()))) {
            weekMessage.setText("明天");

        }

        Calendar hou = Calendar.getInstance();
        hou.setTime(new Date());
        hou.add(Calendar.DAY_OF_YEAR,2);

        MyLog.i("ddddaa", format.format(hou.getTimeInMillis()));
        if (format.format(time.getTimeInMillis()).equals(format.format(hou.getTimeInMillis()))) {
            weekMessage.setText("后天");

        }

    }


    /**
     * Binds the views, sets today as the default date, then applies any passed date and train code
     * over it. It also wires the train code field, the ad banner click and the layout listener.
     */
    private void initView() {
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        banner = (MyImageView) findViewById(R.id.banner);
        adBanner = (AdsBanner) findViewById(R.id.ad_banner);
        adBanner.setTitleView(View.GONE);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        foodTextview = (TextView) findViewById(R.id.food_textview);
        date = (TextView) findViewById(R.id.date);
        week = (TextView) findViewById(R.id.week);
        weekMessage = (TextView) findViewById(R.id.week_message);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        num = (AutoCompleteTextView) findViewById(R.id.num);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        food_details = (TextView) findViewById(R.id.food_details);
        food_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoodSearchActivity.this,ActivityFoodDetailsActivity.class);
                startActivity(intent);
            }
        });
        //显示键盘
          showKeyBoard();

        // The bean must exist before searchAction or getStations use it; the scan path later swaps
        // in the decoded one.
        bean = new ResGetTicketDecode();

        Date today = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(today);
        String s1 = (nowCalendar.get(Calendar.YEAR)) + "年";
        // Month and day are padded to two digits, e.g. month 3 and day 7 give "03月07日".
        String m = (nowCalendar.get(Calendar.MONTH) + 1) >= 10
                ? (nowCalendar.get(Calendar.MONTH) + 1) + "月"
                : "0" + (nowCalendar.get(Calendar.MONTH) + 1) + "月";
        String d = nowCalendar.get(Calendar.DAY_OF_MONTH) >= 10
                ? nowCalendar.get(Calendar.DAY_OF_MONTH) + "日"
                : "0" + nowCalendar.get(Calendar.DAY_OF_MONTH) + "日";
        // Keeps the default year for getStations, since the label shows only month and day.
        selectYear = nowCalendar.get(Calendar.YEAR)+"";
        date.setText(m + d);
        initDate(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH));
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites the text only when it holds a lower-case letter. setText fires this
                // watcher again, and this equality check then ends the loop. The cursor index is
                // saved first because setText moves the cursor.
                if (!num.getText().toString().equals(num.getText().toString().toUpperCase())){
                    int index = num.getSelectionEnd();
                    num.setText(num.getText().toString().toUpperCase());
                    num.setSelection(index);
                }
            }
        });
        // passDate is read as yyyyMMdd: characters 0-4 give the year, 4-6 the month and 6-8 the
        // day.
        if (passDate != null) {
           SimpleDateFormat format =  new SimpleDateFormat("yyyyMMdd");
            try {
                parse = format.parse(passDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date.setText(passDate.substring(4,6)+ "月"+passDate.substring(6,8)+"日");
            initDate(Integer.parseInt(passDate.substring(0,4)), Integer.parseInt(passDate.substring(4,6)) - 1, Integer.parseInt(passDate.substring(6,8)));
            // Replaces the weekday label that initDate has just set, this time from the parsed
            // date.
            week.setText(MyDate.getWeek(parse.getTime()).replace("周", "星期"));
        }
        if (passTrainNo != null){
            num.setText(passTrainNo);
        }

        // An ad tap opens its link in the in-app browser, with the ad's title.
        adBanner.setOnItemClickListener(new AdsBanner.OnItemClickListener() {
            @Override
            public void onItemClick(AdsBeanBanner banner) {
                MyBrowserActivity.open(getApplicationContext(), banner.getTitle(), banner.getLink());

            }
        });

        banner.getViewTreeObserver();
        ViewTreeObserver vto = banner.getViewTreeObserver();
        // This listener is never removed, so it runs on every layout pass. It keeps the content
        // panel 50 px up over the bottom of the banner, e.g. banner height 300 gives topMargin
        // 250. It sets the margin only when it changes, since setting it lays the screen out again.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //此方法在activity显示在窗口后才会被调用，所以在这里可以获取到控件
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                int topMargin = banner.getHeight();
                if (params.topMargin != topMargin - 50) {
                params.topMargin = topMargin - 50;
                contentLayout.setLayoutParams(params);
                }
            }
        });



    }



    /**
     * Opens the scanner; its text comes back through zxingResult.
     */
    public void scan(View view) {
        MyZxingActivity.open(this);
    }

    @Override
    public void zxingResult(String result) {
        super.zxingResult(result);
        if (result == null) {
            MyToast.show(FoodSearchActivity.this, "解析失败");
        } else {
            getUserInfo(result);
        }
    }
    /**
     * Shows a progress dialog until the decode request returns. When isShowToast is true, it fills
     * the screen from the decoded ticket and then queries stations; otherwise it shows the server
     * message.
     */
    private void getUserInfo(String str) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在解析...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetScanUserInfo(str), new MyHttp.OnResult<ResGetTicketDecode>() {
            @Override
            public void onSuccess(boolean isShowToast, ResultObject<ResGetTicketDecode, Object> result) {
                dialog.dismiss();

                if (isShowToast) {

                    // The decoded bean replaces the one made in initView. Its train date arrives
                    // as yyyyMMdd, the form the substrings below expect.
                    bean = result.getData();

                    String dateStr = bean.getTrainDate();
                    date.setText(dateStr.substring(4,6)+ "月"+dateStr.substring(6,8)+"日");
                    int year = Integer.parseInt(dateStr.substring(0, 4));
                    int mouth = Integer.parseInt(dateStr.substring(4,6));
                    int day = Integer.parseInt(dateStr.substring(6,8));
                    initDate(year, mouth - 1, day);
                    // getStations puts selectYear in front of the bean's "MMdd", as for a typed date.
                    selectYear = year + "";
                    // Cut to "MMdd" so that it matches what searchAction stores.
                    bean.setTrainDate(dateStr.substring(4, 8));
                    num.setText(bean.getTrainCodeAt());
                    num.setSelection(num.getText().toString().length());
                    // The station query starts one second after the fields are filled in.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {

                            getStations();

                        }
                    }, 1000);

                } else {
                    MyToast.show(getApplicationContext(), result.getMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(getApplicationContext(), "网络异常...");
            }
        });
    }

    String selectYear;
    /**
     * Sends selectYear followed by the bean's "MMdd" as one yyyyMMdd date, with the fixed type "F"
     * and the train code. The progress dialog is dismissed on both success and error.
     */
    public void getStations() {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在查询...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetStations(selectYear + bean.getTrainDate(), "F", bean.getTrainCodeAt()), new MyHttp.OnResult<ResGetStationsForFood>() {
            @Override
            public void onSuccess(boolean isShowToast, ResultObject<ResGetStationsForFood, Object> result) {
                dialog.dismiss();
                if (isShowToast) {
                    // There are three outcomes. No data shows the message; data with an empty or
                    // missing station list falls back to a single shop through ShopAction; a
                    // non-empty station list opens the shop list with the whole response as the
                    // "bean" extra.
                    if (result.getData() == null || result.getData().getDisStationList() == null || result.getData().getDisStationList().size() <= 0) {
                        if (result.getData() == null) {
                            MyToast.show(getApplicationContext(), result.getMsg() + "");
                        } else {
                            ShopAction(result.getData().getTrainCompanyId(), result.getData().getSecret(), result.getData().getSecretMd5(), result.getMsg() + "");
                        }
                    } else {
                        Intent intent = new Intent(FoodSearchActivity.this, FoodShopListActivity.class);
                        intent.putExtra("bean", result.getData());
                        startActivity(intent);
                    }

                } else {
                    MyToast.show(getApplicationContext(), result.getMsg() + "");
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();

                MyToast.show(getApplicationContext(), "网络异常...");
            }
        });
    }

    /**
     * Opens the single-shop screen with the company id and both secret values. A null or blank
     * company id shows the given message instead.
     */
    public void ShopAction(String companyId, String secret, String secretMd5, String msg) {
        if (companyId == null || "".equals(companyId.trim())) {
            MyToast.show(getApplicationContext(), msg);
        } else {

            Intent intent = new Intent(this, FoodShopActivity.class);
            intent.putExtra("companyId", companyId);
            intent.putExtra("secret", secret);
            intent.putExtra("secretMd5", secretMd5);
            intent.putExtra("is12306", true);
            startActivity(intent);
        }
    }
    //订餐协议
    public void orderfoodservice(View v){
        MyBrowserActivity.open(this,"餐饮协议","https://eximages.12306.cn/wificloud/resources/public/12306sh_publish/excater_agreement/excater_agreement.html");
    }


  private ResGetTicketDecode bean;
    @Override
    protected void onResume() {
        super.onResume();

    }
//    订餐
    public void orderAction(View view) {
        // Users who are not logged in get a prompt and a login event. Logged-in users cause an
        // EventOrderActivity with code 2 to be posted on the default EventBus.
        if (!BeanUser.isLogin(this)) {
            MyToast.show(this, "请先登录,才能使用订餐服务");
            EventToLogin.post();
        } else {
            setUMengEvent("food_order");
            EventBus.getDefault().post(new EventOrderActivity(2));
        }
    }
    /**
     * Replaces the system keyboard with the custom key pad for the train code field.
     */
    private void showKeyBoard() {
        num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
               // On the first touch the helper is built, the system soft input is turned off for
               // the field and the key pad is shown; later touches only show it again.
               if (keyboardUtil == null){
                   keyboardUtil = new KeyboardUtil(FoodSearchActivity.this,num,keyboardView);
                   keyboardUtil.hideSoftInputMethod();

                   keyboardUtil.showKeyboard();

               }else {
                   keyboardUtil.showKeyboard();
               }
                // Returning false lets the text view still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the custom key pad first if it is showing, and finishes the screen
        // otherwise.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(keyboardUtil!=null&&keyboardUtil.isShow()) {
                keyboardUtil    .hideKeyboard();
            }else{
             finish();
            }

        }
        return false;
    }
    /**
     * Requests the banner list for this app version with fixed banner and position ids. The
     * request runs on the io scheduler and its result is handled on the main thread.
     */
    public void SetBanner() {
        String VersionName = MyApk.getVersionName(this);
        Map<String, String> map = new HashMap<>();
        map.put("appVer", VersionName);
        map.put("devOs", "android");
        map.put("bannerId","2");
        map.put("advPositionId","0033");

        MyHttp.with(ApiService.class).getIndexBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: "+e.toString()+"banner轮播图" );
                    }
                    @Override
                    public void onNext(BannerBean bannerBean) {
                        // Each banner item is copied into an AdsBeanBanner, with its turn URL used
                        // as both link and html. A null or empty list leaves adBeans empty.
                        List<BannerBean.DataBean.BannersBean> banners = bannerBean.getData().getBanners();
                        int order = 0;
                        ArrayList<AdsBeanBanner> adBeans = new ArrayList<>();
                    if (banners!=null&&banners.size()>0){
                        for (BannerBean.DataBean.BannersBean banner : banners) {
                            AdsBeanBanner adsBeanBanner =  new AdsBeanBanner();
                            adsBeanBanner.setTitle(banner.getBannerTitle());
                            adsBeanBanner.setImageUrl(banner.getBannerImgUrl());
                            adsBeanBanner.setLink(banner.getBannerTurnUrl());
                            adsBeanBanner.setType(banner.getBannerType());
                            adsBeanBanner.setHtml(banner.getBannerTurnUrl());
                            adsBeanBanner.setId(banner.getBannerItemId());
                            adBeans.add(adsBeanBanner);
                        }}
                        // The returned count decides which banner shows: any ad items hide the
                        // static image and show the ad banner.
                        int size = adBanner.setBannerContent(order, adBeans);
                        if (size > 0) {
                            banner.setVisibility(View.GONE);
                          adBanner.setVisibility(View.VISIBLE);
                        } else {

                            // With no ad items, the content panel is pulled 50 px up over the
                            // static banner, the same rule the global layout listener applies;
                            // e.g. a banner height of 300 gives a topMargin of 250.
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                            int topMargin = banner.getHeight();
                            params.topMargin = topMargin - 50;
                            contentLayout.setLayoutParams(params);

                        }
                    }
                });
    }
}
