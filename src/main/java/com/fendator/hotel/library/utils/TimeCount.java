/*
 * Runs one-second countdowns that write the remaining time into a TextView, and also gives a 1000
 * ms double-click guard. The two countdown methods differ only in the static slot they fill, so
 * two timers can be held at once. Both share the static mContext, which must be an Activity; a
 * later call from another Activity changes the Activity each running timer checks. Stopping a
 * countdown goes through the CountDownTimer each call returns.
 */
package com.fendator.hotel.library.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.fendator.base.utils.MyDate;

public class TimeCount {

    private static CountDownTimer mTimer;
    private static CountDownTimer mTimer2;
    static Context mContext;

    public static CountDownTimer getTimeCount(int timeleft, TextView timeView, Context context, boolean isShow) {
        mContext = context;
        mTimer = null;
        if (mTimer == null) {
            // The duration is 1000 * timeleft milliseconds in int arithmetic, so timeleft must
            // stay at or below 2147483 seconds.
            mTimer = new CountDownTimer(1000 * timeleft, 1000) {//毫秒 ，调用的方法
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips updates once the Activity is finishing; the cast throws
                    // ClassCastException if context is not an Activity.
                    if (!((Activity) mContext).isFinishing()) {
                        // Integer division floors, so 59,800 ms left shows as 59 seconds.
                        int remainTime = (int) (millisUntilFinished / 1000); //倒计时的时间修改
                        String ceshi = MyDate.ceshi(remainTime); //传递修改方法

                        Log.e("zpan", "======remainTime=====" + remainTime);
                        // isShow chooses between the payment-remaining label with the time and the
                        // bare formatted time.
                        if (isShow) {
                            timeView.setText("支付剩余时间： " + ceshi);
                        } else {
                            timeView.setText("" + ceshi);
                        }
                        Log.e("zpan", "======remainTime=====" + ceshi);
                    }

                }

                @Override
                public void onFinish() {
                    Log.e("zpan", "======onFinish=====");

                }
            };
        }
        mTimer.start();//开启倒计时，必须的
        return mTimer;
    }

    /**
     * Works exactly like getTimeCount but keeps its timer in mTimer2, leaving mTimer untouched.
     */
    public static CountDownTimer getTimeCount1(int timeleft, TextView timeView, Context context, boolean isShow) {
        mContext = context;
        mTimer2 = null;
        if (mTimer2 == null) {
            mTimer2 = new CountDownTimer(1000 * timeleft, 1000) {//毫秒 ，调用的方法
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!((Activity) mContext).isFinishing()) {
                        int remainTime = (int) (millisUntilFinished / 1000); //倒计时的时间修改
                        String ceshi = MyDate.ceshi(remainTime); //传递修改方法

                        Log.e("zpan", "======remainTime=====" + remainTime);
                        if (isShow) {
                            timeView.setText("支付剩余时间： " + ceshi);
                        } else {
                            timeView.setText("" + ceshi);
                        }
                        Log.e("zpan", "======remainTime=====" + ceshi);
                    }

                }

                @Override
                public void onFinish() {
                    Log.e("zpan", "======onFinish=====");

                }
            };
        }
        mTimer2.start();//开启倒计时，必须的
        return mTimer2;
    }

    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms

    /**
     * Returns true when less than 1000 ms have passed since the previous call; the first call
     * compares against 0 and returns false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - TimeCount.lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // Every call updates the stamp, even a rejected one, so taps every 600 ms keep returning
        // true.
        TimeCount.lastClickTime = currentClickTime;
        return flag;
    }
}
