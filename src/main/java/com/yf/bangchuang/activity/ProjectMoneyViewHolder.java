/*
 * Caches the round label and amount views of one amount row so recycled rows skip lookups.
 */
package com.yf.bangchuang.activity;

import android.widget.TextView;

class ProjectMoneyViewHolder {
	final ProjectMoneyAdapter adapter;

	ProjectMoneyViewHolder(ProjectMoneyAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView moneyView;
}
