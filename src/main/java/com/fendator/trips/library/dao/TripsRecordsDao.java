package com.fendator.trips.library.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasania.trip.library.Bean.ContactSortLishiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-trip screen's history (database trips_records.db), oldest first: the train codes asked
 * for (table trains; a record carries the code as its station code and reads back with it as its
 * name too) and the station pairs asked for (table standing: stationName to zhongstationName).
 * Asking for the same again moves it to the end.
 */
public class TripsRecordsDao {

    private final SQLiteOpenHelper helper;

    public TripsRecordsDao(Context context) {
        helper = new SQLiteOpenHelper(context, "trips_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table trains(_id integer primary key autoincrement, train text)");
                db.execSQL("create table standing(_id integer primary key autoincrement, fromName text, toName text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addRecordsTrains(ContactSortLishiBean bean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("trains", "train = ?", new String[]{bean.getStationCode()});
        ContentValues values = new ContentValues();
        values.put("train", bean.getStationCode());
        db.insert("trains", null, values);
        db.close();
    }

    public List<ContactSortLishiBean> getRecordsTrainsList() {
        List<ContactSortLishiBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("trains", null, null, null, null, null, "_id asc");
        while (cursor.moveToNext()) {
            ContactSortLishiBean bean = new ContactSortLishiBean();
            String train = cursor.getString(cursor.getColumnIndex("train"));
            bean.setStationCode(train);
            bean.setStationName(train);
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    public void deleteAllTrainRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("trains", null, null);
        db.close();
    }

    public void addRecordsStanding(ContactSortLishiBean bean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("standing", "fromName = ? and toName = ?",
                new String[]{bean.getStationName(), bean.getZhongstationName()});
        ContentValues values = new ContentValues();
        values.put("fromName", bean.getStationName());
        values.put("toName", bean.getZhongstationName());
        db.insert("standing", null, values);
        db.close();
    }

    public List<ContactSortLishiBean> getRecordsStandingList() {
        List<ContactSortLishiBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("standing", null, null, null, null, null, "_id asc");
        while (cursor.moveToNext()) {
            ContactSortLishiBean bean = new ContactSortLishiBean();
            bean.setStationName(cursor.getString(cursor.getColumnIndex("fromName")));
            bean.setZhongstationName(cursor.getString(cursor.getColumnIndex("toName")));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }

    public void deleteAllStandRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("standing", null, null);
        db.close();
    }
}
