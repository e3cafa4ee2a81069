package com.drasania.trip.library.Bean;

import java.util.List;

/**
 * Answer of trainType/getRevivalTrain: the train codes (e.g. "G1") run with Fuxing trainsets.
 */
public class FuXinHaoBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
