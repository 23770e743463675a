package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the six row views found at inflation together with the owning adapter, so a recycled row
 * is rebound without view lookups.
 */
class CollegeListViewHolder {
	ImageView collegeImage;
	ImageView backgroundImage;
	TextView nameView;
	TextView addressView;
	TextView dateView;
	TextView zanView;
	final CollegeListAdapter adapter;

	CollegeListViewHolder(CollegeListAdapter adapter) {
		this.adapter = adapter;
	}
}
