/*
 * Shows a short countdown screen while requesting extra Wi-Fi data allowance for the logged-in
 * user. onCreate hides the content, registers for events, reads phone, MAC and IP, starts a
 * one-second countdown and calls flowInfo. flowInfo's reply sets the ensureArchived flag and
 * triggers add whether the query fails or succeeds. add's reply updates the static counters in
 * FloatMenu and the shared WifiService.wifiState, stores the counts per train number and reveals
 * the content. The screen closes when the countdown ends, when add hits a limit or cannot parse
 * its reply, or on an EventExit.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.act.AdsBannerView;
import com.lanvoro.ads.library.utils.Database;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventFlowInfo;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyToast;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.AddInfoBean;
import com.garrenor.bean.FlowInfoBean;
import com.garrenor.service.WifiService;
import com.garrenor.view.FloatMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddExtraFlowActivity extends AppCompatActivity {

    protected AdsBannerView adsBanner;
    protected TextView timeTextView;
    private String phone = "";
    private String mac = "";
    private String ip = "";
    /**
     * Countdown value shown on screen; it starts at 5 and is decremented once per tick.
     */
    private int time = 5;
    /**
     * Set only when add receives a reply with a map, so the closing toast appears only after a
     * successful addition.
     */
    boolean success;
    /**
     * Sent to the server as the text "true" or "false"; it stays false unless flowInfo finds no
     * bytes left.
     */
    private boolean ensureArchived = false;
    /**
     * Hidden in onCreate and shown only once add succeeds.
     */
    private View rootview;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks every second starting one second after initView: it shows 5, 4, 3, 2, 1, 0 at
            // seconds 1 to 6, and at second 7 time is -1, so the screen closes about seven seconds
            // after start.
            if (time >= 0) {
                timeTextView.setText(time + "");
                time--;
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                if(success) {
                    Toast.makeText(AddExtraFlowActivity.this, "流量添加成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_extra_flow);
        rootview = (View) findViewById(R.id.view);
        rootview.setVisibility(View.GONE);
        // Registered before the requests start so an EventExit can close the screen at any point;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initView();
        flowInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        // finish only schedules closing, so onCreate still runs initView and flowInfo after this
        // branch.
        if (!BeanUser.get(this).isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            phone = BeanUser.get(this).getPhone();
            mac = MyDevice.getMac(this);
            ip = MyDevice.getIp(this);
            // A null MAC becomes empty and separators are stripped, e.g. "AA:BB:CC:00:11:22"
            // becomes "AABBCC001122".
            if (mac == null) mac = "";
            mac = mac.replace(":", "");
        }
    }

    private void initView() {
        adsBanner = (AdsBannerView) findViewById(R.id.ads_banner);
        timeTextView = (TextView) findViewById(R.id.time);
        adsBanner.initAdsBanner("0038");
        // Starts the countdown independently of the requests, so the timer can close the screen
        // before add replies.
        handler.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * Sends phone, MAC, IP and ensureArchived in its string form ("true" or "false") to
     * AndWifiFlow.
     */
    public void add() {
        MyHttp.with(ApiService.class)
                .AndWifiFlow(phone, mac,ip,ensureArchived+"")
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<AddInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only a toast is shown; the countdown still closes the screen.
                        MyToast.show(getApplicationContext(), "添加流量失败");
                    }

                    @Override
                    public void onSuccess(AddInfoBean bean) {
                        try {
                            if (bean != null) {
                                // A non-null map means the addition succeeded. Only the first
                                // element of each list is read, so an empty list throws and lands
                                // in the catch, which closes the screen.
                                if (bean.getMap() != null){//成功
                                    success = true;
                                    FloatMenu.count = bean.getMap().getCOUNT().get(0);
                                    FloatMenu.maxCount = bean.getMap().getMAX_COUNT().get(0);
                                    WifiService.wifiState.usedBytes = bean.getMap().getINFO().get(0).getResult().getUsedBytes();
                                    // Remaining bytes are the allowance minus the used bytes, e.g.
                                    // 500 allowed and 200 used leave 300; both values go out in
                                    // EventFlowInfo for other listeners.
                                    WifiService.wifiState.overBytes = bean.getMap().getINFO().get(0).getResult().getAllowBytes() - WifiService.wifiState.usedBytes;
                                    EventBus.getDefault().post(new EventFlowInfo(WifiService.wifiState.usedBytes, WifiService.wifiState.overBytes));
                                    rootview.setVisibility(View.VISIBLE);
                                    // Counts are stored under keys suffixed with the current train
                                    // number, e.g. train "G1" gives "countG1" and "maxCountG1", so
                                    // each train keeps its own tally.
                                    Database.putInt(AddExtraFlowActivity.this, "count" + WifiService.mTrainNo, FloatMenu.count);
                                    Database.putInt(AddExtraFlowActivity.this, "maxCount" + WifiService.mTrainNo, FloatMenu.maxCount);

                                    // Reaching the limit, e.g. count 3 with maxCount 3, shows the
                                    // server message if it is non-empty, otherwise a default, and
                                    // closes at once instead of waiting for the countdown.
                                    if (FloatMenu.count > 0){
                                        if(FloatMenu.count >= FloatMenu.maxCount) {
                                            if (bean.getErrorMsg() != null && !"".equals(bean.getErrorMsg())) {
                                                Toast.makeText(AddExtraFlowActivity.this, bean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                            } else{
                                                Toast.makeText(AddExtraFlowActivity.this, "添加流量次数已经达到上限", Toast.LENGTH_SHORT).show();
                                            }
                                            finish();
                                        }
                                    }
                                }else {
                                    //次数上限
                                    if (bean.getErrorMsg() != null && !"".equals(bean.getErrorMsg())) {
                                        // With no map the addition is refused, and the fallback
                                        // message uses the maxCount already held in FloatMenu.
                                        Toast.makeText(AddExtraFlowActivity.this, bean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(AddExtraFlowActivity.this, "流量添加已达"+ FloatMenu.maxCount+"次，无法再次添加", Toast.LENGTH_SHORT).show();
                                    }


                                    if (bean != null && bean.getMap() != null && bean.getMap().getCOUNT() != null && bean.getMap().getCOUNT().size() > 0){
                                        FloatMenu.count = bean.getMap().getCOUNT().get(0);
                                        Database.putInt(AddExtraFlowActivity.this, "count" + WifiService.mTrainNo, FloatMenu.count);
                                    }

                                    if (bean != null && bean.getMap() != null && bean.getMap().getMAX_COUNT() != null && bean.getMap().getMAX_COUNT().size() > 0){
                                        FloatMenu.maxCount= bean.getMap().getMAX_COUNT().get(0);
                                        Database.putInt(AddExtraFlowActivity.this, "maxCount" + WifiService.mTrainNo, FloatMenu.maxCount);
                                    }

                                    finish();
                                }
                            }else{
                                //服务器无数据
                                finish();
                            }

                        }catch (Exception e){
                            // Any parsing failure closes the screen without a toast.
                            finish();
                        }
                    }
                });
    }

    /**
     * 屏蔽所有按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false without calling super drops every key event, including Back, so only the
        // countdown, add's outcome or an EventExit can close the screen.
        return false;
    }

    /**
     * Queries the remaining flow first so add knows whether the allowance is used up; add runs
     * whether this query fails or succeeds.
     */
    public void flowInfo() {
        MyHttp.with(ApiService.class)
                .QueryFlowInfo(phone)
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<FlowInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AddExtraFlowActivity.this.add();
                    }

                    @Override
                    public void onSuccess(FlowInfoBean bean) {
                        //解析
                        try {
                            // No bytes left (0 or less) sets ensureArchived to true. If the reply
                            // is missing parts, the exception is swallowed and the flag keeps its
                            // previous value.
                            if (bean.getData().getResult().getOverBytes() > 0) {
                                ensureArchived = false;
                            } else {
                                ensureArchived = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AddExtraFlowActivity.this.add();
                    }
                });
    }

    /**
     * Delivered on the main thread; closes the screen whenever an EventExit is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }


}
