/*
 * Stores lookup entries tagged by type in the parameter table. Saving only appends, so replacing
 * the entries of a type needs deleteParameters first. Reads filter by type and keep save order
 * through rowid.
 */
package com.yf.bangchuang.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yf.bangchuang.domain.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup lists kept on the phone, by type: "1" cities, "2" industries, "3" vocations.
 */
public class ParameterDao {
	private final DbOpenHelper helper;

	public ParameterDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	/** The entries of one type, in the order they were saved. */
	public List<Parameter> getParametersList(String type) {
		List<Parameter> list = new ArrayList<Parameter>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(DbOpenHelper.PARAMETER_TABLE, new String[] { "pid", "pname", "type" },
				"type = ?", new String[] { type }, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				Parameter p = new Parameter();
				p.setPid(cursor.getString(0));
				p.setPname(cursor.getString(1));
				p.setType(cursor.getString(2));
				list.add(p);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteParameters(String type) {
		helper.getWritableDatabase().delete(DbOpenHelper.PARAMETER_TABLE, "type = ?", new String[] { type });
	}

	public void saveParamters(List<Parameter> parameters) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// One transaction makes the batch all-or-nothing and commits the inserts together instead
		// of once per row.
		db.beginTransaction();
		try {
			for (Parameter p : parameters) {
				ContentValues values = new ContentValues();
				values.put("pid", p.getPid());
				values.put("pname", p.getPname());
				values.put("type", p.getType());
				// Each Parameter carries its own type, so one call can save entries of several
				// types.
				db.insert(DbOpenHelper.PARAMETER_TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
