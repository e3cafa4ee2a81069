/*
 * Saves and reads city records (BeanCity.DataBean) in the hoterecords table through
 * HoteRecordSQLiteOpenHelper. addRecords first asks isHasRecord whether the city name is already
 * stored and inserts only when it is not. getRecordsList rebuilds beans from every stored row.
 * Each method gets its own database handle from the helper instead of keeping one open between
 * calls.
 */
package com.fendator.hotel.library.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fendator.hotel.library.bean.BeanCity;

import java.util.ArrayList;
import java.util.List;

public class HoteRecordsDao {
    /**
     * Reassigned by every method that opens the database, so it only holds the handle from the
     * most recent call; the methods that assign it close it before returning.
     */
    SQLiteDatabase recordsDb;
    HoteRecordSQLiteOpenHelper recordHelper;

    public HoteRecordsDao(Context context) {
        recordHelper = new HoteRecordSQLiteOpenHelper(context);
    }

    public void addRecords(final BeanCity.DataBean record) {
        // Duplicates are judged by city name alone, so a record with a known name is dropped even
        // when its code or coordinates differ; isHasRecord opens and closes the database itself,
        // so the database is opened again below for the insert.
        if (!isHasRecord(record.getCityName())) {
            recordsDb = recordHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("stationName",record.getCityName() );
            values.put("stationCode", record.getCityCode());
            values.put("lat",record.getLat());
            values.put("lng",record.getLng());
            // The row id or -1 that insert returns is ignored, so a failed insert is silent.
            recordsDb.insert("hoterecords", null, values);
            recordsDb.close();
        }

    }

    // 查询是否有该条记录
    public boolean isHasRecord(String record) {
        boolean isHasRecord = false;
        recordsDb = recordHelper.getReadableDatabase(); // 获取可读的数据库
        // Reads every row and compares names in Java instead of with a WHERE clause, so the cost
        // grows with the table size.
        Cursor cursor = recordsDb.query("hoterecords", null, null, null, null, null,
                null); // 设置参数

        // 遍历Cursor结果集
        while (cursor.moveToNext()) {
            // A null record argument throws NullPointerException here as soon as the table has a
            // row; with an empty table the method returns false.
            if (record.equals(cursor.getString(cursor.getColumnIndexOrThrow("stationName")))) {
                isHasRecord = true;
            }
        }
        recordsDb.close();
        cursor.close();
        return isHasRecord;
    }

    // 查询记录
    public List< BeanCity.DataBean > getRecordsList() {
        List< BeanCity.DataBean > recordsList = new ArrayList<>();
        recordsDb = recordHelper.getReadableDatabase(); // 获取可读的数据库
        Cursor cursor = recordsDb.query("hoterecords", null, null, null, null, null,
                null); // 设置参数

        // 遍历Cursor结果集
        while (cursor.moveToNext()) {
            // Columns are read by position in CREATE TABLE order, so 1 is stationName, 2
            // stationCode, 3 lat and 4 lng; position 0 (_id) is not copied. With no ORDER BY, rows
            // come back in whatever order SQLite returns them.
            String stationName = cursor.getString(1);
            String stationCode = cursor.getString(2);
            double alat = cursor.getDouble(3);
            double alng = cursor.getDouble(4);
            Log.e("TAG", "getRecordsList: "+stationName+stationCode+alat+alng );
            BeanCity.DataBean bean = new BeanCity.DataBean();
            bean.setCityName(stationName);
            bean.setCityCode(stationCode);
            bean.setLat(alat);
            bean.setLng(alng);
            recordsList.add(bean);
        }
        recordsDb.close();
        cursor.close();
        return recordsList;
    }

    // 查询相似记录
    public List< String > querySimlarRecord(String record) {
        // The term is wrapped in % on both sides and bound as an argument, so "ang" matches any
        // name that contains it; results come back sorted by name.
        String queryStr = "select * from records where name like ? order by name ";
        List< String > similarRecords = new ArrayList<>();
        Cursor cursor = recordHelper.getReadableDatabase()
                .rawQuery(queryStr, new String[]{
                        "%" + record + "%"
                }); // 执行模糊查询
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            similarRecords.add(name);
        }
        cursor.close();
        return similarRecords;
    }

    // 删除所有记录
    public void deleteAllRecords() {
        recordsDb = recordHelper.getWritableDatabase();
        recordsDb.execSQL("delete from records");
        recordsDb.close();
    }

    // 删除一条记录
    public int delete(int _id) {
        SQLiteDatabase db = recordHelper.getWritableDatabase();
        // The id is turned into a string for the bound argument; the return value is the number of
        // rows removed, 0 when nothing matched.
        int d = db.delete("records", "_id=?", new String[]{
                _id + ""
        });
        db.close();
        return d;
    }

    // 删除一条记录
    public int delete(String stationName) {
        SQLiteDatabase db = recordHelper.getWritableDatabase();
        int d = db.delete("records", "stationName=?", new String[]{
                stationName
        });
        db.close();
        return d;
    }
}
