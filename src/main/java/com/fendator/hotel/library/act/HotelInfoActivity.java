/*
 * Shows one hotel's details and room list, drawing cached data first. onCreate reads the hotel (or
 * its id), the stay dates and an order flag from the intent, then checks DB. A cached hotel is
 * drawn at once along with any cached rooms, and the rooms are then refetched. With no cached
 * hotel, getHotelInfo fetches it and then calls getHotelRooms. Each room response replaces the
 * shared rooms list, is written back to DB and resets the "more" button, which moreAction toggles
 * by reading its label. Header date picks and matching EventGetRoom events both rerun
 * getHotelRooms.
 */
package com.fendator.hotel.library.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyImageView;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.act.fragment.HotelInfoHeaderFragment;
import com.fendator.hotel.library.adapter.ItemHotelZhengCeAdapter;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanRoom;
import com.fendator.hotel.library.event.EventGetRoom;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.RoomListView;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelInfoActivity extends MyBaseActivity implements View.OnClickListener {

    protected HotelInfoHeaderFragment header;
    private Button moreButton;
    private TextView titlebar;
    protected RoomListView listview;
    /**
     * One list reused across loads: it is cleared and refilled on each room response, so the list
     * view always receives the same instance.
     */
    private ArrayList<BeanRoom> rooms = new ArrayList<BeanRoom>();
    /**
     * hotel is the bean shown on screen and used by the click handlers; hotelbean holds the DB
     * copy or the network result, and each room response passes it to the list view.
     */
    private BeanHotel hotel, hotelbean;
    protected NestedScrollView scroll;
    /**
     * 地理位置相关
     */
    private MyImageView banner;
    private TextView tvMap, tvDetail;

    protected MyFullListView zcListview;
    private ItemHotelZhengCeAdapter zcsAdapter;
    /**
     * Backing data for zcsAdapter; initHotelView appends the hotel's policies to it and then
     * notifies the adapter.
     */
    private ArrayList<BeanHotel.HotelPolicyBean> zcsdata = new ArrayList<BeanHotel.HotelPolicyBean>();

    /**
     * Defaults only: onCreate overwrites hotelId, cityCode, checkInDate and checkOutDate before
     * any request is made.
     */
    private String hotelId = "4_1180938";
    private int cityCode = 1;
    private String checkInDate = "20181217";
    private String checkOutDate = "20181228";
    private String orderDetail;

    /**
     * Puts in the extras onCreate reads. "hotelId" and "orderDetail" are not set here, so
     * orderDetail stays null and the passed dates are used. NEW_TASK lets con be a non-Activity
     * context.
     */
    public static void open(Context con, final BeanHotel bean, String checkInDate, String checkOutDate) {
        Intent intent = new Intent(con, HotelInfoActivity.class);
        intent.putExtra("hotel", bean);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);//透明状态栏
        super.setContentView(R.layout.activity_hotel_info);
        // hotelId comes from the bean when one was passed, otherwise from a "hotelId" string
        // extra.
        hotel = (BeanHotel) getIntent().getSerializableExtra("hotel");
        if (hotel != null) hotelId = hotel.getHotelId();
        else hotelId = getIntent().getStringExtra("hotelId");
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        orderDetail = getIntent().getStringExtra("orderDetail");
        // cityCode is parsed from the static string held by HotelIndexFragment, and both requests
        // send it back as a string.
        cityCode = Integer.valueOf(HotelIndexFragment.cityCode);

        initView();
        //从本地获取
        hotelbean = DB.getHotel(this, hotelId);
        if (hotelbean != null) hotel = hotelbean;
        if (hotelbean != null) {
            hotel = hotelbean;
            hotelId = hotel.getHotelId();
            initHotelView(hotel);
            // Cached rooms are drawn before the network refresh; with 5 or fewer rooms the more
            // button is hidden at once.
            ResHotelRooms res = DB.getResHotelRooms(this, hotelId);
            if (res != null) {
                rooms.addAll(res.getData());
                listview.setData(hotel, rooms);
                if (rooms.size() <= 5) {
                    moreButton.setVisibility(View.GONE);
                }
            }
            // The rooms are still refetched so the intent's dates apply; the response replaces the
            // cached list.
            getHotelRooms();
        } else {
            getHotelInfo();
        }
    }

    private void initView() {
        // The header fragment comes from the layout and must be found here, before initHotelView
        // calls refresh and setOnDateListener on it.
        header = (HotelInfoHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.header);
        moreButton = (Button) findViewById(R.id.moreButton);
        titlebar = (TextView) findViewById(R.id.titlebar);
        listview = (RoomListView) findViewById(R.id.listview);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        zcListview = (MyFullListView) findViewById(R.id.zc_listview);

        banner = (MyImageView) findViewById(R.id.banner);
        tvMap = (TextView) findViewById(R.id.tv_map);
        tvDetail = (TextView) findViewById(R.id.tv_detail);

        titlebar.setAlpha(0);
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title fades in as the page scrolls: alpha = scrollY / 300, so it is 0 at the
                // top, 0.5 at 150 px and 1 at 300 px.
                float alpha = (float) scrollY / 3 / 100;
                titlebar.setAlpha(alpha);
            }
        });
        banner.setOnClickListener(this);
        tvMap.setOnClickListener(this);
        tvDetail.setOnClickListener(this);

        //政策设施
        zcsAdapter = new ItemHotelZhengCeAdapter(this, zcsdata);
        zcListview.setAdapter(zcsAdapter);
        zcListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first policy row opens the facilities screen, with the same extras as
                // the tv_detail click.
                if (position == 0) {
                    Intent intent = new Intent(HotelInfoActivity.this, HotelFacilitiesActivity.class);
                    intent.putExtra("list", hotel.getHotelFacility());
                    intent.putExtra("policylist", hotel.getHotelPolicy());
                    HotelInfoActivity.this.startActivity(intent);
                }
            }
        });
        // Bottom padding equal to the navigation bar height lets the end of the scroll content
        // move clear of the bar.
        scroll.setPadding(0, 0, 0, MyDevice.getNavigationBarHeight(this));
    }

    private void getHotelInfo() {
        MyHttp.with(ApiService.class)
                .getHotelInfo(cityCode + "", hotelId)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new Observer<ResHotelInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(getBaseContext(), "系统异常");
                        finish();
                    }

                    @Override
                    public void onNext(ResHotelInfo bean) {
                        // A null body or any status other than 0 counts as failure; it shows a
                        // toast and closes the screen, as a network error does, because there is
                        // nothing to display.
                        if (bean == null || bean.getStatus() != 0) {
                            MyToast.show(getBaseContext(), "获取酒店信息失败");
                            finish();
                            return;
                        }
                        // The result is stored in hotelbean so room responses pass it to the list
                        // view. On this path rooms are requested only after hotel info succeeds.
                        hotelbean = bean.getData();
                        initHotelView(bean.getData());
                        getHotelRooms();
                    }
                });
    }

    private void initHotelView(BeanHotel hotel) {
        this.hotel = hotel;
        header.refresh(hotel);

        // Policies are appended, not replaced; each path through onCreate calls initHotelView
        // exactly once.
        zcsdata.addAll(hotel.getHotelPolicy());
        zcsAdapter.notifyDataSetChanged();

        // A date pick in the header stores the new dates and reloads the rooms.
        header.setOnDateListener(new HotelInfoHeaderFragment.DateListener() {
            @Override
            public void ok(String checkIn, String checkOut) {
                checkInDate = checkIn;
                checkOutDate = checkOut;
                getHotelRooms();
            }
        });
    }

    private void getHotelRooms() {
        // With orderDetail "1", every call forces the stay to start now, replacing both the intent
        // dates and the header picks. Check-in becomes today's yyyyMMdd, and check-out becomes the
        // yyyyMMdd of the current time plus 86,400,000 ms.
        if (orderDetail != null && !orderDetail.equals("")
                && orderDetail.equals("1")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            long time = System.currentTimeMillis();
            Date nowDate = new Date(time);
            String nowtime = simpleDateFormat.format(nowDate);
            checkInDate = nowtime;
            long time2 = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
            Date time2Date = new Date(time2);
            String time2s = simpleDateFormat.format(time2Date);
            checkOutDate = time2s;
        }
        MyHttp.with(ApiService.class)
                .getHotelRooms(cityCode + "", hotelId, checkInDate, checkOutDate)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new Observer<ResHotelRooms>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResHotelRooms bean) {
                        // Clearing first means a null body or null data leaves an empty list
                        // rather than stale rooms; only non-null data is cached to DB.
                        rooms.clear();
                        if (bean != null && bean.getData() != null) {
                            rooms.addAll(bean.getData());
                            DB.putResHotelRooms(getApplicationContext(), hotelId, bean);
                        }
                        listview.setData(hotelbean, rooms);
                        // The button shows only for more than 5 rooms: 6 rooms makes it visible, 5
                        // hides it.
                        if (rooms.size() <= 5) {
                            moreButton.setVisibility(View.GONE);
                        } else {
                            moreButton.setVisibility(View.VISIBLE);
                        }
                        // The list is collapsed and the label reset together, so moreAction's
                        // label check matches the list state after every reload.
                        listview.more(false);//每次获取都收起列表
                        moreButton.setText("更多");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.banner) {

        } else if (view.getId() == R.id.tv_map) {
            Intent intent = new Intent(HotelInfoActivity.this, RouteSearchActivity.class);
            intent.putExtra("endLatitude", hotel.getLatitude());
            intent.putExtra("endLongitude", hotel.getLongitude());
            intent.putExtra("hotelname", hotel.getHotelName());
            intent.putExtra("address", hotel.getAddress());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_detail) {
            Intent intent = new Intent(HotelInfoActivity.this, HotelFacilitiesActivity.class);
            intent.putExtra("list", hotel.getHotelFacility());
            intent.putExtra("policylist", hotel.getHotelPolicy());
            startActivity(intent);
        }
    }

    public void moreAction(View view) {
        Button button = (Button) view;//更多or收起
        // The label holds the state: "更多" means collapsed, so the list expands and the label
        // becomes "收起"; any other label collapses the list.
        if (button.getText().toString().equals("更多")) {
            listview.more(true);
            button.setText("收起");
        } else {
            listview.more(false);
            button.setText("更多");
        }
    }

    //注册事件
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onEventGetRoom(EventGetRoom event) {
        // Only events whose cityName is "1" reload the rooms, using the current dates and the
        // orderDetail rule.
        if(event.cityName.equals("1"))
            getHotelRooms();
    }

}
