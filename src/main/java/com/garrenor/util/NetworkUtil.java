/*
 * Schedules or cancels a repeating alarm that starts a service, and checks whether the current
 * Wi-Fi is the train's network. isCarsWifi reports through one static NetWorkListener shared by
 * all instances; setNetWorkListener replaces that listener and immediately runs the check with the
 * instance's context. The listener gets (true, first train number) only when QueryTrainInfo
 * succeeds with state id 0. No Wi-Fi, a request error or any other state id gives (false, null).
 */
package com.garrenor.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyNetWork;
import com.garrenor.ApiService;
import com.garrenor.bean.TrainInfoBean;

import retrofit2.HttpException;

public class NetworkUtil {

    /**
     * This is static, so the listener last set through any instance receives every later result,
     * including results from direct static calls to isCarsWifi.
     */
    private static NetWorkListener netWorkListener;
    Context context;
    public NetworkUtil(Context context){
         this.context = context;
    }


    /**开始轮询服务**/
    public static void startPollingService(Context context, int seconds, Class<?> cls,String action) {
        // Request code 0 with FLAG_UPDATE_CURRENT maps the same class and action to one
        // PendingIntent, so a repeated start replaces the alarm rather than adding one. The first
        // run is immediate, and the interval is seconds × 1000 ms, for example 30 → 30000.
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAtTime = SystemClock.elapsedRealtime();
        //开始服务
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, pendingIntent);
    }

    /**停止轮询服务**/
    public static void stopPollingService(Context context, Class<?> cls,String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // This PendingIntent must be built with the same class and action as in
        // startPollingService, or cancel will not match the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }


    /**
     * 判断车载信号
     */
    public static void isCarsWifi(Context context) {
        // Without Wi-Fi no request is sent and the listener is told false at once.
        if (!MyNetWork.isWifiAvailable(context)){
            if (netWorkListener != null){
                netWorkListener.result(false,null);
            }
            return;
        }
        MyHttp.with(ApiService.class)
                .QueryTrainInfo()
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<TrainInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.i("NetworkUtil",""+e.getMessage());
                        super.onError(e);
                        if (netWorkListener != null){
                            netWorkListener.result(false,null);
                        }
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).response().code();
                            if (code == 401) {
                            }
                        }
                    }

                    @Override
                    public void onSuccess(TrainInfoBean bean) {
                        Log.i("NetworkUtil",bean.toString());
                        if (netWorkListener != null){
                           if (bean.getStateId() == 0){
                               // State 0 reports the first entry of the returned train number
                               // list.
                               netWorkListener.result(true,bean.getMap().getTrainNo().get(0));
                           }else {
                               netWorkListener.result(false,null);
                           }
                        }
                    }
                });
    }

    /**
     * Setting a listener also starts a check, so the new listener receives a result without a
     * separate call.
     */
    public void setNetWorkListener(NetWorkListener netWorkListener){
        this.netWorkListener = netWorkListener;
        isCarsWifi(context);
    }

    public interface NetWorkListener{
        void result(boolean isSuccess,String trainNo);
    }

}
