/*
 * Caches the avatar, name and amount views of one investment record row so recycled rows skip
 * findViewById.
 */
package com.yf.bangchuang.activity;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class InvestRecordViewHolder {
	final InvestRecordAdapter adapter;

	InvestRecordViewHolder(InvestRecordAdapter adapter) {
		this.adapter = adapter;
	}

	RoundImageView avatarView;
	TextView nameView;
	TextView moneyView;
}
