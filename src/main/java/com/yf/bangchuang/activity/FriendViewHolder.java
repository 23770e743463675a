/*
 * Holds one grid item's avatar, name and unread-count views so rebinding skips findViewById.
 */
package com.yf.bangchuang.activity;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class FriendViewHolder {
	final FriendGridAdapter adapter;
	RoundImageView avatar;
	TextView name;
	TextView unreadMsg;

	FriendViewHolder(FriendGridAdapter adapter) {
		this.adapter = adapter;
	}
}
