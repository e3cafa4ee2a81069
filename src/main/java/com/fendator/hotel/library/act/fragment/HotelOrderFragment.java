/*
 * Shows the logged-in user's hotel orders in a paged list with pull-to-refresh and load-more.
 * getData requests one page of pageSize items on an IO thread. Back on the main thread, it turns
 * each returned item into a BeanOrder and appends it to orders, which is cleared first for page 1,
 * then hands the whole list to the adapter. pageNo records the last page that returned any items.
 * Tapping a row opens the order details for the order code at that position in orders.
 */
package com.fendator.hotel.library.act.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyTopBar;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.OrderDetailsActivity;
import com.fendator.hotel.library.adapter.HotelItemOrderListAdapter;
import com.fendator.hotel.library.bean.BeanHotelOrder;
import com.fendator.hotel.library.bean.BeanOrder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelOrderFragment extends MyBaseFragment {
    protected MyTopBar titlebar;
    protected ListView listview;
    protected PtrClassicFrameLayout pullView;
    private LinearLayout zanwu;
    /**
     * These flags are kept so that values set through the setters before initView are still
     * applied once the title bar is found.
     */
    private boolean showTitleBar = false;
    private boolean showBack = true;
    private int pageNo = 1;
    /**
     * Sent as the page size with every request.
     */
    private int pageSize = 20;
    private HotelItemOrderListAdapter adapter;
    /**
     * Backs both the adapter and the row clicks, so a list position indexes directly into it.
     */
    private ArrayList<BeanOrder> orders = new ArrayList<>();

    @Override
    public int initViewId() {
        return R.layout.fragment_hotel_order;
    }

    @Override
    public void initView() {
        titlebar = (MyTopBar) rootView.findViewById(R.id.titlebar);
        listview = (ListView) rootView.findViewById(R.id.listview);
        pullView = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_view);
        // Applies the stored flags now that titlebar exists.
        showTitleBar(showTitleBar);
        showBack(showBack);
        adapter = new HotelItemOrderListAdapter(getActivity());

        listview.setAdapter(adapter);

        pullView.disableWhenHorizontalMove(true);
        // Load-more requests the page after pageNo, while refresh resets it to 1 first. pageNo
        // advances only when a page arrives with orders, so a failed load-more is asked again.
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getData(pageNo + 1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getData(pageNo);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getContext(), OrderDetailsActivity.class);
                // The details screen receives the order code under the "order" key.
                intent.putExtra("order",orders.get(position).getOrderCode());
                startActivity(intent);
            }
        });

        // Without a login no request is made. An EventToLogin is posted on EventBus and a "please
        // log in" toast is shown.
        if (BeanUser.isLogin(getContext())) {
            getData(1);
        } else {
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置TopBar是否显示
     *
     * @param boo true 显示 false 隐藏
     */
    public void showTitleBar(boolean boo) {
        // The flag is stored even when the view is not bound yet, so initView can apply it later.
        showTitleBar = boo;
        if (titlebar != null) {
            if (boo) {
                titlebar.setVisibility(View.VISIBLE);
            } else {
                titlebar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置Back按钮是否显示
     *
     * @param boo true 显示 false 隐藏
     */
    public void showBack(boolean boo) {
        showBack = boo;
        if (titlebar != null) {
            if (boo) {
                titlebar.bar_back.setVisibility(View.VISIBLE);
            } else {
                titlebar.bar_back.setVisibility(View.GONE);
            }
        }
    }

    /**
     * page starts at 1. The response is observed on the main thread, so the callbacks can touch
     * the views directly.
     */
    public void getData(final int page) {

        MyHttp.with(ApiService.class).getHotelsOrder(page, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanHotelOrder>() {
            @Override
            public void onCompleted() {

                // refreshComplete is called in each callback so the pull indicator stops after
                // success, error or completion.
                pullView.refreshComplete();
            }


            @Override
            public void onError(Throwable e) {
                pullView.refreshComplete();
                MyLog.i(getActivity(), "异常：" + e.getMessage());

            }

            @Override
            public void onNext(BeanHotelOrder bean) {
                pullView.refreshComplete();
                // A null body, missing data or a non-zero status leaves orders and pageNo
                // unchanged and switches to the empty view.
                if (bean == null || bean.getData() == null || bean.getStatus() != 0) {

                    zanwu.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    return;
                }
                // 第一页重新加载时清空旧数据，避免重复
                if (page == 1) {
                    orders.clear();
                }
                // Copies each item field by field. The price becomes a string through
                // concatenation with "".
                for (int i = 0; i < bean.getData().getData().size(); i++) {
                    BeanOrder beanOrder = new BeanOrder();
                    beanOrder.setId(bean.getData().getData().get(i).getHotelId());
                    beanOrder.setName(bean.getData().getData().get(i).getHotelName());
                    beanOrder.setStart(bean.getData().getData().get(i).getCheckInDate());
                    beanOrder.setEnd(bean.getData().getData().get(i).getCheckOutDate());

                    beanOrder.setAddress(bean.getData().getData().get(i).getAddress());
                    beanOrder.setBedTypename(bean.getData().getData().get(i).getBedTypeName());
                    beanOrder.setBreakfastType(bean.getData().getData().get(i).getBreakfastType());
                    beanOrder.setStatus(bean.getData().getData().get(i).getOrderState());
                    beanOrder.setPrice("" + bean.getData().getData().get(i).getPrice());
                    beanOrder.setOrderCode(bean.getData().getData().get(i).getOrderCode());
                    beanOrder.setRoomName(bean.getData().getData().get(i).getRoomName());
                    beanOrder.setRooms(bean.getData().getData().get(i).getRooms());
                    beanOrder.setNight(bean.getData().getData().get(i).getNight());
                    orders.add(beanOrder);
                }
                // For example, with pageNo 2 a load-more asks for page 3. If page 3 has items
                // pageNo becomes 3, and if it is empty pageNo stays 2.
                if (!bean.getData().getData().isEmpty()) {
                    pageNo = page;
                }
                // The whole accumulated list is passed each time, not only the new page.
                adapter.setData(orders);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded on every resume while logged in. Page 1 clears the list first, so the
        // results do not stack up.
        if (BeanUser.isLogin(getContext())) {
            // Resetting pageNo makes the next load-more ask for page 2.
            pageNo = 1;
            getData(1);
        }
    }
}
