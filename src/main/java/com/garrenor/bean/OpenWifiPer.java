package com.garrenor.bean;

/**
 * Answer of requestInternet (open the on-board internet for a phone): state "0" when opened.
 */
public class OpenWifiPer {

    private String state;
    private String msg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "OpenWifiPer{" +
                "state='" + state + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
