/*
 * Abstract serializable base for beans of type T that convert to and from JSON and SQLite rows,
 * with each conversion left to subclasses.
 */
package com.fendator.base.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseBean<T> implements Serializable {

    /**
     * SQLite has no boolean type, so 0 and 1 mark false and true in integer columns.
     */
    public static final int sqlite_false = 0;
    public static final int sqlite_true = 1;
    private static final long serialVersionUID = 1L;

    public abstract T parseJSON(JSONObject json);
    public abstract JSONObject toJSON();
    public abstract ContentValues beanToValues();
    public abstract T cursorToBean(Cursor cursor);
}
