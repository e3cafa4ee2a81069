/*
 * Queries the trains running between two stations on a chosen day and shows them as a list of
 * tickets, with two picked trains pinned in a header above the rest. Start and end stations, date,
 * passenger choice, filter flags and the date-strip index arrive as Intent extras, and onCreate
 * reads them all before inview builds the views and starts the first query. Each query runs as a
 * chain of callbacks: setPricejiexi fetches prices, setjiexiSpareticket fetches the raw train rows
 * and follows any c_url redirection, setjiexiFuxinhao fetches a train-code list and parses the
 * rows, and SetXianShi fills both lists. The three SpareTicketBean lists and the flas, flas2 and
 * flasfuxinghao fields are shared by these steps, and every new query (refresh, strip tap,
 * calendar pick) resets them first. A separate weather request for the destination runs alongside
 * each query and only shows or hides the weather box.
 */
package com.drasania.trip.library.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyNetWork;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Adapter.TicketAdapter;
import com.drasania.trip.library.Adapter.TicketAdapterhean;
import com.drasania.trip.library.Adapter.TimeMyadaper;
import com.drasania.trip.library.ApiService;
import com.drasania.trip.library.Bean.CuoWuChaXuBean;
import com.drasania.trip.library.Bean.FuXinHaoBean;
import com.drasania.trip.library.Bean.Mybean;
import com.drasania.trip.library.Bean.PriceBean;
import com.drasania.trip.library.Bean.QueryResultDao;
import com.drasania.trip.library.Bean.SpareTicketBean;
import com.drasania.trip.library.Bean.TianqiBran;
import com.drasania.trip.library.Bean.TrmeBean;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;
import com.drasania.trip.library.dao.SmallestCoinsDao;
import com.drasania.trip.library.dao.zhuangtaiDao;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 功能：车票查询具体页面
 * */
public class TrainTicketInQuiriesActivity extends MyBaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private ImageView imagereturn, facheimage, train_haoshiimage, train_daodaimage;//车的返回按钮
    private TextView textviewheader;//标题栏的标题
    private RecyclerView trainticlet_recyclerView;
    private RecyclerView mRecyclerView_head;//屏蔽的车标题头
    private LinearLayout trainticlet_rl;//点击日历的点击事件
    private LinearLayout train;//车票的布局
    private XRecyclerView train_xRecyclerView;
    private TicketAdapterhean ticketAdapterhean;//批量车次的适配器
    private TicketAdapter ticketAdapter;//具体车次的适配器
    private TimeMyadaper timeMyadaper;//时间的适配器
    private TextView train_fashitime, train_haoshitiem, train_daodatime, train_price;//发车时间
    private ImageView train_priceimage;//价格升序降序箭头
    //头部数据
    List<TrmeBean> trmeBeansList = new ArrayList<>();//时间的集合
    //---------------------------------
    private Intent intent;//获取上个页面得数据
    /**
     * Kept in the yyyy-MM-dd form that GetTianqi splits on "-"; strip taps and calendar picks
     * overwrite it, so a later pull-to-refresh queries the last chosen day.
     */
    private String timedate;//出发的日期
    /**
     * Station codes from these two models go into every request, and their names form the title,
     * so both extras must be present.
     */
    private ContactSortModel wifi_originating_place;//出发的地点
    private ContactSortModel wifi_destination;//到达的地点
    /**
     * Set in onCreate from GaoTieWifi, then sent as purpose_codes and used by setPricejiexi to
     * choose the ticketType value.
     */
    private String wifi_renisCheckbox;//乘客类型
    /**
     * Read as a "1" or other string, both by QueryResultDao.GetQueryresult and by the branch in
     * setjiexiFuxinhao that picks the price rule.
     */
    private String GaoTieChengJi;//选择高铁成济
    /**
     * Only "0" and "1" are mapped to a passenger code in onCreate; any other value leaves
     * wifi_renisCheckbox null.
     */
    private String GaoTieWifi;  //乘客类型的选择
    //附辛号
    String flasfuxinghao = "无";
    //查询出的集合
    List<SpareTicketBean> SpareTicketheadlist = new ArrayList<>();
    /**
     * Holds every parsed train row that has price data attached, and it is the list the four sort
     * buttons in onClick reorder.
     */
    List<SpareTicketBean> SpareTicketlist = new ArrayList<>();
    //列表项间距
    int space = 15;
    //时间比较的标识
    boolean flas = true;
    /**
     * flas lets ZuiShaoTiem add just one train, flas2 does the same for the price pick; both are
     * set back to true before every new query so a new pick can be made.
     */
    boolean flas2 = true;
    //----------------------点击价格标识
    boolean facheflas = false;//发车
    /**
     * Each flag holds the value its SmallestCoinsDao sort call returned last; it is fed back into
     * the next call and into zhuangtaiDao.getZhuangtai on every header click.
     */
    boolean haoshiflas = false;//耗时
    boolean daodaflas = false;//到达
    boolean priceflas = false;//价格

    //设置时间标题
    String mTime = null;
    /**
     * Set by GetZhiDing when the target date lies past the visible range, and consumed once by the
     * scroll listener to finish the alignment.
     */
    private boolean move = false;
    //结果排序的集合
    private List<SpareTicketBean> mspareTicket = null;
    /**
     * Shown when a query ends with no trains to list.
     */
    private LinearLayout train_liechexiangxi;//列车详细信息
    /**
     * Shown when there is no connection or a request in the chain fails.
     */
    private LinearLayout train_wuwang;//无网络访问
    private LinearLayout train_daodatimeLinearLayout;
    private LinearLayout train_haoshitiemLinearLayout;
    private LinearLayout train_fashitimeLinearLayout;
    int mTimer = 1;
    private int mIndex;

    /**
     * Reads the launch extras, prepares the calendar dialog at today's date, and only then calls
     * inview, since inview and the requests it starts read every field set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_in_quiries);
        setUMengPageName("车票查询");//友盟统计
        calendar = Calendar.getInstance();
        // The last argument is false, and this activity is the listener, so a picked day arrives
        // in onDateSet.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        //获取上个页面传的值
        intent = getIntent();
        timedate = intent.getStringExtra("timedate");
        wifi_originating_place = (ContactSortModel) intent.getSerializableExtra("wifi_originating_place");
        wifi_destination = (ContactSortModel) intent.getSerializableExtra("wifi_destination");
        GaoTieWifi = intent.getStringExtra("GaoTieWifi");
        // The GaoTieWifi extra must be present, since equals is called on it directly.
        if (GaoTieWifi.equals("0")) {
            wifi_renisCheckbox = "ADULT";
        } else if (GaoTieWifi.equals("1")) {
            wifi_renisCheckbox = "0X00";
        }
        // Parsed with Integer.parseInt in GetZhiDing, so this extra must be a decimal index into
        // the seven-day strip.
        xiabaio = intent.getStringExtra("xiabiao");
        Log.e("TAG", "onCreate: " + timedate);
        Log.e("TAG", "onCreate: " + wifi_originating_place);
        Log.e("TAG", "onCreate: " + wifi_destination);
        Log.e("TAG", "onCreate: " + wifi_renisCheckbox);
        //获取高铁成员选择
        GaoTieChengJi = intent.getStringExtra("GaoTieChengJi");
        // Compared with "1" in setjiexiFuxinhao, so the extra must be present by the time a query
        // finishes.
        RuanWo = intent.getStringExtra("RuanWo");
        inview();
    }
    private TextView train_textview1;
    private TextView train_textview2;
    private TextView train_textview3;
    private ImageView train_imageview;
    /**
     * Shows the date and fetches the destination weather for it; data must have three
     * hyphen-separated parts, which fill the header label and are then joined with no separators
     * to form the date parameter.
     */
    private void GetTianqi(String stationCode, String data) {
        String DataTime = "";
        Map<String, String> mMap = new HashMap<>();
        String[] split = data.split("-");
        train_textview1.setText(split[0] + "年" + split[1] + "月" + split[2] + "日  目的地:");
        // Concatenating the parts drops the hyphens, so a value of the form Y-M-D is sent as YMD.
        for (int i = 0; i < split.length; i++) {
            DataTime = DataTime + split[i];
        }
        mMap.put("stationCode", stationCode);
        mMap.put("date", "" + DataTime);
        MyHttp.with(ApiService.class).GetTianqiBran(mMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<TianqiBran>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure just hides the weather box; the ticket query is not
                        // affected.
                        train_llll.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(TianqiBran bean) {
                        // Only the first day of the response is read, so the data list must hold
                        // at least one entry; the box is shown only when day, low and high
                        // temperature are all present.
                        if (bean.getData().get(0).getDay() != null && bean.getData().get(0).getLowTemp() != null && bean.getData().get(0).getHighTemp() != null) {
                            train_llll.setVisibility(View.VISIBLE);
                            Glide.with(TrainTicketInQuiriesActivity.this).load(bean.getData().get(0).getDayWeatherPic()).into(train_imageview);
                            train_textview2.setText(bean.getData().get(0).getDay() + "   ");
                            train_textview3.setText(bean.getData().get(0).getLowTemp() + "℃~" + bean.getData().get(0).getHighTemp() + "℃   " + bean.getData().get(0).getDayWindDirect());
                        } else {
                            train_llll.setVisibility(View.GONE);
                        }
                    }
                });
    }
     /**
      * Weather box, kept hidden unless a weather response has all the fields it shows.
      */
     private LinearLayout train_llll;
    //初始化view
    private void inview() {
          // Binds every view, wires the listeners, adds the header list and then starts the date
          // strip, weather and price requests; the station models must already be set because the
          // title is built from them.
          mspareTicket = new ArrayList<>();
        Log.e("TAG", "run: dsdsdsdsd1");
        train_twe = (LinearLayout) findViewById(R.id.train_twe);
        //------------------标题
        train_title = (RelativeLayout) findViewById(R.id.train_title);
        imagereturn = (ImageView) findViewById(R.id.imagereturn);
        textviewheader = (TextView) findViewById(R.id.textviewheader);
        textviewheader.setText(wifi_originating_place.getStationName() + "—" + wifi_destination.getStationName());
        //-----------------------------------------------------  头部数据
        trainticlet_recyclerView = (RecyclerView) findViewById(R.id.trainticlet_RecyclerView);
        trainticlet_rl = (LinearLayout) findViewById(R.id.trainticlet_rl);
        train_xRecyclerView = (XRecyclerView) findViewById(R.id.train_XRecyclerView);
        //--------------------------------------------------------屏蔽的车标题头
        train_fashitime = (TextView) findViewById(R.id.train_fashitime);
        facheimage = (ImageView) findViewById(R.id.facheimage);
        train_haoshitiem = (TextView) findViewById(R.id.train_haoshitiem);
        train_haoshiimage = (ImageView) findViewById(R.id.train_haoshiimage);
        train_daodatime = (TextView) findViewById(R.id.train_daodatime);
        train_daodaimage = (ImageView) findViewById(R.id.train_daodaimage);
        train_price = (TextView) findViewById(R.id.train_price);
        train_priceimage = (ImageView) findViewById(R.id.train_priceimage);
        //无车
        train_liechexiangxi = (LinearLayout) findViewById(R.id.train_liechexiangxi);
        train_wuwang = (LinearLayout) findViewById(R.id.train_wuwang);
        //发车
        train_fashitimeLinearLayout = (LinearLayout) findViewById(R.id.train_fashitimeLinearLayout);
        train_haoshitiemLinearLayout = (LinearLayout) findViewById(R.id.train_haoshitiemLinearLayout);
        train_daodatimeLinearLayout = (LinearLayout) findViewById(R.id.train_daodatimeLinearLayout);
        train = (LinearLayout) findViewById(R.id.train);
        train_textview1 = (TextView) findViewById(R.id.train_textview1);
        train_textview2 = (TextView) findViewById(R.id.train_textview2);
        train_textview3 = (TextView) findViewById(R.id.train_textview3);
        train_imageview = (ImageView) findViewById(R.id.train_Imageview);
        train_llll = (LinearLayout) findViewById(R.id.train_llll);
        //设置监听事件
        imagereturn.setOnClickListener(this);
        trainticlet_rl.setOnClickListener(this);
        //发车 点击事件
        train_fashitimeLinearLayout.setOnClickListener(this);
        //耗时
        train_haoshitiemLinearLayout.setOnClickListener(this);
        //到达
        train_daodatimeLinearLayout.setOnClickListener(this);
        train_price.setOnClickListener(this);
        //列车 假标题
        inflate = View.inflate(this, R.layout.ticket_item_head, null);

        // The inflated header layout carries its own RecyclerView, which SetXianShi fills with the
        // pinned trains so they scroll along with the main list.
        mRecyclerView_head = (RecyclerView) inflate.findViewById(R.id.tick_item_hean_item);
        train_xRecyclerView.addHeaderView(inflate);
        //适配器//屏蔽的车的适配器
        ticketAdapterhean = new TicketAdapterhean();
        ticketAdapter = new TicketAdapter();

        // The adapter is attached empty here; SetXianShi later hands it the data and a layout
        // manager.
        train_xRecyclerView.setAdapter(ticketAdapter);
        // Pull-to-refresh clears the shared lists and flags and reruns the whole chain for the
        // current timedate and stations.
        train_xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                SpareTicketlist.clear();
                SpareTicketheadlist.clear();
                mspareTicket.clear();
                flasfuxinghao = "无";
                flas = true;
                flas2 = true;
                Log.e("TAG", "onRefresh: " + timedate);
                setPricejiexi(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate, wifi_renisCheckbox);
                // Called right after the query starts, so the pull indicator stops before the new
                // results arrive.
                train_xRecyclerView.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                // Nothing is loaded on scroll-to-end; the call only ends the loading state.
                train_xRecyclerView.refreshComplete();
            }
        });

        // getTiem must fill trmeBeansList before getDate builds the strip adapter from it.
        getTiem();
        Log.e("TAG", "inview: " + xiabaio);
        getDate(xiabaio);
        GetTianqi(wifi_destination.getStationCode(), timedate);
        //价格获取
        setPricejiexi(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate, wifi_renisCheckbox);
    }
    //设置显示
    public void SetXianShi() {
        // Runs at the end of each query, after setjiexiFuxinhao has parsed rows and chosen the
        // head trains; it hands the head list to the header adapter and the remaining trains to
        // the main adapter.
        mTimer = -1;
        Log.e("TAG", "run: dsdsdsdsd2");
        // An empty head list means no train was picked, so the no-train view is shown; the lists
        // below are still set up.
        if (SpareTicketheadlist.size() == 0) {
            dialog.dismiss();
            train_wuwang.setVisibility(View.GONE);
            train_liechexiangxi.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();

        // The loading layout is hidden here and made visible again by a strip tap.
        train.setVisibility(View.GONE);
        mRecyclerView_head.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ticketAdapterhean.GetTickAdaoterHean(SpareTicketheadlist, TrainTicketInQuiriesActivity.this, wifi_originating_place, wifi_destination, timedate, wifi_renisCheckbox);
        mRecyclerView_head.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView_head.setAdapter(ticketAdapterhean);
        // The count is taken before the head trains are removed, so it includes them.
        Toast.makeText(this, "共查询到" + mspareTicket.size() + "趟列车", Toast.LENGTH_SHORT).show();
        train_xRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //剔除--------------------------------
        // The head trains are shown above the list, so they are taken out of it.
        mspareTicket.removeAll(SpareTicketheadlist);
        //剔除-------------


        ///-----------------时间排序
        Comparator<SpareTicketBean> comparator = new Comparator<SpareTicketBean>() {
            // Orders by departure minute of day, so earlier trains come first.
            @Override
            public int compare(SpareTicketBean s1, SpareTicketBean s2) {
                // Both values are minute counts built in setjiexiFuxinhao, which fit easily in an
                // int, so the subtraction cannot overflow.
                return s1.getChufatimewan() - s2.getChufatimewan();
            }
        };
        Collections.sort(mspareTicket, comparator);
        //-------------------------------------
        train_xRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        ticketAdapter.setTicketAdapter(mspareTicket, TrainTicketInQuiriesActivity.this, SpareTicketheadlist, wifi_originating_place, wifi_destination, timedate, mTime, wifi_renisCheckbox);
        space = 0;
        train_xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //缓存一定要开
        train_xRecyclerView.setItemViewCacheSize(20);
        train_xRecyclerView.setDrawingCacheEnabled(true);
        train_xRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

   //获取日期
    public void getTiem() {
        // Appends one TrmeBean per date string from MyDate.get7date, each split on "-" into year,
        // month and day; it appends without clearing, so it runs only once, from inview.
        List<String> date = MyDate.get7date();
        for (int i = 0; i < date.size(); i++) {
            String[] split = date.get(i).split("-");
            TrmeBean trmeBean = new TrmeBean();
            trmeBean.setDateYear(split[0]);
            trmeBean.setDateYue(split[1]);
            trmeBean.setDateRi(split[2]);
            trmeBeansList.add(trmeBean);
        }
    }
    //初始化数据      适配器
    public void getDate(String xiabaio) {
        // Builds a new horizontal layout manager and a new TimeMyadaper on each call; onDateSet
        // calls it again to mark another index.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        trainticlet_recyclerView.setLayoutManager(ms);
        timeMyadaper = new TimeMyadaper(trmeBeansList, TrainTicketInQuiriesActivity.this, timedate, xiabaio);
        trainticlet_recyclerView.setItemAnimator(new DefaultItemAnimator());
        trainticlet_recyclerView.setAdapter(timeMyadaper);
        timeMyadaper.setOnItemClickLitener(new TimeMyadaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TextView textView, int position) {
                try {
                    // Taps that UtilsClick.isFastClick rejects are ignored, so a query is not
                    // started twice.
                    if (UtilsClick.isFastClick()) {
                        // Shows the loading layout and clears the head and row lists; mspareTicket
                        // is cleared later by setjiexiFuxinhao when the new rows arrive.
                        train.setVisibility(View.VISIBLE);
                        train_wuwang.setVisibility(View.GONE);
                        train_liechexiangxi.setVisibility(View.GONE);
                        SpareTicketheadlist.clear();
                        SpareTicketlist.clear();
                        flas = true;
                        flas2 = true;
                        flasfuxinghao = "无";
                        // The tapped date is stored so that refresh and later steps use it, then
                        // the same date string goes to both requests.
                        timedate = trmeBeansList.get(position).getDateYear() + "-" + trmeBeansList.get(position).getDateYue() + "-" + trmeBeansList.get(position).getDateRi();
                        setPricejiexi(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), trmeBeansList.get(position).getDateYear() + "-" + trmeBeansList.get(position).getDateYue() + "-" + trmeBeansList.get(position).getDateRi(), wifi_renisCheckbox);
                        GetTianqi(wifi_destination.getStationCode(), trmeBeansList.get(position).getDateYear() + "-" + trmeBeansList.get(position).getDateYue() + "-" + trmeBeansList.get(position).getDateRi());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Scrolls the strip so the selected index is visible.
        GetZhiDing(xiabaio);
    }

    /**
     * Routes taps: back closes the page, the date row opens the calendar, and each of the four
     * header cells first resets the header indicators through zhuangtaiDao, then sorts
     * SpareTicketlist through SmallestCoinsDao and keeps the returned flag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imagereturn) {
            finish();
        } else if (id == R.id.trainticlet_rl) {
            //打开日历
            datePickerDialog.setDateConstraints(new CalendarDay(System.currentTimeMillis()), new CalendarDay(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 29));
            // The range set above runs from today to 29 days later; the 1000L literal keeps the
            // product, 2,505,600,000 ms, in long arithmetic, since it is above the int maximum of
            // 2,147,483,647.
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(this.getSupportFragmentManager(), "");
            //友盟统计切换日期
            setUMengEvent("ticketquery_date");
        } else if (id == R.id.train_fashitimeLinearLayout) {
            // All four flags go to getZhuangtai before the chosen sort runs, so the indicators of
            // the other columns are updated first.
            zhuangtaiDao.getZhuangtai(train_fashitime, facheimage, train_haoshitiem, train_haoshiimage, train_daodatime, train_daodaimage, train_price, train_priceimage, TrainTicketInQuiriesActivity.this, facheflas, haoshiflas, daodaflas, priceflas);
            //排序
            facheflas = SmallestCoinsDao.getChufa(facheflas, SpareTicketlist, train_fashitime, facheimage, TrainTicketInQuiriesActivity.this, ticketAdapter);
            //友盟统计
            setUMengEvent("ticketquery_startearly");
        } else if (id == R.id.train_haoshitiemLinearLayout) {
            zhuangtaiDao.getZhuangtai(train_fashitime, facheimage, train_haoshitiem, train_haoshiimage, train_daodatime, train_daodaimage, train_price, train_priceimage, TrainTicketInQuiriesActivity.this, facheflas, haoshiflas, daodaflas, priceflas);
            //排序
            haoshiflas = SmallestCoinsDao.getHaoShi(haoshiflas, SpareTicketlist, train_haoshitiem, train_haoshiimage, TrainTicketInQuiriesActivity.this, ticketAdapter);
            //友盟统计
            setUMengEvent("ticketquery_timeconsuming");
        } else if (id == R.id.train_daodatimeLinearLayout) {
            zhuangtaiDao.getZhuangtai(train_fashitime, facheimage, train_haoshitiem, train_haoshiimage, train_daodatime, train_daodaimage, train_price, train_priceimage, TrainTicketInQuiriesActivity.this, facheflas, haoshiflas, daodaflas, priceflas);
            //排序
            daodaflas = SmallestCoinsDao.getDaoDa(daodaflas, SpareTicketlist, train_daodatime, train_daodaimage, TrainTicketInQuiriesActivity.this, ticketAdapter);
            //友盟统计
            setUMengEvent("ticketquery_arrivetime");
        } else if (id == R.id.train_price) {
            zhuangtaiDao.getZhuangtai(train_fashitime, facheimage, train_haoshitiem, train_haoshiimage, train_daodatime, train_daodaimage, train_price, train_priceimage, TrainTicketInQuiriesActivity.this, facheflas, haoshiflas, daodaflas, priceflas);
            //排序
            priceflas = SmallestCoinsDao.getPrice(priceflas, SpareTicketlist, train_price, train_priceimage, TrainTicketInQuiriesActivity.this, ticketAdapter);
            //友盟统计
            setUMengEvent("ticketquery_ticketprice");
        }
    }

    //价格解析 前面的请求是价格请求  后面是全车次信息  前面请求成功后面才能请求
    public void setPricejiexi(String stationCode, String code, String timedate, String wifi_renisCheckbox) {
        // First step of the chain: shows the loading dialog, checks the connection, then requests
        // the price list; only on its success does setjiexiSpareticket start the train query, and
        // the timedate parameter hides the field of the same name.
        Log.e("TAG", "setPricejiexi: 开始请求价格");
        //打开价格请求的动画
        try {
            // A failure while showing the dialog is only printed, so the request below still goes
            // out.
            onSubmit();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        String wifiType = MyNetWork.getWifiType(this);
        // A null type or the no-connection text stops the chain here and shows the no-network
        // view.
        if (wifiType == null || wifiType.equals("无网络连接")) {
            dialog.dismiss();
            train_wuwang.setVisibility(View.VISIBLE);
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("startStationCode", stationCode);
            map.put("endStationCode", code);
            map.put("trainDate", timedate);
            // wifi_renisCheckbox must not be null here; "0X00" selects ticketType 3 and any other
            // code selects 1.
            if (wifi_renisCheckbox.equals("0X00")) {
                map.put("ticketType", 3 + "");
            } else {
                map.put("ticketType", 1 + "");
            }

            MyHttp.with(ApiService.class).TrainTicketPriceList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PriceBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed price request ends the chain: the list is hidden and the no-network
                    // view is shown.
                    dialog.dismiss();
                    train_liechexiangxi.setVisibility(View.GONE);
                    train_xRecyclerView.setVisibility(View.GONE);
                    train_wuwang.setVisibility(View.VISIBLE);

                }

                @Override
                public void onNext(PriceBean token) {
                    Log.e(TAG, "onNext44: " + new Gson().toJson(token));
                    // The whole PriceBean is carried forward, so its price rows can be matched to
                    // train rows later.
                    setjiexiSpareticket(token, timedate);
                }
            });
        }
    }

    /**
     * Created lazily by onSubmit and reused for every query; the failure paths close it directly.
     */
    private CustomProgressDialog dialog = null;

    /**
     * The dim amount of 0 keeps the page behind the dialog undarkened, and outside taps do not
     * close it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //全车信息解析  后面请求成功以后  把封信号加入集合
    public void setjiexiSpareticket(final PriceBean priceBean2, final String timedate) {
        // Second step: asks the railway left-ticket query endpoint for raw train rows, following a
        // c_url redirection when the response or an error body gives one, and passes rows plus
        // prices on to setjiexiFuxinhao.
        train_liechexiangxi.setVisibility(View.GONE);
        train_wuwang.setVisibility(View.GONE);
        train_xRecyclerView.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("leftTicketDTO.train_date", timedate);
        map.put("leftTicketDTO.from_station", wifi_originating_place.getStationCode());
        map.put("leftTicketDTO.to_station", wifi_destination.getStationCode());
        map.put("purpose_codes", wifi_renisCheckbox);

        // The full query URL is passed to GetTrainListView along with the date, station codes and
        // passenger code.
        MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/leftTicket/query", timedate, wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Mybean>() {
            @Override
            public void onCompleted() {
                // Only this first request closes the dialog on completion; the nested requests
                // close it themselves on failure.
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                MyLog.e(this, e.toString());
                // The check is on the exception text; when it holds, the error body is read as
                // CuoWuChaXuBean and its c_url, appended to the base path, is queried once.
                if (e.toString().contains("302")) {
                    //判断是否是错误查询
                    HttpException httpException = (HttpException) e;
                    // The body is read with responseBody.bytes(), which consumes the stream, so it
                    // is read a single time.
                    ResponseBody responseBody = httpException.response().errorBody();
                    try {
                        String ss = new String(responseBody.bytes());
                        Gson gson = new Gson();
                        CuoWuChaXuBean token3 = gson.fromJson(ss, CuoWuChaXuBean.class);
                        MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/" + token3.getC_url(), timedate, wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Mybean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                                MyLog.e(this, e.toString());
                                train_liechexiangxi.setVisibility(View.GONE);
                                train_xRecyclerView.setVisibility(View.GONE);
                                train_wuwang.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNext(Mybean mybean) {
                                // In this redirected path a missing or empty price list shows the
                                // no-train view, unlike the direct path further down.
                                MyLog.e(this, mybean.getData().getResult().toString() + "");
                                List<String> result = mybean.getData().getResult();
                                List<PriceBean.DataBean> data = priceBean2.getData();
                                if (data != null && data.size() > 0) {
                                    //调用查询方法
                                    setjiexiFuxinhao(result, data, priceBean2);
                                } else {
                                    dialog.dismiss();
                                    train_liechexiangxi.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    } catch (IOException e1) {
                        // An unreadable error body is only printed.
                        e1.printStackTrace();
                    }
                } else {
                // Any other error retries the same query on the queryA path before giving up.
                MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/leftTicket/queryA", timedate, wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Mybean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Only HTTP errors carry a body that may hold a c_url; any other
                            // failure shows the no-network view.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                ResponseBody responseBody = httpException.response().errorBody();
                                String ss = new String(responseBody.bytes());
                                Gson gson = new Gson();
                                CuoWuChaXuBean token3 = gson.fromJson(ss, CuoWuChaXuBean.class);
                                MyLog.e(this, token3.getC_url() + "ddd");
                                MyLog.e(TAG, "https://kyfw.12306.cn/otn/" + token3.getC_url());
                                // The c_url from the error body is appended to the base path and
                                // queried once more.
                                MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/" + token3.getC_url(), timedate, wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Mybean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dialog.dismiss();
                                        MyLog.e(this, e.toString());
                                        train_liechexiangxi.setVisibility(View.GONE);
                                        train_xRecyclerView.setVisibility(View.GONE);
                                        train_wuwang.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onNext(Mybean mybean) {
                                        MyLog.e(this, mybean.getData().getResult().toString() + "");
                                        List<String> result = mybean.getData().getResult();
                                        List<PriceBean.DataBean> data = priceBean2.getData();
                                        if (data != null && data.size() > 0) {
                                            //调用查询方法
                                            setjiexiFuxinhao(result, data, priceBean2);
                                        } else {
                                            dialog.dismiss();
                                            train_liechexiangxi.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            } else {
                                dialog.dismiss();
                                train_liechexiangxi.setVisibility(View.GONE);
                                train_xRecyclerView.setVisibility(View.GONE);
                                train_wuwang.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e2) {
                            dialog.dismiss();
                            train_liechexiangxi.setVisibility(View.GONE);
                            train_xRecyclerView.setVisibility(View.GONE);
                            train_wuwang.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(Mybean mybean) {
                        // An empty or missing c_url means the rows are already in this response.
                        if (mybean.getC_url() == null || mybean.getC_url().equals("")) {
                            MyLog.e(this, mybean.getData().getResult().toString() + "");
                            List<String> result = mybean.getData().getResult();
                            List<PriceBean.DataBean> data = priceBean2.getData();
                            if (data != null && data.size() > 0) {
                                //调用查询方法
                                setjiexiFuxinhao(result, data, priceBean2);
                            } else {
                                dialog.dismiss();
                                train_liechexiangxi.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Otherwise the response is itself a redirection, and the c_url path
                            // is queried once more.
                            MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/" + mybean.getC_url(), timedate, wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Mybean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.dismiss();
                                    train_liechexiangxi.setVisibility(View.GONE);
                                    train_xRecyclerView.setVisibility(View.GONE);
                                    train_wuwang.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onNext(Mybean mybean) {
                                    MyLog.e(this, mybean.getData().getResult().toString() + "");
                                    List<String> result = mybean.getData().getResult();
                                    List<PriceBean.DataBean> data = priceBean2.getData();
                                    if (data != null && data.size() > 0) {
                                        //调用查询方法
                                        setjiexiFuxinhao(result, data, priceBean2);
                                    } else {
                                        dialog.dismiss();
                                        train_liechexiangxi.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }
                    }
                });
            }
        }

            @Override
            public void onNext(Mybean mybean) {
                Log.e(TAG, "onNext: " + new Gson().toJson(mybean));
                // In the direct success path the check is on the train rows, not on prices. An
                // empty result shows the no-train view, while an empty or missing price list still
                // goes on to parsing.
                if (mybean.getC_url() == null || mybean.getC_url().equals("")) {
                    MyLog.e(this, mybean.getData().getResult().toString() + "");
                    List<String> result = mybean.getData().getResult();
                    List<PriceBean.DataBean> data = priceBean2.getData();
                    // Logs the c_url and the price count, or null when there is no price list.
                    Log.e(TAG, "onNext: " + mybean.getC_url() + (data == null ? null : data.size()));
                    // result must be non-null here, since isEmpty is called on it directly.
                    if (result.isEmpty()) {
                        dialog.dismiss();
                        train_liechexiangxi.setVisibility(View.VISIBLE);
                    } else {
                        //调用查询方法
                        setjiexiFuxinhao(result, data, priceBean2);
                    }
                } else {
                    // A non-empty c_url sends the same query to the path it names.
                    MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/" + mybean.getC_url(), timedate, wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Mybean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            train_liechexiangxi.setVisibility(View.GONE);
                            train_xRecyclerView.setVisibility(View.GONE);
                            train_wuwang.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(Mybean mybean) {
                            MyLog.e(this, mybean.getData().getResult().toString() + "");
                            List<String> result = mybean.getData().getResult();
                            List<PriceBean.DataBean> data = priceBean2.getData();
                            // This redirected path checks the rows, like the direct path, and
                            // passes on even an empty price list.
                            if (result != null && result.size() > 0) {
                                //调用查询方法
                                setjiexiFuxinhao(result, data, priceBean2);
                            } else {
                                dialog.dismiss();
                                train_liechexiangxi.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            }
        });
    }
    //可以获取附信号集合
    public void setjiexiFuxinhao(final List<String> result, final List<PriceBean.DataBean> data, PriceBean priceBean2) {
        // Last step: clears the three lists, fetches the list of train codes to flag, then splits
        // each raw row on "|", builds a SpareTicketBean from fixed field positions, attaches
        // matching prices, filters through QueryResultDao, picks the head trains and calls
        // SetXianShi.
        Log.e("TAG", "setPricejiexi: 请求复习号查询开始");
        //清空集合
        SpareTicketlist.clear();
        SpareTicketheadlist.clear();
        mspareTicket.clear();
        Map<String, String> map = new HashMap<>();
        // The request is sent with an empty parameter map.
        MyHttp.with(ApiService.class).Revival_Train(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FuXinHaoBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed code-list request shows the no-train view, and no rows are parsed.
                dialog.dismiss();
                Log.e("TAG", "onError: " + e.toString() + "dsdsdsd复兴好");
                train_liechexiangxi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(FuXinHaoBean fuXinHaoBean) {
                train_liechexiangxi.setVisibility(View.GONE);
                Log.e("TAG", "setPricejiexi: 请求复习号查询成功");
                List<String> data1 = fuXinHaoBean.getData();
                for (int i = 0; i < result.size(); i++) {
                    // The pipe is escaped because split takes a regex; each row must have at least
                    // 37 fields, since index 36 is read below.
                    String[] split = result.get(i).split("\\|");
                    SpareTicketBean spareTicketBean = new SpareTicketBean();
                    // Reset for every row, so the flag is "是" only when this row's train code
                    // (field 3) appears in the fetched list.
                    flasfuxinghao = "无";
                    for (int j = 0; j < data1.size(); j++) {
                        // data1 must be non-null; a row matching several entries is still just
                        // flagged once.
                        if (data1.get(j).equals(split[3])) {
                            flasfuxinghao = "是";
                        }
                    }
                    spareTicketBean.setButtonTextInfo(split[1]);
                    spareTicketBean.setTrainNo(split[2]);
                    spareTicketBean.setStationTrainCode(split[3]);
                    spareTicketBean.setStartStationTelecode(split[4]);
                    spareTicketBean.setEndStationTelecode(split[5]);
                    spareTicketBean.setFromStationTelecode(split[6]);
                    spareTicketBean.setToStationTelecode(split[7]);
                    // Fields 6 and 7 fill both the telecode and the No values.
                    spareTicketBean.setFromStationNo(split[6]);
                    spareTicketBean.setToStationNo(split[7]);
                    spareTicketBean.setStartTime(split[8]);
                    spareTicketBean.setArriveTime(split[9]);
                    spareTicketBean.setLishi(split[10]);
                    spareTicketBean.setIsSupportCard(split[18]);
                    spareTicketBean.setSwzNum(split[32]);
                    spareTicketBean.setZyNum(split[31]);
                    spareTicketBean.setZeNum(split[30]);
                    spareTicketBean.setGrNum(split[21] + "");
                    spareTicketBean.setRwNum(split[23] + "");
                    spareTicketBean.setSrrbNum(split[33] + "");
                    spareTicketBean.setYwNum(split[28]);
                    spareTicketBean.setRzNum(split[24]);
                    spareTicketBean.setYzNum(split[29]);
                    spareTicketBean.setWzNum(split[26]);
                    spareTicketBean.setExchangeTrainFlag(split[36]);
                    Log.e("TAG", "onNext: " + split[36]);
                    spareTicketBean.setFuxinghao(flasfuxinghao);
                    // Departure "HH:MM" becomes minutes of day, e.g. "08:15" gives 8*60+15 = 495;
                    // a duration "02:30" gives 150, so the arrival value is 645 and can pass 1440
                    // for overnight trains.
                    String[] split1 = split[8].split(":");
                    if (split1[0] != null && split1[1] != null) {
                        int mStartTime = Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]);
                        spareTicketBean.setChufatimewan(mStartTime);
                        String[] zhongchengtirm = split[10].split(":");
                        int mZhongtime = Integer.parseInt(zhongchengtirm[0]) * 60 + Integer.parseInt(zhongchengtirm[1]);
                        spareTicketBean.setZhongchanglishitime(mZhongtime);
                        spareTicketBean.setDaodatime(mZhongtime + mStartTime);
                    }
                    // Rows are added only when a price list exists, so a null price list leaves
                    // SpareTicketlist empty.
                    if (data != null) {
                        for (int k = 0; k < data.size(); k++) {
                            // Prices are matched on the train number from field 2; if several
                            // price rows match, the last one's values remain.
                            if (data.get(k).getTrainNo().equals(split[2])) {
                                // Berth prices are copied only for codes starting with "D"; the
                                // code must be non-empty for substring(0, 1).
                                if (split[3].substring(0, 1).equals("D")) {
                                    spareTicketBean.setFirstBreth(data.get(k).getFirstBreth());
                                    spareTicketBean.setSecondBreth(data.get(k).getSecondBreth());
                                    Log.e(TAG, "onNext: " + data.get(k).getFirstBreth());
                                    Log.e(TAG, "onNext: " + data.get(k).getSecondBreth());
                                }
                                spareTicketBean.setSoftSeat(data.get(k).getSoftSeat());
                                spareTicketBean.setHardBerth(data.get(k).getHardBerth());
                                spareTicketBean.setMotorCarBerth(data.get(k).getMotorCarBerth());
                                spareTicketBean.setSoftBerth(data.get(k).getSoftBerth());
                                spareTicketBean.setFirstClassSeats(data.get(k).getFirstClassSeats());
                                spareTicketBean.setSecondClassSeat(data.get(k).getSecondClassSeat());
                                spareTicketBean.setHighGradeSoftBerth(data.get(k).getHighGradeSoftBerth());
                                spareTicketBean.setBusinessAndSpecialSeat(data.get(k).getBusinessAndSpecialSeat());
                                spareTicketBean.setNoSeat(data.get(k).getNoSeat());
                                spareTicketBean.setHardSeat(data.get(k).getHardSeat());
                            }
                        }
                        SpareTicketlist.add(spareTicketBean);
                    }
                }
                ///数据剔除车票
                mspareTicket = QueryResultDao.GetQueryresult(SpareTicketlist, GaoTieChengJi, RuanWo);
                // This loop only logs rows for one train code.
                for (int i = 0; i < mspareTicket.size(); i++) {
                    if(mspareTicket.get(i).getStationTrainCode().equals("Z10")){
                        Log.e("TAG", "onNext: "+mspareTicket.get(i).toString());
                    }
                }
                Log.e("TAG", "onNext: "+mspareTicket.size()+"返回的集合");
                // With no trains left, the no-train view is shown, and the head picks and
                // SetXianShi still run below.
                if (mspareTicket.size() == 0) {/////车票中获取是否有车票
                    train_liechexiangxi.setVisibility(View.VISIBLE);
                    train_wuwang.setVisibility(View.GONE);
                    dialog.dismiss();
                }
                // Every branch runs ZuiShaoTiem first, because ZuiChengJiShaoPrice reads the time
                // pick at index 0; ZuiChengJiShaoPrice is used only when GaoTieChengJi is "1" and
                // RuanWo is not "1", and every other case uses ZuiShaoTiemPrice.
                if (GaoTieChengJi.equals("1") && RuanWo.equals("1")) {
                    ZuiShaoTiem(mspareTicket);
                    ZuiShaoTiemPrice(mspareTicket);
                } else if (GaoTieChengJi.equals("1") && RuanWo.equals("1")) {
                    ZuiShaoTiem(mspareTicket);
                    ZuiChengJiShaoPrice(mspareTicket);
                } else if (GaoTieChengJi.equals("1")) {
                    ZuiShaoTiem(mspareTicket);
                    ZuiChengJiShaoPrice(mspareTicket);
                } else if (RuanWo.equals("1")) {
                    ZuiShaoTiem(mspareTicket);
                    ZuiShaoTiemPrice(mspareTicket);
                } else {
                    ZuiShaoTiem(mspareTicket);
                    ZuiShaoTiemPrice(mspareTicket);
                }
                // Both head picks are in SpareTicketheadlist by now, so SetXianShi can pull them
                // out of the main list.
                SetXianShi();
            }
        });
    }
    /**
     * Strip index as a decimal string, from the Intent at start and from the day difference after
     * a calendar pick.
     */
    private String xiabaio;

    //选择日期
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // Handles a calendar pick: resets the shared lists and flags, normalizes the date, turns
        // its distance from today into a strip index, scrolls the strip to it and reruns weather
        // and price requests for that day.
        SpareTicketheadlist.clear();
        SpareTicketlist.clear();
        mspareTicket.clear();
        flas = true;
        flas2 = true;
        flasfuxinghao = "无";
        // monthOfYear is zero-based, hence the +1; the round trip through MyDate yields a
        // zero-padded yyyy-MM-dd string.
        long stringToDate = MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd");
        String dateToString = MyDate.getDateToString(stringToDate, "yyyy-MM-dd");
        Log.e("TAG", "onDateSet: " + monthOfYear + "." + dayOfMonth);
        //当前日期
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(d);
        //转换
        DateFormat.getDateInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            // Today is formatted and parsed again so both Dates sit at midnight and their
            // difference counts whole days.
            date1 = df.parse(format);
            date2 = df.parse(dateToString);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        // The absolute difference in milliseconds is passed to MyDate.getDay, and its result is
        // used as the strip index.
        long time = Math.abs(time2 - time1);
        int day = MyDate.getDay(time);
        //设置时间相差
        Log.e("TAG", "onDateSet: " + day);
        xiabaio = day + "";
        // getDate itself ends with GetZhiDing, so the scroll runs twice for this index.
        getDate(day + "");
        GetZhiDing(day + "");
        Log.e("TAG", "onDateSet:点击日期后 " + xiabaio);
        // Stored so that refresh and strip logic use the picked day.
        timedate = dateToString;
        GetTianqi(wifi_destination.getStationCode(), dateToString);
        //价格获取
        setPricejiexi(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), dateToString, wifi_renisCheckbox);
    }

    private RelativeLayout train_title;
    /**
     * Header layout inflated in inview; it holds mRecyclerView_head.
     */
    private View inflate;
    private Calendar calendar;
    /**
     * One dialog is reused; its allowed range is set again each time it opens.
     */
    private DatePickerDialog datePickerDialog;

    //定值
    public void GetZhiDing(String xiao) {

        // Brings strip index p into view: an index at or before the first visible item is scrolled
        // to directly, a visible one is offset by its child's top, and one past the last visible
        // item is scrolled to with move set so the listener adjusts once after the scroll.
        LinearLayoutManager manager = (LinearLayoutManager) trainticlet_recyclerView.getLayoutManager();
        // Positions are read before any scroll, and the manager is used again inside the listener
        // below.
        final int fir = manager.findFirstVisibleItemPosition();
        int end = manager.findLastVisibleItemPosition();
        // xiao must be a decimal string, or parseInt throws.
        final int p = Integer.parseInt(xiao);
        if (p <= fir) {
            trainticlet_recyclerView.scrollToPosition(p);
        } else if (p <= end) {
            // p - fir turns the adapter position into a child index among the visible children.
            int top = trainticlet_recyclerView.getChildAt(p - fir).getTop();
            trainticlet_recyclerView.scrollBy(0, top);
        } else {
            trainticlet_recyclerView.scrollToPosition(p);
            move = true;
        }
        // A new listener is added on each call, so listeners pile up, each holding the p of its
        // own call.
        trainticlet_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (move) {
                    move = false;
                    // The index is range-checked because the target child may still be off screen
                    // after the jump.
                    int n = p - manager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerView.getChildCount()) {
                        recyclerView.scrollBy(0, recyclerView.getChildAt(n).getTop());
                    }
                }
            }
        });
    }
    ///筛选最短时间
    public void ZuiShaoTiem(List<SpareTicketBean> spareTicketBeans) {
        // Picks the train with the shortest duration: the minimum comes from SmallestCoinsDao, and
        // the first row whose minute count equals it is added to the head list while flas is still
        // true, so ties after the first are skipped.
        int smallestCoins = SmallestCoinsDao.getSmallestCoins(spareTicketBeans);
        //比较时间
        for (int j = 0; j < spareTicketBeans.size(); j++) {
            if (spareTicketBeans.get(j).getZhongchanglishitime() == smallestCoins) {
                if (flas) {
                    SpareTicketBean spareTicketBean1 = spareTicketBeans.get(j);
                    Log.e("TAG", "ZuiShaoTiem: " + spareTicketBean1.getStationTrainCode());
                    SpareTicketheadlist.add(spareTicketBean1);
                    flas = false;
                }
            }
        }
    }

    //筛选最短金额   最短
    public void ZuiShaoTiemPrice(List<SpareTicketBean> spareTicketBeans) {
        // Picks the cheapest train: the minimum is computed first, then any zero price is
        // overwritten with 99999 in the bean itself, and the first row equal to the minimum is
        // added while flas2 is true, which can be the same train as the time pick.
        float priceSmallestCoins = SmallestCoinsDao.getPriceSmallestCoins(spareTicketBeans);
        //比较价格时间
        for (int j = 0; j < spareTicketBeans.size(); j++) {
            if (spareTicketBeans.get(j).getPrice() == 0) {
                spareTicketBeans.get(j).setPrice(99999);
            }
            // The comparison is exact float equality between the stored minimum and each price.
            if (flas2 && priceSmallestCoins == spareTicketBeans.get(j).getPrice()) {
                SpareTicketBean spareTicketBean1 = spareTicketBeans.get(j);
                SpareTicketheadlist.add(spareTicketBean1);
                flas2 = false;
            }
        }
    }
    /**
     * Variant of the price pick that compares the element after j with the minimum, and for a
     * one-element list takes element 0 directly.
     */
    public void ZuiWIFiShaoTiemPrice(List<SpareTicketBean> spareTicketBeans) {
        float priceSmallestCoins = SmallestCoinsDao.getPriceSmallestCoins(spareTicketBeans);
        //比较价格时间
        for (int j = 0; j < spareTicketBeans.size(); j++) {
            if (spareTicketBeans.get(j).getPrice() == 0) {
                spareTicketBeans.get(j).setPrice(99999);
            }
            Log.e("TAG", "ZuiWIFiShaoTiemPrice: dsd");
            if (flas2) {
                if (spareTicketBeans.size() == 1) {
                    SpareTicketBean spareTicketBean1 = spareTicketBeans.get(0);
                    SpareTicketheadlist.add(spareTicketBean1);
                    flas2 = false;
                    Log.e("TAG", "ZuiWIFiShaoTiemPrice: dsd2");
                } else {
                    if (priceSmallestCoins == spareTicketBeans.get(j + 1).getPrice()) {
                        SpareTicketBean spareTicketBean1 = spareTicketBeans.get(j + 1);
                        SpareTicketheadlist.add(spareTicketBean1);
                        flas2 = false;
                        Log.e("TAG", "ZuiWIFiShaoTiemPrice: dsd3");
                    }
                }
            }
        }
    }
    /**
     * Picks the cheapest train other than the time pick: rows with the time pick's code are
     * removed from the list passed in, which here is mspareTicket itself, then the minimum is
     * taken over what is left.
     */
    public void ZuiChengJiShaoPrice(List<SpareTicketBean> spareTicketBeans) {
        //没有最短时间的车次时无可比较
        if (SpareTicketheadlist.isEmpty()) {
            return;
        }
        // Index 0 is the time pick, because ZuiShaoTiem always runs before this method.
        String stationTrainCode = SpareTicketheadlist.get(0).getStationTrainCode();
        Log.e("TAG", "ZuiWIFiShaoTiemPrice: "+stationTrainCode);
        for (int i = 0; i < spareTicketBeans.size(); i++) {
            if(spareTicketBeans.get(i).getStationTrainCode().equals(stationTrainCode)){
                spareTicketBeans.remove(i);
            }
        }
        // The minimum is computed after removal, so the time pick cannot also win on price.
        float priceSmallestCoins = SmallestCoinsDao.getPriceSmallestCoins(spareTicketBeans);
        //比较价格时间
        for (int j = 0; j < spareTicketBeans.size(); j++) {
            if (spareTicketBeans.get(j).getPrice() == 0) {
                spareTicketBeans.get(j).setPrice(99999);
            }
            Log.e("TAG", "ZuiWIFiShaoTiemPrice: dsd");
            if (flas2) {
                // With one row left it is taken at once, whatever its price.
                if (spareTicketBeans.size() == 1) {
                    SpareTicketBean spareTicketBean1 = spareTicketBeans.get(0);
                    SpareTicketheadlist.add(spareTicketBean1);
                    flas2 = false;
                    Log.e("TAG", "ZuiWIFiShaoTiemPrice: dsd2");
                } else {
                    // Otherwise the first row equal to the minimum is added, and flas2 stops any
                    // further pick.
                    if (priceSmallestCoins == spareTicketBeans.get(j).getPrice()) {
                        SpareTicketBean spareTicketBean1 = spareTicketBeans.get(j);
                        SpareTicketheadlist.add(spareTicketBean1);
                        flas2 = false;
                        Log.e("TAG", "ZuiWIFiShaoTiemPrice: dsd3");
                    }
                }
            }
        }
    }

    private LinearLayout train_twe;
    /**
     * Compared with "1" in setjiexiFuxinhao and passed to QueryResultDao; read from the Intent in
     * onCreate.
     */
    private String RuanWo;

    /**
     * Each call resets the configuration to defaults, which sets the font scale to 1, and applies
     * it to the Resources, so text in this page does not follow the system font size setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
