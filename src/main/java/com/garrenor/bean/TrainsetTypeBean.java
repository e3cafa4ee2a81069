package com.garrenor.bean;

import com.fendator.trips.library.bean.DetailBean;

/**
 * Answer of trainType/getTrainsetType: the trainset running a train (type, speeds, coach plan), in the
 * same shape the trip details carry it, status 0 on success.
 */
public class TrainsetTypeBean {

    private int status;
    private long timestamp;
    private DetailBean.DataBean.TrainsetTypeInfoBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DetailBean.DataBean.TrainsetTypeInfoBean getData() {
        return data;
    }

    public void setData(DetailBean.DataBean.TrainsetTypeInfoBean data) {
        this.data = data;
    }
}
