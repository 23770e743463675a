package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one list row, kept as the row's tag so lookups run once per inflated row.
 */
class CollegeKnowViewHolder2 {
	TextView titleView;
	ImageView bestImage;
	TextView unreadCountView;
	TextView contentView;
	final CollegeKnowListAdapter adapter;

	CollegeKnowViewHolder2(CollegeKnowListAdapter adapter) {
		this.adapter = adapter;
	}
}
