package com.yf.bangchuang.dao;

import android.content.ContentValues;
import android.content.Context;

import com.yf.bangchuang.domain.InviteMessage;

/**
 * Group invitations and join applications kept on the phone, by sender.
 */
public class MessageDao {
	private final DbOpenHelper helper;

	public MessageDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	/** Stores the message and returns its new id. */
	public int saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("time", message.getTime());
		values.put("reason", message.getReason());
		values.put("status", message.getStatus() == null ? null : message.getStatus().name());
		int id = (int) helper.getWritableDatabase().insert(DbOpenHelper.MESSAGE_TABLE, null, values);
		message.setId(id);
		return id;
	}

	/** Deletes the messages from this sender (a chat id or group id). */
	public void deleteMessage(String from) {
		helper.getWritableDatabase().delete(DbOpenHelper.MESSAGE_TABLE, "username = ?", new String[] { from });
	}
}
