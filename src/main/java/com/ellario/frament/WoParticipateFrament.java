/*
 * Fetches the PF match list with isPublisher set to false and shows it in a pull-to-refresh list,
 * or shows an empty-state layout when the request fails, the status is nonzero or the list is
 * empty. onCreateView inflates the root and hands it to initView, which binds the two views, sends
 * the request through dataview and installs the refresh listener. onResume calls initView again
 * with the saved root, so each resume rebinds the views and sends another request. The request
 * runs on the io scheduler, and its reply is handled on the main thread, where the list is rebuilt
 * from the new data.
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
import com.ellario.Apadter.WoParticiFramentAdapter;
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
 * 我参与的
 *
 */
public class WoParticipateFrament extends Fragment {
    /**
     * List of returned items; visible only after a reply with status 0 and at least one item.
     */
    private XRecyclerView par_frament_recyclerview;
    /**
     * Empty-state layout shown in place of the list on error, nonzero status or empty data.
     */
    private LinearLayout car_liechexiangxi;
    private WoParticiFramentAdapter woParticiFramentAdapter;
    String TAG = "WoParticipateFrament";
    /**
     * Root inflated in onCreateView and kept so that onResume, which the fragment lifecycle runs
     * after onCreateView, can pass it to initView again.
     */
    private View inflate;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // View.inflate is given no parent, so the container argument goes unused and the root is
         // attached by the fragment itself.
         inflate = View.inflate(getActivity(), R.layout.patircipate_frament, null);
        initView(inflate);
        return inflate;
    }

    /**
     * Spacing of the SpacesItemDecoration that the first non-empty reply adds. It starts at 20 and
     * becomes 0 after the first pull-to-refresh.
     */
    int anIn=20;
    /**
     * Runs from both onCreateView and onResume, so on first display dataview fires twice and the
     * listener is set twice, the later one replacing the earlier on the same view.
     */
    private void initView(View inflate) {
        car_liechexiangxi = (LinearLayout) inflate.findViewById(R.id.car_liechexiangxi);
        par_frament_recyclerview = (XRecyclerView) inflate.findViewById(R.id.par_frament_recyclerview);
        dataview();

        par_frament_recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // dataview only starts an asynchronous request, so anIn is already 0 before that
                // reply arrives; it changes the spacing only if no decoration was added before.
                dataview();
                anIn=0;
                // Called at once rather than from the reply, so the refresh header closes while
                // the new data may still be loading.
                par_frament_recyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // No further page is requested; load-more only ends its indicator.
                par_frament_recyclerview.loadMoreComplete();
            }
        });
    }

    /**
     * Sends GetPFMatch with the single query entry isPublisher=false. Because of
     * observeOn(mainThread), every callback below may touch views directly.
     */
    private void dataview() {
        Map<String, Boolean> map = new HashMap<>();
        map.put("isPublisher", false);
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
                        // The list is hidden but keeps whatever adapter an earlier reply set.
                        Log.e(TAG, "onError: " + e.toString());
                        car_liechexiangxi.setVisibility(View.VISIBLE);
                        par_frament_recyclerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(CarPFBean carPFBean) {
//                        通过getStatus方法判断请求是否成功
                        int status = carPFBean.getStatus();
                        // Only status 0 counts as success; every other value goes to the else
                        // branch and shows the empty state.
                        if (status == 0) {
                            String message = carPFBean.getMessage();
                            Log.e(TAG, "onNext: " + message);
                            java.util.List<CarPFBean.DataBean> data = carPFBean.getData();
//                        判断是否存在数据返回
                            if (data.size() == 0) {
                                car_liechexiangxi.setVisibility(View.VISIBLE);
                                par_frament_recyclerview.setVisibility(View.GONE);
                            } else {
                                car_liechexiangxi.setVisibility(View.GONE);
                                par_frament_recyclerview.setVisibility(View.VISIBLE);
                                Log.e(TAG, "onNext: " + data.toString());
                                // The layout manager and adapter are set again on every non-empty
                                // reply; the decoration is added only once.
                                par_frament_recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                // Each reply builds a new adapter over the new list, and
                                // setAdapter below replaces the old one.
                                woParticiFramentAdapter = new WoParticiFramentAdapter(getActivity(), data);

                                par_frament_recyclerview.setItemAnimator(new DefaultItemAnimator());
                                // Keeps a single spacing decoration across replies. Example: the
                                // first reply adds SpacesItemDecoration(20); after a refresh anIn
                                // is 0 but the count is already 1, so the spacing stays 20.
                                if (par_frament_recyclerview.getItemDecorationCount() == 0) {
                                    par_frament_recyclerview.addItemDecoration(new SpacesItemDecoration(anIn));
                                }
                                par_frament_recyclerview.setAdapter(woParticiFramentAdapter);

                            }

                        } else {
                            car_liechexiangxi.setVisibility(View.VISIBLE);
                            par_frament_recyclerview.setVisibility(View.GONE);
                            String message = carPFBean.getMessage();
                            Log.e(TAG, "onNext: " + message);
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the views and reloads from the server each time the fragment comes back to the
        // front.
        initView(inflate);
    }
}
