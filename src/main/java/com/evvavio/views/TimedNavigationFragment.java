/*
 * Route page that closes itself after a timeout. The first command arms a ten-second timer whose
 * TimeoutTask calls notifyNavigationFinished. That call asks DXMapApi to close the page and
 * cancels the timer. onDestroy also cancels the timer, so the task cannot fire after the page is
 * gone.
 */
package com.evvavio.views;

import android.os.Handler;

import com.velsanix.map.interfaces.BridgeMessage;
import com.evvavio.api.DXMapApi;

public class TimedNavigationFragment extends LocationRouteFragment
{
    Handler timerHandler = null;
    Runnable timeoutTask = null;

    @Override
    protected void initPage()
    {
        super.initPage();
    }

    /**
     * 处理页面消息
     *
     * @param msg
     *            消息
     */
    @Override
    public void onCommand(BridgeMessage msg)
    {
        super.onCommand(msg);

        /**
         * 启动自动退出定时器
         */
        if (timerHandler == null)
        {
            // Only the first command arms the timer; later commands neither restart nor extend it.
            timerHandler = new Handler();
            timeoutTask = new TimeoutTask(this);
            timerHandler.postDelayed(timeoutTask, 10 * 1000);
        }
    }

    /**
     * 导航结束时
     */
    @Override
    public void notifyNavigationFinished()
    {
        /* 发消息请求关闭这个界面 */
        BridgeMessage msg = BridgeMessage.create("onNavigationFinished");
        DXMapApi.getInstance().runCommand(msg);

        // Clearing the fields after a finish lets a later command arm a fresh timer.
        if (timerHandler != null)
        {
            timerHandler.removeCallbacks(timeoutTask);
            timerHandler = null;
            timeoutTask = null;
        }
    }

    @Override
    public void onDestroy()
    {
        if (timerHandler != null)
        {
            timerHandler.removeCallbacks(timeoutTask);
            timerHandler = null;
            timeoutTask = null;
        }
        super.onDestroy();
    }
}
