/*
 * Opens a local SQLite database file at schema version 1. When the file is first created, it
 * builds one records table holding a station name with a latitude and a longitude. Each row gets
 * an auto-incrementing _id.
 */
package com.garrenor.bean.gaode;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherAdressSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "WeatherAdresstemp.db";

    public WeatherAdressSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // IF NOT EXISTS makes the statement a no-op if a records table is already present, instead
        // of raising an error.
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("records");
        sb.append(" (");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("stationName varchar(64),");
        // SQLite accepts the type name Double(64). Because the name contains "DOUB", the column
        // gets REAL affinity; the size argument is ignored.
        sb.append("lat" + " Double(64),");
        sb.append("lon Double(64));");
        String sqlStr = sb.toString();
        db.execSQL(sqlStr);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newV) {
    }
}
