/*
 * Wraps a JourneyBeanBase.DataBean for subscribers, who read it through getmBean; the static start
 * helper builds the event around the bean and posts it on the default EventBus in one call.
 */
package com.fendator.base.event;

import com.fendator.trips.library.bean.JourneyBeanBase;

import org.greenrobot.eventbus.EventBus;

public class EventReleaseChangeActivity {
    private JourneyBeanBase.DataBean mBean;

    public JourneyBeanBase.DataBean getmBean() {
        return mBean;
    }

    public EventReleaseChangeActivity(JourneyBeanBase.DataBean bean) {
        mBean = bean;
    }

    public static void start(JourneyBeanBase.DataBean bean) {
        EventBus.getDefault().post(new EventReleaseChangeActivity(bean));
    }
}
