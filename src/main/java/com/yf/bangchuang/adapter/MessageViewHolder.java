/*
 * Holds the container and five text views of one UserTrendsAdapter row, plus the adapter that
 * created it.
 */
package com.yf.bangchuang.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @Description: | Viewholder
 */
class MessageViewHolder {
	RelativeLayout container;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	TextView countView;
	TextView statusView;
	
	final UserTrendsAdapter adapter;
	
	MessageViewHolder(UserTrendsAdapter adapter){
		this.adapter = adapter;
	}
}
