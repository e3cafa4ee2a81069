/*
 * Shows a paged list of carpool matches fetched from the server and lets the user narrow it by a
 * pickup station, a destination and a time. The station and destination come back from EndActivity
 * as place results, whose coordinates are kept as strings. The time comes from a five-wheel picker
 * whose day, hour and minute lists are swapped as the wheels turn, so they run from the current
 * moment to thirty days on. The confirm button checks all three values, formats the time, saves
 * them as the filter and reloads from page 0, and pull-to-refresh and load-more reuse that filter.
 * Each response page is appended to one shared list that is handed to the adapter.
 */
package com.ellario.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.MyPicker;
import com.fendator.base.view.wheel.OnWheelChangedListener;
import com.fendator.base.view.wheel.WheelView;
import com.ellario.Apadter.MainCarAdapter;
import com.ellario.ApiService;
import com.ellario.Bean.CarMatchingBean;
import com.ellario.R;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen state lives in fields: the filter used by every request, the page counter and the
 * accumulated result list, plus the raw picker labels that confirm later parses.
 */
public class MainCarActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = "MainCarActivity";
    private TextView mCar_record;
    private TextView mCar_time;
    private TextView mCar_vehicle;
    private PtrClassicFrameLayout pull_view;
    private Button mCar_confirm;
    private String dingwei;
    private TextView car_adress;
    private String city;
    private MainCarAdapter mainCarAdapter;
    private RecyclerView mCar_recyclerview;
    /**
     * Zero-based page index sent with each request; refresh and confirm reset it to 0 and
     * load-more increments it before asking.
     */
    int pageNum = 0;
    private LinearLayout car_liechexiangxi;
    private ImageView mCar_return;
    private ImageView mCar_release;
    String fileName;



    private Intent intent;
    private Intent intent1;
    MyPicker picker;
    /**
     * Destination coordinates as "longitude latitude", filled from request code 202; empty until a
     * destination is picked, and sent empty in that case.
     */
    private String endloglat="";
    /**
     * Station coordinates in the same "longitude latitude" form, filled from request code 101.
     */
    private String startloglat="";
    private String trim_vehicle="";
    private String trim_adress="";
    private String time_data="";
    /**
     * Labels chosen in the picker, still carrying their unit suffix; only the picker's OK listener
     * sets them, and confirm strips the suffixes and parses them.
     */
    private String year;
    private String month;
    private String day;
    private String hour,minute;
    /**
     * Spacing value passed to SpacesItemDecoration for the result list.
     */
    int anInt = 20;
    /**
     * Two-digit, zero-padded parts of the time that confirm builds before joining them into
     * time_data.
     */
    private String month2;
    private String day2;
    private String time2;
    private String branch2;
    /**
     * Query values in the order data() takes them: station name, station coordinates, destination
     * name, destination coordinates, time. All start empty, so a pull before any confirm requests
     * the unfiltered list.
     */
    private String[] filter = {"", "", "", "", ""};
    /**
     * Every page received since the last clear, in arrival order; the adapter is always given this
     * whole list, not just the newest page.
     */
    List<CarMatchingBean.DataBean.ContentBean> listviewconten=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry the "dingwei" extra, because replace is called on it
        // directly. city is that value with each 市 character removed, and it is what gets
        // forwarded to the other screens and to the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_car);
        intent = getIntent();
        dingwei=intent.getStringExtra("dingwei");
        city=dingwei.replace("市","");
        initView();
    }

    private void initView() {
        mCar_return=((ImageView) findViewById(R.id.car_return));
        mCar_record = ((TextView) findViewById(R.id.car_record));
        mCar_release=((ImageView) findViewById(R.id.car_release));
        mCar_time =((TextView) findViewById(R.id.car_time));
        mCar_vehicle=((TextView) findViewById(R.id.car_vehicle));
        car_adress=((TextView)findViewById(R.id.car_adress));
        mCar_confirm=((Button) findViewById(R.id.car_confirm));
        mCar_recyclerview = ((RecyclerView)findViewById( R.id.car_recyclerview));
        car_liechexiangxi=((LinearLayout) findViewById(R.id.car_liechexiangxi));
        pull_view=((PtrClassicFrameLayout) findViewById(R.id.pull_view));
        // Stops the pull gesture from starting while the user drags horizontally.
        pull_view.disableWhenHorizontalMove( true );

        car_adress.setOnClickListener( this );
        mCar_return.setOnClickListener(this);
        mCar_record.setOnClickListener(this);
        mCar_release.setOnClickListener( this );
        mCar_time.setOnClickListener( this );
        mCar_vehicle.setOnClickListener( this );
        mCar_confirm.setOnClickListener( this );
        mCar_recyclerview.setLayoutManager( new WrapContentLinearLayoutManager( this ,LinearLayoutManager.VERTICAL,false) );
        mCar_recyclerview.setItemAnimator( new DefaultItemAnimator() );
        mCar_recyclerview.addItemDecoration( new SpacesItemDecoration( anInt ) );
        mainCarAdapter = new MainCarAdapter();
        mCar_recyclerview.setAdapter( mainCarAdapter );
        // First load happens at once, with every filter empty and page 0.
        data("","", "", "", "",pageNum);
        pull_view.disableWhenHorizontalMove( true );
        // Both pull directions call data() with the filter values from the last confirm (empty
        // before any). Refresh clears the accumulated list and goes back to page 0; load-more asks for
        // the next page and appends it.
        pull_view.setPtrHandler( new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageNum++;
                data(filter[0], filter[1], filter[2], filter[3], filter[4], pageNum);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listviewconten.clear();
                pageNum = 0;
                data(filter[0], filter[1], filter[2], filter[3], filter[4], pageNum);
            }
        } );
    }

    @Override
    public void onClick(View v) {
        // Two of the buttons open EndActivity and wait for a result, two start plain screens, one
        // opens the time picker and one validates and searches.
        int id = v.getId();
        if (id == R.id.car_return) {
            this.finish();
        } else if (id == R.id.car_record) {
            intent = new Intent( this, RecordActivity.class );
            startActivity( intent );
        } else if (id == R.id.car_release) {
            intent = new Intent( this, ReleaseCarpoolingActivity.class );
            intent.putExtra("dingwei",city);
            startActivity( intent );
        } else if (id == R.id.car_time) {
            DateAction();
        } else if (id == R.id.car_vehicle) {
            // The station and destination buttons open the same screen; only the request code (101
            // or 202) decides which field the result fills in onActivityResult.
            intent = new Intent(this,EndActivity.class);
            intent.putExtra("dingwei",city);
            startActivityForResult(intent,101);
        } else if (id == R.id.car_adress) {
            intent = new Intent(this,EndActivity.class);
            intent.putExtra("dingwei",city);
            startActivityForResult(intent,202);
        } else if (id == R.id.car_confirm) {
            // Checks run in a fixed order (time, then station, then destination) and stop at the
            // first failure with a toast. A field fails when it is empty or still shows its
            // initial placeholder text.
            String trim_time = mCar_time.getText().toString().trim();
            trim_vehicle= mCar_vehicle.getText().toString().trim();
            trim_adress=car_adress.getText().toString().trim();
            if (!TextUtils.isEmpty(trim_time)&&!trim_time.equals("选择用车时间")){
                if (!TextUtils.isEmpty(trim_vehicle)&&!trim_vehicle.equals("选择到达车站")){
                    if (!TextUtils.isEmpty(trim_adress)&&!trim_adress.equals("输入目的地")){
                        // year, month, day, hour and minute are set only by the picker's OK
                        // listener, and mCar_time is changed only there, so a time that passed the
                        // check above means these labels exist.
                        String year1 = year.replace("年","");
                        String month1 = month.replace("月","");
                        String day1 = day.replace("日","");
                        String hour1 = hour.replace("时","");
                        String minute1 = minute.replace("分","");
                        Integer monthi = Integer.parseInt(month1);
                        Log.e("MainCarActivity", "onClick: "+month1 );
                        Integer dayi = Integer.parseInt(day1);
                        Integer houri = Integer.parseInt(hour1);
                        Integer minutei = Integer.parseInt(minute1);

                        // Each part is padded to two digits, so "3月" becomes "03", "9时" becomes
                        // "09" and "5分" becomes "05". time_data then has the form year-MM-dd
                        // HH:mm.
                        if (monthi<10){
                            month2="0"+monthi;
                        }else{
                            month2=""+monthi;
                        }
                        if (dayi<10){
                            day2="0"+dayi;
                        }else{
                            day2=""+dayi;
                        }
                        if (houri<10){
                            time2="0"+houri;
                        }else{
                            time2=""+houri;
                        }
                        if (minutei<10){
                            branch2="0"+minutei;
                        }else{
                            branch2=""+minutei;
                        }
                         time_data=year1+"-"+month2+"-"+day2+" "+time2+":"+branch2;
                        Log.e("MainCarActivity", "onClick: "+time_data );
                        // The page counter and list are reset and the filter is saved before the
                        // request, so later refresh and load-more calls repeat this same search.
                        pageNum=0;
                        listviewconten.clear();
                        filter = new String[]{trim_vehicle,startloglat,trim_adress,endloglat,time_data};
                        data(trim_vehicle,startloglat,trim_adress,endloglat,time_data,pageNum);
                        mainCarAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(this, "请输入目的地", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请选择到达车站", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "请选择用车时间", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the EndActivity.RESULT_CODE_INPUTTIPS result is used. Any other result code leaves
        // the earlier selection and its coordinates unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101){
            if (resultCode==EndActivity.RESULT_CODE_INPUTTIPS){
                if (data!=null&&!data.equals("")){
                     PoiItem poiItem = data.getParcelableExtra("poiItem");
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    double longitude = latLonPoint.getLongitude();
                    double latitude = latLonPoint.getLatitude();
                    // Longitude comes first and a single space separates the two numbers, so 116.4
                    // and 39.9 become "116.4 39.9". The place title replaces the button text,
                    // which lets the confirm check pass.
                    startloglat=longitude+" "+latitude;
                    String title = poiItem.getTitle();
                    mCar_vehicle.setText(title);
                }
            }
        }
        if (requestCode==202){
            if (resultCode==EndActivity.RESULT_CODE_INPUTTIPS){
                if (data!=null&&!data.equals("")){
                    PoiItem poiItem = data.getParcelableExtra("poiItem");
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    double longitude = latLonPoint.getLongitude();
                    double latitude = latLonPoint.getLatitude();
                    // Same handling as request 101, but it fills the destination coordinates and
                    // the destination text.
                    endloglat=longitude+" "+latitude;
                    String title = poiItem.getTitle();
                    car_adress.setText(title);
                }
            }
        }
    }
    public void DateAction() {
        // c1 is the current moment and c2 is thirty days later; every wheel list below is derived
        // from these two.
        final Date today = new Date();
        final Calendar c1 = Calendar.getInstance();
        c1.setTime(today);
        final Calendar c2 = Calendar.getInstance();
        c2.setTime(today);
        c2.add(Calendar.DATE, 30);

        // The lists and listeners are built on every call, so the ranges start from the current
        // time.
        {
            picker = new MyPicker(this);

            final ArrayList<String> data1 = new ArrayList<>();
            // A second year is listed only when the thirty days cross the year boundary.
            if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                data1.add(c1.get(Calendar.YEAR)+"年");
            }else{
                data1.add(c1.get(Calendar.YEAR)+"年");
                data1.add((c1.get(Calendar.YEAR) + 1)+"年");
            }

            final ArrayList<String> data2 = new ArrayList<>();
            // Calendar months are zero-based, hence the +1. With today in November (index 10), the
            // list becomes "11月" and then "12月".
            if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                data2.add((c1.get(Calendar.MONTH) + 1)+"月");
            }else{
                data2.add((c1.get(Calendar.MONTH) + 1)+"月");
                data2.add((c1.get(Calendar.MONTH) + 2)+"月");
            }

            final ArrayList<String> data3 = new ArrayList<>();
            final  ArrayList<String> day1 = new ArrayList<>();
            final  ArrayList<String> day2 = new ArrayList<>();
            // With one month the days run from today to c2's day. With two months, day1 runs from
            // today to the month's last day and day2 from the 1st to c2's day. Example: today is
            // the 20th of a 30-day month, so day1 is 20 to 30 (11 entries) and day2 is 1 to 20.
            // Only day1 is shown at first.
            if(data2.size()==1){
                for (int i=c1.get(Calendar.DATE);i<=c2.get(Calendar.DATE);i++){
                    day1.add(i+"日");
                }
                data3.addAll(day1);
            }else{
                for (int i=c1.get(Calendar.DATE);i<=c1.getActualMaximum(Calendar.DATE);i++){
                    day1.add(i+"日");
                }
                data3.addAll(day1);
                for (int i=1;i<=c2.get(Calendar.DATE);i++){
                    day2.add(i+"日");
                }
            }


            final ArrayList<String> data4 = new ArrayList<>();
            final ArrayList<String> hourd1 = new ArrayList<>();
            final ArrayList<String> hourd2 = new ArrayList<>();

            // hourd1 and minute1 start at the current hour and minute and are used for today.
            // hourd2 and minute2 cover the full 0 to 23 and 0 to 59 ranges for later days.
            for (int i=c1.get(Calendar.HOUR_OF_DAY);i<24;i++) {
                hourd1.add(i+"时");
            }
            data4.addAll(hourd1);
            for (int i=0;i<24;i++){
                hourd2.add(i+"时");
            }


            final ArrayList<String> data5 = new ArrayList<>();
            final ArrayList<String> minute1 = new ArrayList<>();
            final ArrayList<String> minute2 = new ArrayList<>();

            for (int i=c1.get(Calendar.MINUTE);i<60;i++) {
                minute1.add(i+"分");
            }
            data5.addAll(minute1);
            for (int i=0;i<60;i++){
                minute2.add(i+"分");
            }

            // The wheels start on the first listed month and today's day, so the partial hour and
            // minute lists are the ones shown first.
            picker.setData(data1, data2, data3, data4, data5);
            // Crossing into the next year: the first year only shows December
            if (data1.size() == 2) {
                // When two years are listed, the month list built above is replaced, because only
                // December belongs to the current year.
                data2.clear();
                data2.add("12月");
                data3.clear();
                data3.addAll(day1);
                picker.setData(data1, data2, data3, data4, data5);
                picker.wheels[1].setCurrentItem(0);
                picker.wheels[2].setCurrentItem(0);
            }

            // data2 to data5 are the same list objects that the change listeners refill, so each
            // get() returns the label the wheel shows at that moment. Only month, day, hour and
            // minute are written to the time button.
            picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void result(int... positions) {
                    year = data1.get(positions[0]);
                     month = data2.get(positions[1]);
                     day= data3.get(positions[2]);
                     hour = data4.get(positions[3]);
                     minute = data5.get(positions[4]);

                    Log.e("TAG", "result: "+year+month+day+hour+minute );
                    mCar_time.setText(month+day+" "+hour+minute);

                }
            });
            // Acts only when two years are listed. Year index 0 gets December with today's partial
            // lists. The next year gets January, days 1 to c2's day, and full hours and minutes.
            // The month and day wheels go back to their first entry.
            picker.wheels[0].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    if (data1.size() != 1) {
                        if (wheel.getCurrentItem() == 0) {
                            data2.clear();
                            data2.add("12月");
                            data3.clear();
                            data3.addAll(day1);
                            data4.clear();
                            data4.addAll(hourd1);
                            data5.clear();
                            data5.addAll(minute1);
                            picker.setData(data1, data2, data3, data4, data5);
                            picker.wheels[1].setCurrentItem(0);
                            picker.wheels[2].setCurrentItem(0);

                        } else {
                            data2.clear();
                            data2.add("1月");
                            data3.clear();
                            data3.addAll(day2);
                            data4.clear();
                            data4.addAll(hourd2);
                            data5.clear();
                            data5.addAll(minute2);
                            picker.setData(data1, data2, data3, data4, data5);
                            picker.wheels[1].setCurrentItem(0);
                            picker.wheels[2].setCurrentItem(0);

                        }
                    }
                }
            });
            // Month index 0 is the month containing today, so it gets day1 and today's partial
            // hours and minutes. A later month gets day2 and the full ranges. The hour and minute
            // lists follow the first day of the chosen month.
            picker.wheels[1].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    if (wheel.getCurrentItem() == 0) {
                        // All five positions are read before setData and written back after it, so
                        // the wheels keep their selected indices while their lists are reloaded.
                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        int p3 = picker.wheels[2].getCurrentItem();
                        int p4 = picker.wheels[3].getCurrentItem();
                        int p5 = picker.wheels[4].getCurrentItem();
                        data3.clear();
                        data3.addAll(day1);
                        data4.clear();
                        data4.addAll(hourd1);
                        data5.clear();
                        data5.addAll(minute1);
                        picker.setData(data1, data2, data3, data4, data5);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);
                        picker.wheels[2].setCurrentItem(p3);
                        picker.wheels[3].setCurrentItem(p4);
                        picker.wheels[4].setCurrentItem(p5);
                    } else {
                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        int p3 = picker.wheels[2].getCurrentItem();
                        int p4 = picker.wheels[3].getCurrentItem();
                        int p5 = picker.wheels[4].getCurrentItem();
                        data3.clear();
                        data3.addAll(day2);
                        data4.clear();
                        data4.addAll(hourd2);
                        data5.clear();
                        data5.addAll(minute2);
                        picker.setData(data1, data2, data3, data4, data5);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);
                        picker.wheels[2].setCurrentItem(p3);
                        picker.wheels[3].setCurrentItem(p4);
                        picker.wheels[4].setCurrentItem(p5);
                    }
                }
            });
            // Day wheel: index 0 in the first listed month is today and limits hours and minutes
            // to those not yet passed. Other days get the full ranges.
            picker.wheels[2].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    if (wheel.getCurrentItem() == 0 && onFirstMonth()) {
                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        int p3 = picker.wheels[2].getCurrentItem();
                        int p4 = picker.wheels[3].getCurrentItem();
                        int p5 = picker.wheels[4].getCurrentItem();
                        data4.clear();
                        data4.addAll(hourd1);
                        data5.clear();
                        data5.addAll(minute1);
                        picker.setData(data1, data2, data3, data4, data5);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);
                        picker.wheels[2].setCurrentItem(p3);
                        picker.wheels[3].setCurrentItem(p4);
                        picker.wheels[4].setCurrentItem(p5);
                    } else {
                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        int p3 = picker.wheels[2].getCurrentItem();
                        int p4 = picker.wheels[3].getCurrentItem();
                        int p5 = picker.wheels[4].getCurrentItem();
                        data4.clear();
                        data4.addAll(hourd2);
                        data5.clear();
                        data5.addAll(minute2);
                        picker.setData(data1, data2, data3, data4, data5);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);
                        picker.wheels[2].setCurrentItem(p3);
                        picker.wheels[3].setCurrentItem(p4);
                        picker.wheels[4].setCurrentItem(p5);
                    }
                }
            });
            // Hour wheel: only the first listed hour of today limits minutes to those still ahead.
            picker.wheels[3].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    if (wheel.getCurrentItem() == 0 && onFirstMonth() && picker.wheels[2].getCurrentItem() == 0) {
                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        int p3 = picker.wheels[2].getCurrentItem();
                        int p4 = picker.wheels[3].getCurrentItem();
                        int p5 = picker.wheels[4].getCurrentItem();
                        data5.clear();
                        data5.addAll(minute1);
                        picker.setData(data1, data2, data3, data4, data5);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);
                        picker.wheels[2].setCurrentItem(p3);
                        picker.wheels[3].setCurrentItem(p4);
                        picker.wheels[4].setCurrentItem(p5);
                    } else {
                        int p1 = picker.wheels[0].getCurrentItem();
                        int p2 = picker.wheels[1].getCurrentItem();
                        int p3 = picker.wheels[2].getCurrentItem();
                        int p4 = picker.wheels[3].getCurrentItem();
                        int p5 = picker.wheels[4].getCurrentItem();
                        data5.clear();
                        data5.addAll(minute2);
                        picker.setData(data1, data2, data3, data4, data5);
                        picker.wheels[0].setCurrentItem(p1);
                        picker.wheels[1].setCurrentItem(p2);
                        picker.wheels[2].setCurrentItem(p3);
                        picker.wheels[3].setCurrentItem(p4);
                        picker.wheels[4].setCurrentItem(p5);
                    }
                }
            });


        }
        // The lists, listeners and picker are rebuilt on each call, so reopening the picker after
        // time has passed gives updated ranges.
        picker.setTitle("请选择日期");
        picker.show();//显示
    }

    private boolean onFirstMonth() {
        // True when both the year and month wheels are on index 0. That is always the month
        // containing today: with one year, wheel 0 has a single entry, and with two years, index 0
        // holds only December.
        return picker.wheels[0].getCurrentItem() == 0 && picker.wheels[1].getCurrentItem() == 0;
    }

    /**
     * Sends one page request with the given filter values and handles the reply on the main
     * thread, appending results to listviewconten. Empty strings mean an unfiltered search.
     */
    private void data(String trainStationName, String trainStationLAL, String destinationName, String destinationLAL, String useACarTime, int pageNum) {
        // The digits 1 to 4 are joined after each value as markers that separate the fields in the
        // log line.
        Log.e("MainCarActivity", "uhihuhijuh: "
                +trainStationName+1+" "+trainStationLAL+
                2+" "+destinationName+
                 3+" "+destinationLAL+
                        4+" "+useACarTime
                );
        Map<String, String> map = new HashMap<>();
        map.put("trainStationName",trainStationName);
        map.put("trainStationLAL",trainStationLAL);
        map.put("destinationName",destinationName);
        map.put("destinationLAL",destinationLAL);
        map.put("useACarTime",useACarTime);
        // isPublisher and pedestalNum are always sent empty from this screen.
        map.put("isPublisher","");
        map.put("pedestalNum","");
        map.put("pageNum",""+pageNum);
        // Each page holds at most two items, so load-more brings in two matches at a time.
        map.put("pageSize","2");
        // The request runs on an IO thread, and every callback below runs on the main thread,
        // where it can touch the views.
        MyHttp.with( ApiService.class).GetMatch(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CarMatchingBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure ends the pull animation and swaps the list for the car_liechexiangxi
                // layout.
                pull_view.refreshComplete();
                Log.e("MainCarActivity", "onError: " + e.toString());
                car_liechexiangxi.setVisibility(View.VISIBLE);
                mCar_recyclerview.setVisibility(View.GONE);
            }

            @Override
            public void onNext(CarMatchingBean carMatchingBean) {
                // Only status 0 counts as success; any other status shows the server's error text.
                // Every branch calls refreshComplete so the pull indicator does not stay open.
                int status = carMatchingBean.getStatus();
                if (status==0){
                    car_liechexiangxi.setVisibility(View.GONE);
                    mCar_recyclerview.setVisibility(View.VISIBLE);
                    CarMatchingBean.DataBean data = carMatchingBean.getData();
                    List<CarMatchingBean.DataBean.ContentBean> contenlistview = data.getContent();
                    // The new page is appended to everything already loaded. Refresh and confirm
                    // clear the list before requesting, so pages from different searches are not
                    // mixed.
                    listviewconten.addAll(contenlistview);
                    int size = data.getContent().size();
                    // An empty page leaves the adapter's data as it was and shows the server's
                    // error text instead, which is what load-more past the last page produces.
                    if (size!=0){
                        mainCarAdapter.setListdapte(MainCarActivity.this, listviewconten, city);
                        pull_view.refreshComplete();
                    }else{
                        pull_view.refreshComplete();
                        Log.e("MainCarActivity", "onNext: "+carMatchingBean.getError() );
                        Toast.makeText(MainCarActivity.this, ""+carMatchingBean.getError(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Log.e("MainCarActivity", "onNext: "+carMatchingBean.getError() );
                    Toast.makeText(MainCarActivity.this, ""+carMatchingBean.getError(), Toast.LENGTH_SHORT).show();
                    pull_view.refreshComplete();
                }
            }
        });
    }

}
