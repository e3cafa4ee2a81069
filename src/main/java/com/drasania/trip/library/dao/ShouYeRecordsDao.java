package com.drasania.trip.library.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasania.trip.library.Bean.ContactSortLishiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes searched on the ticket search form (departure and arrival station of each), stored
 * in the table records of ShouYeRecords.db, oldest first.
 */
public class ShouYeRecordsDao {

    private static final String[] COLUMNS = {"stationName", "stationCode", "pinyin", "pinyinShort", "stationOrder",
            "zhongstationName", "zhongstationCode", "zhangpinyin", "zhangpinyinShort", "zhangstationOrder"};

    private final SQLiteOpenHelper helper;

    public ShouYeRecordsDao(Context context) {
        helper = new SQLiteOpenHelper(context, "ShouYeRecords.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS records (_id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (String c : COLUMNS) {
                    sql.append(", ").append(c).append(" varchar(64)");
                }
                db.execSQL(sql.append(")").toString());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addRecords(ContactSortLishiBean bean) {
        String[] values = {bean.getStationName(), bean.getStationCode(), bean.getPinyin(), bean.getPinyinShort(),
                bean.getStationOrder(), bean.getZhongstationName(), bean.getZhongstationCode(), bean.getZhangpinyin(),
                bean.getZhangpinyinShort(), bean.getZhangstationOrder()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("records", null, row);
        db.close();
    }

    /** The stored routes, oldest first. */
    public List<ContactSortLishiBean> getRecordsList() {
        List<ContactSortLishiBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query("records", COLUMNS, null, null, null, null, "_id asc");
        while (c.moveToNext()) {
            ContactSortLishiBean bean = new ContactSortLishiBean();
            bean.setStationName(c.getString(0));
            bean.setStationCode(c.getString(1));
            bean.setPinyin(c.getString(2));
            bean.setPinyinShort(c.getString(3));
            bean.setStationOrder(c.getString(4));
            bean.setZhongstationName(c.getString(5));
            bean.setZhongstationCode(c.getString(6));
            bean.setZhangpinyin(c.getString(7));
            bean.setZhangpinyinShort(c.getString(8));
            bean.setZhangstationOrder(c.getString(9));
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }

    public void deleteAllRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", null, null);
        db.close();
    }
}
