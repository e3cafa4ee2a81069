/*
 * Shows a grid filled from the foodDetails endpoint. onCreate binds an adapter to the grid, then
 * init requests the data on an IO thread and hands the returned list to the adapter on the main
 * thread.
 */
package com.fendator.food.library.act;

import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.ItemFoodDetailtesAdapter;
import com.fendator.food.library.bean.BeanFoodDetails;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityFoodDetailsActivity extends MyBaseActivity {
    private ItemFoodDetailtesAdapter itemFoodDetailtesAdapter;

    private GridView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_details);
        listview = (GridView) findViewById(R.id.gridview);
        // The adapter is created and bound before init runs, so onNext always has a target for the
        // list.
        itemFoodDetailtesAdapter = new ItemFoodDetailtesAdapter(this);
        listview.setAdapter(itemFoodDetailtesAdapter);
        init();
    }

    /**
     * Each call subscribes again and so issues a new request. observeOn makes onNext run on the
     * main thread, where touching the adapter is allowed.
     */
    public void init() {
        MyHttp.with(ApiService.class)
                .foodDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanFoodDetails>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are only logged under the base class's TAG, and the grid is left as
                    // it was.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanFoodDetails beanFoodDetails) {

                        List<BeanFoodDetails.DataBean> data = beanFoodDetails.getData();

                        itemFoodDetailtesAdapter.setAdapter(data);


                    }
                });
    }
}
