package com.torlevio.bean;

import java.util.List;

/**
 * The honour board (findthr): sharers, the one who shares most first; status -1 is a failure.
 */
public class Beanglory {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
