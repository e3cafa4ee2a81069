package com.drasania.trip.library.Bean;

/**
 * The body of a ticket query answered with a redirect (HTTP 302): c_url is the query path to ask
 * instead, relative to https://kyfw.12306.cn/otn/.
 */
public class CuoWuChaXuBean {

    private String c_url;

    public String getC_url() {
        return c_url;
    }
}
