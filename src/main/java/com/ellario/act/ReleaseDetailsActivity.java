/*
 * Shows one published carpool passed in as the serializable extra dataBean, lists its passengers,
 * and lets the publisher cancel it. onCreate reads the extra, and initView finds the views,
 * attaches an empty ReleaseDetailsBaseAdapter and caches the carpool state in states. indata then
 * fills the route, time, seats and remarks, styles the screen for that state, and requests the
 * passenger list by the carpool's collageNo, handing the reply to the adapter together with
 * states. Pressing the button while states is 0 asks for confirmation and posts a sign-out by id.
 * On success states becomes 3 and indata runs again, greying the screen and reloading the
 * passengers.
 */
package com.ellario.act;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyFullListView;
import com.ellario.Apadter.ReleaseDetailsBaseAdapter;
import com.ellario.ApiService;
import com.ellario.Bean.CarPFBean;
import com.ellario.Bean.ReleaseDetailsBean;
import com.ellario.Bean.SignOutBean;
import com.ellario.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleaseDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    private Intent intent;
    /**
     * Carpool being shown, read once in onCreate; every displayed value and both requests come
     * from its getCarPoolInfo().
     */
    private CarPFBean.DataBean dataBean;
    private ImageView car_release_rutrun, car_end, item_res, item_date;
    private TextView item_strat, item_end, item_time, release_time, item_one, item_four, item_twe, item_state, item_remarks;
    private MyFullListView release_details_listview;
    private View dotted_line;
    private Button releasDetails_button;
    private LinearLayout main_item_linear;
    private ReleaseDetailsBaseAdapter releaseDetailsBaseAdapter;
    /**
     * Carpool state: 0 is an open carpool, 1 a completed one, any other value one that is no
     * longer valid. It is read from dataBean in initView and set to 3 here after a successful
     * cancel.
     */
    private int states;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_details);
        //获取意图
        intent = getIntent();
        // The caller has to put a CarPFBean.DataBean under the key dataBean, and this read has to
        // come before initView, which takes states from it.
        dataBean = (CarPFBean.DataBean) intent.getSerializableExtra("dataBean");
        initView();
    }

    private void initView() {
        car_release_rutrun = (ImageView) findViewById(R.id.car_release_rutrun);
        item_res = (ImageView) findViewById(R.id.item_res);
        item_strat = (TextView) findViewById(R.id.item_strat);
        item_state = (TextView) findViewById(R.id.item_state);
        car_end = (ImageView) findViewById(R.id.car_end);
        item_end = (TextView) findViewById(R.id.item_end);
        item_date = (ImageView) findViewById(R.id.item_date);
        item_time = (TextView) findViewById(R.id.item_time);
        release_time = (TextView) findViewById(R.id.release_time);
        item_one = (TextView) findViewById(R.id.item_one);
        item_four = (TextView) findViewById(R.id.item_four);
        item_twe = (TextView) findViewById(R.id.item_twe);
        dotted_line = (View) findViewById(R.id.dotted_line);
        item_remarks = (TextView) findViewById(R.id.item_remarks);
        main_item_linear = (LinearLayout) findViewById(R.id.main_item_linear);
        release_details_listview = (MyFullListView) findViewById(R.id.release_details_listview);
        // The adapter starts empty; its rows arrive only when the passenger request in indata
        // answers.
        releaseDetailsBaseAdapter = new ReleaseDetailsBaseAdapter(this);
        release_details_listview.setAdapter(releaseDetailsBaseAdapter);
        states = dataBean.getCarPoolInfo().getStates();



        // indata comes last because it needs both the views found above and states.
        indata();
    }

    //展示数据
    public void indata() {
        item_end.setText(dataBean.getCarPoolInfo().getDestinationName());
        String data = MyDate.getDateToString(dataBean.getCarPoolInfo().getCreateTime(),"yyyy-MM-dd HH:mm");
        item_time.setText(data);
        item_four.setText(dataBean.getCarPoolInfo().getPedestalNum() + "");
        item_remarks.setText("备注：" + dataBean.getCarPoolInfo().getRemarks());
        item_res.setBackgroundResource(R.drawable.iocn_car_res_color);
        car_end.setBackgroundResource(R.drawable.icon_car_end_color);
        // The button is looked up here, before the state branches, because inview sets its
        // background colour.
        releasDetails_button = (Button) findViewById(R.id.releasDetails_button);
        releasDetails_button.setOnClickListener(this);
        String data1 = MyDate.getDateToString(dataBean.getCarPoolInfo().getCreateTime(),"MM-dd HH:mm");
        release_time.setText("发布时间：" + data1);

        // An open carpool keeps the red state label and the coloured route icons set just above.
        if (states==0){
                //拼车中
                item_state.setTextColor(Color.parseColor("#C82C2B"));
                item_strat.setText(dataBean.getCarPoolInfo().getTrainstationName());
                item_state.setText("拼车中");
                item_end.setText(dataBean.getCarPoolInfo().getDestinationName());
                String data2 = MyDate.getDateToString(dataBean.getCarPoolInfo().getCreateTime(),"yyyy-MM-dd HH:mm");
                item_time.setText(data2);
                item_four.setText(dataBean.getCarPoolInfo().getPedestalNum() + "");
                item_remarks.setText("备注：" + dataBean.getCarPoolInfo().getRemarks());
                item_res.setBackgroundResource(R.drawable.iocn_car_res_color);
                car_end.setBackgroundResource(R.drawable.icon_car_end_color);
            }


        else if (states==1){
                item_state.setTextColor(Color.parseColor("#999999"));
                //已完成
                item_state.setText("已完成");
                item_strat.setTextColor(Color.parseColor("#2ED731"));
                item_strat.setText(dataBean.getCarPoolInfo().getTrainstationName());
                inview();
            }
                else {
                item_state.setTextColor(Color.parseColor("#999999"));
                item_state.setText("已失效");
                item_strat.setTextColor(Color.parseColor("#999999"));
                item_strat.setText(dataBean.getCarPoolInfo().getTrainstationName());
                inview();
            }




        // The passenger list is keyed by collageNo, while the cancel request below uses the
        // carpool id.
        Map<String, String> map = new HashMap<>();
        map.put("collageNo", dataBean.getCarPoolInfo().getCollageNo());

        MyHttp.with(ApiService.class).GetDetails(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReleaseDetailsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onNext:ReleaseDetailsBean " + e.toString());
                        MyToast.show(ReleaseDetailsActivity.this, "乘客信息加载失败，请检查网络");
                    }

                    @Override
                    public void onNext(ReleaseDetailsBean releaseDetailsBean) {
                        Log.e(TAG, "onNext:ReleaseDetailsBean " + releaseDetailsBean.getData().size());
                        List<ReleaseDetailsBean.DataBean> mdata = releaseDetailsBean.getData();
                        // The rows go to the adapter together with the value states holds when
                        // this reply arrives, so after a cancel it receives 3.
                        releaseDetailsBaseAdapter.setdata(mdata, states);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.releasDetails_button) {
                // Only an open carpool can be cancelled; for state 1 or any other state the button
                // just shows a toast.
                if (states == 0) {
                    new CommomDialog(this, R.style.dialog, "确定取消该拼车信息吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Declining the dialog sends nothing and leaves states as it was.
                            if (confirm) {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", dataBean.getCarPoolInfo().getId());
                                MyHttp.with(ApiService.class).POSTSignOut("https://carpool.example/operatemonit/carpoolingfrontend/api/CarpoolPublisher/exitCarPool", map).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<SignOutBean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                MyLog.e("ReleaseDetailsActivity", "" + e.toString());
                                                MyToast.show(ReleaseDetailsActivity.this, "取消失败，请检查网络");
                                            }

                                            @Override
                                            public void onNext(SignOutBean signOutBean) {
                                                int status = signOutBean.getStatus();
                                                // The server's message is shown both on success and
                                                // on a non-zero status, but only status 0 changes
                                                // the screen.
                                                if (status == 0) {
                                                    Log.e(TAG, "onNext: " + signOutBean.getMessage());
                                                    MyToast.show(ReleaseDetailsActivity.this, signOutBean.getMessage());
                                                    // 3 is neither 0 nor 1, so the next indata run takes
                                                    // the greyed branch, and later button presses only
                                                    // show the third toast.
                                                    states = 3;
                                                    indata();

                                                } else {
                                                    Log.e(TAG, "onNext: " + signOutBean.getMessage() + "errer");
                                                    MyToast.show(ReleaseDetailsActivity.this, signOutBean.getMessage());
                                                }
                                            }
                                        });
                            }
                        }
                    }).setTitle("提示").show();
                } else if (states==1){
                    MyToast.show(ReleaseDetailsActivity.this, "改行程已完成");
                } else {
                    MyToast.show(ReleaseDetailsActivity.this, "改行程已失效");
                }
        }
    }

    /**
     * Greys the text views and the button and sets both route icons to icon_car_rise. It also sets
     * the end station, time, seats and remarks again, so the completed and invalid branches show
     * the same values as the open one.
     */
    public void inview() {
        item_end.setTextColor(Color.parseColor("#999999"));
        item_time.setTextColor(Color.parseColor("#999999"));
        item_one.setTextColor(Color.parseColor("#999999"));
        item_twe.setTextColor(Color.parseColor("#999999"));
        item_remarks.setTextColor(Color.parseColor("#999999"));
        item_four.setTextColor(Color.parseColor("#999999"));
        item_res.setImageResource(R.drawable.icon_car_rise);
        car_end.setImageResource(R.drawable.icon_car_rise);
        item_end.setText(dataBean.getCarPoolInfo().getDestinationName());
        String data = MyDate.getDateToString(dataBean.getCarPoolInfo().getCreateTime(),"yyyy-MM-dd HH:mm");
        item_time.setText(data);
        item_four.setText(dataBean.getCarPoolInfo().getPedestalNum() + "");
        item_remarks.setText("备注：" + dataBean.getCarPoolInfo().getRemarks());
        releasDetails_button.setBackgroundColor(Color.parseColor("#999999"));
    }
}
