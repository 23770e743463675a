package com.yf.bangchuang.adapter;

import android.widget.TextView;

/**
 * Type, time and title views of one demand row, kept in the row's tag.
 */
class DemandViewHolder2 {
	TextView typeView;
	TextView timeView;
	TextView titleView;
	final DemandAdapter2 adapter;

	DemandViewHolder2(DemandAdapter2 adapter) {
		this.adapter = adapter;
	}
}
