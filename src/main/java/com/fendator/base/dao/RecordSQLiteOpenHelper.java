/*
 * Opens the temps1.db SQLite database at version 1 and, when it is first created, builds a records
 * table of station rows with an auto-incrementing _id and five varchar columns.
 */
package com.fendator.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private final static String DB_NAME = "temps1.db";
    private final static int DB_VERSION = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS keeps the statement harmless if the table is already present.
        String sqlStr = "CREATE TABLE IF NOT EXISTS records (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "stationName varchar(64)," +
                "stationCode varchar(64)," +
                "pinyin varchar(64)," +
                "pinyinShort varchar(64)," +
                "stationOrder varchar(64)" +
                ");";
        db.execSQL(sqlStr);
    }

    /**
     * With an empty body, raising DB_VERSION runs this method but leaves the stored schema and
     * rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
