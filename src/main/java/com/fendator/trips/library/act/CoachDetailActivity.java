/*
 * Shows one trainset type's details for a train: the type, speeds, coach layout and maker go into
 * text views, and the getFirst() list fills a four-column grid through CoachDetailAdapter. The
 * type info comes from the "data" serializable extra and the title from the "train" extra, and
 * onCreate reads both before initView and initData use them.
 */
package com.fendator.trips.library.act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.CoachDetailAdapter;
import com.fendator.trips.library.bean.DetailBean;

public class CoachDetailActivity extends MyBaseActivity implements View.OnClickListener {
    private MyTopBar topBar;
    private FrameLayout findSocketFL;
    private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;
    private TextView codeTv, maxSpeedTv, setSpeedTv, coachNumTv, productTv;
    private String train;
    private RecyclerView grid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detail);
        setUMengPageName("我的行程_车厢详情");
        // initView reads trainsetTypeInfo without a null check, so this screen must be started
        // with a "data" extra of this exact type.
        trainsetTypeInfo = (DetailBean.DataBean.TrainsetTypeInfoBean) getIntent().getSerializableExtra("data");
        train = getIntent().getStringExtra("train");
        if (trainsetTypeInfo != null) {

        }
        initView();
    }

    private void initView() {
        grid = (RecyclerView) findViewById(R.id.recyclerview);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        findSocketFL = (FrameLayout) findViewById(R.id.coach_findsocket_fl);
        codeTv = (TextView) findViewById(R.id.coach_code_tv);
        maxSpeedTv = (TextView) findViewById(R.id.coach_tv_max_speed);
        setSpeedTv = (TextView) findViewById(R.id.coach_tv_set_speed);
        coachNumTv = (TextView) findViewById(R.id.coach_num_tv);
        productTv = (TextView) findViewById(R.id.coach_product_tv);
        findSocketFL.setOnClickListener(this);
        topBar.setTitle(train);
        // The type name is shown with 型 appended; the other fields are shown as returned.
        codeTv.setText(trainsetTypeInfo.getTrainsetTypeName() + "型");
        maxSpeedTv.setText(trainsetTypeInfo.getMaxSpeed());
        setSpeedTv.setText(trainsetTypeInfo.getCurrentSpeed());
        coachNumTv.setText(trainsetTypeInfo.getCoachOrganization());
        productTv.setText(trainsetTypeInfo.getManufacturer());
        // initData runs last because it needs grid and trainsetTypeInfo, which are set earlier in
        // initView and onCreate.
        initData();
    }

    private void initData() {
        CoachDetailAdapter adapter = new CoachDetailAdapter(this);
        // Four columns, filled row by row since the layout is vertical.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        grid.setLayoutManager(gridLayoutManager);
        grid.setAdapter(adapter);
        adapter.setData( trainsetTypeInfo.getFirst());
        grid.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.coach_findsocket_fl) {
        }
    }
}
