package com.fendator.base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendator.base.bean.ContactSortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations picked lately (table records of RecordSQLiteOpenHelper), oldest first. Picking a
 * station again moves it to the end.
 */
public class RecordsDao {

    private RecordSQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        helper = new RecordSQLiteOpenHelper(context);
    }

    public void addRecords(ContactSortModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("records", "stationName = ?", new String[]{model.getStationName()});
        ContentValues values = new ContentValues();
        values.put("stationName", model.getStationName());
        values.put("stationCode", model.getStationCode());
        values.put("pinyin", model.getPinyin());
        values.put("pinyinShort", model.getPinyinShort());
        values.put("stationOrder", String.valueOf(model.getStationOrder()));
        db.insert("records", null, values);
        db.close();
    }

    public List<ContactSortModel> getRecordsList() {
        List<ContactSortModel> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("records", null, null, null, null, null, "_id asc");
        while (cursor.moveToNext()) {
            ContactSortModel model = new ContactSortModel();
            model.setStationName(cursor.getString(cursor.getColumnIndex("stationName")));
            model.setStationCode(cursor.getString(cursor.getColumnIndex("stationCode")));
            model.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            model.setPinyinShort(cursor.getString(cursor.getColumnIndex("pinyinShort")));
            String order = cursor.getString(cursor.getColumnIndex("stationOrder"));
            try {
                model.setStationOrder(Integer.parseInt(order));
            } catch (Exception e) {
                model.setStationOrder(0);
            }
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }
}
