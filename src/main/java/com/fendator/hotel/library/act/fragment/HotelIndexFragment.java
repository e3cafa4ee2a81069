/*
 * Builds a hotel search form (city, check-in and check-out dates, a keyword, and price and star
 * filters) and starts the hotel list screen with all of them as intent extras. Several sources
 * write the fields that search() reads: the date dialog's callback, the price/star dialog's
 * callback, EventBus events for a picked keyword or a city change, and the city picker's activity
 * result. Static values on DialogDatePicker, DataConfig and BaseFragment are shared with other
 * classes and are reset or updated here. initView must run first, because it creates the
 * price/star dialog and binds every view the handlers touch.
 */
package com.fendator.hotel.library.act.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelCityActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.KeySelectActivity;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.bean.BeanQueryHotel;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogPriceStarBottom;
import com.fendator.hotel.library.event.EventChangeCity;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.utils.DB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：酒店
 */

public class HotelIndexFragment extends MyBaseFragment implements View.OnClickListener {

    @Override
    public int initViewId() {
        return R.layout.fragment_hotel_index;
    }

    protected FrameLayout titlebar;
    protected FrameLayout date;
    protected TextView startDate;
    protected TextView endDate;
    protected Button searchAction;
    protected TextView key;
    protected TextView priceStar;
    protected TextView city;
    protected LinearLayout location;
    protected ImageView clearKeys;
    protected ImageView clearPriceStar;
    protected TextView dayNum;
    private LinearLayout linearLocation;
    /**
     * initDate overwrites both values with today and tomorrow in yyyyMMdd form during initView, so
     * these initial strings never reach a search.
     */
    private String checkInDate = "20181217";//查询开始日期
    private String checkOutDate = "20181228";//查询结束日期
    /**
     * This field is static, so the last chosen code is visible to other classes. It is held as a
     * string and parsed with Integer.parseInt before each DataConfig.init call.
     */
    public static String cityCode = "1";//查询城市id
    private String keywordText = "";//关键字名称
    private String keywordCode = "";//关键字编码
    private String keywordType = "";//关键字类型
    /**
     * Copied from the picked keyword and stays 1 until one is picked. A value of 2 makes
     * EventHotKey remap keywordType through its table.
     */
    private int queryType = 1;//查询类型
    /**
     * Refilled from beanPrice and beanStars on every search.
     */
    ArrayList<BeanQueryHotel> queryHotelLists = new ArrayList<>();//查询条件集合
    BeanPriceStar beanPrice;
    ArrayList<BeanPriceStar> beanStars;
    DialogDatePicker dialog;
    private double latitude;
    private  double longitude;
    private String landmarkName ;
    String[] splitCity;
    BeanCity data;

    @Override
    public void initView() {
        // Resets static fields of the date picker that all its instances share; initDate below
        // then seeds its start, end and night count.
        DialogDatePicker.posi=0;
        DialogDatePicker.top=0;
        cityCode = DataConfig.cityCode + "";
        // Runs before any view is bound, so psb exists for the clear-filter button and for the
        // unregister in onDestroy.
        initPriceStarDialog();
        EventBus.getDefault().register(this);
        titlebar = (FrameLayout) rootView.findViewById(R.id.titlebar);
        date = (FrameLayout) rootView.findViewById(R.id.date);
        startDate = (TextView) rootView.findViewById(R.id.start_date);
        endDate = (TextView) rootView.findViewById(R.id.end_date);
        searchAction = (Button) rootView.findViewById(R.id.searchAction);
        searchAction.setOnClickListener(this);
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), titlebar);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });
        key = (TextView) rootView.findViewById(R.id.key);
        key.setOnClickListener(this);
        priceStar = (TextView) rootView.findViewById(R.id.price_star);
        priceStar.setOnClickListener(this);
        city = (TextView) rootView.findViewById(R.id.city);
        location = (LinearLayout) rootView.findViewById(R.id.location);
        clearKeys = (ImageView) rootView.findViewById(R.id.clear_keys);
        clearKeys.setOnClickListener(this);
        clearPriceStar = (ImageView) rootView.findViewById(R.id.clear_price_star);
        clearPriceStar.setOnClickListener(this);
        dayNum = (TextView) rootView.findViewById(R.id.day_num);
        linearLocation= (LinearLayout) rootView.findViewById(R.id.linear_location);
        city.setOnClickListener(this);
        linearLocation.setOnClickListener(this);
        initDate();
        // A located name is cut at 市, so "北京市" becomes "北京". With no location the page shows 北京.
        if(BaseFragment.mCityCity==null){
            BaseFragment.mCityCity = "北京";
        }else{
            BaseFragment.mCityCity=BaseFragment.mCityCity.split("市")[0];
        }
        // Loaded once here; the location handler in onClick searches this list to turn a city name
        // into a code.
        data = DB.getCity(getContext());
        city.setText("" + BaseFragment.mCityCity);
    }

    /**
     * Sets a default one-night stay starting today. The labels, the yyyyMMdd query strings and the
     * picker's static state all come from one Calendar, so they agree.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        startDate.setText(getDateText(calendar.getTimeInMillis()));
        checkInDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTimeInMillis());
        DialogDatePicker.startDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        endDate.setText(getDateText(calendar.getTimeInMillis()));
        checkOutDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTimeInMillis());
        DialogDatePicker.endDate = calendar.getTimeInMillis();
        DialogDatePicker.dayNum = 1;
        dayNum.setText("1晚");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The price and star dialog registered itself when it was built; it goes with this page.
        if (EventBus.getDefault().isRegistered(psb)) {
            EventBus.getDefault().unregister(psb);
        }
    }

    /**
     * The dialog is built once and reused, so its listener is attached only on first use.
     */
    private void selectDate() {
        if (dialog == null) {
            dialog = new DialogDatePicker(getActivity());
            dialog.setOnResultListener(new DialogDatePicker.OnResultListener() {
                @Override
                public void ok(long startTime, long endTime) {
                    // Equal start and end times mean zero nights. That choice is rejected with a
                    // toast and the previous dates stay in place. The night label reads
                    // DialogDatePicker.dayNum rather than working it out from the two times.
                    if(startTime!=endTime){
                        HotelIndexFragment.this.startDate.setText(getDateText(startTime));
                        HotelIndexFragment.this.endDate.setText(getDateText(endTime));
                        dayNum.setText(DialogDatePicker.dayNum + "晚");
                        checkInDate = new SimpleDateFormat("yyyyMMdd").format(startTime);
                        checkOutDate = new SimpleDateFormat("yyyyMMdd").format(endTime);
                    }else{
                        Toast.makeText(getContext(),"不能选择同一天",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // All form controls share this handler and are told apart by view id.
        if (view.getId() == R.id.searchAction) {
            search();
        } else if (view.getId() == R.id.key) {
           Intent intent = new Intent(getContext(), KeySelectActivity.class);
            intent.putExtra("key",key.getText().toString());
            intent.putExtra("checkInDate", checkInDate);
            intent.putExtra("checkOutDate", checkOutDate);
            startActivity(intent);
        } else if (view.getId() == R.id.price_star) {
            selectPriceStar();
        } else if (view.getId() == R.id.city) {
            Intent intent = new Intent(getContext(), HotelCityActivity.class);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.clear_keys) {
            key.setText("");
            clearKeys.setVisibility(View.GONE);
            // These are set to null, not empty, so search() sends null keyword extras until a new
            // keyword is picked.
            keywordText = null;
            keywordType = null;
            keywordCode = null;

        } else if (view.getId() == R.id.clear_price_star) {
            priceStar.setText("");
            clearPriceStar.setVisibility(View.GONE);
            beanPrice = null;
            beanStars = null;
            if (psb != null) {
                psb.reset();
            }

        }else if(view.getId()==R.id.linear_location){
            // Switches back to the located city. The name is cut at 市 and matched against the
            // cached city list, and the last matching entry's code becomes cityCode. If nothing
            // matches, cityCode keeps its earlier value.
            city.setText(BaseFragment.mCityCity);
            if(BaseFragment.mCityCity.contains("市")){
                splitCity=BaseFragment.mCityCity.split("市");
                DataConfig.cityName = splitCity[0];
            }else{
                DataConfig.cityName = BaseFragment.mCityCity;
            }
            for (int i = 0; i < data.getData().size(); i++) {
                if(data.getData().get(i).getCityName().equals(DataConfig.cityName)){
                    cityCode=data.getData().get(i).getCityCode();
                }
            }

            // Integer.parseInt throws NumberFormatException if the stored code is not numeric.
            DataConfig.init(getContext(), Integer.parseInt(cityCode));
        }
    }



    /**
     * Labels a time as MM月dd日 followed by 今天, 明天 or 后天 when it falls on today, tomorrow or the day
     * after. Any other day gets the weekday from MyDate.getWeek instead. Days are compared by
     * their formatted month and day, so the time of day plays no part.
     */
    private String getDateText(long time) {
        Calendar jin = Calendar.getInstance();
        jin.setTime(new Date());
        jin.add(Calendar.DAY_OF_YEAR, 0);
        SimpleDateFormat s = new SimpleDateFormat("MM月dd日");
        String dateString;
        if (s.format(time).equals(s.format(jin.getTimeInMillis()))) {
            dateString = s.format(time) + " 今天";
        } else {
            Calendar ming = Calendar.getInstance();
            ming.setTime(new Date());
            ming.add(Calendar.DAY_OF_YEAR, 1);
            if (s.format(time).equals(s.format(ming.getTimeInMillis()))) {
                dateString = s.format(time) + " 明天";
            } else {
                Calendar hou = Calendar.getInstance();
                hou.setTime(new Date());
                hou.add(Calendar.DAY_OF_YEAR, 2);
                if (s.format(time).equals(s.format(hou.getTimeInMillis()))) {
                    dateString = s.format(time) + " 后天";

                } else {
                    dateString = s.format(time) + " " + MyDate.getWeek(time);
                }
            }
        }
        return dateString;
    }

    DialogPriceStarBottom psb;

    /**
     * Joins the star names with commas, then appends ¥ and the price name. For example, stars A
     * and B with price P give "A,B,¥P". With only stars, "A,B," loses its trailing comma. With
     * nothing chosen the text is empty and the clear icon is hidden.
     */
    private void initPriceStarDialog() {
        psb = new DialogPriceStarBottom(getContext());
        psb.setOnOkListener(new DialogPriceStarBottom.OkListener() {
            @Override
            public void ok(BeanPriceStar p, ArrayList<BeanPriceStar> s) {
                beanPrice = p;
                beanStars = s;
                String text = "";
                if (s != null) {
                    for (int i = 0; i < s.size(); i++) {
                        text += s.get(i).getName() + ",";
                    }
                }
                if (p != null) {
                    text = text + "¥" + p.getName();
                }
                if (text.endsWith(",")) {
                    text = text.substring(0, text.length() - 1);
                }
                priceStar.setText(text);
                clearPriceStar.setVisibility("".equals(text) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void selectPriceStar() {
        psb.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHotKey(EventHotKey event) {
        BeanKey key = event.getKey();
        this.key.setText(key.getName());
        clearKeys.setVisibility(View.VISIBLE);
        keywordText = key.getName();

        // The table is used only when queryType is 2. The keyword's type is translated through it,
        // and any type not listed becomes an empty string; for example, type 7 becomes "9".
        HashMap<String, String> maps = new HashMap<>();
        maps.put("2", "3");
        maps.put("3", "5");
        maps.put("4", "4");
        maps.put("5", "9");
        maps.put("6", "6");
        maps.put("7", "9");
        maps.put("8", "9");
        maps.put("9", "10");
        queryType = key.getQueryType();
        keywordType = key.getType() + "";
        if (key.getQueryType() == 2) {
            if (maps.containsKey(keywordType)) {
                keywordType = maps.get(keywordType);
            } else {
                keywordType = "";
            }
        }
        // A code that contains an underscore keeps only its second underscore-separated segment,
        // so "x_42" gives "42".
        String code = key.getCode();
        if (code.contains("_")) {
            code = code.split("_")[1];
        }

        // Type "9" produces a composite code of latitude|longitude|4|9|code|name instead of the
        // bare code. The coordinates and name are also kept in their own fields for the extras
        // sent by search().
        if("9".equals(keywordType)){
            keywordCode=key.getLatitude()+"|"+key.getLongitude()+"|4|"+keywordType+"|"+code+"|"+key.getName();
        }else{
            keywordCode=code;
        }
        landmarkName = key.getName();
        latitude = key.getLatitude();
        longitude = key.getLongitude();
    }

    /**
     * The price and each chosen star become one BeanQueryHotel entry each, with 2 and coordinates
     * of -1.0. The list is cleared first, so filters from an earlier search do not pile up.
     */
    private void search() {
        queryHotelLists.clear();
        if (beanPrice != null) {
            queryHotelLists.add(new BeanQueryHotel(beanPrice.getName(), beanPrice.getItemType(), 2, beanPrice.getCode(),-1.0,-1.0));
        }
        if (beanStars != null) {
            for (int i = 0; i < beanStars.size(); i++) {
                queryHotelLists.add(new BeanQueryHotel(beanStars.get(i).getName(), beanStars.get(i).getItemType(), 2, beanStars.get(i).getCode(),-1.0,-1.0));
            }
        }
        MyLog.i(this, "帅选条件：" + new Gson().toJson(queryHotelLists));

        Intent intent = new Intent(getActivity().getApplicationContext(), HotelListActivity.class);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        intent.putExtra("keywordText", keywordText);
        intent.putExtra("keywordType", keywordType);
        intent.putExtra("keywordCode", keywordCode);
        intent.putExtra("queryHotelLists", queryHotelLists);
        intent.putExtra("queryType", queryType);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("city", city.getText().toString());
        intent.putExtra("stars", priceStar.getText().toString());
        intent.putExtra("landmarkName",landmarkName);
        intent.putExtra("latitude",latitude);
        intent.putExtra("longitude",longitude);

        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both stay null for any other request or result code, and then the city check below
        // leaves everything unchanged.
        String cCode = null;
        String cName = null;
        // Result code 2 carries a BeanHotcity entry and code 3 a BeanCity entry; both supply a
        // code and a name under "result".
        if (requestCode == 1 && resultCode == 2) {
            //city
            BeanHotcity.DataBean dataBean = (BeanHotcity.DataBean) data.getExtras().getSerializable("result");
            cCode = dataBean.getCityCode();
            cName = dataBean.getCityName();
        } else if (requestCode == 1 && resultCode == 3) {
            //city
            BeanCity.DataBean dataBean = (BeanCity.DataBean) data.getExtras().getSerializable("result");
            cCode = dataBean.getCityCode();
            cName = dataBean.getCityName();
        }
        String citys = city.getText().toString();
        // A city is applied only if it differs from the one shown. It updates cityCode and
        // DataConfig, and if a keyword is set, clicks the clear icon so no keyword from the
        // previous city remains.
        if (cName != null && !cName.equals(citys)) {
            cityCode = cCode;
            city.setText(cName);
            DataConfig.cityName = cName;
            DataConfig.init(getContext(), Integer.parseInt(cityCode));
            if (clearKeys.getVisibility() == View.VISIBLE) {
                clearKeys.performClick();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventChangeCity(EventChangeCity event) {
        // Does the same update as a picked city, except the keyword is always cleared and
        // DataConfig.init is not called.
        if (!city.getText().toString().equals(event.cityName)) {
            this.city.setText(event.cityName);
            cityCode = event.cityCode;
            DataConfig.cityName = event.cityName;
            clearKeys.performClick();
        }
    }

    CustomProgressDialog mCustomProgressDialogdialog;

    /**
     * 显示加载对话框
     */
    private void onSubmit() {
        // The dialog is created on the first call and reused after that.
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(getActivity());
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);// 窗口之外的背景透明度
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);// 点击对话框外空白区域不消失
        mCustomProgressDialogdialog.show();
    }
}
