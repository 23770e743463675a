/*
 * Caches one activity row's image, title, date, address and count text views and its two counter
 * views, with the owning adapter.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.view.HandyTextView;

class GrilListViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView dateView;
	TextView addressView;
	TextView countView;
	HandyTextView goodView;
	HandyTextView hitsView;
	final GrilListAdapter adapter;
	GrilListViewHolder(GrilListAdapter adapter){
		this.adapter = adapter;
	}
}
