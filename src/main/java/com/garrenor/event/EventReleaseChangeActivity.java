/*
 * Wraps one journey record as an EventBus message. start() builds the event and posts it on the
 * default bus, which hands it to every subscriber registered for this event type.
 */
package com.garrenor.event;

import com.fendator.trips.library.bean.JourneyBeanBase;

import org.greenrobot.eventbus.EventBus;

public class EventReleaseChangeActivity {

    private JourneyBeanBase.DataBean mBean;

    public JourneyBeanBase.DataBean getmBean() {
        return mBean;
    }

    public EventReleaseChangeActivity(JourneyBeanBase.DataBean mBean) {
        this.mBean = mBean;
    }

    public static void start(JourneyBeanBase.DataBean mBean) {
        EventBus.getDefault().post(new EventReleaseChangeActivity(mBean));
    }
}
