/*
 * Home-screen train search form: the user picks a departure and an arrival station, a travel date
 * within a 30-day window and three optional filter chips, then launches
 * TrainTicketInQuiriesActivity with all choices as extras. Swapping the two stations only slides
 * the two TextViews past each other, so zhuanFlg records whether they are swapped, and every
 * handler uses it to map a view to either dataBean1 (departure) or dataBean2 (arrival). Each new
 * station pair that is searched is saved through ShouYeRecordsDao and shown as a tappable history
 * row, which is rebuilt from the database when the view is created.
 */
package com.drasania.trip.library.Fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.drasania.trip.library.Activity.TrainTicketInQuiriesActivity;
import com.drasania.trip.library.Bean.ContactSortLishiBean;
import com.fendator.base.bean.TrainNumber;
import com.drasania.trip.library.R;
import com.drasania.trip.library.dao.ShouYeRecordsDao;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OptimizationFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Shows dataBean1's name while unswapped, but dataBean2's name once zhuanFlg is true, because
     * the swap moves this view to the arrival side instead of changing its text.
     */
    private TextView wifi_originating_place;//出发地
    private ImageView wifi_switch;//交换地址
    private TextView wifi_destination;//目的地
    private TextView wifi_time;//出发时间
    private TextView wifi_zhouji;//周几
    private CheckBox wifi_renisCheckbox;//勾选时传"0X00"，否则传"ADULT"
    private TextView wifi_vehicle;//高铁wifi
    private TextView wifi_car_model;//高铁乘机
    private TextView wifi_soft_berth;//软卧
    private Button wifi_query;//查询
    /**
     * True while the two station views sit in swapped positions; Getswitch flips it, and onClick,
     * onActivityResult and the history rows read it to decide which bean a view stands for.
     */
    private boolean zhuanFlg = false;
    /**
     * Horizontal offset the departure view slid by on the last forward swap, kept so the return
     * animation starts from the same point.
     */
    private int temp1 = 0;
    /**
     * Distance used for the destination view's offset, which is applied as -temp2 + 50 in both
     * directions of the swap.
     */
    private int temp2 = 0;
    /**
     * 40dp converted to pixels in indata and subtracted twice from the screen width when the swap
     * offsets are computed.
     */
    private int temp3 = 0;
    private int screenWinth; //屏幕宽度
    /**
     * Widths measured once in indata with unspecified specs, from whatever text the views hold at
     * that moment; later station names do not remeasure them.
     */
    private int wifi_originating_place_width = 0;
    private int wifi_destination_width = 0;
    boolean wifi_vehicleChoice = false;
    boolean wifi_car_modelChoice = false;
    boolean wifi_soft_berthChoice = false;
    private static final String TAG = "OptimizationFragment";
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    //筛选条件，选中为1，未选中为0
    int GaoTieWifi = 0;
    int GaoTieChengJi = 0;
    int RuanWo = 0;
    private Intent intent;
    String timedate = "";
    /**
     * Day offset sent as the "xiabiao" extra when no date has been picked; a picked date replaces
     * it with a day count computed at query time.
     */
    private String xiabiao = "0";
    /**
     * Replaced by the arrival station code whenever a destination comes back from StationActivity;
     * SetZiXunCode only returns it.
     */
    private String zixunCode = "VAP";
    private LinearLayout linearLayout_site_record;
    private TextView textview_clear_record;
    /**
     * Sent to StationActivity as the "dingwei" extra; nothing in this class assigns it again.
     */
    private String fileName = "";
    private ShouYeRecordsDao shouYeRecordsDao;
    private ArrayList<ContactSortLishiBean> tempList;
    /**
     * Parallel history lists: index i of the start list and index i of the end list form one saved
     * pair, newest first, and both must stay the same length because createSiteRecord reads them
     * by the same index.
     */
    private List<ContactSortModel> mSiteStartList = new ArrayList<ContactSortModel>();
    private List<ContactSortModel> mSiteEndList = new ArrayList<ContactSortModel>();

    private ImageView wifi_vehicle_image;
    private ImageView wifi_car_model_image;
    private ImageView wifi_soft_berth_image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setUMengPageName(null);
        // Inflated without a parent, so the layout's root parameters are not applied against the
        // fragment container.
        View view = View.inflate(getActivity(), R.layout.optimization_fragment, null);
        inview(view);

        return view;
    }

    /**
     * Finds and wires every view, then indata (which needs the views) and gettime (which fills the
     * date line and hooks the picker); the DatePickerDialog is created up front starting at today.
     */
    private void inview(View view) {
        //获取当前时间
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        wifi_originating_place = (TextView) view.findViewById(R.id.wifi_originating_place);
        wifi_switch = (ImageView) view.findViewById(R.id.wifi_switch);
        wifi_destination = (TextView) view.findViewById(R.id.wifi_destination);
        wifi_time = (TextView) view.findViewById(R.id.wifi_time);
        wifi_zhouji = (TextView) view.findViewById(R.id.wifi_zhouji);
        wifi_renisCheckbox = (CheckBox) view.findViewById(R.id.wifi_renisCheckbox);
        wifi_vehicle = (TextView) view.findViewById(R.id.wifi_vehicle);
        wifi_car_model = (TextView) view.findViewById(R.id.wifi_car_model);
        wifi_soft_berth = (TextView) view.findViewById(R.id.wifi_soft_berth);
        wifi_query = (Button) view.findViewById(R.id.wifi_query);
        linearLayout_site_record = (LinearLayout) view.findViewById(R.id.linearLayout_site_record);
        textview_clear_record = (TextView) view.findViewById(R.id.textview_clear_record);
        wifi_vehicle_image = (ImageView) view.findViewById(R.id.wifi_vehicle_image);
        wifi_car_model_image = (ImageView) view.findViewById(R.id.wifi_car_model_image);
        wifi_soft_berth_image = (ImageView) view.findViewById(R.id.wifi_soft_berth_image);
        wifi_originating_place.setOnClickListener(this);
        wifi_destination.setOnClickListener(this);
        wifi_switch.setOnClickListener(this);
        wifi_query.setOnClickListener(this);
        textview_clear_record.setOnClickListener(this);
        wifi_vehicle.setOnClickListener(this);
        wifi_car_model.setOnClickListener(this);
        wifi_soft_berth.setOnClickListener(this);
        indata();
        gettime();

    }


    /**
     * Measures the station views and caches the pixel sizes that Getswitch needs, puts in the
     * default stations, then loads saved history.
     */
    private void indata() {
        screenWinth = getResources().getDisplayMetrics().widthPixels;
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wifi_originating_place.measure(width, height);
        wifi_originating_place_width = wifi_originating_place.getMeasuredWidth();
        wifi_destination.measure(width, height);
        wifi_destination_width = wifi_destination.getMeasuredWidth();
        temp3 = dp2px(40);
        setjiexi();

        createRecordSites();

    }

    /**
     * dataBean1 is always the departure and dataBean2 the arrival, whichever TextView is currently
     * displaying each of them.
     */
    ContactSortModel dataBean1, dataBean2;

    /**
     * Seeds the form with fixed Beijing and Shanghai beans so a query is possible before any
     * station has been chosen.
     */
    public void setjiexi() {
        ContactSortModel Bean1 = new ContactSortModel();
        ContactSortModel Bean2 = new ContactSortModel();
        Bean1.setStationName("北京");
        Bean1.setStationCode("BJP");
        Bean1.setStationOrder(2);
        Bean1.setPinyinShort("bji");
        Bean1.setPinyin("beijing");
        dataBean1 = Bean1;
        wifi_originating_place.setText(Bean1.getStationName());
        Bean2.setStationName("上海");
        Bean2.setStationCode("SHH");
        Bean2.setStationOrder(11);
        Bean2.setPinyinShort("sha");
        Bean2.setPinyin("shanghai");
        dataBean2 = Bean2;
        wifi_destination.setText(Bean2.getStationName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves every clickable view; the branch is chosen by view id.
        if (id == R.id.wifi_switch) {
            Getswitch();
        } else if (id == R.id.wifi_query) {

            // Without a network connection only a toast is shown, nothing is saved to history and
            // no activity starts.
            if (!FinalKit.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "网络不见了,\n请检查网络后重试！", Toast.LENGTH_SHORT).show();
            } else {
                setUMengEvent("shouye_select");
                intent = new Intent(getContext(), TrainTicketInQuiriesActivity.class);
                // Checked sends "0X00", unchecked sends "ADULT", under the same extra key.
                if (wifi_renisCheckbox.isChecked()) {
                    intent.putExtra("wifi_renisCheckbox", "0X00");
                } else intent.putExtra("wifi_renisCheckbox", "ADULT");

                // An empty timedate means no date was picked, so today is sent as yyyy-MM-dd
                // together with the stored xiabiao.
                if (timedate.equals("")) {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String format = sdf.format(date);
                    Log.e(TAG, "onClick: " + format);
                    intent.putExtra("timedate", format);
                    intent.putExtra("xiabiao", xiabiao);
                } else {
                    // Parses today and the picked date with the same yyyy-MM-dd pattern so both
                    // stand for midnight, then counts whole days between them.
                    Date d1 = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String format = sdf.format(d1);
                    java.text.DateFormat df = DateFormat.getDateInstance();
                    java.text.DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = df2.parse(format);
                        date2 = df2.parse(timedate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long l = date1.getTime();
                    long l2 = date2.getTime();
                    // Half a day is added before truncating so a span that is an hour short or
                    // long still rounds to the right count; picking three days ahead gives 3.5
                    // days, which getDay turns into 3.
                    long ll = Math.abs(l2 - l) + 12L * 60 * 60 * 1000;
                    int day = getDay(ll);

                    Log.e(TAG, "onClick: " + day + "几天");
                    intent.putExtra("timedate", timedate);
                    intent.putExtra("xiabiao", day + "");
                }
                intent.putExtra("wifi_originating_place", dataBean1);
                intent.putExtra("wifi_destination", dataBean2);
                intent.putExtra("GaoTieWifi", GaoTieWifi + "");
                intent.putExtra("GaoTieChengJi", GaoTieChengJi + "");
                intent.putExtra("RuanWo", RuanWo + "");
                //保存出发地-目的地，记录到数据库
                String startSiteEndSite = dataBean1.getStationName() + dataBean2.getStationName();
                if (!hasAddRecord(startSiteEndSite)) {
                    // Reverse, append and reverse again puts the new bean at index 0, so the
                    // newest pair is listed first; both lists get the same treatment to stay
                    // aligned.
                    Collections.reverse(mSiteStartList);
                    mSiteStartList.add(dataBean1);
                    Collections.reverse(mSiteStartList);

                    Collections.reverse(mSiteEndList);
                    mSiteEndList.add(dataBean2);
                    Collections.reverse(mSiteEndList);
                    // Packs departure and arrival into one row record; station order is stored as
                    // a string and parsed back with Integer.parseInt in createRecordSites.
                    ContactSortLishiBean bean = new ContactSortLishiBean();
                    bean.setStationName(dataBean1.getStationName());
                    bean.setStationCode(dataBean1.getStationCode());
                    bean.setPinyin(dataBean1.getPinyin());
                    bean.setStationOrder(dataBean1.getStationOrder() + "");
                    bean.setPinyinShort(dataBean1.getPinyinShort());

                    bean.setZhongstationName(dataBean2.getStationName());
                    bean.setZhongstationCode(dataBean2.getStationCode());
                    bean.setZhangpinyin(dataBean2.getPinyin());
                    bean.setZhangstationOrder(dataBean2.getStationOrder() + "");
                    bean.setZhangpinyinShort(dataBean2.getPinyinShort());
                    shouYeRecordsDao.addRecords(bean);
                    // Rebuilding the rows also refreshes mSiteRecordList, so searching the same
                    // pair again is not saved a second time.
                    createSiteRecord(mSiteStartList, mSiteEndList);
                }

                // Launched after the history update, whether or not the pair was new.
                startActivity(intent);
            }
        } else if (id == R.id.textview_clear_record) {
            // Empties the database table, all three in-memory lists and the row views together, so
            // hasAddRecord and the screen agree that there is no history.
            shouYeRecordsDao.deleteAllRecords();
            mSiteStartList.clear();
            mSiteEndList.clear();
            mSiteRecordList.clear();
            linearLayout_site_record.removeAllViews();
            textview_clear_record.setVisibility(View.GONE);
            setUMengEvent("shouye_clear");
        } else if (id == R.id.wifi_vehicle) {
            // Each filter chip toggles the same way: its boolean picks the branch, the matching
            // int (1 or 0) is what the query sends, and the red background, accent text and tick
            // image mark the selected state.
            if (!wifi_vehicleChoice) {
                GaoTieWifi = 1;
                wifi_vehicle.setBackgroundResource(R.drawable.rectangle_shape_red);
                wifi_vehicle.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.colorAccent));
                wifi_vehicleChoice = true;
                wifi_vehicle_image.setVisibility(View.VISIBLE);
            } else {
                GaoTieWifi = 0;
                wifi_vehicle.setBackgroundResource(R.drawable.rectangle_shape);
                wifi_vehicle.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.light_black));
                wifi_vehicleChoice = false;
                wifi_vehicle_image.setVisibility(View.GONE);
            }
            setUMengEvent("shouye_gaotiewifi");
        } else if (id == R.id.wifi_car_model) {
            if (!wifi_car_modelChoice) {
                GaoTieChengJi = 1;
                wifi_car_model.setBackgroundResource(R.drawable.rectangle_shape_red);
                wifi_car_model.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.colorAccent));
                wifi_car_modelChoice = true;
                wifi_car_model_image.setVisibility(View.VISIBLE);
            } else {
                GaoTieChengJi = 0;
                wifi_car_model.setBackgroundResource(R.drawable.rectangle_shape);
                wifi_car_model.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.light_black));
                wifi_car_modelChoice = false;
                wifi_car_model_image.setVisibility(View.GONE);
            }
            setUMengEvent("shouye_carmodel");
        } else if (id == R.id.wifi_soft_berth) {
            if (!wifi_soft_berthChoice) {
                RuanWo = 1;
                wifi_soft_berth.setBackgroundResource(R.drawable.rectangle_shape_red);
                wifi_soft_berth.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.colorAccent));
                wifi_soft_berthChoice = true;
                wifi_soft_berth_image.setVisibility(View.VISIBLE);
            } else {
                RuanWo = 0;
                wifi_soft_berth.setBackgroundResource(R.drawable.rectangle_shape);
                wifi_soft_berth.setTextColor(getActivity().getBaseContext().getResources().getColorStateList(R.color.light_black));
                wifi_soft_berthChoice = false;
                wifi_soft_berth_image.setVisibility(View.GONE);
            }
            setUMengEvent("shouye_softberth");
        } else if (id == R.id.wifi_originating_place) {
            intent = new Intent(getContext(), StationActivity.class);
            intent.putExtra("dingwei", fileName);
            // "time" = "1" is sent only when the tapped view currently occupies the departure
            // side, which for this view means unswapped.
            if (!zhuanFlg) {
                intent.putExtra("time", "1");
            }
            // Request code 1 marks the departure-side view, and onActivityResult uses it to route
            // the returned station.
            startActivityForResult(intent, 1);
        } else if (id == R.id.wifi_destination) {
            intent = new Intent(getContext(), StationActivity.class);
            intent.putExtra("dingwei", fileName);
            setUMengEvent("shouye_choose_station");
            // The destination view sits on the departure side only after a swap, so the "1" extra
            // is added only then.
            if (zhuanFlg) {
                intent.putExtra("time", "1");
            }
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Swaps departure and arrival: it animates the two views past each other and the arrow, then
     * re-resolves both beans from station.json using the names now shown on each side.
     */
    public void Getswitch() {
        ObjectAnimator animator2;
        ObjectAnimator animator3;
        // Forward swap: the arrow turns 180 degrees and the departure view slides right by temp1
        // while the destination view slides left by temp2 - 50.
        if (!zhuanFlg) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(wifi_switch, "rotation", 0.0f, 100f, 180f);//旋转倒换箭头
            animator1.setDuration(600);
            animator1.start();
            // Example: a 1080 px screen, temp3 of 80 px and a 120 px wide view gives 1080 - 80 -
            // 80 - 120 = 880 px.
            temp1 = screenWinth - temp3 - temp3 - wifi_originating_place_width;
            animator2 = ObjectAnimator.ofFloat(wifi_originating_place, "translationX", 0, temp1, temp1);//出发地倒换
            animator2.setDuration(1000);
            animator2.start();
            temp2 = screenWinth - temp3 - temp3 - wifi_destination_width;
            animator3 = ObjectAnimator.ofFloat(wifi_destination, "translationX", 0, -temp2 + 50, -temp2 + 50);//目的地倒换
            animator3.setDuration(1000);
            animator3.start();
            zhuanFlg = true;
        } else {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(wifi_switch, "rotation", 0.0f, -180f, -180f);//旋转倒换箭头
            animator1.setDuration(600);
            animator1.start();
            // The return animations start from temp1 and -temp2 + 50, where the previous forward
            // swap ended.
            ObjectAnimator animator21 = ObjectAnimator.ofFloat(wifi_originating_place, "translationX", temp1, 0, 0);//出发地倒换
            animator21.setDuration(1000);
            animator21.start();
            ObjectAnimator animator31 = ObjectAnimator.ofFloat(wifi_destination, "translationX", -temp2 + 50, 0, 0);//目的地倒换
            animator31.setDuration(1000);
            animator31.start();
            zhuanFlg = false;
        }
        // The 600 ms arrow pulse runs after either branch, shrinking to 80% and back.
        animator2 = ObjectAnimator.ofFloat(wifi_switch, "scaleY", 1, 0.80f, 1);//形变
        animator2.setDuration(600);
        animator2.start();
        animator3 = ObjectAnimator.ofFloat(wifi_switch, "scaleX", 1, 0.80f, 1);//形变
        animator3.setDuration(600);
        animator3.start();
        String s = "", t = "";
        // zhuanFlg has already been flipped, so s is the name in the departure slot and t the one
        // in the arrival slot after this swap.
        if (!zhuanFlg) {
            s = wifi_originating_place.getText().toString();
            t = wifi_destination.getText().toString();
        } else {

            s = wifi_destination.getText().toString();
            t = wifi_originating_place.getText().toString();
        }
        String defaultMenu;
        try {
            // The station list is reloaded and parsed from assets on every swap; an IOException
            // only prints the trace and leaves both beans unchanged.
            defaultMenu = FinalKit.inputStream2String(getActivity().getAssets().open("station.json"));
            TrainNumber trainNumber = MyGson.get().fromJson(defaultMenu, TrainNumber.class);
            List<ContactSortModel> data = trainNumber.getData();
            // The scan checks every entry against both names, copying field by field into a fresh
            // bean; a name with no match leaves that bean as it was.
            for (int i = 0; i < data.size(); i++) {

                if (s.equals(data.get(i).getStationName())) {
                    ContactSortModel bean = new ContactSortModel();
                    ContactSortModel itemStart = data.get(i);
                    bean.setPinyin(itemStart.getPinyin());
                    bean.setPinyinShort(itemStart.getPinyinShort());
                    bean.setStationOrder(itemStart.getStationOrder());
                    bean.setStationCode(itemStart.getStationCode());
                    bean.setStationName(itemStart.getStationName());
                    dataBean1 = bean;
                }
                if (t.equals(data.get(i).getStationName())) {
                    ContactSortModel bean = new ContactSortModel();
                    ContactSortModel itemEnd = data.get(i);
                    bean.setPinyin(itemEnd.getPinyin());
                    bean.setPinyinShort(itemEnd.getPinyinShort());
                    bean.setStationOrder(itemEnd.getStationOrder());
                    bean.setStationCode(itemEnd.getStationCode());
                    bean.setStationName(itemEnd.getStationName());
                    dataBean2 = bean;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    // DP转化像素
    protected int dp2px(float dp) {
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 返回的车站
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 with non-null data is handled; any other result leaves the beans and
        // text as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2) {
                if (data != null) {
                    ContactSortModel bean = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                    // The departure-side view carries dataBean1 when unswapped and dataBean2 when
                    // swapped, while the text always goes onto the view that was tapped.
                    if (!zhuanFlg) {

                        dataBean1 = bean;
                    } else {
                        dataBean2 = bean;
                    }
                    wifi_originating_place.setText(bean.getStationName());
                }
            }
        }
        if (requestCode == 2) {
            if (resultCode == 2) {
                if (data != null) {
                    ContactSortModel bean = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                    // Mirrors the request-1 mapping: this view stands for the arrival when
                    // unswapped.
                    if (!zhuanFlg) {
                        dataBean2 = bean;
                    } else {
                        dataBean1 = bean;
                    }
                    wifi_destination.setText(bean.getStationName());
                    Log.e(TAG, "onActivityResult: " + bean.getStationName());
                    String stationCode = bean.getStationCode();
                    // The arrival code is stored here whichever bean the station was assigned to.
                    zixunCode = stationCode;
                    SetZiXunCode();
                }
            }
        }

    }


    /**
     * 选择的出发日期
     *
     * @param datePickerDialog
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so 1 is added; the MyDate parse and format round trip stores
        // timedate in the same yyyy-MM-dd pattern that onClick parses.
        String date = MyDate.getDateToString(MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), "yyyy-MM-dd");
        // split[1] and split[2] are the month and day parts, shown as month and day on the date
        // line.
        String[] split = date.split("-");
        wifi_time.setText(split[1] + "月" + split[2] + "日");
        // The weekday label comes from MyDate.getWeek on a string with a trailing dash, built from
        // the same numbers as timedate.
        String curDate = MyDate.getCurDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "-");
        timedate = date;
        String week = MyDate.getWeek(curDate);
        wifi_zhouji.setText(week);
    }

    /**
     * Shows today's month and day and short weekday name, then makes the date line open the
     * picker.
     */
    public void gettime() {

        long time = System.currentTimeMillis();
        final Date date = new Date(time);

        final SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 EEEE");

        final SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
        wifi_time.setText(format2.format(date));

        final SimpleDateFormat format3 = new SimpleDateFormat("E");
        wifi_zhouji.setText(format3.format(date));


        wifi_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bounds are reset on each tap from the current clock, allowing today through
                // 29 days later, 30 days in all.
                datePickerDialog.setMinDate(new CalendarDay(System.currentTimeMillis()));
                datePickerDialog.setMaxDate(new CalendarDay(System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000));
                // The picker does not close on a single tap; the chosen date arrives through
                // onDateSet.
                datePickerDialog.setCloseOnSingleTapDay(false);
                datePickerDialog.show(getFragmentManager(), "");
                setUMengEvent("shouye_date");
            }
        });
    }

    /**
     * Integer division truncates toward zero, so any part of a day is dropped: 1.9 days of
     * milliseconds gives 1.
     */
    private static int getDay(long diff) {
        long nd = 1000 * 24 * 60 * 60;
        long day = diff / nd;
        int dayInt = (int) day;
        return dayInt;
    }

    /**
     * Holds one joined-name key per displayed history row; createSiteRecord rebuilds it and
     * hasAddRecord searches it.
     */
    private List<String> mSiteRecordList = new ArrayList<>();

    /**
     * Linear search by exact string equality; an empty list always returns false.
     */
    private boolean hasAddRecord(String startSiteEndSite) {
        boolean hasAdd = false;
        for (int i = 0; i < mSiteRecordList.size(); i++) {
            if (mSiteRecordList.get(i).equals(startSiteEndSite)) {
                hasAdd = true;
                break;
            }
        }
        return hasAdd;
    }

    /**
     * Rebuilds the history rows from scratch: views and keys are cleared first so rows never pile
     * up, then one TextView is added per index of the parallel lists.
     */
    private void createSiteRecord(List<ContactSortModel> siteStartlist, List<ContactSortModel> siteEndlist) {

        // The container and the clear link are shown only when there is at least one record.
        if (siteStartlist != null && siteStartlist.size() > 0) {
            linearLayout_site_record.setVisibility(View.VISIBLE);
            textview_clear_record.setVisibility(View.VISIBLE);
        } else {
            linearLayout_site_record.setVisibility(View.GONE);
            textview_clear_record.setVisibility(View.GONE);
        }

        linearLayout_site_record.removeAllViews();
        mSiteRecordList.clear();
        for (int i = 0; i < siteStartlist.size(); i++) {
            final TextView textview = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(25, 0, 0, 0);
            textview.setLayoutParams(lp);
            textview.setTextColor(getResources().getColor(R.color.text_gray1));
            textview.setTextSize(12);
            textview.setText(siteStartlist.get(i).getStationName() + "--" + siteEndlist.get(i).getStationName());
            // Each row keeps its start and end beans in view tags, so the click handler uses the
            // row's own pair rather than the loop index.
            textview.setTag(R.id.tag_start, siteStartlist.get(i));
            textview.setTag(R.id.tag_end, siteEndlist.get(i));
            linearLayout_site_record.addView(textview);
            mSiteRecordList.add(siteStartlist.get(i).getStationName() + siteEndlist.get(i).getStationName());

            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dataBean1 = (ContactSortModel) textview.getTag(R.id.tag_start);
                    dataBean2 = (ContactSortModel) textview.getTag(R.id.tag_end);
                    // Restores the pair into both beans, then writes the names so that each view
                    // matches its current swap position.
                    if (!zhuanFlg) {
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

    public String SetZiXunCode() {

        return zixunCode;
    }

    /**
     * Reads every saved record, walks the returned list from last to first so its last entry
     * becomes index 0, splits each record into a start and an end bean, and renders the rows.
     */
    private void createRecordSites() {

        shouYeRecordsDao = new ShouYeRecordsDao(getActivity());
        tempList = new ArrayList<>();
        tempList.addAll(shouYeRecordsDao.getRecordsList());
        mSiteStartList.clear();
        mSiteEndList.clear();
        // An empty table leaves both lists empty and skips createSiteRecord, so the history area
        // keeps the visibility it had in the layout.
        if (tempList != null && tempList.size() >= 1) {

            for (int i = tempList.size() - 1; i >= 0; i--) {
                ContactSortModel bean = new ContactSortModel();
                bean.setStationName(tempList.get(i).getStationName());
                bean.setStationCode(tempList.get(i).getStationCode());
                bean.setPinyin(tempList.get(i).getPinyin());
                bean.setPinyinShort(tempList.get(i).getPinyinShort());
                bean.setStationOrder(Integer.parseInt(tempList.get(i).getStationOrder()));
                mSiteStartList.add(bean);

                ContactSortModel bean1 = new ContactSortModel();
                bean1.setStationName(tempList.get(i).getZhongstationName());
                bean1.setStationCode(tempList.get(i).getZhongstationCode());
                bean1.setPinyin(tempList.get(i).getZhangpinyin());
                bean1.setPinyinShort(tempList.get(i).getZhangpinyinShort());
                bean1.setStationOrder(Integer.parseInt(tempList.get(i).getZhangstationOrder()));
                mSiteEndList.add(bean1);
            }
            createSiteRecord(mSiteStartList, mSiteEndList);
        }
    }
}
