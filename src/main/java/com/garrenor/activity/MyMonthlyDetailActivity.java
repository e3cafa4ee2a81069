/*
 * Lists the user's month-card payment orders as a paged, pull-to-refresh list. load picks the page
 * number and getData fetches 20 orders from it. Each order map becomes a MyNovelMonthCard appended
 * to one shared list, which is cleared first when page 1 arrives. The adapter is created on the
 * first successful response and only updated with that same list after that. Pull refresh, the
 * adapter's retry callback and any EventPay posted on the default EventBus all reload from page 1;
 * the EventBus registration is made in onCreate and removed in onDestroy.
 */
package com.garrenor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.RecycleViewDivider;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPay;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.MyMonthlyCardAdapter;
import com.garrenor.bean.MyNovelMonthCard;
import com.garrenor.listener.OnRetryClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 月卡支付记录
 */
public class MyMonthlyDetailActivity extends AppCompatActivity implements OnRetryClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;


    /**
     * Stays null until the first successful response, which is what decides between creating and
     * updating it.
     */
    private MyMonthlyCardAdapter myMonthlyCardAdapter = null;
    /**
     * Accumulates orders across pages and is the same list instance handed to the adapter.
     */
    private List<MyNovelMonthCard> listNovelMC = new ArrayList<>();
    /**
     * One-based page number of the most recent request, shared by load and the response handling.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymonthlydetail);
        ButterKnife.bind(this);

        pullView.disableWhenHorizontalMove(true);
        // REFRESH mode limits the gesture to pull-down, so the refresh handler is the one the user
        // triggers.
        pullView.setMode(PtrFrameLayout.Mode.REFRESH);
        pullView.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                load(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load(false);
            }
        });


        //设置内容布局的布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MyMonthlyDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));

        EventBus.getDefault().register(this);
        load(false);
    }

    /**
     * Load-more advances the page and everything else restarts: from page 1, two load-more calls
     * request pages 2 and 3, and a refresh goes back to 1.
     */
    private void load(boolean loadMore) {
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        getData(page, 20);
    }

    /**
     * The final page parameter shadows the field, so the callback checks the page this request was
     * made for, even if the field has changed meanwhile.
     */
    private void getData(final int page, int limit) {
        MyHttp.with(ApiService.class)
                .getPayMonthCardList(page, limit)
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<List<Map<String, Object>>, Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON) Log.d("SONGPAY", "error:" + e.getMessage());
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        if (App.TagON) Log.d("SONGPAY", "onCompleted");
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResultObject<List<Map<String, Object>>, Object> result) {
                        if (App.TagON)
                            Log.e("SONGPAY", result.getCode() + "");
                        if (result.getCode() == ResultCode.SUCCESS) {
                            Object data = result.getData();
                            // A null payload only shows the support toast; the list stays as it
                            // was, but the adapter step below still runs.
                            if (data == null) {
                                Toast.makeText(getBaseContext(), "没有月卡详情数据。请联系客服。", Toast.LENGTH_SHORT).show();
                            } else {
                                if (App.TagON) Log.e("SONGPAY", "data:" + data.toString());

                                // Only a first-page response replaces the list; later pages are
                                // appended after the existing orders.
                                if (page == 1)
                                    listNovelMC.clear();

                                List<Map<String, Object>> list = result.getData();
                                MyNovelMonthCard myNovelMonthCard = null;

                                if (list.size() > 0) {
                                    for (Map<String, Object> map : list) {
                                        // Every missing key is stored as an empty string, so the
                                        // adapter never receives null order fields.
                                        String orderName = (map.get("orderName") == null) ? "" : map.get("orderName").toString();
                                        String orderId = (map.get("orderId") == null) ? "" : map.get("orderId").toString();
                                        String orderCode = (map.get("orderCode") == null) ? "" : map.get("orderCode").toString();
                                        String orderState = (map.get("orderState") == null) ? "" : map.get("orderState").toString();
                                        String productId = (map.get("productId") == null) ? "" : map.get("productId").toString();
                                        String orderTotalPrice = (map.get("orderTotalPrice") == null) ? "" : map.get("orderTotalPrice").toString();
                                        String startDate = (map.get("startDate") == null) ? "" : map.get("startDate").toString();
                                        String endDate = (map.get("endDate") == null) ? "" : map.get("endDate").toString();
                                        String createDate = (map.get("createDate") == null) ? "" : map.get("createDate").toString();

                                        myNovelMonthCard = new MyNovelMonthCard();

                                        myNovelMonthCard.setOrderName(orderName);
                                        myNovelMonthCard.setOrderId(orderId);
                                        myNovelMonthCard.setOrderCode(orderCode);
                                        myNovelMonthCard.setOrderState(orderState);
                                        myNovelMonthCard.setProductId(productId);
                                        myNovelMonthCard.setOrderTotalPrice(orderTotalPrice);
                                        myNovelMonthCard.setStartDate(startDate);
                                        myNovelMonthCard.setEndDate(endDate);
                                        myNovelMonthCard.setCreateDate(createDate);

                                        listNovelMC.add(myNovelMonthCard);
                                    }
                                }
                            }

                            // Later responses reuse the existing adapter and give it the same list
                            // object again.
                            if (myMonthlyCardAdapter != null) {
                                myMonthlyCardAdapter.updateData(listNovelMC);
                            } else {
                                myMonthlyCardAdapter = new MyMonthlyCardAdapter(listNovelMC, false, MyMonthlyDetailActivity.this);
                                myMonthlyCardAdapter.setContext(MyMonthlyDetailActivity.this);
                                recyclerView.setAdapter(myMonthlyCardAdapter);
                                // The retry listener lets the adapter call back into onRetryClick,
                                // which reloads from page 1.
                                myMonthlyCardAdapter.setOnRetryClickListener(MyMonthlyDetailActivity.this);
                            }

                        } else {
                            // A non-success code shows a network error toast and keeps the current
                            // list and adapter.
                            Toast.makeText(getBaseContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }

                    }

                });

    }


    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus stops holding and calling this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onRetryClick() {
        load(false);
    }

    /**
     * Runs on the main thread; any payment event refetches the first page and rebuilds the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPay(EventPay eventPay) {
        load(false);
    }
}
