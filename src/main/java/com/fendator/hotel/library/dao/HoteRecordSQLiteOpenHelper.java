/*
 * Opens the local SQLite database that holds saved city records and creates its one table,
 * hoterecords, the first time it is opened. onUpgrade does nothing, so raising DB_VERSION alone
 * leaves an existing table as it was.
 */
package com.fendator.hotel.library.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HoteRecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "Hotetemps1.db"; // 设置数据库名称
    private static final int DB_VERSION = 1;

    public HoteRecordSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order (_id, stationName, stationCode, lat, lng) matters:
        // HoteRecordsDao.getRecordsList reads the columns by position 1 to 4.
        String sqlStr = "CREATE TABLE IF NOT EXISTS hoterecords (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "stationName varchar(64)," +
                "stationCode varchar(64),"+
                "lat double(64),"+
                "lng double(64)"+
                ");";
        db.execSQL(sqlStr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
