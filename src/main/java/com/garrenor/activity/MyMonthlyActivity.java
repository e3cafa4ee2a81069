/*
 * Shows the current month-card status. On creation and on every pull-down refresh it asks the
 * server for the remaining card time, then fills in the expiry timestamp and the remaining whole
 * days. Each request callback ends the pull refresh, so the header kept open during loading is
 * closed again. Top-bar action 0 opens the payment record screen, and the renew button opens the
 * card pay screen; both close this screen as they leave.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.scrollablelayout.ScrollableLayout;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.zennora.reader.act.NovelMouthCardPayActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

public class MyMonthlyActivity extends AppCompatActivity implements MyTopBar.ActionClickListener {
    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.iv_mymonthly)
    ImageView iv_mymonthly;
    @BindView(R.id.tv_mymonthType)
    TextView tv_mymonthType;
    @BindView(R.id.tv_mymonthStatus)
    TextView tv_mymonthStatus;
    @BindView(R.id.tv_leftTimeStatus)
    TextView tv_leftTime;
    @BindView(R.id.tv_endTimeStatus)
    TextView tv_endTime;
    @BindView(R.id.btn_renew)
    Button btn_renew;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;//下拉刷新
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;//下滑布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymonthly);
        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);
        // The header stays visible for the whole request and is only hidden by the refreshComplete
        // calls in the request callbacks.
        pullView.setKeepHeaderWhenRefresh(true);
        pullView.disableWhenHorizontalMove(true);
        // Only the pull-down path does work: it re-runs the same status query, while load-more is
        // left empty.
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getNovelMonthCardStatus();
            }
        });

        // The first query runs at once, so the screen fills without a pull gesture.
        getNovelMonthCardStatus();
    }

    @Override
    public void onActionClick(View v, int position) {
        if (App.TagON) Log.e("SONGPAY", "position:" + position);
        // Position 0 opens the payment record screen and finishes this one; position 1 is accepted
        // but does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(this, MyMonthlyDetailActivity.class);
                this.startActivity(intent);
                finish();
                break;
            case 1:
                break;
        }
    }

    /**
     * 查询月卡剩余时间
     */
    private void getNovelMonthCardStatus() {
        // Fires the remaining-time request with the progress indicator enabled; the UI is updated
        // only in onSuccess, and all three callbacks end the refresh.
        MyHttp.with(ApiService.class)
                .MonthCardRemain()
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Object, Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON)
                            Log.d("SONGPAY", "error:" + e.getMessage());
                        // The field is null once the binding's unbind has cleared it, so the check
                        // skips the call for a response that arrives after that.
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResultObject<Object, Object> resultObject) {
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                        Log.e("SONGPAY", resultObject.getCode() + "");

                        if (App.TagON) Log.d("SONGPAY", "result.getCode():" + resultObject.getCode());
                        if (resultObject.getCode() == ResultCode.SUCCESS) {
                            // The payload must be an object with a nested "time" object; any
                            // missing leaf field becomes an empty string rather than null.
                            Map<String, Object> map = (Map<String, Object>) resultObject.getData();
                            String validDate = (map.get("validDate") == null) ? "" : map.get("validDate").toString();
                            Map<String, Object> timeBean = (Map<String, Object>) map.get("time");
                            String hours = (timeBean.get("hours") == null) ? "" : timeBean.get("hours").toString();
                            String seconds = (timeBean.get("seconds") == null) ? "" : timeBean.get("seconds").toString();
                            String minutes = (timeBean.get("minutes") == null) ? "" : timeBean.get("minutes").toString();
                            String days = (timeBean.get("days") == null) ? "" : timeBean.get("days").toString();

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if (!validDate.equals("")) {
                                // validDate is read as epoch milliseconds and formatted in the
                                // device time zone as yyyy-MM-dd HH:mm:ss; an empty value leaves
                                // the end-time view untouched.
                                Date date = new Date(Long.valueOf(validDate));
                                String time = sdf.format(date) == null ? "" : sdf.format(date);

                                tv_endTime.setText(time);
                            }

                            if (!days.equals("")) {
                                // Days go through Float so a value such as "12.0" still parses;
                                // "12.7" shows as 12天 after truncation, while "0" or "0.5" shows
                                // 不足一天 (less than a day).
                                float day = Float.parseFloat(days);
                                if (day > 0) {
                                    tv_leftTime.setText(((int) day) + "天");
                                } else {
                                    tv_leftTime.setText("不足一天");
                                }
                            }

                        } else {
                            // Any non-success result code shows the same network error toast and
                            // leaves the views as they were.
                            Toast.makeText(getBaseContext(), "网络错误", Toast.LENGTH_SHORT).show();
                        }

                    }

                });


    }

    /**
     * The renew button opens the pay screen and finishes this one.
     */
    @OnClick({R.id.btn_renew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_renew:
                Intent intent = new Intent(getBaseContext(), NovelMouthCardPayActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
