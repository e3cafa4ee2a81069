/*
 * Lets the user pick a railway station and hands it back to the caller as the "contactSortModel"
 * extra with result code 2. Station data comes from a list cached under SRStatic or, when nothing
 * is cached, from ApiService through getHttp; either path ends by posting handler message 1. That
 * message picks out hot stations, may fetch the list again when a "time" extra was passed, and
 * then builds the screen through initViews. initViews puts a header holding the recent-use and hot
 * grids above an alphabetical ListView and wires a letter side bar and a search box that filters
 * by name or pinyin. When launched with a "bigscreenlist" extra, that list is swapped in before
 * message 1, the hot section is hidden, and up to three recent picks are kept in a serialized file
 * instead of RecordsDao.
 */
package com.fendator.base.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.R;
import com.fendator.base.SR;
import com.fendator.base.adaper.CityLiShiMyadaper;
import com.fendator.base.adaper.HotsAdapter;
import com.fendator.base.adaper.SortAdapter;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.TimeTranslateBean;
import com.fendator.base.dao.RecordsDao;
import com.fendator.base.http.MyHttp;
import com.fendator.base.log.old.ApiService;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.SideBar;
import com.fendator.base.view.webview.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StationActivity extends AppCompatActivity {




    /**
     * Header layout inflated in initViews; it is added to or removed from sortListView as the
     * search text becomes empty or non-empty.
     */
    private LinearLayout inflate;
    /**
     * Recent-use grid and hot-station grid, both found inside the inflated header rather than the
     * activity layout.
     */
    private MyFullGridView station_zuijingshiyong, gridview;
    private ListView sortListView;

    /**
     * 字母标题右侧的导航栏
     */
    private SideBar sideBar;
    /**
     * 显示字母的图标
     */
    private TextView dialog;
    /**
     * 标题视图
     */
    private TextView mTvTitle;

    private EditTextWithDel mEtSearchName;
    /**
     * Last pick from the hot grid or the list, written into the result intent before finishing.
     */
    private ContactSortModel contactSortModel;
    /**
     * The launch intent, reused as the result intent, so any extras the caller sent travel back
     * together with the pick.
     */
    private Intent intent;
    private SortAdapter adapter;
    private ArrayAdapter arrayAdapter;

    private TextView tvCancel;
    public boolean isFromBigScreen = false;//是否是大屏切换站点，该布尔值会控制下方最近使用布局的显示逻辑和添加逻辑。

    //过滤出来的结果集
    List<ContactSortModel> mSortList;

    /**
     * Hot stations in the same order as hots; hot-grid clicks use the tapped index to read from
     * this list.
     */
    private List<ContactSortModel> hotSourceDateList;

    /**
     * Optional "time" extra; a non-empty value makes the handler fetch the station list a second
     * time.
     */
    private String time;

    /**
     * True while the header occupies list position 0; click and side-bar positions are shifted by
     * one while it is set.
     */
    private boolean hasHead;

    //显示最近使用数据
    private List<ContactSortModel> searchRecordsList;

    private String[] hots;

    /**
     * Stations from dataTrainNumber whose names are in the handler's fixed hot set, kept in
     * dataTrainNumber's order.
     */
    private List<ContactSortModel> hotTrainNumber;

    /**
     * Full station list behind the alphabetical list, search filtering and the name lookups in the
     * recent-grid clicks.
     */
    private List<ContactSortModel> dataTrainNumber;

    private List<ContactSortModel> SourceDateList;

    private RecordsDao recordsDao;

    /**
     * Copy of the stored records in RecordsDao order; reversedList reads its first element and
     * walks it backwards.
     */
    private List<ContactSortModel> tempList;

    /**
     * Single leading entry for the recent grid, holding either the first stored record or a "定位失败"
     * placeholder; it is left empty in big-screen mode.
     */
    private List<ContactSortModel> tempList2;

    private String[] split;

    /**
     * Created in onCreate on the main thread, so it is bound to the main looper; it only reacts to
     * what == 1.
     */
    private Handler handler;

    //显示加载对话框
    private void onSubmit() {


        // Reuses one dialog across calls; a dim amount of 0 leaves the screen behind it undimmed,
        // and touches outside the dialog do not close it.
        if (Cusdialog == null) {

            Cusdialog = CustomProgressDialog.createDialog(this);
        }
        Cusdialog.setMessage("正在加载中，请稍后...");
        Cusdialog.getWindow().setDimAmount(0f);
        Cusdialog.setCanceledOnTouchOutside(false);

        Cusdialog.show();


    }

    /**
     * Loading dialog created lazily by onSubmit and dismissed at the end of initViews.
     */
    private CustomProgressDialog Cusdialog;

    CityLiShiMyadaper cityLiShiMyadaper;


    /**
     * Key under which SR stores and reads back the converted station list.
     */
    String SRStatic = "srsraic";
    ArrayList<ContactSortModel> bigScRecLists = new ArrayList<>();//大屏站点切换最近使用上限为三个。

    /**
     * Order matters here: the extras set isFromBigScreen and bigScreenStations before any data
     * path reads them, and the handler exists before either path can post message 1.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        //获取时间
        intent = getIntent();
        time = intent.getStringExtra("time");
        if (intent.hasExtra("bigscreenlist")){
            isFromBigScreen = true;
            bigScreenStations =  (ArrayList<ContactSortModel>) intent.getSerializableExtra("bigscreenlist");
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Sent once dataTrainNumber has been filled from the cache, from the big-screen
                // extra, or from getHttp.
                if (msg.what == 1) {
                    hotTrainNumber = new ArrayList<>();
                    for (int i = 0; i < dataTrainNumber.size(); i++) {
                        // Keeps each station whose name equals one of a fixed set of city names,
                        // walking dataTrainNumber in order. The hot grid therefore follows the
                        // data's order, not the order written here, and a name that occurs twice
                        // in the data appears twice.
                        if (dataTrainNumber.get(i).getStationName().equals("北京")||dataTrainNumber.get(i).getStationName().equals("上海")||dataTrainNumber.get(i).getStationName().equals("天津")||dataTrainNumber.get(i).getStationName().equals("重庆")||dataTrainNumber.get(i).getStationName().equals("长沙")||dataTrainNumber.get(i).getStationName().equals("长春")||dataTrainNumber.get(i).getStationName().equals("成都")||dataTrainNumber.get(i).getStationName().equals("福州")||dataTrainNumber.get(i).getStationName().equals("广州")||dataTrainNumber.get(i).getStationName().equals("贵阳")||dataTrainNumber.get(i).getStationName().equals("呼和浩特")||dataTrainNumber.get(i).getStationName().equals("哈尔滨")||dataTrainNumber.get(i).getStationName().equals("合肥")||dataTrainNumber.get(i).getStationName().equals("杭州")||dataTrainNumber.get(i).getStationName().equals("海口")||dataTrainNumber.get(i).getStationName().equals("济南")||dataTrainNumber.get(i).getStationName().equals("昆明")||dataTrainNumber.get(i).getStationName().equals("拉萨")||dataTrainNumber.get(i).getStationName().equals("兰州")||dataTrainNumber.get(i).getStationName().equals("南宁")||dataTrainNumber.get(i).getStationName().equals("南京")||dataTrainNumber.get(i).getStationName().equals("南昌")||dataTrainNumber.get(i).getStationName().equals("沈阳")||dataTrainNumber.get(i).getStationName().equals("石家庄")||dataTrainNumber.get(i).getStationName().equals("太原")||dataTrainNumber.get(i).getStationName().equals("乌鲁木齐南")||dataTrainNumber.get(i).getStationName().equals("武汉")||dataTrainNumber.get(i).getStationName().equals("西宁")||dataTrainNumber.get(i).getStationName().equals("西安")||dataTrainNumber.get(i).getStationName().equals("银川")||dataTrainNumber.get(i).getStationName().equals("郑州")||dataTrainNumber.get(i).getStationName().equals("深圳")||dataTrainNumber.get(i).getStationName().equals("厦门")) {

                            hotTrainNumber.add(dataTrainNumber.get(i));
                        }

                    }

                    // With a non-empty time the list is requested again and the views are built
                    // from the fresh response, while hotTrainNumber keeps the set chosen above
                    // from the earlier list. Without time, or when the request fails, initViews
                    // receives null as the list handed on to the adapters.
                    if (time != null && !time.equals("")) {
                        Map<String, String> map = new HashMap<>();
                        MyHttp.with(ApiService.class)
                                .GetTiemTranslatBean(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<TimeTranslateBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.e("ha", "onError: " + e.toString());
                                        initViews(null);

                                    }

                                    @Override
                                    public void onNext(TimeTranslateBean timeTranslateBean) {
                                        // dataTrainNumber is replaced by a list built from this
                                        // response alone; no bigScreenStations swap is applied on
                                        // this path.
                                        dataTrainNumber = new ArrayList<>();
                                        List<TimeTranslateBean.DataBean> data = timeTranslateBean.getData();
                                        Log.e("TAG", "onNext: " + data.get(0).getStationName());
                                        // Sorting before the conversion means the cached list and
                                        // SortAdapter both receive stations grouped by the first
                                        // letter of their pinyin.
                                        Collections.sort(data, comparator);
                                        for (int i = 0; i < data.size(); i++) {
                                            ContactSortModel contactSortModel = new ContactSortModel();
                                            contactSortModel.setPinyin(data.get(i).getPinyin());
                                            contactSortModel.setStationName(data.get(i).getStationName());
                                            contactSortModel.setPinyinShort(data.get(i)
                                                    .getPinyinShort());
                                            contactSortModel.setStationCode(data.get(i)
                                                    .getStationCode());
                                            contactSortModel.setStationOrder(data.get(i)
                                                    .getStationOrder());
                                            // The sort letter is the uppercased first character of
                                            // the short pinyin, so "bj" gives "B". One-letter
                                            // searches in filterData match against it. An empty
                                            // short pinyin would make substring throw.
                                            String substring = data.get(i)
                                                    .getPinyinShort().substring(0, 1);

                                            Log.e("TAG", "onNext: " + substring);
                                            contactSortModel.setSortLetters(substring.toUpperCase());
                                            contactSortModel.setStaictime(data.get(i)
                                                    .getPresaleTime());
                                            dataTrainNumber.add(contactSortModel);
                                        }

                                        // Caching the converted list under SRStatic lets the next
                                        // launch take the cached branch in onCreate and skip
                                        // getHttp.
                                        SR.putCityBean(StationActivity.this, (ArrayList<ContactSortModel>) dataTrainNumber, SRStatic);
                                        initViews(dataTrainNumber);

                                    }
                                });

                    } else {
                        //未传入时间
                        initViews(null);

                    }

                }


            }
        };
        //弹出信息
        onSubmit();


        // Either branch below eventually reaches initViews, which dismisses the Cusdialog that
        // onSubmit has just created.
        mDataCityBean = SR.getCityBean(StationActivity.this, SRStatic);
        if (mDataCityBean==null){
            dataTrainNumber = new ArrayList<>();
            getHttp();
        }else {
            dataTrainNumber = new ArrayList<>();
            dataTrainNumber.addAll(mDataCityBean);
            // In big-screen mode the cache only decides which branch runs; the stations shown come
            // from the bigscreenlist extra.
            if (isFromBigScreen){
                //如果为大屏请求站点 则不使用 缓存数据加载
                dataTrainNumber.clear();
                dataTrainNumber.addAll(bigScreenStations);
            }
            // Posting the message instead of calling the code directly means the handler runs
            // after onCreate returns, still on the main thread.
            handler.sendEmptyMessage(1);
        }



    }

    /**
     * Station list read from the SR cache; null means nothing has been cached yet, which triggers
     * getHttp.
     */
    private List<ContactSortModel> mDataCityBean;



    /**
     * Orders stations by the first character of their pinyin only: "anshan" sorts before "baotou"
     * because "a" compares below "b". Equal first letters give 0, and since Collections.sort is
     * stable, those stations keep their server order. Every pinyin must be non-empty, or substring
     * throws.
     */
    Comparator<TimeTranslateBean.DataBean> comparator = new Comparator<TimeTranslateBean.DataBean>() {
        @Override
        public int compare(TimeTranslateBean.DataBean s1, TimeTranslateBean.DataBean s2) {
            String l1 = s1.getPinyin().substring(0, 1);
            String l2 = s2.getPinyin().substring(0, 1);
            int ret = l1.compareTo(l2);
            if (ret == 0) {
                ret = l1.compareTo(l2);
            }
            return ret;
        }
    };

    //初始化控件
    private void initViews(List<ContactSortModel> list) {
        // Builds the screen once the station data is settled. The header is inflated separately
        // and added to the ListView, so its grids scroll with the list. The list argument is
        // passed unchanged to CityLiShiMyadaper, HotsAdapter and SortAdapter and may be null.
        // hotTrainNumber must already be non-null, and each caller sets it first.
        inflate = (LinearLayout) View.inflate(this, R.layout.activity_head_list, null);
        gridview = (MyFullGridView) inflate.findViewById(R.id.gridview);
        LinearLayout ss_rm = (LinearLayout) inflate.findViewById(R.id.ss_rm);

        LinearLayout ss_zjbo = (LinearLayout) inflate.findViewById(R.id.ss_zj);

        station_zuijingshiyong = (MyFullGridView) inflate.findViewById(R.id.station_zuijingshiyong);
        // These views come from the activity layout, unlike the three above, which are looked up
        // in the inflated header.
        mEtSearchName = (EditTextWithDel) findViewById(R.id.et_search);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        sortListView = (ListView) findViewById(R.id.lv_contact);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        //热门城市名称:

        hots = new String[hotTrainNumber.size()];
        // hots holds only the names for HotsAdapter, index for index with hotSourceDateList, which
        // the hot-grid click reads.
        for (int i = 0; i < hotTrainNumber.size(); i++) {
            hots[i] = hotTrainNumber.get(i).getStationName();
        }


        // With the header at ListView position 0, each list position is one more than its adapter
        // index.
        sortListView.addHeaderView(inflate);
        hasHead = true;
        hotSourceDateList = new ArrayList<ContactSortModel>();
        hotSourceDateList.addAll(hotTrainNumber);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // initData has to run before setAdapter, because setAdapter reads the searchRecordsList
        // and tempList2 that initData fills.
        initData();
        //初始化数据
        initDatas();
        //实例事件
        initEvents();
        setAdapter(list);
        // Every path that loads station data ends here, so this is where the loading dialog
        // closes.
        Cusdialog.dismiss();

        // Big-screen mode always hides the hot section, and it also hides the recent section when
        // no big-screen record was read.
        if (isFromBigScreen){
            //判断并强制隐藏 没有最近使用的站点布局。
            if (bigScRecLists.size()==0){
                ss_zjbo.setVisibility(View.GONE);
            }
            ss_rm.setVisibility(View.GONE);
        }















    }

    /**
     * Binds the recent grid, the hot grid and the alphabetical list. Every selection path ends the
     * same way: it puts a ContactSortModel under "contactSortModel" in the launch intent, sets
     * result code 2 and finishes.
     */
    private void setAdapter(List<ContactSortModel> list) {
        // Removes "定位失败" entries from the recent records, except one found at index 0.
        for (int i = 0; i <searchRecordsList.size() ; i++) {
            if (searchRecordsList.get(i).getStationName().equals("定位失败")){
                if (i>0)
                searchRecordsList.remove(i);
            }
        }
        //最近使用 刷新
        cityLiShiMyadaper = new CityLiShiMyadaper(searchRecordsList,tempList2, this, list);

        station_zuijingshiyong.setAdapter(cityLiShiMyadaper);
        station_zuijingshiyong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Outside big-screen mode, position 0 of the recent grid stands for the tempList2
                // entry. That entry is either the first stored record or the "定位失败" placeholder,
                // and the placeholder only triggers a toast.
                if (position == 0&&!isFromBigScreen) {//切换为大屏逻辑，不执行
                    if (tempList2.get(0).getStationName().equals("定位失败")) {
                        Toast.makeText(StationActivity.this, "城市选择错误", Toast.LENGTH_SHORT).show();
                    } else {
                        // The pick is resolved by station name against dataTrainNumber; if no
                        // station matches, nothing is returned and the screen stays open.
                        for (int i = 0; i < dataTrainNumber.size(); i++) {
                            if (dataTrainNumber.get(i).getStationName().equals(tempList2.get(0).getStationName())) {
                                ContactSortModel dataBean = dataTrainNumber.get(i);
                                // The returned copy carries only name, code, short pinyin, order
                                // and pinyin; sort letters and presale time are not set.
                                ContactSortModel contactSortModel1 = new ContactSortModel();
                                contactSortModel1.setStationName(dataBean.getStationName());
                                contactSortModel1.setStationCode(dataBean.getStationCode());
                                contactSortModel1.setPinyinShort(dataBean.getPinyinShort());
                                contactSortModel1.setStationOrder(dataBean.getStationOrder());
                                contactSortModel1.setPinyin(dataBean.getPinyin());
                                intent.putExtra("contactSortModel", contactSortModel1);
                                setResult(2, intent);
                                finish();
                            }
                        }
                    }

                } else {
                    String cityname = "";
                        // Big-screen mode has no leading entry, so the grid position indexes
                        // searchRecordsList directly. Otherwise it is shifted down by one, so
                        // position 2 reads searchRecordsList[1].
                        cityname = searchRecordsList.get(isFromBigScreen?position:(position - 1)).getStationName();

                    for (int i = 0; i < dataTrainNumber.size(); i++) {
                        if (dataTrainNumber.get(i).getStationName().equals(cityname)) {
                            ContactSortModel dataBean = dataTrainNumber.get(i);
                            ContactSortModel contactSortModel1 = new ContactSortModel();
                            contactSortModel1.setStationName(dataBean.getStationName());
                            contactSortModel1.setStationCode(dataBean.getStationCode());
                            contactSortModel1.setPinyinShort(dataBean.getPinyinShort());
                            contactSortModel1.setStationOrder(dataBean.getStationOrder());
                            contactSortModel1.setPinyin(dataBean.getPinyin());
                            intent.putExtra("contactSortModel", contactSortModel1);
                            setResult(2, intent);
                            finish();
                            // Code after finish() still runs, so the big-screen record is saved.
                            // In normal mode this path writes nothing to recordsDao.
                            if (isFromBigScreen){//如果来自大屏就单独存储
                                addBigScreenRecord(contactSortModel1);
                            }
                            return;
                        }
                    }
                }

            }
        });

        HotsAdapter hotsAdapter = new HotsAdapter(hots, this, list);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The model taken from hotSourceDateList itself, not a copy, is recorded and
                // returned.
                StationActivity.this.contactSortModel = hotSourceDateList.get(i);

                if (isFromBigScreen){//如果来自大屏就单独存储
                    addBigScreenRecord(contactSortModel);
                }else {//否则直接执行
                    // In normal mode the pick is stored through RecordsDao, which initData reads
                    // back to fill the recent grid.
                    recordsDao.addRecords(contactSortModel);//存储历史记录
                }

                intent.putExtra("contactSortModel", contactSortModel);
                setResult(2, intent);
                finish();
            }
        });

        StationActivity.this.gridview.setAdapter(hotsAdapter);
        // On non-big-screen paths dataTrainNumber was sorted by comparator before it was cached or
        // used, and getPositionForSection depends on that grouping.
        adapter = new SortAdapter(StationActivity.this, dataTrainNumber, list);
        sortListView.setAdapter(adapter);
    }

    //设置事件监听
    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns the adapter index of the first station with that
                // letter, or -1 when there is none. The header adds one, so index 5 becomes list
                // position 6.
                if (position != -1) {
                    sortListView.setSelection(hasHead ? position + 1 : position);
                }
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Subtracts the header row, so list position 1 maps to adapter item 0.
                if (hasHead) {
                    contactSortModel = (ContactSortModel) adapter.getItem(position - 1);
                } else {
                    contactSortModel = (ContactSortModel) adapter.getItem(position);
                }

                if (isFromBigScreen){//如果来自大屏就单独存储
                    addBigScreenRecord(contactSortModel);
                }else {//否则直接执行
                    recordsDao.addRecords(contactSortModel);//存储历史记录
                }
                intent.putExtra("contactSortModel", contactSortModel);
                setResult(2, intent);
                finish();
            }
        });
        //根据输入框输入值的改变来过滤搜索
        mEtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                Log.e("TAG", "onTextChanged: " + s.toString());
                // Each change reruns filterData over the whole dataTrainNumber, so deleting
                // characters widens the result again.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //初始化数据
    private void initDatas() {
        //设置右侧SideBar显示字母的视图
        sideBar.setTextView(dialog);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Rebuilds mSortList from dataTrainNumber and pushes it to SortAdapter. Empty text
        // restores the header and the full list; any other text removes the header. hasHead
        // follows these changes so that click positions keep mapping to the right adapter items.
        Log.e("TAG", "filterData: " + filterStr);
        mSortList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            sortListView.addHeaderView(inflate);
            hasHead = true;
            mSortList.addAll(dataTrainNumber);
        } else {
            sortListView.removeHeaderView(inflate);
            hasHead = false;
            mSortList.clear();
            for (ContactSortModel sortModel : dataTrainNumber) {
                String name = sortModel.getStationName();
                String pinyin = sortModel.getPinyin();
                String pinyinShort = sortModel.getPinyinShort();
                String sortLetters = sortModel.getSortLetters();

                // A station matches when its name contains the text, or when its pinyin, short
                // pinyin or sort letter starts with it, all ignoring case. For example, "b"
                // matches every station whose sort letter is "B", while "bj" can never match a
                // one-character sort letter and can only match through the name, the pinyin or the
                // short pinyin.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
                        pinyin.toUpperCase().startsWith(filterStr.toString().toUpperCase()) ||
                        pinyinShort.toUpperCase().startsWith(filterStr.toString().toUpperCase()) ||
                        sortLetters.toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    mSortList.add(sortModel);
                }
            }
        }
        // Registers the list click again with the same mapping as initEvents, reading hasHead at
        // the moment of the tap.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                contactSortModel = (ContactSortModel) adapter.getItem(hasHead ? position - 1 : position);

                if (isFromBigScreen){//如果来自大屏就单独存储
                    addBigScreenRecord(contactSortModel);
                }else {//否则直接执行
                    recordsDao.addRecords(contactSortModel);//存储历史记录
                }
                intent.putExtra("contactSortModel", contactSortModel);

                setResult(2, intent);
                finish();
            }
        });

        //更新列表
        adapter.updateListView(mSortList);
        // Rebuilds the hot grid with dataTrainNumber as the third argument, where setAdapter
        // passed the list argument. The click still reads hotSourceDateList, which filtering never
        // changes.
        HotsAdapter hotsAdapter = new HotsAdapter(hots, StationActivity.this, dataTrainNumber);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                StationActivity.this.contactSortModel = hotSourceDateList.get(i);

                if (isFromBigScreen){//如果来自大屏就单独存储
                    addBigScreenRecord(contactSortModel);
                }else {//否则直接执行
                    recordsDao.addRecords(contactSortModel);//存储历史记录
                }


                intent.putExtra("contactSortModel", contactSortModel);
                setResult(2, intent);
                finish();
            }
        });

        gridview.setAdapter(hotsAdapter);

    }

    /**
     * Reads the stored records and fills searchRecordsList and tempList2 through reversedList;
     * recordsDao is kept so later picks can be saved.
     */
    private void initData() {
        //查询历史记录站点数据库
        recordsDao = new RecordsDao(StationActivity.this);
        List<ContactSortModel> recordsList = recordsDao.getRecordsList();
        searchRecordsList = new ArrayList<>();
        tempList = new ArrayList<>();
        tempList.addAll(recordsList);
        reversedList();






    }


    /**
     * Station list from the "bigscreenlist" extra; it is set only in big-screen mode and replaces
     * the fetched or cached list.
     */
    private ArrayList<ContactSortModel> bigScreenStations;
            //最近使用取出倒叙
    private void reversedList() {
        // Both lists are reset first, so each call rebuilds them from tempList or from the
        // big-screen file.
        searchRecordsList.clear();
        tempList2 = new ArrayList<>();

        // Big-screen mode ignores the RecordsDao data: both temp lists are emptied and the recent
        // list comes from the file. That list is already newest first, because addBigScreenRecord
        // inserts at the front.
        if (isFromBigScreen){
            readBigScreenRecord();
            tempList2.clear();
            tempList.clear();
            if (bigScRecLists.size()>0){
                //大屏最近使用记录，非空时加入
                searchRecordsList.addAll(bigScRecLists);
            }
        }else {
            // With no stored records, the placeholder fills the leading slot, and setAdapter's
            // click handler answers a tap on it with a toast.
            if (tempList.size() == 0) {
                ContactSortModel contactSortModel = new ContactSortModel();
                contactSortModel.setStationName("定位失败");
                tempList2.add(contactSortModel);
            } else {
                // Stored records [A, B, C] give tempList2 [A] and searchRecordsList [C, B, A].
                ContactSortModel contactSortModel = tempList.get(0);
                tempList2.add(contactSortModel);
                for (int i = tempList.size() - 1; i >= 0; i--) {
                    searchRecordsList.add(tempList.get(i));
                }
            }
        }

    }

    /**
     * Keeps at most three distinct big-screen picks, newest first, and rewrites the whole list to
     * the file on every call; nothing happens outside big-screen mode.
     */
    private void addBigScreenRecord(ContactSortModel contactSortModel){
        if (isFromBigScreen){
            ContactSortModel repeat = null;
            // Matching is by station name, so a repeated pick moves to the front instead of
            // appearing twice: [A, B, C] plus B gives [B, A, C].
            for (ContactSortModel cs:bigScRecLists) {
                if (cs.getStationName().equals(contactSortModel.getStationName())){
                    repeat=cs;
                    break;
                }
            }
            if (repeat!=null)bigScRecLists.remove(repeat);
            bigScRecLists.add(0,contactSortModel);
            // At most one entry can overflow per call: [A, B, C] plus D becomes [D, A, B, C], and
            // dropping index 3 leaves [D, A, B].
            if (bigScRecLists.size()>3)bigScRecLists.remove(3);
            // Every element must be Serializable for writeObject to succeed. Opening the
            // FileOutputStream truncates the file, so a failed write, which is only printed, can
            // leave the file empty or partial while the in-memory list is already updated.
            File file = new File(getFilesDir(), "bigscreen_record");
            //写入文件
            try {
                ObjectOutputStream ois = new ObjectOutputStream(new FileOutputStream(file));
                ois.writeObject(bigScRecLists);
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads the saved big-screen picks into bigScRecLists; a missing file leaves the list as it
     * is.
     */
    private void readBigScreenRecord() {
        File file = new File(getFilesDir(), "bigscreen_record");
        if (file.exists()){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                ObjectInputStream ois = new ObjectInputStream(fis);
                // The list is cleared only after readObject succeeds, so an unreadable file keeps
                // the previous contents. fis is closed in finally either way.
                ArrayList<ContactSortModel> lists = (ArrayList<ContactSortModel>)ois.readObject();
                bigScRecLists.clear();
                bigScRecLists.addAll(lists);
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * First-launch path when nothing is cached. It appends the converted stations to the empty
     * dataTrainNumber that onCreate created just before the call, caches them under SRStatic and
     * posts message 1.
     */
    public void getHttp() {


        Map<String, String> map = new HashMap<>();
        MyHttp.with(ApiService.class)
                .GetTiemTranslatBean(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TimeTranslateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ha", "onError: " + e.toString());
                        // initViews needs hotTrainNumber, which the handler never set on this
                        // path; an empty list leaves the hot grid without entries.
                        hotTrainNumber = new ArrayList<>();
                        initViews(null);

                    }

                    @Override
                    public void onNext(TimeTranslateBean timeTranslateBean) {
                        List<TimeTranslateBean.DataBean> data = timeTranslateBean.getData();
                        Log.e("TAG", "onNext: " + data.get(0).getStationName());
                        Collections.sort(data, comparator);
                        for (int i = 0; i < data.size(); i++) {
                            ContactSortModel contactSortModel = new ContactSortModel();
                            contactSortModel.setPinyin(data.get(i).getPinyin());
                            contactSortModel.setStationName(data.get(i).getStationName());
                            contactSortModel.setPinyinShort(data.get(i)
                                    .getPinyinShort());
                            contactSortModel.setStationCode(data.get(i)
                                    .getStationCode());
                            contactSortModel.setStationOrder(data.get(i)
                                    .getStationOrder());
                            String substring = data.get(i)
                                    .getPinyinShort().substring(0, 1);

                            Log.e("TAG", "onNext: " + substring);
                            contactSortModel.setSortLetters(substring.toUpperCase());
                            contactSortModel.setStaictime(data.get(i)
                                    .getPresaleTime());
                            dataTrainNumber.add(contactSortModel);
                        }

                        SR.putCityBean(StationActivity.this, (ArrayList<ContactSortModel>) dataTrainNumber, SRStatic);
                        // The cache is written before the big-screen swap, so it holds the fetched
                        // stations, never the extra's list.
                        if (isFromBigScreen){
                            //如果为大屏请求站点 则不使用 缓存数据加载
                            dataTrainNumber.clear();
                            dataTrainNumber.addAll(bigScreenStations);
                        }
                        // The handler then derives the hot stations from whichever list
                        // dataTrainNumber now holds.
                        handler.sendEmptyMessage(1);

                    }
                });
    }
}
