/*
 * Same envelope fields as MetroCityBean, but data is one string instead of a list.
 */
package com.garrenor.bean;

import java.io.Serializable;

public class MetroPictrueBean implements Serializable {

    public int status;
    public long timestamp;
    public Object error;
    public Object exception;
    public Object message;
    public String data;

}
