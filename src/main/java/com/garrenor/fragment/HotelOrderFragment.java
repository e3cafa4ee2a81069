/*
 * Shows a paged list of hotel orders fetched by a JSON POST. Pull-down reloads from page one and
 * pull-up loads the next page. onCreateView builds the views and starts the first fetch. getData
 * sends the page index and size with the user's access token, and Gson parses the reply on
 * OkHttp's thread. The result is posted through a Handler that replaces or extends the list,
 * advances the page counter and switches between the list and the no-order layout; failures only
 * stop the pull indicator.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.garrenor.R;
import com.garrenor.adapter.ItemHotelOrderAdapter;
import com.garrenor.bean.BeanHotelOrder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelOrderFragment extends MyBaseFragment {

    private ListView listview;
    private PtrClassicFrameLayout pullView;
    /**
     * Bound to the looper of the thread that constructs the fragment; both posting paths rely on
     * that being the main thread.
     */
    private Handler hand = new Handler();
    ItemHotelOrderAdapter adapter;
    /**
     * Handed to the adapter in initView and only ever cleared or appended, never reassigned.
     */
    private List<BeanHotelOrder.DataBean.OrdersBean> list = new ArrayList<>();
    /**
     * Next page to request: starts at 1, grows by one after each parsed page and is reset to 1 by
     * pull-down.
     */
    private int pageNo = 1;
    protected Button toXiaoshuo;
    protected LinearLayout noOrder;
    private String pageSize = "20";

    @Override
    public int initViewId() {
        // No layout id is supplied here; onCreateView inflates the layout itself.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_hotel, null);
        initView(view);
        // The first fetch has pageNo 1, so its result replaces whatever the list holds.
        getData(pageNo);
        return view;
    }

    /**
     * The parameter shadows the field: the request body uses the parameter, while the page-one
     * check in the callback reads the field.
     */
    private void getData(int pageNo) {
        OkHttpClient okHttpClient = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            // Concatenating with "" makes both JSON values strings, e.g. "1" and "20".
            jsonObject.put("pageIndex", "" + pageNo);
            jsonObject.put("pageSize", "" + pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Request request = new Request.Builder()
                .addHeader("accessToken", BeanUser.get(getContext()).getAccessToken())
                .post(requestBody)
                .url("https://wifi.12306.cn/wifiapps/wifihotel/hotel/ysfw/queryHotelOrder")
                .build();
        Call call = okHttpClient.newCall(MyHttp.server(request));
        // enqueue delivers these callbacks on an OkHttp worker thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postRefreshComplete();
                Log.e("Error:", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in result for logging and
                    // parsing.
                    String result = response.body().string();
                    Log.i("hotelJson", result);
                    Gson gson = new Gson();
                    final BeanHotelOrder hotelOrder = gson.fromJson(result, BeanHotelOrder.class);
                    // List, counter, adapter and visibility changes must run on the main thread,
                    // where hand was created.
                    hand.post(new Runnable() {
                        @Override
                        public void run() {
                            // Trace: pull-down sets the field to 1, this clears and fills the
                            // list, and the field becomes 2; a later pull-up appends page 2 and
                            // moves it to 3.
                            if (HotelOrderFragment.this.pageNo == 1) {
                                list.clear();
                            }
                            list.addAll(hotelOrder.getData().getOrders());

                            HotelOrderFragment.this.pageNo++;
                            adapter.notifyDataSetChanged();
                            // An empty first page hides the list and shows the no-order layout
                            // instead.
                            if (list.size() > 0) {
                                noOrder.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            } else {
                                noOrder.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                            pullView.refreshComplete();
                        }
                    });
                } else {
                    // Closing the unread response releases its connection.
                    response.close();
                    postRefreshComplete();
                }
            }
        });
    }

    /**
     * Shared by the failure paths so the pull indicator stops even when nothing was loaded.
     */
    private void postRefreshComplete() {
        hand.post(new Runnable() {
            @Override
            public void run() {
                pullView.refreshComplete();
            }
        });
    }

    private void initView(View view) {
        // The list field outlives the view, so when the view is rebuilt the adapter starts with
        // orders already loaded.
        adapter = new ItemHotelOrderAdapter(getContext(), list);
        toXiaoshuo = (Button) view.findViewById(R.id.to_xiaoshuo);
        noOrder = (LinearLayout) view.findViewById(R.id.no_order);
        listview = (ListView) view.findViewById(R.id.order_hotel_listview);
        pullView = (PtrClassicFrameLayout) view.findViewById(R.id.hotel_pull_view);
        pullView.disableWhenHorizontalMove(true);
        listview.setAdapter(adapter);
        if (list.size() > 0){
            noOrder.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }else {
            noOrder.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        pullView.disableWhenHorizontalMove(true);
        // Pull-up reuses the current pageNo, which the last success already advanced; pull-down
        // resets it first.
        pullView.setPtrHandler(new PtrDefaultHandler2() {//刷新数据监听
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getData(pageNo);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getData(pageNo);
            }
        });
    }
}
