/*
 * Holds a response whose data is a list of DataBean records; error, exception and message are
 * typed Object, so Gson fills them with whatever shape arrives, such as a map, list, string or
 * Double.
 */
package com.garrenor.bean;

import java.io.Serializable;
import java.util.List;

public class MetroCityBean implements Serializable {

    public int status;
    public long timestamp;
    public Object error;
    public Object exception;
    public Object message;
    public List<DataBean> data;


    public static class DataBean implements Serializable {

        public int id;
        public int pid;
        public String name;
        public String code;
        /**
         * lng and lat are kept as text; parse them before any arithmetic.
         */
        public String lng;
        public String lat;
        public String zipCode;
        public String shortname;
        public int level;
        public String first;
        public String pinyin;
        public String mergerName;


    }
}
