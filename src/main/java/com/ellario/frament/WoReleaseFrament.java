/*
 * Same list screen as the participate fragment, but it asks GetPFMatch with isPublisher set to
 * true and builds its rows with WoReleaseFramentAdapter. onCreateView inflates a local root and
 * passes it to initView, which binds the views, sends the first request and sets the refresh
 * listener. onResume calls dataview alone, reusing the views bound earlier. Replies arrive on the
 * main thread and either fill the list or show the empty-state layout.
 */
package com.ellario.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.http.MyHttp;
import com.ellario.Apadter.WoReleaseFramentAdapter;
import com.ellario.ApiService;
import com.ellario.Bean.CarPFBean;
import com.ellario.R;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我发布的
 */
public class WoReleaseFrament extends Fragment {
    /**
     * Visible only after a successful reply with items.
     */
    private XRecyclerView frament_recyclerview;
    private WoReleaseFramentAdapter framentAdapter;
    String TAG = "WoReleaseFrament";
    /**
     * Empty-state layout shown instead of the list on error, nonzero status or no items.
     */
    private LinearLayout car_liechexiangxi;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root stays local; later calls reach the views through the fields set in initView.
        View inflate = View.inflate(getActivity(), R.layout.release_frament, null);
        initView(inflate);
        return inflate;

    }
    /**
     * Spacing of the SpacesItemDecoration that the first non-empty reply adds: 20 at first, 0 once
     * a refresh or a load-more has run.
     */
    int anint=20;
    /**
     * Because onResume also calls dataview, the first display sends this request and one more.
     */
    private void initView(View inflate) {
        car_liechexiangxi = (LinearLayout) inflate.findViewById(R.id.car_liechexiangxi);
        frament_recyclerview = (XRecyclerView) inflate.findViewById(R.id.frament_recyclerview);
        dataview();
//        实现下拉刷新
        frament_recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                dataview();
                // The reply comes back later, so this zero applies only when no decoration has
                // been added yet.
                anint=0;
                // Ends the header immediately rather than when the reply lands.
                frament_recyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more fetches nothing; it zeroes the spacing for a later first decoration
                // and closes the footer.
                anint=0;
                frament_recyclerview.loadMoreComplete();
            }
        });
    }

    /**
     * Sends GetPFMatch with isPublisher=true, subscribing on io and observing on the main thread
     * so the callbacks can change view visibility.
     */
    private void dataview() {
        Map<String,Boolean> map=new HashMap<>();
        map.put("isPublisher",true);
        MyHttp.with(ApiService.class)
                .GetPFMatch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarPFBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: "+e.toString() );
                        car_liechexiangxi.setVisibility(View.VISIBLE);
                        // The previous adapter, if any, stays set on the hidden list.
                        frament_recyclerview.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNext(CarPFBean carPFBean) {
//                        通过getStatus方法判断请求是否成功
                        int status = carPFBean.getStatus();
                        // A status of 0 is the sole success case.
                        if (status==0){
                            String message = carPFBean.getMessage();
                            Log.e(TAG, "onNext: "+message );
                            List<CarPFBean.DataBean> data = carPFBean.getData();
//                        判断是否存在数据返回
                            if (data.size()==0){
                                car_liechexiangxi.setVisibility(View.VISIBLE);
                                frament_recyclerview.setVisibility(View.GONE);
                            }else {
                                car_liechexiangxi.setVisibility(View.GONE);
                                frament_recyclerview.setVisibility(View.VISIBLE);
                                Log.e(TAG, "onNext: "+data.toString() );
                                // The layout manager and adapter are set up anew on every non-empty
                                // reply; the decoration is added only once.
                                frament_recyclerview.setLayoutManager(new WrapContentLinearLayoutManager( getActivity(),LinearLayoutManager.VERTICAL, false));
                                // A fresh adapter over this reply's list; setAdapter below drops
                                // the previous one.
                                framentAdapter = new WoReleaseFramentAdapter(getActivity(), data);

                                frament_recyclerview.setItemAnimator(new DefaultItemAnimator());
                                // Adds the decoration once. Example: the first reply adds spacing
                                // 20; later replies find a count of 1 and add none, even after
                                // anint becomes 0.
                                if (frament_recyclerview.getItemDecorationCount() == 0) {
                                    frament_recyclerview.addItemDecoration(new SpacesItemDecoration(anint));
                                }
                                frament_recyclerview.setAdapter(framentAdapter);
                            }

                        }else {
                            // Nonzero status is handled like a network error, with the server
                            // message logged.
                            car_liechexiangxi.setVisibility(View.VISIBLE);
                            frament_recyclerview.setVisibility(View.GONE);
                            String message = carPFBean.getMessage();
                            Log.e(TAG, "onNext: "+message );
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, without rebinding views or the
        // listener.
        dataview();
    }
}
