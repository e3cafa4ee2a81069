/*
 * Shows the user's train-travel statistics for all years or for one chosen year. initData shows a
 * progress dialog and requests myTravelStatistics on an IO thread. On the main thread it fills the
 * counters, two progress rings and a per-train-type bar list. The cur field holds the year filter;
 * it starts at "*" and is changed by the picker in onClick, and every onResume or picker choice
 * reloads with it. The loaded trainsetTypeList is shared with the adapter, which scales bars
 * against the largest count, and is handed to the detail screen; the stored subscription is
 * cancelled in onDestroy.
 */
package com.fendator.trips.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.fendator.base.adaper.baseadaper.recycler.MyRecyclerAdapter;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.YUtils;
import com.fendator.base.view.MyPicker;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.AllTravel;
import com.fendator.trips.library.view.CircleProgressBar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityMyFootActivity extends MyBaseActivity implements View.OnClickListener {

    private MyTopBar topBar;
    private RecyclerView recyclerview;
    private CircleProgressBar custom_progress_out;
    private CircleProgressBar custom_progress_in;
    private TextView tvChoose;

    private MyRecyclerAdapter<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean> adapter;
    private AllTravel.DataBean.ResultBean resultBean;
    /**
     * Last loaded type counts. The adapter reads this list while binding and the detail click
     * passes it on as-is, so it stays null until a successful load sets it.
     */
    private List<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean> trainsetTypeList;
    /**
     * Year filter sent to myTravelStatistics: "*" for all trips, otherwise a four-digit year
     * string taken from the picker.
     */
    private String cur = "*";
    private TextView tvHistory;
    private TextView tvJourneyTimes;
    private TextView tvJourneyHours;
    private TextView tvJourneyMeter;
    private Intent intent;
    private CustomProgressDialog dialog;
    /**
     * Latest statistics request. onDestroy cancels it so that a late response cannot update a
     * destroyed activity.
     */
    private Subscription subscription;
    private View rl_detail;
    private TextView tv_detail;
    /**
     * Largest count in trainsetTypeList, recomputed each time convert binds a row.
     */
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        custom_progress_out = (CircleProgressBar) findViewById(R.id.custom_progress_out);
        custom_progress_in = (CircleProgressBar) findViewById(R.id.custom_progress_in);
        tvChoose = (TextView) findViewById(R.id.tv_choose);
        rl_detail = findViewById(R.id.rl_detail);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        tvJourneyTimes = (TextView) findViewById(R.id.tv_journey_times);
        tvJourneyHours = (TextView) findViewById(R.id.tv_journey_hours);
        tvJourneyMeter = (TextView) findViewById(R.id.tv_journey_meter);
        tv_detail = (TextView) findViewById(R.id.tv_detail);

        tv_detail.setOnClickListener(this);
        tvChoose.setOnClickListener(this);
        tvHistory.setOnClickListener(this);

        // Both rings later receive the same surpass value. The outer ring's text is sized from 45
        // sp and the inner ring's from 0 sp, converted to pixels with the display's scaled density
        // so the size follows the user's font setting.
        float scaledDensity = this.getResources().getDisplayMetrics().scaledDensity;

        custom_progress_out.setProgressTextSize(YUtils.spTopx(45, scaledDensity));
        custom_progress_in.setProgressTextSize(YUtils.spTopx(0, scaledDensity));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the statistics each time the screen comes
        // back to the foreground, for example after the history or detail screens.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initData() {
        onSubmit();
        // The request runs on the IO scheduler and results are delivered on the main thread,
        // because onNext writes to views.
        subscription = MyHttp.with(ApiService.class).myTravelStatistics(cur)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllTravel>() {
                    @Override
                    public void onCompleted() {
                        // RxJava ends a stream with either onCompleted or onError, never both, so
                        // the dialog is dismissed once whichever way the request ends.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MyToast.show(getApplicationContext(), throwable.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(AllTravel allTravel) {
                        // Status 0 marks success. Any other status shows the server message and
                        // resets every counter, ring and list to empty.
                        if (allTravel.getStatus() == 0) {
                            resultBean = allTravel.getData().getResult();
                            // The trip count is the size of the travelCount list, not a separate
                            // total field.
                            tvJourneyTimes.setText(resultBean.getTravelCount().size() + "");
                            // Converts the total from milliseconds to hours by dividing by
                            // 3,600,000; for example, 7,200,000 shows as 2.
                            tvJourneyHours.setText(resultBean.getTotalTravelTime() / (60 * 60 * 1000) + "");
                            tvJourneyMeter.setText(resultBean.getTotalTravelDistance() + "");

                            custom_progress_out.setProgress(resultBean.getSurpass());
                            custom_progress_in.setProgress(resultBean.getSurpass());

                            trainsetTypeList = allTravel.getData().getResult().getTrainsetTypeCount();
                            // A missing or empty type list hides both the list and the rl_detail
                            // section.
                            if (trainsetTypeList != null && trainsetTypeList.size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                rl_detail.setVisibility(View.VISIBLE);

                                // A new adapter is built on each successful load and bound to the
                                // freshly loaded list.
                                adapter = new MyRecyclerAdapter<AllTravel.DataBean.ResultBean.TrainsetTypeCountBean>(ActivityMyFootActivity.this, R.layout.item_foot_progress, trainsetTypeList) {
                                    @Override
                                    protected void convert(BaseViewHolder helper, AllTravel.DataBean.ResultBean.TrainsetTypeCountBean item) {
                                        helper.setText(R.id.tv_train_type, item.getTrainsetType());
                                        helper.setText(R.id.tv_count, item.getCount() + "次");
                                        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progressBar);
                                        // largest count of the current list scales the bars
                                        max = 0;
                                        for (int i = 0; i < trainsetTypeList.size(); i++) {
                                            if (trainsetTypeList.get(i).getCount() > max) {
                                                max = trainsetTypeList.get(i).getCount();
                                            }
                                        }
                                        // Going through strings turns the integer counts into
                                        // floats, so the ratio is not cut to 0 by integer
                                        // division. For example, a count of 3 with max 6 gives 0.5
                                        // and a bar at 50.
                                        float accuracy = Float.parseFloat(item.getCount() + "");
                                        float res = accuracy / (Float.parseFloat(max + ""));
                                        // If every count is 0, max stays 0 and 0f/0f is NaN, which
                                        // the int cast turns into 0, so all bars show empty.
                                        progressBar.setProgress((int) (res * 100));
                                    }
                                };
                                recyclerview.setAdapter(adapter);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                rl_detail.setVisibility(View.GONE);
                            }
                        } else {
                            MyToast.show(getApplicationContext(), allTravel.getMessage());
                            tvJourneyTimes.setText("0");
                            tvJourneyHours.setText("0");
                            tvJourneyMeter.setText("0");
                            custom_progress_out.setProgress(0);
                            custom_progress_in.setProgress(0);
                            recyclerview.setVisibility(View.GONE);
                            rl_detail.setVisibility(View.GONE);
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_detail) {
            intent = new Intent(this, FootDetailActivity.class);
            Bundle bundle = new Bundle();
            // Hands over the current list under the key "list"; the value is null if no load has
            // set it yet.
            bundle.putSerializable("list", (Serializable) trainsetTypeList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_choose) {
            final MyPicker picker = new MyPicker(this);
            final ArrayList<String> data = new ArrayList<>();
            String year = getCurrentYear();
            // Offers all trips plus the current year and the two years before it. With a current
            // year Y, the choices at indexes 0 to 3 are all trips, Y, Y-1 and Y-2.
            int y = Integer.parseInt(year);
            data.add("所有足迹");
            data.add(y + "");
            data.add((y - 1) + "");
            data.add((y - 2) + "");
            picker.setData(data);
            picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
                @Override
                public void result(int... ints) {
                    // Index 0 is the all-trips entry and maps back to "*". Any other index uses
                    // the year string itself as the filter.
                    if (ints[0] == 0) {
                        tvChoose.setText("所有火车行程");
                        cur = "*";
                    } else {
                        tvChoose.setText(data.get(ints[0]));
                        cur = data.get(ints[0]);
                    }
                    // Reloads immediately with the new filter.
                    initData();
                }
            });
            picker.setTitle("选择要计算的足迹时间");
            picker.show();
        } else if (id == R.id.tv_history) {
            YUtils.startActivity(this, HistoryJourneyActivity.class);
        }
    }

    //获取当前系统的年份
    public static String getCurrentYear() {
        // The yyyy pattern yields the four-digit year in the device's default time zone, which the
        // picker code parses with Integer.parseInt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();//取时间
        String year = sdf.format(date);
        return year;
    }

    @SuppressWarnings("Deprecated")
    private void onSubmit() {
        // Created once and reused, so repeated loads from onResume and the picker show the same
        // dialog.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }

        dialog.setMessage("正在加载中，请稍后...");
        // Nothing behind the dialog is dimmed, and touches outside it do not close it, so only the
        // request callbacks dismiss it.
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
