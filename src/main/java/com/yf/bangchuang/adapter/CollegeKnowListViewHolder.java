package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the four row views looked up once at inflation, plus the adapter that created it, so
 * rebinding a recycled row needs no lookups.
 */
class CollegeKnowListViewHolder {
	TextView titleView;
	ImageView bestImage;
	TextView unreadCountView;
	TextView contentView;
	final CollegeKnowListAdapter adapter;

	CollegeKnowListViewHolder(CollegeKnowListAdapter adapter) {
		this.adapter = adapter;
	}
}
