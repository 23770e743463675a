package com.yf.bangchuang.adapter;

import android.widget.TextView;

/**
 * Type, time and title views of one demand row, kept in the row's tag.
 */
class DemandViewHolder2 {
	TextView typeView;
	TextView timeView;
	TextView titleView;
	final DemandDialogAdapter adapter;

	DemandViewHolder2(DemandDialogAdapter adapter) {
		this.adapter = adapter;
	}
}
