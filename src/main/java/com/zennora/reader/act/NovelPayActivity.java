/*
 * Lets the reader buy chapters of a novel. The intent extras "nodeId", "infoId", "name" and
 * "isFinish" set the request and the title. httpGet calls QueryNovelPay and turns each returned
 * DataBean into a BeanNovelProduct with a display label, placing it in the list shared with the
 * adapter. buy joins the selected product's codes with commas and posts an EventNovelPay, and
 * novelPay handles the returned EventPayPlugin. Pull-to-refresh is allowed only while the first
 * row is visible.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.event.EventNovelPay;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ItemNovelPayAdapter;
import com.zennora.reader.bean.BeanNovelProduct;
import com.zennora.reader.response.ResNovelPay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小说支付购买页面
 */
public class NovelPayActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    protected LinearLayout root;
    protected TextView title;
    protected ListView listview;
    protected SwipeRefreshLayout refresh;

    private ArrayList<BeanNovelProduct> beans = new ArrayList<>();
    private ItemNovelPayAdapter adapter;
    private String nodeId;
    private String infoId;
    private String name;
    /**
     * Picks what a successful payment does. When true, the page shows a toast and closes; when
     * false, it opens the success page first.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_novel_pay);
        EventBus.getDefault().register(this);
        nodeId = getIntent().getStringExtra("nodeId");
        infoId = getIntent().getStringExtra("infoId");
        name = getIntent().getStringExtra("name");
        // Defaults to false when the caller did not put the extra.
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        Log.i("NovelPayActivity", "nodeId:" + nodeId);
        Log.i("NovelPayActivity", "infoId:" + infoId);
        initView();
        httpGet();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        root = (LinearLayout) findViewById(R.id.root);
        listview = (ListView) findViewById(R.id.listview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        title.setText(name);
        refresh.setOnRefreshListener(this);
        root.setVisibility(View.GONE);
        adapter = new ItemNovelPayAdapter(this, beans);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("NovelPay", "scrollState:" + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When row 0 is visible, the SwipeRefreshLayout may take the pull gesture. Further
                // down it is disabled, so scrolling up inside the list does not start a reload.
                if (firstVisibleItem == 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });
    }

    /**
     * Nothing is posted without a selection. For example, codes ["a","b","c"] become "a,b,c": each
     * code except the last gets a trailing comma. A single code is sent as-is, and an empty list
     * sends "".
     */
    public void buy(View view) {
        if (adapter.getSelected() != null) {
            String products = "";
            for (int i = 0; i < adapter.getSelected().getProductCodes().size(); i++) {
                if (i < adapter.getSelected().getProductCodes().size() - 1) {
                    products = products + adapter.getSelected().getProductCodes().get(i) + ",";
                } else {
                    products = products + adapter.getSelected().getProductCodes().get(i);
                }
            }
            String price = adapter.getSelected().getPrice();
            EventBus.getDefault().post(new EventNovelPay(products, price));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void novelPay(EventPayPlugin event) {
        if ("1".equals(event.status)) {
            // Both branches finish this page. Only the case without isFinish shows the separate
            // success activity.
            if (isFinish) {
                Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                startActivity(new Intent(this, NovelPaySuccessActivity.class));
                finish();
            }
        } else {
            // The page stays open after a failed payment so the user can choose again.
            startActivity(new Intent(this, NovelPayErrerActivity.class));
        }
    }

    private void httpGet() {
        refresh.setRefreshing(true);
        MyHttp.exe(MyHttp.with(ApiService.class)
                        .QueryNovelPay(nodeId, infoId),
                new MyHttp.OnResult<List<ResNovelPay.DataBean>>() {
                    @Override
                    public void onSuccess(boolean isSuccess, ResultObject<List<ResNovelPay.DataBean>, Object> result) {
                        // On failure or null data the old list and visibility are left unchanged;
                        // only the spinner is stopped below.
                        if (isSuccess && result.getData() != null) {
                            beans.clear();
                            // Labels are chosen per entry. A name of "00" gets the
                            // whole-current-volume label, and any other name N becomes "后续N章", so
                            // "10" gives "后续10章". Entry 0 is then always overwritten with "本章",
                            // whatever its name.
                            for (int i = 0; i < result.getData().size(); i++) {
                                BeanNovelProduct product = new BeanNovelProduct();
                                if ("00".equals(result.getData().get(i).getName())) {
                                    product.setName("购买当前卷已出所有章节");
                                } else {
                                    product.setName("后续" + result.getData().get(i).getName() + "章");
                                }
                                if (i == 0) {
                                    product.setName("本章");
                                }
                                product.setPrice(result.getData().get(i).getPrice());
                                product.setProductCodes(result.getData().get(i).getProductCodes());
                                beans.add(product);
                            }
                            root.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on both the success and failure paths of onSuccess, so the spinner
                        // never stays on after a response.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Opens the monthly-card purchase page on top of this one.
     */
    public void baoyue(View view) {
        startActivity(new Intent(this, NovelMouthCardPayActivity.class));
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        httpGet();
    }
}
