package com.garrenor.bean;

import java.util.List;

/**
 * Answer of the train portal's trainInfo: stateId 0 when the phone is on a train's network, then
 * map.trainNo holds the train number first.
 */
public class TrainInfoBean {

    private int stateId;
    private MapBean map;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    @Override
    public String toString() {
        return "TrainInfoBean{" +
                "stateId=" + stateId +
                ", trainNo=" + (map == null ? null : map.getTrainNo()) +
                '}';
    }

    public static class MapBean {

        private List<String> trainNo;

        public List<String> getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(List<String> trainNo) {
            this.trainNo = trainNo;
        }
    }
}
