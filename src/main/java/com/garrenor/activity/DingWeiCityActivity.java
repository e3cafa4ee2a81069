/*
 * Shows a city picker. It loads a letter-grouped city list from the server, flattens it into one
 * list of CloseBean entries tagged with their letter, and shows that list in a ListView with a
 * side letter bar, a header grid of hot cities and a grid of recent picks read from
 * WeatherAdressRecordsDao. Control runs from onCreate to indate (progress dialog and request),
 * then to ParseSet on the main thread, then to inview, which builds the views and calls initData,
 * initDatas and initEvents in that order. Text typed into the search box refilters the list
 * through filterData. Picking a city from any list puts its CloseBean into the launching intent,
 * returns it with result code 3 and finishes; most pick paths also store the pick in the records
 * DAO and post its name through EventCityActivity.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.event.EventCityActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.SideBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.adapter.LocationPopularCityAdapter;
import com.garrenor.adapter.WeatherCityAdapter;
import com.garrenor.adapter.WeatherCityLiShiMyadaper;
import com.garrenor.bean.CloseBean;
import com.garrenor.bean.TimeQiCityBean;
import com.garrenor.bean.gaode.WeatherAdressRecordsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so the return image and the cancel text share one onClick.
 */
public class DingWeiCityActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tag for every Log.e call here; those calls log routine progress as well as errors.
     */
    String TAG = "DingWeiCityActivity";
    private ImageView imagereturn;
    private MyFullGridView gridview;
    private ArrayAdapter arrayAdapter;
    private MyFullGridView station_zuijingshiyong;
    private TextView tv_cancel;
    /**
     * Search box; each change to its text runs filterData.
     */
    private EditTextWithDel mEtCityName;
    //排序
    private ListView sortListView;
    private SideBar sideBar;
    /**
     * Letter overlay that initDatas hands to sideBar; whether it is still null also decides
     * whether onSubmit creates the progress dialog.
     */
    private TextView dialog;
    private WeatherCityAdapter adapter;
    /**
     * Full flattened city list built by ParseSet; filterData always filters from it, so it stays
     * complete while the list shows a subset.
     */
    List<CloseBean> mCtiyClose;
    /**
     * Hot cities picked by name from the full list; the grid shows them and its clicks index into
     * this list.
     */
    List<CloseBean> DingWeiReMenCity;
    /**
     * Rebuilt on each filterData call and handed to weatherCityAdapter.
     */
    private List<CloseBean> mSortList;
    private WeatherCityAdapter weatherCityAdapter;
    /**
     * True while the header (hot and recent grids) is attached to sortListView; list positions are
     * then one ahead of adapter indexes.
     */
    private boolean hasHead;
    /**
     * Header layout inflated once in inview; filterData adds it back or removes it as the search
     * text empties or fills.
     */
    private LinearLayout inflate;
    private TextView textview_hot_city;
    private WeatherCityLiShiMyadaper weatherCityLiShiMyadaper;
    private WeatherAdressRecordsDao mWeatherAdressRecordsDao;
    /**
     * History records in reverse of the DAO's order; the history grid shows them from its second
     * cell on.
     */
    private List<CloseBean> searchRecordsList;
    /**
     * Copy of the DAO's records that reversedList reads from.
     */
    private List<CloseBean> tempList;
    /**
     * Holds only the DAO's first record, shown as the history grid's first cell.
     */
    private List<CloseBean> tempList2;
    /**
     * The launching intent, reused as the result data for whichever city is picked.
     */
    private Intent intent;
    /**
     * City last picked from the main list by the listener set in initEvents.
     */
    private CloseBean weatheritem;
    String cityHanyuName;

    /**
     * Only the layout is set here; views are looked up later in inview, once the city data has
     * arrived.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        setUMengPageName("城市选择");
        intent = getIntent();
        // Must exist before indate runs, because the response handler appends hot cities to this
        // list.
        DingWeiReMenCity = new ArrayList<>();
        indate();

    }

    /**
     * Shows the progress dialog, then posts an empty parameter map to PoastTiemKeCity; the call
     * runs on the io scheduler and results are delivered on the main thread, so ParseSet and
     * inview can touch views.
     */
    private void indate() {
        onSubmit();
        Map<String, String> map = new HashMap<>();
        MyHttp.with(ApiService.class).PoastTiemKeCity(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TimeQiCityBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is only closed: ParseSet and inview never run, so the list
                // stays empty and no click listeners, not even the return button's, get set.
                Log.e(TAG, "onError: "+e.toString() );
                customProgressdialog.cancel();
            }

            @Override
            public void onNext(TimeQiCityBean timeQiCityBean) {
                // Each response emitted builds the whole screen from scratch.
                ParseSet(timeQiCityBean);
            }
        });
    }

    /**
     * Flattens the per-letter groups into mCtiyClose in group order, then picks hot cities and
     * builds the views. The response's data object and every one of its 22 letter lists are read
     * without null checks, so the response must carry them all.
     */
    private void ParseSet(TimeQiCityBean timeQiCityBean) {

        // A fresh list on each call; the adapter created in inview wraps this instance.
        mCtiyClose=new ArrayList<>();
        // One counter shared by all the loops below; each loop starts it again at zero.
        int i;
        Log.e(TAG, "DingWeiCityActivityonNext: " + timeQiCityBean.getStatus());
        // Only these 22 letters are read; there are no I, O, U or V groups, so entries come out
        // grouped by these letters in this order.
        List<TimeQiCityBean.DataBean.ABean> Citya = timeQiCityBean.getData().getA();
        List<TimeQiCityBean.DataBean.BBean> Cityb = timeQiCityBean.getData().getB();
        List<TimeQiCityBean.DataBean.CBean> Cityc = timeQiCityBean.getData().getC();
        List<TimeQiCityBean.DataBean.DBean> Cityd = timeQiCityBean.getData().getD();
        List<TimeQiCityBean.DataBean.EBean> Citye = timeQiCityBean.getData().getE();
        List<TimeQiCityBean.DataBean.FBean> Cityf = timeQiCityBean.getData().getF();
        List<TimeQiCityBean.DataBean.GBean> Cityg = timeQiCityBean.getData().getG();
        List<TimeQiCityBean.DataBean.HBean> Cityh = timeQiCityBean.getData().getH();
        List<TimeQiCityBean.DataBean.JBean> Cityj = timeQiCityBean.getData().getJ();
        List<TimeQiCityBean.DataBean.KBean> Cityk = timeQiCityBean.getData().getK();
        List<TimeQiCityBean.DataBean.LBean> Cityl = timeQiCityBean.getData().getL();
        List<TimeQiCityBean.DataBean.MBean> Citym = timeQiCityBean.getData().getM();
        List<TimeQiCityBean.DataBean.NBean> Cityn = timeQiCityBean.getData().getN();
        List<TimeQiCityBean.DataBean.PBean> Cityp = timeQiCityBean.getData().getP();
        List<TimeQiCityBean.DataBean.QBean> Cityq = timeQiCityBean.getData().getQ();
        List<TimeQiCityBean.DataBean.RBean> Cityr = timeQiCityBean.getData().getR();
        List<TimeQiCityBean.DataBean.SBean> Citys = timeQiCityBean.getData().getS();
        List<TimeQiCityBean.DataBean.TBean> Cityt = timeQiCityBean.getData().getT();
        List<TimeQiCityBean.DataBean.WBean> Cityw = timeQiCityBean.getData().getW();
        List<TimeQiCityBean.DataBean.XBean> Cityx = timeQiCityBean.getData().getX();
        List<TimeQiCityBean.DataBean.YBean> Cityy = timeQiCityBean.getData().getY();
        List<TimeQiCityBean.DataBean.ZBean> Cityz = timeQiCityBean.getData().getZ();
        for ( i = 0; i <Citya.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Citya.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Citya.get(i).getCityPinyinName());
            closeBean.setLat(Citya.get(i).getLat());
            closeBean.setLng(Citya.get(i).getLng());
            // The sort letter comes from the group the city arrived in, not from its name;
            // filterData matches typed text against it.
            closeBean.setSortLetters("A");
            // Only the A group logs each name.
            Log.e(TAG, "ParseSet: " + Citya.get(i).getCityHanyuName());
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityb.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityb.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityb.get(i).getCityPinyinName());
            closeBean.setLat(Cityb.get(i).getLat());
            closeBean.setLng(Cityb.get(i).getLng());
            closeBean.setSortLetters("B");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityc.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityc.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityc.get(i).getCityPinyinName());
            closeBean.setLat(Cityc.get(i).getLat());
            closeBean.setLng(Cityc.get(i).getLng());
            closeBean.setSortLetters("C");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityd.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityd.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityd.get(i).getCityPinyinName());
            closeBean.setLat(Cityd.get(i).getLat());
            closeBean.setLng(Cityd.get(i).getLng());
            closeBean.setSortLetters("D");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Citye.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Citye.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Citye.get(i).getCityPinyinName());
            closeBean.setLat(Citye.get(i).getLat());
            closeBean.setLng(Citye.get(i).getLng());
            closeBean.setSortLetters("E");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityf.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityf.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityf.get(i).getCityPinyinName());
            closeBean.setLat(Cityf.get(i).getLat());
            closeBean.setLng(Cityf.get(i).getLng());
            closeBean.setSortLetters("F");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityg.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityg.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityg.get(i).getCityPinyinName());
            closeBean.setLat(Cityg.get(i).getLat());
            closeBean.setLng(Cityg.get(i).getLng());
            closeBean.setSortLetters("G");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityh.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityh.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityh.get(i).getCityPinyinName());
            closeBean.setLat(Cityh.get(i).getLat());
            closeBean.setLng(Cityh.get(i).getLng());
            closeBean.setSortLetters("H");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityj.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityj.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityj.get(i).getCityPinyinName());
            closeBean.setLat(Cityj.get(i).getLat());
            closeBean.setLng(Cityj.get(i).getLng());
            closeBean.setSortLetters("J");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityk.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityk.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityk.get(i).getCityPinyinName());
            closeBean.setLat(Cityk.get(i).getLat());
            closeBean.setLng(Cityk.get(i).getLng());
            closeBean.setSortLetters("K");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityl.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityl.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityl.get(i).getCityPinyinName());
            closeBean.setLat(Cityl.get(i).getLat());
            closeBean.setLng(Cityl.get(i).getLng());
            closeBean.setSortLetters("L");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Citym.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Citym.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Citym.get(i).getCityPinyinName());
            closeBean.setLat(Citym.get(i).getLat());
            closeBean.setLng(Citym.get(i).getLng());
            closeBean.setSortLetters("M");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityn.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityn.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityn.get(i).getCityPinyinName());
            closeBean.setLat(Cityn.get(i).getLat());
            closeBean.setLng(Cityn.get(i).getLng());
            closeBean.setSortLetters("N");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityp.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityp.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityp.get(i).getCityPinyinName());
            closeBean.setLat(Cityp.get(i).getLat());
            closeBean.setLng(Cityp.get(i).getLng());
            closeBean.setSortLetters("P");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityq.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityq.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityq.get(i).getCityPinyinName());
            closeBean.setLat(Cityq.get(i).getLat());
            closeBean.setLng(Cityq.get(i).getLng());
            closeBean.setSortLetters("Q");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityr.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityr.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityr.get(i).getCityPinyinName());
            closeBean.setLat(Cityr.get(i).getLat());
            closeBean.setLng(Cityr.get(i).getLng());
            closeBean.setSortLetters("R");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Citys.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Citys.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Citys.get(i).getCityPinyinName());
            closeBean.setLat(Citys.get(i).getLat());
            closeBean.setLng(Citys.get(i).getLng());
            closeBean.setSortLetters("S");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityt.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityt.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityt.get(i).getCityPinyinName());
            closeBean.setLat(Cityt.get(i).getLat());
            closeBean.setLng(Cityt.get(i).getLng());
            closeBean.setSortLetters("T");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityw.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityw.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityw.get(i).getCityPinyinName());
            closeBean.setLat(Cityw.get(i).getLat());
            closeBean.setLng(Cityw.get(i).getLng());
            closeBean.setSortLetters("W");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityx.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityx.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityx.get(i).getCityPinyinName());
            closeBean.setLat(Cityx.get(i).getLat());
            closeBean.setLng(Cityx.get(i).getLng());
            closeBean.setSortLetters("X");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityy.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityy.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityy.get(i).getCityPinyinName());
            closeBean.setLat(Cityy.get(i).getLat());
            closeBean.setLng(Cityy.get(i).getLng());
            closeBean.setSortLetters("Y");
            mCtiyClose.add(closeBean);
        }
        for ( i = 0; i < Cityz.size(); i++) {
            CloseBean closeBean=new CloseBean();
            closeBean.setCityHanyuName(Cityz.get(i).getCityHanyuName());
            closeBean.setCityPinyinName(Cityz.get(i).getCityPinyinName());
            closeBean.setLat(Cityz.get(i).getLat());
            closeBean.setLng(Cityz.get(i).getLng());
            closeBean.setSortLetters("Z");
            Log.e(TAG, "ParseSet: " + Cityz.get(i).toString());
            mCtiyClose.add(closeBean);
        }
        // Picks hot cities by exact name against a fixed list of 18 names. Order follows
        // mCtiyClose, so hot cities appear in letter-group order, not in the order written here; a
        // name that appears twice is added twice. Every name must be non-null for equals to be
        // called.
        for ( i = 0; i < mCtiyClose.size(); i++) {
           if (mCtiyClose.get(i).getCityHanyuName().equals("北京市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("上海市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("天津市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("重庆市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("长沙市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("长春市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("成都市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("哈尔滨市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("南京市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("石家庄市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("兰州市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("拉萨市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("广州市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("杭州市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("深圳市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("福州市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("厦门市")
                   ||mCtiyClose.get(i).getCityHanyuName().equals("济南市")
                    ) {
               DingWeiReMenCity.add(mCtiyClose.get(i));
           }
        }
        // Views are built only once the data exists, so every adapter below starts with full
        // lists.
        inview();

    }


    /**
     * Closes the progress dialog, inflates the header holding the hot-city and recent-city grids,
     * binds the full list and the header to sortListView, loads history, sets listeners and then
     * fills both grids.
     */
    private void inview() {
        customProgressdialog.cancel();
        // The header is its own layout, so its grids are looked up on inflate rather than on the
        // activity.
        inflate = (LinearLayout) View.inflate(DingWeiCityActivity.this, R.layout.activity_head_list, null);
        TextView  textView= (TextView) inflate.findViewById(R.id.textview_hot_city);
        textView.setText("热门城市");

        gridview = (MyFullGridView) inflate.findViewById(R.id.gridview);
        station_zuijingshiyong = (MyFullGridView) inflate.findViewById(R.id.station_zuijingshiyong);
        imagereturn = (ImageView) findViewById(R.id.imagereturn);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mEtCityName = (EditTextWithDel) findViewById(R.id.et_search);
        sortListView = (ListView) findViewById(R.id.lv_contact);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        weatherCityAdapter = new WeatherCityAdapter(this, mCtiyClose);
        sortListView.setAdapter(weatherCityAdapter);
        // The header becomes row 0, which is why hasHead is set to true right after.
        sortListView.addHeaderView(inflate);
        hasHead = true;
        textview_hot_city = (TextView) findViewById(R.id.textview_hot_city);
        textview_hot_city.setText("热门城市");
        imagereturn.setOnClickListener(DingWeiCityActivity.this);
        tv_cancel.setOnClickListener(DingWeiCityActivity.this);
        // Order matters: initData fills searchRecordsList and tempList2 before the history adapter
        // below is built from them, and initDatas and initEvents need sideBar, dialog,
        // sortListView and mEtCityName already looked up.
        initData();
        initDatas();
        initEvents();
        // Needs at least one hot city; if no name matched, get(0) throws here.
        Log.e(TAG, "inview: " + DingWeiReMenCity.get(0).getCityHanyuName());
        LocationPopularCityAdapter locationPopularCityAdapter=new LocationPopularCityAdapter(this,DingWeiReMenCity);
        gridview.setAdapter(locationPopularCityAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid has no header, so i indexes DingWeiReMenCity directly. filterData
                // replaces this listener on the first text change.
                String cityname=DingWeiReMenCity.get(i).getCityHanyuName();
                mWeatherAdressRecordsDao.addRecords(cityname, DingWeiReMenCity.get(i).getLat(),
                        DingWeiReMenCity.get(i).getLng());
                intent.putExtra("CloseBean", DingWeiReMenCity.get(i));
                // Result code 3 with the CloseBean extra is how every pick is returned; this path
                // stores the pick but does not post EventCityActivity.
                setResult(3, intent);
                finish();
            }
        });

        weatherCityLiShiMyadaper = new WeatherCityLiShiMyadaper(searchRecordsList, tempList2, this);
        station_zuijingshiyong.setAdapter(weatherCityLiShiMyadaper);
        station_zuijingshiyong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 shows tempList2's only entry, which is the DAO's first record; cells from
                // 1 on show searchRecordsList shifted by one.
                if (position == 0) {
                    // If that record's name is the fixed failure text, a toast is shown and the
                    // screen stays open.
                    if (tempList2.get(0).getCityHanyuName().equals("定位失败")) {
                        Toast.makeText(DingWeiCityActivity.this, "城市选择错误", Toast.LENGTH_SHORT).show();
                    } else {
                        // The name is looked up in searchRecordsList so getCitylist returns the
                        // stored entry with its coordinates; getCitylist runs for every index
                        // whose name matches.
                        for (int i = 0; i < searchRecordsList.size(); i++) {
                            if (searchRecordsList.get(i).getCityHanyuName().equals(tempList2.get(0).getCityHanyuName())) {
                                getCitylist(i);
                            }
                        }

                    }
                } else {
                    // Example: position 3 reads searchRecordsList index 2, and the loop below then
                    // looks that name up again by value.
                    String cityname = searchRecordsList.get(position-1).getCityHanyuName();
                    for (int i = 0; i < searchRecordsList.size(); i++) {
                        if (searchRecordsList.get(i).getCityHanyuName().equals(cityname)) {
                            getCitylist(i);
                        }
                    }

                }
            }
        });
    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        // Hands the overlay TextView to the side bar.
        sideBar.setTextView(dialog);
    }


    /**
     * Wires side-bar jumps, list taps and search-box filtering; relies on weatherCityAdapter,
     * sortListView, sideBar and mEtCityName being set by inview first.
     */
    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = weatherCityAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection yields -1 for a letter with no city, and then the list is
                // not moved.
                if (position != -1) {
                    // While the header view sits at position 0, the adapter index is shifted by
                    // one to land on the first city of the letter.
                    sortListView.setSelection(hasHead ? position + 1 : position);
                }
            }
        });


        // In use until the search box first changes, when filterData installs its own listener.
        // Example: with the header shown, a tap on row 5 reads adapter index 4.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hasHead == true) {           //这里的逻辑是点击headerView以外的ListView条目做的判断
                    //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                    weatheritem = (CloseBean) weatherCityAdapter.getItem(position - 1);

                } else {
                    weatheritem = (CloseBean) weatherCityAdapter.getItem(position - 1);
                }

                // Stores the pick in the history DAO before returning, so it appears among recent
                // cities on the next visit.
                mWeatherAdressRecordsDao.addRecords(weatheritem.getCityHanyuName(), weatheritem.getLat(), weatheritem.getLng());

                intent.putExtra("CloseBean", weatheritem);
                setResult(3, intent);
                // Besides the result intent, the name is also posted through EventCityActivity.
                EventCityActivity.post(weatheritem.getCityHanyuName());
                finish();

            }
        });

        //根据输入框输入值的改变来过滤搜索
        mEtCityName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, including deletion down to empty text, which restores
                // the full list.
                filterData(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Rebuilds the shown list from mCtiyClose: empty text shows every city with the header
     * attached, any other text keeps matches by name, pinyin or sort letter and removes the
     * header. It then replaces the list's click listener and rebuilds the hot-grid adapter and
     * listener.
     */
    private void filterData(String filterStr) {
        mSortList = new ArrayList<>();

        // Empty or null text restores the header and the full list, so hasHead turns true again.
        if (TextUtils.isEmpty(filterStr)) {
            sortListView.addHeaderView(inflate);
            hasHead = true;
            mSortList.addAll(mCtiyClose);
        } else {
            // Without the header, list positions equal adapter indexes, which the listener below
            // follows through hasHead.
            sortListView.removeHeaderView(inflate);
            hasHead = false;

            mSortList.clear();
            for (CloseBean sortModel : mCtiyClose) {
                String name = sortModel.getCityHanyuName();
                String cityPinyinName = sortModel.getCityPinyinName();
                String sortLetters = sortModel.getSortLetters();
                // Case-insensitive test: the name or the pinyin contains the text, or the sort
                // letter starts with it. Example: typing b keeps every B-group city plus any city
                // whose pinyin contains b; text of two or more letters can never start the
                // one-letter sort letter, so only name and pinyin count then.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
                        sortLetters.toUpperCase().startsWith(filterStr.toString().toUpperCase()) ||
                        cityPinyinName.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1
                        ) {
                    mSortList.add(sortModel);
                }

            }
        }


        // This listener replaces the one set in initEvents from the first text change on. It reads
        // the adapter at position, less one while the header is shown.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CloseBean contactSortModel = (CloseBean) weatherCityAdapter.getItem(hasHead ? position - 1 : position);
                mWeatherAdressRecordsDao.addRecords(contactSortModel.getCityHanyuName(), contactSortModel.getLat(), contactSortModel.getLng());
                intent.putExtra("CloseBean", contactSortModel);
                setResult(3, intent);
                EventCityActivity.post(contactSortModel.getCityHanyuName());
                finish();
            }
        });
        // The filtered list goes to the adapter only after the header state has been settled
        // above.
        weatherCityAdapter.updateListView(mSortList);

        // A new hot-grid adapter and listener are built on every call over the same
        // DingWeiReMenCity; unlike inview's listener, this one also posts the name through
        // EventCityActivity.
        LocationPopularCityAdapter locationPopularCityAdapter=new LocationPopularCityAdapter(this,DingWeiReMenCity);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String cityname=DingWeiReMenCity.get(i).getCityHanyuName();
                mWeatherAdressRecordsDao.addRecords(cityname, DingWeiReMenCity.get(i).getLat(),
                        DingWeiReMenCity.get(i).getLng());
                intent.putExtra("CloseBean", DingWeiReMenCity.get(i));
                setResult(3, intent);
                EventCityActivity.post(cityname);
                finish();
            }
        });
        gridview.setAdapter(locationPopularCityAdapter);
    }


    /**
     * Opens the records DAO, runs a removal pass over its records, then re-reads them into
     * tempList and builds both history lists from that copy.
     */
    private void initData() {
        //初始化数据库相关
        mWeatherAdressRecordsDao = new WeatherAdressRecordsDao(this);
        // Read for the removal pass only; the records are read again below, so later steps see the
        // DAO after any delete.
        List<CloseBean> closeBeen = mWeatherAdressRecordsDao.getRecordsList();
        if (closeBeen.size() > 0) {
            for (int i = 0; i < closeBeen.size(); i++) {
                if (closeBeen.get(i).equals("定位失败")) {
                    mWeatherAdressRecordsDao.delete(i);
                }
            }
        }
        searchRecordsList=new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.addAll(mWeatherAdressRecordsDao.getRecordsList());
        reversedList();
    }

    /**
     * 倒序操作历史数据
     */
    private void reversedList() {
        // Example: DAO records [a, b, c] give searchRecordsList [c, b, a] and tempList2 [a].
        searchRecordsList.clear();
        tempList2 = new ArrayList<>();
        // Needs at least one history record; an empty history makes get(0) throw, which stops
        // inview before the grids are filled.
        CloseBean contactSortModel = tempList.get(0);
        tempList2.add(contactSortModel);
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        // Both the cancel text and the return image close the screen without setting a result.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.imagereturn:
                finish();

                break;
        }
    }
    /**
     * Created by onSubmit, shown while the city list loads, and cancelled by inview or by onError.
     */
    private CustomProgressDialog customProgressdialog;//加载刷新

    private void onSubmit() {
        // The dialog is created only while the overlay field dialog is still null; that holds on
        // the only call, from indate, since inview assigns dialog later.
        if (dialog == null) {//弹框
            customProgressdialog = CustomProgressDialog.createDialog(this);
        }
        customProgressdialog.setMessage("正在加载中，请稍后...");
        // A dim amount of zero leaves the screen behind the spinner undimmed.
        customProgressdialog.getWindow().setDimAmount(0f);
        // 設置點擊屏幕Dialog不消失
        customProgressdialog.setCanceledOnTouchOutside(false);
        customProgressdialog.show();
    }

    /**
     * Returns searchRecordsList entry i as the result with code 3, posts its name and finishes;
     * unlike the other pick paths it writes nothing to the history DAO.
     */
    public void getCitylist(int i) {
        CloseBean cityname = searchRecordsList.get(i);
        Log.e(TAG, "getCitylist: "+cityname.toString());
        intent.putExtra("CloseBean", cityname);
        setResult(3, intent);
        EventCityActivity.post(cityname.getCityHanyuName());
        finish();
    }
}
