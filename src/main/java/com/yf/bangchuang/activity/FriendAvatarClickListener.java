/*
 * Handles a tap on a friend's avatar by sending that user's UID as message 6 to the hosting
 * OtherUserInfoActivity's handler. The position is fixed when getView binds the row.
 */
package com.yf.bangchuang.activity;

import android.os.Message;
import android.view.View;

import com.yf.bangchuang.model.User;

class FriendAvatarClickListener implements View.OnClickListener {
	final FriendGridAdapter adapter;
	private int position;

	FriendAvatarClickListener(FriendGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 6;
		msg.obj = adapter.activity.users.get(position).getUID();
		// The adapter's context must be an OtherUserInfoActivity, or this cast throws
		// ClassCastException.
		OtherUserInfoActivity otherUserInfoActivity = (OtherUserInfoActivity) adapter.context;
		otherUserInfoActivity.handler.sendMessage(msg);
	}
}
