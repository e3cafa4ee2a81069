/*
 * Lets the user pick a city for a hotel search, hands it back to the calling screen through
 * setResult, then finishes. The full city list is read from the local DB cache, or fetched over
 * the network when the cache is empty. It is shown in a ListView whose header holds a hot-city
 * grid and a grid of up to six recent picks. Typing in the search box filters the list and
 * detaches that header, and the hasHead flag tracks the header so each position lookup stays
 * aligned. Picks from the full list, filtered list or hot grid are also stored through
 * HoteRecordsDao, which feeds the recent grid on later openings.
 */
package com.fendator.hotel.library.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.adaper.CityLiShiMyadaper;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.TrainNumber;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.SideBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.adapter.HotePopularAdapter;
import com.fendator.hotel.library.adapter.HotelLAdapter;
import com.fendator.hotel.library.adapter.HotelLSortCityAdapter;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.dao.HoteRecordsDao;
import com.fendator.hotel.library.utils.DB;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener only for the back image; every other view gets its own anonymous
 * listener.
 */
public class HotelCityActivity extends MyBaseActivity implements View.OnClickListener {
    private MyFullGridView gridview;
    private MyFullGridView station_zuijingshiyong;
    private Handler handler;
    private List<BeanCity.DataBean> hotSourceDateList;
    private List<BeanCity.DataBean> searchRecordsList;
    private List<ContactSortModel> SourceDateList;
    private List<ContactSortModel> hotTrainNumber;
    private List<BeanCity.DataBean> dataTrainNumber;
    private HoteRecordsDao recordsDao;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private HotelLSortCityAdapter adapter;
    private EditTextWithDel mEtSearchName;
    private String time;

    private LinearLayout inflate;
    /**
     * True while the header view is attached to sortListView; the first city then sits at list
     * position 1, so the click and side-bar handlers shift positions by one according to this
     * flag.
     */
    private boolean hasHead;
    private ImageView back;
    /**
     * Latest filter result; the click listener installed by filterData indexes into this list, so
     * it has to match what the adapter is showing.
     */
    List<BeanCity.DataBean> mSortList;
    private TrainNumber trainNumber;
    /**
     * Full city list backing the sort adapter, filled from the cache in initViews or appended to
     * in getCity's onNext.
     */
    private ArrayList<BeanCity.DataBean> bigScreenStations;
    private List<BeanHotcity.DataBean> hotcityList;
    private MyFullGridView mMyFullGridView;
    private TextView mTvTitle;
    public boolean isFromBigScreen = false;
    List<BeanCity.DataBean> hots;
    private Intent intent;
    CityLiShiMyadaper cityLiShiMyadaper;
    private List<BeanCity.DataBean> tempList;
    private List<BeanCity.DataBean> tempList2;
    /**
     * Loading dialog, created lazily in onSubmit and dismissed from either getCity callback.
     */
    CustomProgressDialog mCustomProgressDialogdialog;

    private TextView tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_station);
        initViews();
    }

    private void initViews() {
        hotcityList = new ArrayList<>();
        bigScreenStations = new ArrayList<>();
        // Inflated without a parent so it can be attached to sortListView as a header, then
        // removed and re-added by filterData.
        inflate = (LinearLayout) View.inflate(this, R.layout.activity_head_list, null);
        gridview = inflate.findViewById(R.id.gridview);
        mMyFullGridView = inflate.findViewById(R.id.station_zuijingshiyong);
        LinearLayout layout1 = inflate.findViewById(R.id.ss_rm);
        LinearLayout layout2 = inflate.findViewById(R.id.ss_zj);
        station_zuijingshiyong = inflate.findViewById(R.id.station_zuijingshiyong);
        mEtSearchName = findViewById(R.id.et_search);
        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        mTvTitle = findViewById(R.id.tv_title);
        sortListView = findViewById(R.id.lv_contact);
        tvCancel = findViewById(R.id.tv_cancel);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        // The header is attached at the end of initViews, so the flag starts true.
        hasHead = true;
        // The city list comes from the local cache. If the cache is empty, the fetch below writes
        // the result back through DB.putCity and fills this screen's city list with it.
        List<BeanCity.DataBean> data = DB.getCity(HotelCityActivity.this).getData();
        if (data != null && data.size() > 0) {
            hotcityList.addAll(DB.getHotCity(HotelCityActivity.this).getData());
            bigScreenStations.addAll(data);
        } else {
            // The dialog is shown before the request starts, so both callbacks have a dialog to
            // dismiss.
            onSubmit();
            getCity(HotelCityActivity.this);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Order matters: initData reads bigScreenStations to build the recent list, and setAdapter
        // needs searchRecordsList and bigScreenStations before creating the adapters. On the
        // network path the list is still empty here, so the current-city promotion in initData
        // finds nothing on that run.
        initData();
        initDatas();
        initEvents();
        setAdapter();
        sortListView.addHeaderView(inflate);
    }

    private void setAdapter() {
        // Picking a recent city returns it with result code 3 and writes no new record.
        HotePopularAdapter mHotePopularAdapter = new HotePopularAdapter(searchRecordsList, this);
        mMyFullGridView.setAdapter(mHotePopularAdapter);
        mMyFullGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result", (Serializable) searchRecordsList.get(position));
                setResult(3, intent);
                finish();
            }
        });

        HotelLAdapter hotsAdapter = new HotelLAdapter(hotcityList, this);
        gridview.setAdapter(hotsAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only name, code, lat and lng are copied into a fresh bean for the record store,
                // while the full hot-city bean goes back to the caller with result code 2; the
                // Serializable cast needs that class to implement Serializable at runtime.
                keyboard();
                BeanCity.DataBean mBeanCity = new BeanCity.DataBean();
                mBeanCity.setCityName(hotcityList.get(position).getCityName());
                mBeanCity.setCityCode(hotcityList.get(position).getCityCode());
                mBeanCity.setLat(hotcityList.get(position).getLat());
                mBeanCity.setLng(hotcityList.get(position).getLng());
                recordsDao.addRecords(mBeanCity);
                Intent intent = new Intent();
                intent.putExtra("result", (Serializable) hotcityList.get(position));
                setResult(2, intent);
                finish();
            }
        });

        adapter = new HotelLSortCityAdapter(this, bigScreenStations);
        sortListView.setAdapter(adapter);
    }

    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no city starts with the touched letter, so the list stays where it is.
                if (position != -1) {
                    // While attached, the list header occupies position 0, so the section index
                    // from the adapter is shifted by one to land on the right row.
                    sortListView.setSelection(hasHead ? position + 1 : position);
                }

            }
        });

        //ListView的点击事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with the header attached, tapping position 1 selects
                // bigScreenStations.get(0). This listener is replaced by the one set in filterData
                // after the first change to the search text.
                keyboard();
                Intent intent = new Intent();
                if (hasHead) {
                    intent.putExtra("result", (Serializable) bigScreenStations.get(position - 1));

                    BeanCity.DataBean mBeanCity = new BeanCity.DataBean();
                    mBeanCity.setCityName(bigScreenStations.get(position - 1).getCityName());
                    mBeanCity.setCityCode(bigScreenStations.get(position - 1).getCityCode());
                    mBeanCity.setLat(bigScreenStations.get(position - 1).getLat());
                    mBeanCity.setLng(bigScreenStations.get(position - 1).getLng());
                    recordsDao.addRecords(mBeanCity);
                } else {
                    intent.putExtra("result", (Serializable) bigScreenStations.get(position));

                    BeanCity.DataBean mBeanCity = new BeanCity.DataBean();
                    mBeanCity.setCityName(bigScreenStations.get(position).getCityName());
                    mBeanCity.setCityCode(bigScreenStations.get(position).getCityCode());
                    mBeanCity.setLat(bigScreenStations.get(position).getLat());
                    mBeanCity.setLng(bigScreenStations.get(position).getLng());
                    recordsDao.addRecords(mBeanCity);
                }
                // Result code 3 marks picks from the city list, filtered list and recent grid,
                // while hot-grid picks use 2.
                setResult(3, intent);
                finish();
            }
        });

        //根据输入框输入值的改变来过滤搜索
        mEtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                Log.e("TAG", "onTextChanged: " + charSequence.toString());
                // Runs on every edit, including deleting back to empty, which restores the full
                // list and header.
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    private void initDatas() {
        sideBar.setTextView(dialog);

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        Log.e("TAG", "filterData: " + filterStr);
        mSortList = new ArrayList<>();
        // Empty text re-attaches the header and shows all of bigScreenStations again.
        if (TextUtils.isEmpty(filterStr)) {
            sortListView.addHeaderView(inflate);
            hasHead = true;
            mSortList.addAll(bigScreenStations);
        } else {
            sortListView.removeHeaderView(inflate);
            hasHead = false;
            mSortList.clear();
            for (BeanCity.DataBean dataBean : bigScreenStations) {
                String name = dataBean.getCityName();
                String pinyin = dataBean.getCityNameEn();
                String suoxie = dataBean.getSuoXie();
                String sortLetters = dataBean.getSortLetters();
                // A city is kept, case-insensitively, if its name contains the query anywhere, or
                // its English name or sort letters begin with it. Example: query "s" becomes "S",
                // and an English name "shanghai" becomes "SHANGHAI", which starts with "S", so
                // that city is kept.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
                        pinyin.toUpperCase().startsWith(filterStr.toString().toUpperCase()) || sortLetters.toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    mSortList.add(dataBean);
                }
            }
        }
        // Replaces the listener set in initEvents so clicks index into mSortList, the list
        // actually shown, instead of bigScreenStations.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 有列表头时位置需减去头部
                int index = hasHead ? position - 1 : position;
                BeanCity.DataBean mBeanCity = new BeanCity.DataBean();
                mBeanCity.setCityName(mSortList.get(index).getCityName());
                mBeanCity.setCityCode(mSortList.get(index).getCityCode());
                mBeanCity.setLat(mSortList.get(index).getLat());
                mBeanCity.setLng(mSortList.get(index).getLng());
                recordsDao.addRecords(mBeanCity);
                keyboard();
                Intent intent = new Intent();
                intent.putExtra("result", mSortList.get(index));
                setResult(3, intent);
                finish();
            }
        });

        adapter.updateListView(mSortList);
    }

    public void keyboard() {
        // 隐藏键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initData() {
        // The DAO must exist before any click handler calls addRecords.
        recordsDao = new HoteRecordsDao(this);
        List<BeanCity.DataBean> recordsList = recordsDao.getRecordsList();
        searchRecordsList = new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.addAll(recordsList);
        // Reversed, so the records the DAO returns last come first in the recent grid.
        Collections.reverse(tempList);
        for (int i = 0; i < bigScreenStations.size(); i++) {
            // When mCityCity contains 市, only the text before the first 市 is compared with list
            // names; for example "X市" is split and compared as "X".
            if (HotelIndexFragment.mCityCity.contains("市")) {
                String[] split = HotelIndexFragment.mCityCity.split("市");
                if (bigScreenStations.get(i).getCityName().equals(split[0])) {
                    // Records whose name equals the full or the short current city name are dropped
                    // before the matching list entry is placed at the front.
                    for (int j = 0; j < tempList.size(); j++) {
                        if (tempList.get(j).getCityName().equals(HotelIndexFragment.mCityCity)
                                || tempList.get(j).getCityName().equals(split[0])) {
                            tempList.remove(j);
                        }
                    }
                    // The matching list entry is inserted at index 0, so a current city found in
                    // the list leads the recent grid.
                    tempList.add(0, bigScreenStations.get(i));
                }
            } else {
                if (bigScreenStations.get(i).getCityName().equals(HotelIndexFragment.mCityCity)) {
                    for (int j = 0; j < tempList.size(); j++) {
                        if (tempList.get(j).getCityName().equals(HotelIndexFragment.mCityCity)) {
                            tempList.remove(j);
                        }
                    }
                    tempList.add(0, bigScreenStations.get(i));
                }
            }
        }

        // Keeps indices 0 through 5, so at most six entries; for example nine records give six,
        // and three give three.
        for (int i = 0; i < tempList.size(); i++) {
            if (i <= 5) {
                searchRecordsList.add(tempList.get(i));
            }
        }
    }


    //获取城市接口
    private void getCity(final Context context) {
        // The request is sent with an empty parameter map.
        Map<String, String> map = new HashMap<>();
        MyHttp.with(ApiService.class)
                .getCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        Log.e("GetCity", "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanCity beanImage) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        for (int i = 0; i < beanImage.getData().size(); i++) {
                            // The sort letter is the upper-cased first character of the English
                            // name; for example "beijing" gives "B". filterData matches the search
                            // text against these letters.
                            String cityEns = beanImage.getData().get(i).getCityNameEn().substring(0, 1).toUpperCase();
                            beanImage.getData().get(i).setSortLetters(cityEns);
                        }
                        // Caching the result means the next opening takes the cache branch in
                        // initViews.
                        DB.putCity(context, beanImage);
                        // Appended rather than replaced; on this path the list is still empty
                        // because the cache branch was skipped.
                        bigScreenStations.addAll(beanImage.getData());
                        adapter.updateListView(bigScreenStations);
                    }
                });
    }

    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(this);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        // A dim amount of 0 leaves the screen behind the dialog undimmed, and touches outside it
        // do not dismiss it.
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view registered with this listener.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
