package com.fendator.base.bean;

import java.util.List;

/**
 * The station list read as pickable stations: the same answer as TimeTranslateBean (the server's
 * getStationList or the bundled station.json), its entries read straight into ContactSortModel.
 */
public class TrainNumber {

    private int status;
    private List<ContactSortModel> data;

    public int getStatus() {
        return status;
    }

    public List<ContactSortModel> getData() {
        return data;
    }
}
