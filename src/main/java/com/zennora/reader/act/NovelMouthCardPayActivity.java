/*
 * Shows the monthly-card products in a grid and starts payment for the one the user picks.
 * onCreate registers with EventBus, builds the views and calls httpGet, which fills the list that
 * the adapter shares. buy posts an EventNovelPay for the adapter's selected item, and novelPay
 * handles the EventPayPlugin result. A status of "1" opens the success page and closes this one;
 * any other status opens the error page and leaves this one open. The swipe-refresh gesture is
 * switched on only after a failed load, so pulling retries httpGet.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fendator.base.event.EventNovelPay;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ItemNovelMouthCardPayAdapter;
import com.zennora.reader.bean.BeanMouthCardProduct;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NovelMouthCardPayActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    protected LinearLayout root;
    protected GridView gridview;
    protected SwipeRefreshLayout refresh;
    /**
     * The adapter holds this same list instance, so httpGet clears and refills it in place rather
     * than replacing it, and then notifies the adapter.
     */
    private ArrayList<BeanMouthCardProduct> beans = new ArrayList<>();
    private ItemNovelMouthCardPayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_novel_mouth_card_pay);
        // Registration has to happen here so that novelPay can receive events. onDestroy
        // unregisters, so the bus does not keep calling a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        httpGet();
    }


    private void initView() {
        root = (LinearLayout) findViewById(R.id.root);
        gridview = (GridView) findViewById(R.id.gridview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // The content stays hidden until the first successful load makes it visible. A failed load
        // therefore shows only the refresh container.
        root.setVisibility(View.GONE);
        adapter = new ItemNovelMouthCardPayAdapter(this, beans);
        gridview.setAdapter(adapter);
        // Pull-to-refresh starts disabled and is switched on only by httpGet's failure paths, so a
        // loaded grid cannot be pulled.
        refresh.setEnabled(false);
    }

    /**
     * Does nothing when no item is selected. Otherwise it posts the product code and price of the
     * selected item, and this activity then reacts only through novelPay.
     */
    public void buy(View view) {
        if (adapter.getSelected() != null) {
            String products = adapter.getSelected().getProductCode();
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
        // The status is compared as the string "1". Any other value, including null, takes the
        // error branch.
        if ("1".equals(event.status)) {
            startActivity(new Intent(this, NovelPaySuccessActivity.class));
            finish();
        } else {
            // No finish here, so after the error page is closed the user can pick a product and
            // buy again.
            startActivity(new Intent(this, NovelPayErrerActivity.class));
        }
    }

    private void httpGet() {
        refresh.setRefreshing(true);
        // The query is sent with two empty string arguments.
        MyHttp.exe(MyHttp.with(ApiService.class)
                        .QueryMonthCardPay("", ""),
                new MyHttp.OnResult<ArrayList<BeanMouthCardProduct>>() {
                    @Override
                    public void onSuccess(boolean isSuccess, ResultObject<ArrayList<BeanMouthCardProduct>, Object> result) {
                        // Success needs both the flag and non-null data. An empty list still
                        // counts as success: it shows the root with an empty grid and keeps
                        // refresh disabled.
                        if (isSuccess && result.getData() != null) {
                            refresh.setRefreshing(false);
                            beans.clear();
                            beans.addAll(result.getData());
                            root.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            refresh.setEnabled(false);
                        } else {
                            refresh.setRefreshing(false);
                            // On failure the gesture is enabled so the user can pull to run
                            // httpGet again.
                            refresh.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        refresh.setRefreshing(false);
                        refresh.setEnabled(true);
                    }
                });
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onRefresh() {
        httpGet();
    }

    public void vipMessage(View v) {
        startActivity(new Intent(this, NovelMouthVipMessageActivity.class));
    }
}
