/*
 * Opens the local SQLite database at version 1, and when the database is first created makes a
 * records table with an auto-numbered _id and one text column; onUpgrade does nothing, so the
 * schema stays as created.
 */
package com.zennora.reader.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReadSQLiteOpenHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "ReadSOUsuotemp.db";
	private static final int DB_VERSION = 1;
	
	public ReadSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建records建表语句
		String sqlStr = "CREATE TABLE IF NOT EXISTS records (_id INTEGER PRIMARY KEY AUTOINCREMENT,ReadSouSUOName varchar(10000));";
		db.execSQL(sqlStr);//执行建表
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
