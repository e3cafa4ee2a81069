package com.garrenor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventFlowInfo;
import com.fendator.base.event.EventOpenWifi;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyNetWork;
import com.garrenor.ApiService;
import com.garrenor.bean.FlowInfoBean;
import com.garrenor.bean.OpenWifiPer;
import com.garrenor.bean.TrainInfoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The on-board Wi-Fi: on each start it asks the train's portal whether the phone is on a train's
 * network (trainInfo). On a train it keeps the train number (mTrainNo); with a signed-in phone it
 * opens the internet for it (requestInternet) and reads its traffic (getAccessInfo). The result is
 * kept in wifiState and posted on EventBus (WifiState, then EventOpenWifi and EventFlowInfo when the
 * internet is open). Off the train's network nothing is asked and the state is off.
 */
public class WifiService extends Service {

    public static WifiState wifiState = new WifiState();
    /** The number of the train whose network the phone is on; "" off the train. */
    public static String mTrainNo = "";
    /** The traffic left, in bytes, as last read. */
    public static int mOverBytes;

    public static void start(Context context) {
        context.startService(new Intent(context, WifiService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WifiService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        check();
        return START_NOT_STICKY;
    }

    private void check() {
        if (!MyNetWork.isWifiAvailable(this)) {
            BeanUser.setInTrain(false);
            mTrainNo = "";
            setOpened(false);
            stopSelf();
            return;
        }
        MyHttp.with(ApiService.class)
                .QueryTrainInfo()
                .compose(MyHttp.<TrainInfoBean>progress(false))
                .subscribe(MyHttp.get().new Callback<TrainInfoBean>() {
                    @Override
                    public void onSuccess(TrainInfoBean bean) {
                        boolean inTrain = bean != null && bean.getStateId() == 0 && bean.getMap() != null
                                && bean.getMap().getTrainNo() != null && bean.getMap().getTrainNo().size() > 0;
                        BeanUser.setInTrain(inTrain);
                        if (!inTrain) {
                            mTrainNo = "";
                            setOpened(false);
                            stopSelf();
                            return;
                        }
                        mTrainNo = bean.getMap().getTrainNo().get(0);
                        if (BeanUser.isLogin(WifiService.this)) {
                            openInternet();
                        } else {
                            setOpened(false);
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Not the train's portal (or no answer): off the train.
                        MyLog.i("WifiService", "trainInfo: " + e);
                        BeanUser.setInTrain(false);
                        mTrainNo = "";
                        setOpened(false);
                        stopSelf();
                    }
                });
    }

    private void openInternet() {
        final String phone = BeanUser.get(this).getPhone();
        String mac = MyDevice.getMac(this).replace(":", "");
        MyHttp.with(ApiService.class)
                .QueryWifiOpen(phone, mac, MyDevice.getIp(this))
                .compose(MyHttp.<OpenWifiPer>progress(false))
                .subscribe(MyHttp.get().new Callback<OpenWifiPer>() {
                    @Override
                    public void onSuccess(OpenWifiPer openWifiPer) {
                        boolean opened = openWifiPer != null && "0".equals(openWifiPer.getState());
                        setOpened(opened);
                        if (opened) {
                            queryFlow(phone);
                        } else {
                            stopSelf();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setOpened(false);
                        stopSelf();
                    }
                });
    }

    private void queryFlow(String phone) {
        MyHttp.with(ApiService.class)
                .QueryFlowInfo(phone)
                .compose(MyHttp.<FlowInfoBean>progress(false))
                .subscribe(MyHttp.get().new Callback<FlowInfoBean>() {
                    @Override
                    public void onSuccess(FlowInfoBean bean) {
                        if (bean != null && bean.getData() != null && bean.getData().getResult() != null) {
                            FlowInfoBean.ResultBean r = bean.getData().getResult();
                            wifiState.usedBytes = r.getUsedBytes();
                            wifiState.overBytes = r.getOverBytes();
                            mOverBytes = r.getOverBytes();
                            EventBus.getDefault().post(new EventFlowInfo(wifiState.usedBytes, wifiState.overBytes));
                        }
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopSelf();
                    }
                });
    }

    private void setOpened(boolean opened) {
        boolean changed = wifiState.CRNeT_WiFi != opened;
        wifiState.CRNeT_WiFi = opened;
        MyNetWork.setCRNetWifi(opened);
        EventBus.getDefault().post(wifiState);
        if (opened && changed) {
            EventBus.getDefault().post(new EventOpenWifi(true));
        }
    }
}
