/*
 * Lists the orders for one node page by page: pull-to-refresh reloads from page 1, and pull-up
 * loads the next page. getData requests a page, merges it into datas (which the adapter reads),
 * and caches the whole merged list as JSON. The screen is registered on the default EventBus from
 * onCreate until onDestroy. While registered, a payment event sets the matching order's state to
 * "2". nodeId and title come from the launching intent.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.my.pay.event.EventPay;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ItemXiaoshuoOrderInfoAdapter;
import com.zennora.reader.bean.BeanXiaoshuoOrderInfo;
import com.zennora.reader.response.ResXiaoshuoOrderInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoshuoOrderInfoActivity extends Activity {

    protected MyTopBar titlebar;

    private String nodeId;

    private ArrayList<BeanXiaoshuoOrderInfo> datas = new ArrayList<>();


    private ListView listview;

    private ItemXiaoshuoOrderInfoAdapter adapter;
    private PtrClassicFrameLayout pullView;
    /**
     * The next page to request. It starts at 1 and goes up by one after each successful response
     * with non-null data.
     */
    private int pageNo=1;
    /**
     * Page size is sent as text, giving 20 rows per request.
     */
    private String pageSize="20";
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_xiaoshuo_order_info);
        nodeId = getIntent().getStringExtra("nodeId");
        title = getIntent().getStringExtra("title");
        EventBus.getDefault().register(this);
        initView();
    }


    private void back(View view) {
        finish();
    }

    public void getData(final int page) {
        // page is sent as a string, so 2 becomes "2".
        MyHttp.exe(MyHttp.with(ApiService.class).QueryXiaoshuoOrderInfo(nodeId,""+page,pageSize),new MyHttp.OnResult<List<BeanXiaoshuoOrderInfo>>(){

            @Override
            public void onSuccess(boolean success, ResultObject<List<BeanXiaoshuoOrderInfo>, Object> result) {
                if (result.getData()!=null){
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh loads page 1 (20 rows) and pageNo becomes 2; a pull-up then loads
                    // page 2, appends it, and pageNo becomes 3. A non-null empty page still
                    // advances pageNo.
                    if (page==1){
                        datas.clear();
                    }
                    datas.addAll(result.getData());
                    pageNo++;
                }else{
                    Toast.makeText(getApplication(), "没有数据", Toast.LENGTH_LONG).show();
                }
                // The pull indicator is stopped on every outcome, including null data.
                pullView.refreshComplete();
                adapter.notifyDataSetChanged();
                // The result's data is swapped for the full merged list before caching. The entry
                // under "ResXiaoshuoOrderInfos" therefore holds all loaded rows and is overwritten
                // on each success.
                result.setData(datas);
                cacheData(result);
            }

            @Override
            public void onError(Throwable e) {
                pullView.refreshComplete();
                Toast.makeText(getApplication(), "加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses the cached JSON back as ResXiaoshuoOrderInfo. A blank cache or a missing data list
     * yields a new empty list, never null.
     */
    private ArrayList<BeanXiaoshuoOrderInfo> getCacheData() {
        ArrayList<BeanXiaoshuoOrderInfo> list = null;
        Gson gson = new Gson();
        String cache = Database.getString(this, "ResXiaoshuoOrderInfos");
        if (cache != null && !"".equals(cache.trim())) {
            ResXiaoshuoOrderInfo resInfo = gson.fromJson(cache, ResXiaoshuoOrderInfo.class);
            if (resInfo!=null) {
                list = (ArrayList<BeanXiaoshuoOrderInfo>) resInfo.getData();
            }
            if (list == null) {
                list = new ArrayList<BeanXiaoshuoOrderInfo>();
            }
        } else {
            list = new ArrayList<BeanXiaoshuoOrderInfo>();
        }
        return list;
    }

    private void cacheData(Object object) {
        Gson gson = new Gson();
        Database.putString(this, "ResXiaoshuoOrderInfos", gson.toJson(object));
    }


    private void initView() {
        titlebar = (MyTopBar) findViewById(R.id.titlebar);
        titlebar.setTitle(title);
        pullView = (PtrClassicFrameLayout) findViewById(R.id.pull_view);
        listview = (ListView) findViewById(R.id.listview);
        // The adapter is given datas itself, so notifyDataSetChanged after getData shows the
        // merged rows.
        adapter = new ItemXiaoshuoOrderInfoAdapter(this, datas);
        listview.setAdapter(adapter);
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                Log.i("Xiaoshuo",""+pageNo);
                getData(pageNo);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes getData clear the list before adding the new page.
                pageNo=1;
                getData(pageNo);
            }
        });

        getData(pageNo);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPay(EventPay event){
        //修改
        for (BeanXiaoshuoOrderInfo bean : datas) {
            if (bean.getOrderId().equals(event.orderId)){
                bean.setOrderState("2");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
