/*
 * Lists the logged-in user's novel orders, fetched 20 per page through
 * ApiService.QueryXiaoshuoOrder and cached as JSON in Database under a key that includes the
 * user's access token. initView registers with EventBus, binds the views, shows the cached list at
 * once and then requests pageNo. A UserEvent resets pageNo to 1 and runs initView again. Each
 * successful response either replaces the list (page 1) or extends it, advances pageNo, and writes
 * the merged list back to the cache. Tapping a row opens XiaoshuoOrderInfoActivity for that order.
 */
package com.zennora.reader.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.act.ReadMainActivity;
import com.zennora.reader.act.XiaoshuoOrderInfoActivity;
import com.zennora.reader.adapter.ItemXiaoshuoOrderAdapter;
import com.zennora.reader.bean.BeanXiaoshuoOrder;
import com.zennora.reader.response.ResOrders;
import com.zennora.reader.response.ResXiaoshuoOrder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 小说订单
 */
public class NovelOrderFragment extends MyBaseFragment {
    private PtrClassicFrameLayout pullView;
    private ImageView iv_back;
    /**
     * The one list shared with the adapter; it is changed in place with clear and addAll rather
     * than replaced, so notifyDataSetChanged shows the new contents.
     */
    private ArrayList<BeanXiaoshuoOrder> datas = new ArrayList<>();
    private ListView listview;
    /**
     * Next page to request; starts at 1 and advances only when a response carries a non-null data
     * list.
     */
    private int pageNo = 1;
    private String pageSize = "20";
    protected LinearLayout noLogin;
    protected LinearLayout noOrder;
    private ItemXiaoshuoOrderAdapter adapter;
    protected RelativeLayout titleLayout;
    protected Button toXiaoshuo;

    @Override
    public int initViewId() {
        return R.layout.activity_xiaoshuo_order;
    }

    @Override
    public void initView() {
        // Guards against registering a second time, because a UserEvent runs initView again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(rootView);
        getData(pageNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserEvent(UserEvent event) {
        // Reset before initView so the request that follows replaces the list instead of appending
        // to it.
        pageNo = 1;
        initView();
    }

    public void getData(final int page) {
        // When logged out, the login prompt is shown and no request is made; the cached rows
        // already put in the adapter by initView stay in the list.
        if (!BeanUser.isLogin(getContext())) {
            noOrder.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            return;
        } else {
            noLogin.setVisibility(View.GONE);
        }
        MyHttp.with(ApiService.class)
                .QueryXiaoshuoOrder(page + "", pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResOrders>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the pull indicator stops; the list and the cache are
                        // unchanged.
                        pullView.refreshComplete();
                    }

                    @Override
                    public void onNext(ResOrders bean) {

                        if (bean.getData() != null) {
                            // Page 1 clears the list so a refresh replaces it; other pages append.
                            // For example, page 1 returns 20 rows and pageNo becomes 2; pull-up
                            // then fetches page 2, appends it, and pageNo becomes 3.
                            if (page == 1) {
                                datas.clear();
                            }
                            datas.addAll(bean.getData());
                            // An empty but non-null list still advances pageNo.
                            pageNo++;
                        }
                        pullView.refreshComplete();
                        adapter.notifyDataSetChanged();
                        if (datas.size() <= 0) {   //没有订单

                            noOrder.setVisibility(View.VISIBLE);
                        } else {
                            noOrder.setVisibility(View.GONE);
                        }
                        if (bean != null) {
                            // The response's data is replaced by the full merged list before
                            // caching, so the cache holds every page loaded, not only the last
                            // one.
                            bean.setData(datas);
                            cacheData(bean);
                        }

                    }
                });
    }


    /**
     * Reads the JSON written by cacheData and parses it as ResXiaoshuoOrder; a missing or blank
     * string, or parsed data that is null, gives an empty list.
     */
    private ArrayList<BeanXiaoshuoOrder> getCacheData() {
        Gson gson = new Gson();
        // The key includes the access token, so each login keeps its own cache.
        String s = Database.getString(getContext(), "ResXiaoshuoOrders" + BeanUser.get(getContext()).getAccessToken());
        ArrayList list = null;
        if (s != null && !"".equals(s.trim())) {
            ResXiaoshuoOrder resOrders = gson.fromJson(s, ResXiaoshuoOrder.class);
            if (resOrders != null) {
                list = (ArrayList) resOrders.getData();
            }
            if (list == null) {
                list = new ArrayList();
            }
        } else {
            list = new ArrayList();
        }

        return list;
    }

    /**
     * Serialises whatever object is passed and stores it under the same token-based key that
     * getCacheData reads.
     */
    private void cacheData(Object xiaoshuoOrders) {

        Gson gson = new Gson();
        Database.putString(getContext(), "ResXiaoshuoOrders" + BeanUser.get(getContext()).getAccessToken(), gson.toJson(xiaoshuoOrders));
    }


    private void initView(View view) {
        titleLayout = view.findViewById(R.id.title_layout);
        toXiaoshuo = view.findViewById(R.id.to_xiaoshuo);
        noOrder = view.findViewById(R.id.no_order);
        noLogin = view.findViewById(R.id.no_login);
        listview = view.findViewById(R.id.listview);
        iv_back = view.findViewById(R.id.iv_back);
        pullView = view.findViewById(R.id.pull_view);
        pullView.disableWhenHorizontalMove(true);
        noOrder.setVisibility(View.GONE);
        //跳转到登陆页面
        noLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventToLogin.post();
            }
        });
        // The title bar is made visible only when the host activity is exactly ReadMainActivity.
        if (getActivity().getClass().getName().equals(ReadMainActivity.class.getName())) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        // The list is cleared before loading the cache so that running initView again does not
        // duplicate rows.
        datas.clear();
        datas.addAll(getCacheData());
        if (datas.size() <= 0) {   //没有订单
            noOrder.setVisibility(View.VISIBLE);
        }
        // initView makes a new adapter each time it runs, but every adapter wraps the same datas
        // list.
        adapter = new ItemXiaoshuoOrderAdapter(getContext(), datas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), XiaoshuoOrderInfoActivity.class);
                intent.putExtra("nodeId", datas.get(position).getNodeId());
                intent.putExtra("title", datas.get(position).getNodeTitle());
                startActivity(intent);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // pageNo already points one past the last loaded page, so pull-up fetches the next
                // page.
                getData(pageNo);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset to 1 so onNext clears the list before adding the fresh rows.
                pageNo = 1;
                getData(pageNo);
            }
        });
    }
}
