/*
 * Lists how often each trainset type occurs, with one item_foot_detail row per entry of the "list"
 * extra, using MyRecyclerAdapter. Each row binds the type image URL, name, count with 次, network
 * type, coach count with 车厢, meal coach, capacity, speed and full length from the entry's type
 * info.
 */
package com.fendator.trips.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.fendator.base.adaper.baseadaper.recycler.MyRecyclerAdapter;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.AllTravel;

import java.util.List;

public class FootDetailActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MyRecyclerAdapter<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean> adapter;
    private Intent intent;
    private List<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_detail);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        intent = getIntent();
        // The extra must be a serialized List of TrainsetTypeCountBean; because the cast is
        // unchecked, an element of another type fails only later, when its row is bound.
        list = (List<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean>) intent.getSerializableExtra("list");
        adapter = new MyRecyclerAdapter<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean>(this, R.layout.item_foot_detail, list) {
            @Override
            protected void convert(BaseViewHolder helper, AllTravel.DataBean.ResultBean.TrainsetTypeCountBean item) {
                AllTravel.DataBean.ResultBean.TrainsetTypeCountBean.TrainsetTypeInfoBean trainsetTypeInfo = item.getTrainsetTypeInfo();
                helper.setImageUrl(R.id.iv_train, trainsetTypeInfo.getTrainsetTypeImgUrl());
                helper.setText(R.id.tv_train_type,trainsetTypeInfo.getTrainsetTypeName());
                // Count and coach count are joined with their unit text, so a count of 3 shows as
                // 3次.
                helper.setText(R.id.tv_count, item.getCount() + "次");
                helper.setText(R.id.tv_net_state,trainsetTypeInfo.getNetworkType());
                helper.setText(R.id.tv_all_car_no,trainsetTypeInfo.getCoachCount()+"车厢");
                helper.setText(R.id.tv_eat_room,trainsetTypeInfo.getMealCoach());
                helper.setText(R.id.tv_num_all,trainsetTypeInfo.getCapacity());
                helper.setText(R.id.tv_speed,trainsetTypeInfo.getCurrentSpeed());
                helper.setText(R.id.tv_car_length,trainsetTypeInfo.getFullLength());
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
