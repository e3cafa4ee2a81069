/*
 * Lists the status log entries of one order. The "orderId" extra drives a single foodGetOrderLog
 * request when the activity is created. The returned entries fill a ListView through an adapter
 * built over the datas list, and a progress dialog covers the request until either callback
 * dismisses it.
 */
package com.fendator.food.library.act;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.ItemFoodOrderStatusAdapter;
import com.fendator.food.library.bean.BeanFoodStatus;

import java.util.ArrayList;

public class FoodOrderStatusListActivity extends MyBaseActivity {
    protected ListView listview;
    private String orderId;
    /**
     * Handed to the adapter when it is built; rows are shown by adding to this list and notifying
     * the adapter, not by giving the adapter a new list.
     */
    private ArrayList<BeanFoodStatus> datas = new ArrayList<>();
    private ItemFoodOrderStatusAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_food_order_status_list);
        orderId=getIntent().getStringExtra("orderId");
        initView();
        // Called after initView so the adapter exists when the response arrives.
        getList(orderId);
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        adapter = new ItemFoodOrderStatusAdapter(this, datas);
        listview.setAdapter(adapter);
    }

    private void getList(String orderId){
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("数据加载...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetOrderLog(orderId), new MyHttp.OnResult<ArrayList<BeanFoodStatus>>() {
            @Override
            public void onSuccess(boolean isSuccess, ResultObject<ArrayList<BeanFoodStatus>, Object> result) {
             dialog.dismiss();
             if(isSuccess){
                 // Entries are appended to what the list holds, which is empty because the request
                 // runs once per creation.
                 datas.addAll(result.getData());
                 adapter.notifyDataSetChanged();
             }else{
                 MyToast.show(getApplicationContext(),result.getMsg());
             }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(getApplicationContext(),"网络异常...");
            }
        });
    }


}
