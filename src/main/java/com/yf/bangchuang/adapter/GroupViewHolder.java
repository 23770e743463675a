/*
 * Holds the looked-up views of one GroupAdapter row, kept in the row's tag for reuse.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Description: | Viewholder
 */
class GroupViewHolder {
	ImageView avatarView;
	TextView titleView;
	TextView countView;
	
	final GroupAdapter adapter;
	
	GroupViewHolder(GroupAdapter adapter){
		this.adapter = adapter;
	}
}
