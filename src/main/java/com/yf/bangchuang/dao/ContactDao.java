/*
 * Rewrites the contact table from a list in one transaction: it clears every row, then writes each
 * user.
 */
package com.yf.bangchuang.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.yf.bangchuang.domain.User;

import java.util.List;

/**
 * Chat contacts kept on the phone (chat id, nick, avatar); a save replaces the stored list.
 */
public class ContactDao {
	private final DbOpenHelper helper;

	public ContactDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete and the writes share one transaction. If any step throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back, leaving the old
			// list in place.
			db.delete(DbOpenHelper.CONTACT_TABLE, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("nick", user.getNick());
				values.put("avatar", user.getAvatar());
				// replace works on the username primary key, so when two users share a name only
				// the one written last is kept.
				db.replace(DbOpenHelper.CONTACT_TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
