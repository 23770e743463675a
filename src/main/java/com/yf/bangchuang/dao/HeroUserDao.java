/*
 * Reads and writes rows of the login table through the shared helper: read all, add one, delete by
 * username, update by uid. The column order in getHeroUserList's projection must match the index
 * reads that fill each HeroUser, so the two change together.
 */
package com.yf.bangchuang.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yf.bangchuang.model.HeroUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored login (ids, name, MD5 passwords) that the app signs in with on start.
 */
public class HeroUserDao {
	private final DbOpenHelper helper;

	public HeroUserDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public List<HeroUser> getHeroUserList() {
		List<HeroUser> list = new ArrayList<HeroUser>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(DbOpenHelper.HERO_USER_TABLE,
				new String[] { "uid", "hxid", "username", "password", "hxpassword" }, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				HeroUser user = new HeroUser();
				user.setUID(cursor.getString(0));
				user.setHXID(cursor.getString(1));
				user.setUsername(cursor.getString(2));
				user.setPassword(cursor.getString(3));
				user.setHxpassword(cursor.getString(4));
				list.add(user);
			}
		} finally {
			// Closed in finally, so the cursor is released even if filling a user throws.
			cursor.close();
		}
		return list;
	}

	public void saveHeroUser(HeroUser user) {
		ContentValues values = new ContentValues();
		values.put("uid", user.getUID());
		values.put("hxid", user.getHXID());
		values.put("username", user.getUsername());
		values.put("password", user.getPassword());
		values.put("hxpassword", user.getHxpassword());
		// Each call adds a new row; to change an existing row, use updateUserHero.
		helper.getWritableDatabase().insert(DbOpenHelper.HERO_USER_TABLE, null, values);
	}

	public void deleteHeroUser(String username) {
		// Removes every row with that username, duplicates included.
		helper.getWritableDatabase().delete(DbOpenHelper.HERO_USER_TABLE, "username = ?", new String[] { username });
	}

	/** Sets the given columns (hxid, username, password, hxpassword) of the user with this uid. */
	public void updateUserHero(String uid, ContentValues values) {
		// Changes every row with this uid; when no row matches, nothing changes.
		helper.getWritableDatabase().update(DbOpenHelper.HERO_USER_TABLE, values, "uid = ?", new String[] { uid });
	}
}
