/*
 * Carries a train number and a date, both kept as the strings given, with getters and setters for
 * each. The static start helper builds an event from both values and posts it on the default
 * EventBus, so subscribers receive the pair together.
 */
package com.fendator.base.event;

import org.greenrobot.eventbus.EventBus;

public class EventToFood {

    private String mTrainNo;
    private String mDate;

    public EventToFood(String trainNo, String date) {

        mTrainNo = trainNo;
        mDate = date;
    }

    public String getmTrainNo() {
        return mTrainNo;
    }

    public void setmTrainNo(String mTrainNo) {
        this.mTrainNo = mTrainNo;
    }

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public static void start(String trainNo, String date) {
        EventBus.getDefault().post(new EventToFood(trainNo, date));
    }
}
