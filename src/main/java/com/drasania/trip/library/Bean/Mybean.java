package com.drasania.trip.library.Bean;

import java.util.List;

/**
 * Answer of the ticket query (leftTicket/query and the paths it names): data.result holds one
 * "|"-separated row per train. When the query has moved, c_url names the path to ask instead
 * (relative to https://kyfw.12306.cn/otn/) and data is absent.
 */
public class Mybean {

    private String c_url;
    private DataBean data;

    public String getC_url() {
        return c_url;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> result;

        public List<String> getResult() {
            return result;
        }
    }
}
