package com.yf.bangchuang.activity;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

/**
 * Caches one user row's round avatar and name views, attached as the row's tag by UserListAdapter.
 */
class UserViewHolder {

	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter userListAdapter) {
		adapter=userListAdapter;
	}

	RoundImageView avatarView;
	TextView titleView;
}
