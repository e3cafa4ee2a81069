/*
 * Collects a carpool offer on one screen and posts it to the server as a flat string map. The
 * start and destination are picked in EndActivity, which is launched for a result with request
 * codes 1 and 202. Each returns a PoiItem whose title and coordinates are kept in fields. The
 * travel time comes from a five-wheel MyPicker built by DateAction; its wheel listeners swap
 * shared day, hour and minute lists so that choices run from the current minute to about thirty
 * days ahead, and its OK handler stores the chosen labels in the selected* fields. On confirm,
 * onClick validates the form, turns those labels into a zero-padded timestamp, and sends the
 * request only after the user accepts a CommomDialog; a status of 0 opens MatchingActivity.
 */
package com.ellario.act;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.view.MyPicker;
import com.fendator.base.view.wheel.OnWheelChangedListener;
import com.fendator.base.view.wheel.WheelView;
import com.ellario.ApiService;
import com.ellario.Bean.CarReleaseBean;
import com.ellario.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布拼车界面
 * 包含：始发站，目的地，用车时间，乘车人数，联系电话，留言
 */
public class ReleaseCarpoolingActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView car_release_rutrun;
    private TextView car_release_record;
    private TextView car_release_station;
    private TextView car_release_end;
    private TextView car_release_time;
    private ImageView car_release_btnIncrease;
    private ImageView car_release_btnDecrease;
    private EditText car_release_tell;
    private EditText car_release_note;
    private Button car_confirm;
    /**
     * Reused for every launch: onCreate first stores the starting intent here, and later clicks
     * overwrite it with the intent they start.
     */
    private Intent intent;
    /**
     * Rebuilt on each DateAction call; the wheel listeners and isTodaySelected read its wheels, so
     * it must exist before either runs.
     */
    private MyPicker picker;
    /**
     * Labels such as "3月" or "9时" copied from the wheel lists when the picker's OK is pressed;
     * they stay null until then, and the confirm path strips the unit character and parses the
     * number.
     */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;
    private String TAG = "ReleaseCarpoolingActivity";
    private TextView etAmount;
    /**
     * Two-digit month, day, hour and minute built on confirm, e.g. 3 becomes "03" while 12 stays
     * "12".
     */
    private  String month2 ;
    private String day2;
    private String time2;
    private String branch2;
    private GeocodeSearch geocoderSearch;
    /**
     * Filled from the PoiItem returned for the start place; they stay 0.0 until one is returned
     * and are sent as latitude, a space, then longitude.
     */
    private double stationlongitude;
    private double stationlatitude;
    /**
     * Same as the start coordinates, filled from the PoiItem returned for the destination.
     */
    private double endlongitude;
    private double endlatitude;
    /**
     * Read from the launching intent and passed unchanged to EndActivity for both place pickers.
     */
    private String dingwei;
    String fileName;

    /**
     * Seat count mirrored into etAmount; the decrease button never takes it below 1.
     */
    int passengerCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, so the phone and note fields do
        // not grab it at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_release_carpooling);
        intent = getIntent();
         dingwei = intent.getStringExtra("dingwei");

        Log.e(TAG, "onCreate: " + dingwei );
        // Views must be bound here before any click or result handler touches them.
        initView();

    }

    //接收选择地点Activity返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the start place and 202 to the destination, matching the codes
        // used in onClick; a result code other than EndActivity.RESULT_CODE_INPUTTIPS leaves both
        // fields unchanged.
        if(requestCode==1 && resultCode==EndActivity.RESULT_CODE_INPUTTIPS){
            // A null intent skips the update, so the field keeps its earlier text and coordinates.
            if (data != null && !data.equals("")) {
                // The POI title becomes the visible place name, and its point's latitude and
                // longitude are kept for the request body.
                PoiItem poiItem = data.getParcelableExtra("poiItem");
                String adressname = poiItem.getTitle();
                LatLonPoint point = poiItem.getLatLonPoint();
                stationlatitude = point.getLatitude();
                stationlongitude = point.getLongitude();

                // The dark colour marks the field as filled; the confirm check compares the text,
                // not the colour, against the placeholder.
                car_release_station.setTextColor(Color.parseColor("#333333"));
                car_release_station.setText(adressname);
                Log.e(TAG, "onActivityResult: " + stationlatitude + "," + stationlongitude);
            }

        }else if(requestCode==202 && resultCode==EndActivity.RESULT_CODE_INPUTTIPS){
            if (data != null && !data.equals("")) {
                PoiItem poiItem =data.getParcelableExtra("poiItem");

                String adressname = poiItem.getTitle();
                LatLonPoint point = poiItem.getLatLonPoint();
                // Handled like the start place, but stored in the destination fields.
                endlongitude = point.getLongitude();
                endlatitude = point.getLatitude();

                car_release_end.setTextColor(Color.parseColor("#333333"));
                car_release_end.setText(adressname);
                Log.e(TAG, "onActivityResult: " + endlongitude + "," + endlatitude);
            }
        }
    }

    /**
     * Binds every view and routes each clickable one to onClick; the phone and note fields are
     * only read on confirm.
     */
    private void initView() {

        car_release_rutrun = (ImageView) findViewById(R.id.car_release_rutrun);
        car_release_record = (TextView) findViewById(R.id.car_release_record);
        car_release_station = (TextView) findViewById(R.id.car_release_station);
        car_release_end = (TextView) findViewById(R.id.car_release_end);
        car_release_time = (TextView) findViewById(R.id.car_release_time);
        car_release_btnDecrease = (ImageView) findViewById(R.id.car_release_btnDecrease);
        etAmount = (TextView) findViewById(R.id.etAmount);
        car_release_btnIncrease = (ImageView) findViewById(R.id.car_release_btnIncrease);
        car_release_tell = (EditText) findViewById(R.id.car_release_tell);
        car_release_note = (EditText) findViewById(R.id.car_release_note);
        car_confirm = (Button) findViewById(R.id.car_confirm);

        car_release_rutrun.setOnClickListener(this);
        car_release_record.setOnClickListener(this);
        car_release_station.setOnClickListener(this);
        car_release_end.setOnClickListener(this);
        car_release_time.setOnClickListener(this);
        car_release_btnDecrease.setOnClickListener(this);
        car_release_btnIncrease.setOnClickListener(this);
        car_confirm.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // A single handler serves all buttons and dispatches on the view id.
        int id = v.getId();
            //退出界面
        if (id == R.id.car_release_rutrun) {
                car_release_tell.clearFocus();
                finish();
           //历史界面
        } else if (id == R.id.car_release_record) {

                // Opens the history screen on top; this form keeps its state.
                intent = new Intent(ReleaseCarpoolingActivity.this, RecordActivity.class);
                startActivity(intent);

               //车站位置
        } else if (id == R.id.car_release_station) {
                car_release_tell.clearFocus();
                // Both place fields open EndActivity; only the request code tells onActivityResult
                // which field the answer belongs to.
                intent = new Intent(this, EndActivity.class);
                intent.putExtra("dingwei", dingwei);
                startActivityForResult(intent,1);
                //目的地
        } else if (id == R.id.car_release_end) {
                car_release_tell.clearFocus();
                intent = new Intent(this, EndActivity.class);
                intent.putExtra("dingwei", dingwei);
                startActivityForResult(intent,202);
             //选择时间
        } else if (id == R.id.car_release_time) {
                car_release_tell.clearFocus();
                DateAction();
             //乘车人数加减
        } else if (id == R.id.car_release_btnDecrease) {
                // At 1 a toast is shown and the count stays, so at least one passenger is always
                // sent.
                if(passengerCount<=1){
                    Toast.makeText(ReleaseCarpoolingActivity.this, "最少乘坐一人", Toast.LENGTH_SHORT).show();
                }else{
                    passengerCount--;
                    etAmount.setText(""+passengerCount);
                }
        } else if (id == R.id.car_release_btnIncrease) {
                // etAmount's text is what gets sent, so it is updated together with the counter.
                passengerCount++;
                etAmount.setText(""+passengerCount);
              //确定发布
        } else if (id == R.id.car_confirm) {
                // Inputs are read and trimmed first; the checks then run in field order and stop
                // at the first failure, each with its own toast.
                String mCar_station = car_release_station.getText().toString().trim();
                String mCar_end = car_release_end.getText().toString().trim();
                String mCar_time = car_release_time.getText().toString().trim();
                String mCar_etAamout = etAmount.getText().toString().trim();
                String mCar_note = car_release_note.getText().toString().trim();
                String tell = car_release_tell.getText().toString().trim();
                boolean mobileNO = MyVerification.isMobileNO(tell);

                // A field still showing its placeholder text counts as empty, so a place or time
                // that was never picked is rejected here.
                if (TextUtils.isEmpty(mCar_station) || mCar_station.equals("选择车站")) {
                    Toast.makeText(ReleaseCarpoolingActivity.this, "请选择始发站", Toast.LENGTH_SHORT).show();
                    return;

                } else if (TextUtils.isEmpty(mCar_end) || mCar_end.equals("选择目的地")) {
                    Toast.makeText(ReleaseCarpoolingActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                    return;

                } else if (TextUtils.isEmpty(mCar_time) || mCar_time.equals("选择时间")) {
                    Toast.makeText(ReleaseCarpoolingActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;

                }  else if (!mobileNO){
                    // MyVerification.isMobileNO decides validity; an invalid number blocks the
                    // request.
                    Toast.makeText(ReleaseCarpoolingActivity.this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
                    return;

                }

                // These labels are set only by the picker's OK handler, the same place that fills
                // the time field. Each loses its unit character here, e.g. "9时" becomes "9".
                String mCar_year = selectedYear.replace("年", "");
                String mCar_month = selectedMonth.replace("月", "");
                String mCar_day = selectedDay.replace("日", "");
                String mCar_hour = selectedHour.replace("时", "");
                String mCar_minute = selectedMinute.replace("分", "");

                // Parsing to int gives a plain number, so the padding below treats every part the
                // same way.
                Integer month = Integer.parseInt(mCar_month);
                Log.e(TAG, "onClick: "+ mCar_month );
                Integer day = Integer.parseInt(mCar_day);
                Integer time = Integer.parseInt(mCar_hour);
                Integer branch = Integer.parseInt(mCar_minute);

                // Each part below 10 gets a leading zero: month 3, day 7, hour 9 and minute 5 give
                // "03", "07", "09" and "05".
                if (month< 10){
                    month2 = "0"+month;
                }else {
                    month2 =""+month;
                }
                if (day< 10) {
                    day2 = "0"+day;
                }else {
                    day2 =""+day;
                }if (time< 10){
                    time2 = "0"+time;
                }else {
                    time2 =""+time;
                }
                if ( branch< 10){
                    branch2 = "0"+ branch;
                }else {
                    branch2 = ""+branch;
                }

                Log.e(TAG, "onClick: "+mCar_year+"-"+month2+"-"+day2+" "+time2+":"+branch2);
                // The request body is string pairs; the time becomes the year followed by "-03-07
                // 09:05" in the example above, and each coordinate pair is latitude, a space, then
                // longitude.
                Map<String, String> map = new HashMap<>();
                map.put("trainStationName", mCar_station);
                map.put("trainStationLAL", stationlatitude + " " + stationlongitude);
                map.put("destinationName", mCar_end);
                map.put("destinationLAL", endlatitude + " " + endlongitude);
                map.put("useACarTime",mCar_year+"-"+month2+"-"+day2+" "+time2+":"+branch2 );
                map.put("busRiderPhone", tell);
                // The seat count is sent as the text shown in etAmount.
                map.put("pedestalNum", mCar_etAamout);
                map.put("isPublisher", "1");
                map.put("states", "");
                map.put("remarks", mCar_note);

                Log.e(TAG, "onClick: https://api.example/operatemonit/carpoolingfrontend/api/carpoolPublish/saveCarpoolPublishInfo");
                // Logging only; the values sent are those in the map above.
                Log.e(TAG, "onClick: &trainStationName=" + mCar_station + "?trainStationLAL=" + stationlatitude + " " + stationlongitude + "destinationName=" + mCar_end + "destinationLAL=" + endlatitude + " " + endlongitude
                        + "useACarTime="+mCar_year+"-"+month2+"-"+day2+" "+time2+":"+branch2+ "busRiderPhone=" + tell + "pedestalNum=" + "1" + "isPublisher=" + "1" + "states=" + "remarks=" + mCar_note);
                // Nothing is sent until the dialog reports confirm; closing it with confirm false
                // leaves the form as it is.
                new CommomDialog(ReleaseCarpoolingActivity.this, R.style.dialog, "是否试试快速匹配，可以快速的找到\n同行的小伙伴。", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The call runs on the IO scheduler, and its callbacks are delivered
                            // on the main thread, which the toasts and startActivity below need.
                            MyHttp.with(ApiService.class)
                                    .POSTRelease("https://api.example/operatemonit/carpoolingfrontend/api/carpoolPublish/saveCarpoolPublishInfo", map)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<CarReleaseBean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        // Failures are logged and shown to the user, who
                                        // stays on this screen.
                                        @Override
                                        public void onError(Throwable e) {
                                            Log.e(TAG, "onError: " + e.toString());
                                            Toast.makeText(ReleaseCarpoolingActivity.this, "发布失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(CarReleaseBean carReleaseBean) {

                                            // Status 0 counts as success: the matching screen
                                            // opens and this one finishes. Any other status shows
                                            // the server's error text and keeps the form.
                                            int statas = carReleaseBean.getStatus();
                                            carReleaseBean.getData();
                                            if (statas == 0) {
                                                Intent intent = new Intent(ReleaseCarpoolingActivity.this, MatchingActivity.class);
                                                startActivity(intent);
                                                // Finishing takes this form off the back stack, so
                                                // going back from the matching screen does not
                                                // return here.
                                                finish();
                                            } else {
                                                Toast.makeText(ReleaseCarpoolingActivity.this, "" + carReleaseBean.getError(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }
                    }
                }).setTitle("发布成功").show();
        }
    }

    /**
     * Builds a fresh picker whose choices run from now to thirty days ahead. It fills the wheels
     * once and then wires listeners that refill the lower wheels whenever a higher wheel changes.
     */
    public void DateAction() {
        // 获取当前时间
        Date today = new Date();
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(today);

        // 结束时间
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(today);
        // The window ends 30 days after now; e.g. from the 20th of a 30-day month it ends on the
        // 20th of the next month.
        endCalendar.add(Calendar.DATE, 30);
        // The picker and its lists are built on every call, so the selectable range starts from
        // the current time.
        {
            picker = new MyPicker(ReleaseCarpoolingActivity.this);
            final ArrayList<String> years = new ArrayList<>();
            // Adding 30 days crosses into a new year only from December 2nd onward, so two years
            // are listed only then.
            if (nowCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                years.add(nowCalendar.get(Calendar.YEAR) + "年");
            } else {
                years.add(nowCalendar.get(Calendar.YEAR) + "年");
                years.add(nowCalendar.get(Calendar.YEAR) + 1 + "年");
            }

            final ArrayList<String> months = new ArrayList<>();
            // Only the month fields are compared. Adding 30 days stays inside the month only from
            // the 1st of a 31-day month, so two months are usually listed. Labels are 1-based, so
            // the next month's label is the current MONTH plus 2.
            if (nowCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
                months.add((nowCalendar.get(Calendar.MONTH) + 1) + "月");
            } else {
                months.add((nowCalendar.get(Calendar.MONTH) + 1) + "月");
                months.add((nowCalendar.get(Calendar.MONTH) + 2) + "月");
            }

            final ArrayList<String> days = new ArrayList<>();

            final ArrayList<String> daysThisMonth = new ArrayList<>();
            final ArrayList<String> daysNextMonth = new ArrayList<>();
            // daysThisMonth runs from today to the month's last day, or to the end date when one
            // month is listed; daysNextMonth runs from the 1st to the end date and is swapped in
            // by the listeners. On the 20th of a 30-day month this gives 20日 to 30日, then 1日 to
            // 20日.
            if (months.size() == 1) {
                for (int j = nowCalendar.get(Calendar.DATE); j <= endCalendar.get(Calendar.DATE); j++) {
                    daysThisMonth.add(j + "日");
                }

                days.addAll(daysThisMonth);
            } else {
                for (int j = nowCalendar.get(Calendar.DATE); j <= nowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); j++) {
                    daysThisMonth.add(j + "日");
                }

                days.addAll(daysThisMonth);

                for (int j = 1; j <= endCalendar.get(Calendar.DATE); j++) {
                    daysNextMonth.add(j + "日");
                }

            }

            // hoursFromNow starts at the current hour and hoursAll covers 0 to 23; hours is the
            // list the picker shows, refilled from one of them.
            final ArrayList<String> hours = new ArrayList<>();
            final ArrayList<String> hoursFromNow = new ArrayList<>();
            final ArrayList<String> hoursAll = new ArrayList<>();

            for (int hour = nowCalendar.get(Calendar.HOUR_OF_DAY); hour < 24; hour++) {
                hoursFromNow.add(hour + "时");
            }

            hours.addAll(hoursFromNow);

            for (int hour = 0; hour < 24; hour++) {
                hoursAll.add(hour + "时");
            }

            // Minutes work like hours: one list starts at the current minute, another covers 0 to
            // 59, and minutes is the shown list.
            final ArrayList<String> minutes = new ArrayList<>();
            final ArrayList<String> minusFromNow = new ArrayList<>();
            final ArrayList<String> minuteAll = new ArrayList<>();

            for (int minute = nowCalendar.get(Calendar.MINUTE); minute < 60; minute++) {
                minusFromNow.add(minute + "分");
            }

            minutes.addAll(minusFromNow);

            for (int minute = 0; minute < 60; minute++) {
                minuteAll.add(minute + "分");
            }


            // The first fill shows today's remaining days and the from-now hours and minutes,
            // which match a selection of today.
            picker.setData(years, months, days, hours, minutes);

            // With two years the month wheel holds one label at a time, starting with "12月", and
            // the year listener swaps it to "1月" for the second year.
            if (years.size() == 2) {
                months.clear();
                months.add("12" + "月");
                days.clear();
                days.addAll(daysThisMonth);
                picker.setData(years, months, days, hours, minutes);
                picker.wheels[1].setCurrentItem(0);
                picker.wheels[2].setCurrentItem(0);
            }

            // The positions index the lists as they stand when OK is pressed, since the listeners
            // change these same lists in place.
            picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void result(int... positions) {

                    selectedYear = years.get(positions[0]);
                    selectedMonth = months.get(positions[1]);
                    selectedDay = days.get(positions[2]);
                    selectedHour = hours.get(positions[3]);
                    selectedMinute = minutes.get(positions[4]);
                    Log.e("TAG", "result: "+ selectedYear + selectedMonth + selectedDay + selectedHour + selectedMinute );
                    car_release_time.setTextColor(Color.parseColor("#333333"));
                    // Shown as month and day, two spaces, then hour and minute, e.g. "3月7日  9时5分";
                    // the submit path reads the selected* fields, not this text.
                    car_release_time.setText(selectedMonth +selectedDay + "  " + selectedHour + selectedMinute);
                }

            });


            // Acts only in the two-year case. Index 0 is December with this month's days and
            // from-now times; index 1 is January with next-month days and the full hour and minute
            // ranges. The month and day wheels go back to index 0.
            picker.wheels[0].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (years.size() != 1) {
                        if (wheel.getCurrentItem() == 0) {
                            months.clear();

                            months.add("12" + "月");

                            days.clear();
                            days.addAll(daysThisMonth);

                            hours.clear();
                            hours.addAll(hoursFromNow);

                            minutes.clear();
                            minutes.addAll(minusFromNow);

                            picker.setData(years, months, days, hours, minutes);
                            picker.wheels[1].setCurrentItem(0);
                            picker.wheels[2].setCurrentItem(0);
                        } else {
                            months.clear();

                            months.add("1" + "月");

                            picker.setData(years, months, days, hours, minutes);

                            days.clear();
                            days.addAll(daysNextMonth);

                            hours.clear();
                            hours.addAll(hoursAll);

                            minutes.clear();
                            minutes.addAll(minuteAll);

                            picker.wheels[1].setCurrentItem(0);
                            picker.wheels[2].setCurrentItem(0);
                        }
                    }
                }
            });

            // Month index 0 restores this month's days and the from-now times; a later month uses
            // next-month days with the full ranges. All five positions are read first and
            // reapplied after setData, so every wheel keeps its index across the refresh.
            picker.wheels[1].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (wheel.getCurrentItem() == 0) {
                        int position0 = picker.wheels[0].getCurrentItem();
                        int position1 = picker.wheels[1].getCurrentItem();
                        int position2 = picker.wheels[2].getCurrentItem();
                        int position3 = picker.wheels[3].getCurrentItem();
                        int position4 = picker.wheels[4].getCurrentItem();

                        days.clear();
                        days.addAll(daysThisMonth);

                        hours.clear();
                        hours.addAll(hoursFromNow);

                        minutes.clear();
                        minutes.addAll(minusFromNow);

                        picker.setData(years, months, days, hours, minutes);
                        picker.wheels[0].setCurrentItem(position0);
                        picker.wheels[1].setCurrentItem(position1);
                        picker.wheels[2].setCurrentItem(position2);
                        picker.wheels[3].setCurrentItem(position3);
                        picker.wheels[4].setCurrentItem(position4);
                    } else {
                        int position0 = picker.wheels[0].getCurrentItem();
                        int position1 = picker.wheels[1].getCurrentItem();
                        int position2 = picker.wheels[2].getCurrentItem();
                        int position3 = picker.wheels[3].getCurrentItem();
                        int position4 = picker.wheels[4].getCurrentItem();

                        days.clear();
                        days.addAll(daysNextMonth);

                        hours.clear();
                        hours.addAll(hoursAll);

                        minutes.clear();
                        minutes.addAll(minuteAll);

                        picker.setData(years, months, days, hours, minutes);
                        picker.wheels[0].setCurrentItem(position0);
                        picker.wheels[1].setCurrentItem(position1);
                        picker.wheels[2].setCurrentItem(position2);
                        picker.wheels[3].setCurrentItem(position3);
                        picker.wheels[4].setCurrentItem(position4);
                    }
                }
            });

            picker.wheels[2].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Day index 0 of the first month is today, so hours and minutes start from now. Any later day
                    // allows the full ranges.
                    if (isTodaySelected()) {
                        int position0 = picker.wheels[0].getCurrentItem();
                        int position1 = picker.wheels[1].getCurrentItem();
                        int position2 = picker.wheels[2].getCurrentItem();
                        int position3 = picker.wheels[3].getCurrentItem();
                        int position4 = picker.wheels[4].getCurrentItem();

                        // Only hours and minutes change here; the day list stays as the month or
                        // year listener left it.
                        hours.clear();
                        hours.addAll(hoursFromNow);

                        minutes.clear();
                        minutes.addAll(minusFromNow);

                        picker.setData(years, months, days, hours, minutes);
                        picker.wheels[0].setCurrentItem(position0);
                        picker.wheels[1].setCurrentItem(position1);
                        picker.wheels[2].setCurrentItem(position2);
                        picker.wheels[3].setCurrentItem(position3);
                        picker.wheels[4].setCurrentItem(position4);
                    } else {
                        int position0 = picker.wheels[0].getCurrentItem();
                        int position1 = picker.wheels[1].getCurrentItem();
                        int position2 = picker.wheels[2].getCurrentItem();
                        int position3 = picker.wheels[3].getCurrentItem();
                        int position4 = picker.wheels[4].getCurrentItem();

                        hours.clear();
                        hours.addAll(hoursAll);

                        minutes.clear();
                        minutes.addAll(minuteAll);

                        picker.setData(years, months, days, hours, minutes);
                        picker.wheels[0].setCurrentItem(position0);
                        picker.wheels[1].setCurrentItem(position1);
                        picker.wheels[2].setCurrentItem(position2);
                        picker.wheels[3].setCurrentItem(position3);
                        picker.wheels[4].setCurrentItem(position4);
                    }
                }
            });

            picker.wheels[3].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // On today, hour index 0 is the current hour, so minutes start from the current minute.
                    // Any later hour allows 0 to 59.
                    if (wheel.getCurrentItem() == 0 && isTodaySelected()) {
                        int position0 = picker.wheels[0].getCurrentItem();
                        int position1 = picker.wheels[1].getCurrentItem();
                        int position2 = picker.wheels[2].getCurrentItem();
                        int position3 = picker.wheels[3].getCurrentItem();
                        int position4 = picker.wheels[4].getCurrentItem();

                        // The day and hour lists stay untouched; only the minute list is swapped.
                        minutes.clear();
                        minutes.addAll(minusFromNow);

                        picker.setData(years, months, days, hours, minutes);
                        picker.wheels[0].setCurrentItem(position0);
                        picker.wheels[1].setCurrentItem(position1);
                        picker.wheels[2].setCurrentItem(position2);
                        picker.wheels[3].setCurrentItem(position3);
                        picker.wheels[4].setCurrentItem(position4);
                    } else {
                        int position0 = picker.wheels[0].getCurrentItem();
                        int position1 = picker.wheels[1].getCurrentItem();
                        int position2 = picker.wheels[2].getCurrentItem();
                        int position3 = picker.wheels[3].getCurrentItem();
                        int position4 = picker.wheels[4].getCurrentItem();

                        minutes.clear();
                        minutes.addAll(minuteAll);
                        picker.setData(years, months, days, hours, minutes);
                        picker.wheels[0].setCurrentItem(position0);
                        picker.wheels[1].setCurrentItem(position1);
                        picker.wheels[2].setCurrentItem(position2);
                        picker.wheels[3].setCurrentItem(position3);
                        picker.wheels[4].setCurrentItem(position4);
                    }
                }
            });

        }
        // Title and show come last, after every listener is attached.
        picker.setTitle("请选择日期");
        picker.show();
    }

    /**
     * True when the year, month and day wheels all sit at index 0. That always means today, since
     * the first year, first month and first day lists all begin at the current date, including
     * "12月" in the two-year case.
     */
    private boolean isTodaySelected() {
        return picker.wheels[0].getCurrentItem() == 0
                && picker.wheels[1].getCurrentItem() == 0
                && picker.wheels[2].getCurrentItem() == 0;
    }



}
