package com.zennora.reader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录 (table records of ReadSQLiteOpenHelper), oldest first. Searching a word again moves it to
 * the end.
 */
public class ReadRecordsDao {

    private ReadSQLiteOpenHelper helper;

    public ReadRecordsDao(Context context) {
        helper = new ReadSQLiteOpenHelper(context);
    }

    public void addRecords(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", "ReadSouSUOName = ?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("ReadSouSUOName", name);
        db.insert("records", null, values);
        db.close();
    }

    public List<String> ReadShowcontentDATA() {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("records", new String[]{"ReadSouSUOName"}, null, null, null, null, "_id asc");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return list;
    }

    public void deleteAllRecords() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", null, null);
        db.close();
    }
}
