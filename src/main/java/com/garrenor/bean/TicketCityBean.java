/*
 * Holds a public-field tree of places. A status envelope's data lists provinces, each province
 * lists its cities (ncity), and each city lists its county names.
 */
package com.garrenor.bean;

import java.util.ArrayList;

public class TicketCityBean {

    public long timestamp;
    public int status;
    public String exception;
    public ArrayList<CityBean> data;
    public String message;
    public String error;

    public static class CityBean {

        public String province;
        public ArrayList<NextCityBean> nextCity;

        public static class NextCityBean {

            public String ncity;
            public ArrayList<String> county;
        }
    }
}
