/*
 * Shows a vertical list of preceding-train entries taken from the "data" intent extra. The list
 * uses QianXuRecylerviewAdapter and the train name.
 */
package com.fendator.trips.library.act;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.QianXuRecylerviewAdapter;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.bean.QianXuBean;

import java.util.ArrayList;

public class TrainsQianXuActivity extends MyBaseActivity {
    private RecyclerView recyclerview;
    private QianXuRecylerviewAdapter qianXuRecylerviewAdapter;
    private Handler handler;
    private ArrayList<CompelteListBean> listBeans;
    private String train;
    private String date;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trains_qianxu);
        setUMengPageName("前序列车");
        handler = new Handler();
        // The "list" and "data" extras must hold ArrayLists, or these casts fail.
        listBeans = (ArrayList<CompelteListBean>) getIntent().getSerializableExtra("list");
        train = getIntent().getStringExtra("train");
        date = getIntent().getStringExtra("date");
        ArrayList<QianXuBean.Data> datas = (ArrayList<QianXuBean.Data>) getIntent().getSerializableExtra("data");
        MyTopBar bar = (MyTopBar) findViewById(R.id.top_bar);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        qianXuRecylerviewAdapter = new QianXuRecylerviewAdapter(this);
        recyclerview.setAdapter(qianXuRecylerviewAdapter);
        // The data is given after the adapter is attached, together with the train from the
        // intent.
        qianXuRecylerviewAdapter.setData(datas, train);


    }


    @Override
    protected void onDestroy() {
        // Nothing is released here beyond the base class's own teardown.
        super.onDestroy();
    }

}
