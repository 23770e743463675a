/*
 * Holds one demand row's type, time and title text views, plus the adapter that created it.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

class DemandDialogViewHolder {
	TextView typeView;
	TextView timeView;
	TextView titleView;
	final DemandDialogAdapter adapter;

	DemandDialogViewHolder(DemandDialogAdapter adapter) {
		this.adapter = adapter;
	}
}
