/*
 * Shows a paged list of carpool match offers and lets the user leave through a back image.
 * onCreate finds the views, hooks up the loading listener, then requests page 0. Pull-to-refresh
 * sets pageNum back to 0 and load-more adds one, and both call indata with that page. indata asks
 * the match service for five results with every filter left empty. A status-0 reply with a
 * non-empty page is merged into matches and shown through a new adapter, so pageNum and matches
 * are the state the listener and the network callback share.
 */
package com.ellario.act;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.ellario.Apadter.MathChingAdapter;
import com.ellario.ApiService;
import com.ellario.Bean.CarMatchingBean;
import com.ellario.R;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MatchingActivity extends MyBaseActivity implements View.OnClickListener {

    private static final String TAG = "MatchingActivity";
    private ImageView car_return;
    private XRecyclerView mat_xrecyclerview;
    /**
     * Zero-based page index sent as pageNum: refresh sets it to 0 and each load-more adds one, so
     * two load-mores after a refresh request page 2.
     */
    int pageNum = 0;
    /**
     * Every offer received since the last refresh: page 0 starts it anew, each later page is
     * appended, and the adapter shows all of it.
     */
    List<CarMatchingBean.DataBean.ContentBean> matches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        // initView has to run first, because the reply callback uses mat_xrecyclerview, which
        // initView looks up.
        initView();
        indata(pageNum);
    }

    /**
     * Sends the request on an IO thread and handles the reply on the main thread, so onNext may
     * touch views. The callback keeps ped, so whether it clears or appends depends on the page
     * this request asked for, not on pageNum when the reply arrives.
     */
    private void indata(int ped) {
        Map<String, String> map = new HashMap<>();
        map.put("trainStationName", "");
        map.put("destinationName", "");
        map.put("destinationLAL", "");
        map.put("useACarTime", "");
        map.put("pedestalNum", "");
        map.put("pageNum", ped + "");
        map.put("pageSize", "5");
        MyHttp.with(ApiService.class).GetMatch(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarMatchingBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(CarMatchingBean carMatchingBean) {
                          int status = carMatchingBean.getStatus();
                        // Only status 0 is treated as success; any other status is just logged
                        // with the reply's timestamp and the list stays as it was.
                        if (status ==0) {
                            CarMatchingBean.DataBean dataBean =  carMatchingBean.getData();
                            List<CarMatchingBean.DataBean.ContentBean> con =  dataBean.getContent();
                            Log.e(TAG, "onNext: "+con.size() );
                            // An empty page changes nothing: matches, the adapter and the layout
                            // are left as they were.
                            if (con.size()==0){
                            }else {
                                // Page 0 replaces the offers shown, a later page is added below them.
                                if (ped == 0) {
                                    matches.clear();
                                }
                                matches.addAll(con);
                                // Each non-empty page sets the layout manager, the animator and a
                                // fresh adapter over the whole matches list, so the view redraws
                                // every offer rather than only the new ones.
                                mat_xrecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(MatchingActivity.this,LinearLayoutManager.VERTICAL, false));
                                MathChingAdapter mathChingAdapter = new MathChingAdapter(MatchingActivity.this,matches);
                                mat_xrecyclerview.setItemAnimator( new DefaultItemAnimator());
                                mat_xrecyclerview.setAdapter(mathChingAdapter);
                            }
                        }else {
                            Log.e(TAG, "onNext: "+carMatchingBean.getTimestamp() );
                            //查询错误
                        }
                    }
                });
    }

    private void initView() {
        car_return = (ImageView) findViewById(R.id.car_return);
        mat_xrecyclerview = (XRecyclerView) findViewById(R.id.mat_xrecyclerview);
        car_return.setOnClickListener(this);

        // Both callbacks mark loading complete as soon as indata returns, since indata only starts
        // the request and the list is filled later in onNext.
        mat_xrecyclerview.setLoadingListener( new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum=0;
                indata(pageNum);
                mat_xrecyclerview.refreshComplete();

            }

            @Override
            public void onLoadMore() {
                pageNum+=1;
                indata(pageNum);
                mat_xrecyclerview.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back image is the only view registered with this listener, and it closes the screen.
        if (i == R.id.car_return) {
            finish();
        }
    }

}
