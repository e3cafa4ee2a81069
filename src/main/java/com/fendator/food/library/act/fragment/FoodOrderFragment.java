/*
 * Lists the user's food orders in a pull-to-refresh list, loading one page at a time. Paging works
 * as in the comment list: page 1 replaces the rows, later pages append, and pageNo advances only
 * on success. After each successful load an empty-state view is shown or hidden. The fragment
 * registers with EventBus once its view is built and unregisters in onDestroy. Between those two
 * calls, a cancel event rewrites one order's state in place, and a successful pay event reloads
 * from page 1. Tapping a row opens FoodOrderInfoActivity with that order as an extra.
 */
package com.fendator.food.library.act.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.event.EventFoodCancel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodOrderInfoActivity;
import com.fendator.food.library.adapter.ItemFoodOrderAdapter;
import com.fendator.food.library.bean.BeanFoodOrder;
import com.fendator.food.library.response.ResGetFoodOrders;
import com.my.pay.event.EventPayPlugin;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class FoodOrderFragment extends MyBaseFragment {


    private ListView listview;
    protected LinearLayout noOrder;
    private PtrClassicFrameLayout pullView;


    private ArrayList<BeanFoodOrder> datas=new ArrayList<>();
    private ItemFoodOrderAdapter adapter;
    /**
     * Next page to request, starting at 1. Only a successful response advances it.
     */
    private int pageNo =1;
    /**
     * Number of orders requested per page.
     */
    private int pageSize=20;
    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_food_order,null);
        initView(view);
        // Unlike the comment list, the first page is requested immediately.
        getData(pageNo);
        // Registration comes after initView because the event handlers use datas and adapter,
        // which initView sets up.
        EventBus.getDefault().register(this);
        return view;
    }

    public void getData(int pageNo){
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetOrders(pageSize,pageNo), new MyHttp.OnResult<ResGetFoodOrders>() {
            @Override
            public void onSuccess(boolean b, ResultObject<ResGetFoodOrders, Object> resultObject) {
                pullView.refreshComplete();
                if(b){
                    // Page 1 replaces the existing rows, which is how a refresh or a reload after
                    // payment drops stale orders.
                    if(FoodOrderFragment.this.pageNo ==1){
                        datas.clear();
                        datas.addAll(resultObject.getData().getData());
                    }else{
                        datas.addAll(resultObject.getData().getData());
                    }
                    FoodOrderFragment.this.pageNo++;
                    // Checked against the whole list rather than the latest page. Example: if page
                    // 1 comes back with no orders, the list is empty and the no_order view
                    // appears.
                    if(datas.size()>0){
                        noOrder.setVisibility(View.GONE);
                    }else{
                        noOrder.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // When the server reports failure, its message is shown and the list and
                    // pageNo are left as they were.
                    MyToast.show(getContext(),resultObject.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The refresh animation ends here as well, and pageNo is unchanged, so the next
                // pull asks for the same page again.
                pullView.refreshComplete();
                MyToast.show(getContext(),"网络异常...");
            }
        });
    }
    private void initView(View view) {
        noOrder = (LinearLayout) view.findViewById(R.id.no_order);
        listview = (ListView) view.findViewById(R.id.listview);
        pullView = (PtrClassicFrameLayout) view.findViewById(R.id.pull_view);
        pullView.disableWhenHorizontalMove(true);
        noOrder.setVisibility(View.GONE);
        adapter = new ItemFoodOrderAdapter(getContext(), datas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FoodOrderInfoActivity.class);
                // The cast requires BeanFoodOrder to implement Serializable; otherwise it throws
                // ClassCastException when a row is tapped.
                intent.putExtra("order", (Serializable) datas.get(position));
                startActivity(intent);
            }
        });
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getData(pageNo);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting pageNo makes getData replace the rows rather than append to them.
                pageNo =1;
                getData(pageNo);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFoodCancel(EventFoodCancel foodCancel) {
        for (int i = 0; i <datas.size() ; i++) {
            if(foodCancel.id.equals(datas.get(i).getOrderId())){
                datas.get(i).setOrderState(foodCancel.code);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucess(EventPayPlugin eventPayPlugin){
        // Only status "1" reloads from page 1. Any other status, including null, is ignored.
        if("1".equals(eventPayPlugin.status)){
            pageNo =1;
            getData(pageNo);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop arriving once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
