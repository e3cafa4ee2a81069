/*
 * Shows one trainset type's photo, speeds, coach layout and maker, and opens CoachPlanActivity for
 * a chosen coach. The trainset data comes from the "data" extra, or, when that is absent, from a
 * getTrainsetType request keyed by the "train" extra. initData fills the views and makes the
 * hidden sections visible, so the find-socket panel can be tapped only once data exists. Both
 * onClick and gridClick pass the same data to CoachPlanActivity, with index -1 from the panel and
 * a grid position from gridClick.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.bean.DetailBean;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.adapter.CoachDetailAdapter;
import com.garrenor.bean.TrainsetTypeBean;

/**
 * 车厢详情页面
 */

public class CoachDetailActivity extends MyBaseActivity implements View.OnClickListener{

    private ImageView coachImg;
    private TextView codeTv,alertTv,maxSpeedTv,setSpeedTv,coachNumTv,productTv;
    /**
     * Null until the "data" extra or a successful network response supplies it; onClick and
     * gridClick forward it unchanged.
     */
    private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;
    private RecyclerView grid;
    private CoachDetailAdapter coachDetailAdapter;
    private FrameLayout findSocketFL,listFL;
    private String train;
    private MyTopBar topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_detail);
        setUMengPageName("车厢详情");
        // A null result here, when no "data" extra was sent, selects the network path in initView.
        trainsetTypeInfo = (DetailBean.DataBean.TrainsetTypeInfoBean) getIntent().getSerializableExtra("data");
        train = getIntent().getStringExtra("train");
        initView();
    }

    private void initView(){
        grid = (RecyclerView) findViewById(R.id.recyclerview);
        topBar = (MyTopBar)findViewById(R.id.top_bar);
        findSocketFL = (FrameLayout)findViewById(R.id.coach_findsocket_fl);
        listFL = (FrameLayout)findViewById(R.id.coach_detaillist_fl);
        // Both sections and the alert stay hidden until initData succeeds, so a failed lookup
        // leaves only the title and toasts.
        findSocketFL.setVisibility(View.GONE);
        listFL.setVisibility(View.GONE);

        coachImg = (ImageView)findViewById(R.id.coach_img);
        codeTv = (TextView)findViewById(R.id.coach_code_tv);
        alertTv = (TextView)findViewById(R.id.coach_detail_alert_tv);
        alertTv.setVisibility(View.GONE);
        maxSpeedTv = (TextView)findViewById(R.id.coach_tv_max_speed);
        setSpeedTv = (TextView)findViewById(R.id.coach_tv_set_speed);
        coachNumTv = (TextView)findViewById(R.id.coach_num_tv);
        productTv = (TextView)findViewById(R.id.coach_product_tv);
        findSocketFL.setOnClickListener(this);
        coachDetailAdapter = new CoachDetailAdapter(this);


        // Coaches are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(coachDetailAdapter);
        grid.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {

            }
        });
        topBar.setTitle(train);
        // Data passed in by the caller is used directly; otherwise the trainset type is requested
        // by train code.
        if(trainsetTypeInfo != null) {
            initData();
        }else {
            MyHttp.with(ApiService.class).getTrainsetType(train).compose(MyHttp.<TrainsetTypeBean>progress(false))
                    .subscribe(MyHttp.get().new Callback<TrainsetTypeBean>() {
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getBaseContext(),"暂无该车次数据",Toast.LENGTH_SHORT).show();
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onSuccess(TrainsetTypeBean result) {
                            Log.i("COACH", result + "  ");

                            // A status of 0 counts as success; any other status, or a null body,
                            // shows a generic request-error toast.
                            if (result != null && result.getStatus() == 0) {
                                trainsetTypeInfo = result.getData();
                                // getFirst must be non-null because initData hands it to the grid
                                // adapter.
                                if (trainsetTypeInfo != null && trainsetTypeInfo.getFirst() != null) {
                                    initData();
                                } else {
                                    Toast.makeText(getBaseContext(), "暂无该车次数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "数据请求出错", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
    /**
     * Needs a non-null trainsetTypeInfo; both callers check for this before calling.
     */
    private void initData(){
        codeTv.setText(trainsetTypeInfo.getTrainsetTypeName()+"型");
        maxSpeedTv.setText(trainsetTypeInfo.getCurrentSpeed());
        setSpeedTv.setText(trainsetTypeInfo.getMaxSpeed());
        coachNumTv.setText(trainsetTypeInfo.getCoachOrganization());
        productTv.setText(trainsetTypeInfo.getManufacturer());
        coachDetailAdapter.setData(trainsetTypeInfo.getFirst());
        findSocketFL.setVisibility(View.VISIBLE);
        listFL.setVisibility(View.VISIBLE);
        alertTv.setVisibility(View.VISIBLE);
        Glide.with(this).load(trainsetTypeInfo.getTrainsetTypeImgUrl()).into(coachImg);

    }
    @Override
    public void onClick(View view) {
        // The panel is GONE until initData runs, so this click always finds trainsetTypeInfo
        // already set.
        if(view.getId() == R.id.coach_findsocket_fl){
            Intent intent = new Intent(this,CoachPlanActivity.class);
            intent.putExtra("data",trainsetTypeInfo);
            // An index of -1 marks a request from the find-socket panel rather than from a
            // specific grid cell.
            intent.putExtra("index",-1);
            startActivity(intent);
        }
    }
    /**
     * Opens the coach plan with the grid position as the index, so the next screen can tell a
     * coach selection apart from the panel's -1.
     */
    public void gridClick(int index){
        Intent intent = new Intent(this,CoachPlanActivity.class);
        intent.putExtra("data",trainsetTypeInfo);
        intent.putExtra("index",index);
        startActivity(intent);
    }
}
