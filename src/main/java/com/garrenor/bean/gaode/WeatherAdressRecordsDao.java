package com.garrenor.bean.gaode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrenor.bean.CloseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather places picked or located lately (table records of WeatherAdressSQLiteOpenHelper),
 * oldest first. Adding a place again moves it to the end.
 */
public class WeatherAdressRecordsDao {

    private WeatherAdressSQLiteOpenHelper helper;

    public WeatherAdressRecordsDao(Context context) {
        helper = new WeatherAdressSQLiteOpenHelper(context);
    }

    public void addRecords(String name, double lat, double lon) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", "stationName = ?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("stationName", name);
        values.put("lat", lat);
        values.put("lon", lon);
        db.insert("records", null, values);
        db.close();
    }

    /** The places, oldest first, as CloseBean (name, lat, lng). */
    public List<CloseBean> getRecordsList() {
        List<CloseBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("records", null, null, null, null, null, "_id asc");
        while (cursor.moveToNext()) {
            CloseBean bean = new CloseBean();
            bean.setCityHanyuName(cursor.getString(cursor.getColumnIndex("stationName")));
            bean.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
            bean.setLng(cursor.getDouble(cursor.getColumnIndex("lon")));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Deletes the place at this position of getRecordsList(); returns the number of rows deleted
     * (0 when there is no such position).
     */
    public int delete(int position) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("records", new String[]{"_id"}, null, null, null, null, "_id asc");
        int deleted = 0;
        if (position >= 0 && cursor.moveToPosition(position)) {
            deleted = db.delete("records", "_id = ?", new String[]{String.valueOf(cursor.getLong(0))});
        }
        cursor.close();
        db.close();
        return deleted;
    }
}
