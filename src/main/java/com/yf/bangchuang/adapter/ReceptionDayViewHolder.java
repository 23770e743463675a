/*
 * Caches the picture, time and title views of one reception-day row, kept as the row's tag by
 * ReceptionDayAdapter.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;

import com.yf.bangchuang.view.HandyTextView;

class ReceptionDayViewHolder {
	final ReceptionDayAdapter adapter;
	ImageView image;//活动图片
	HandyTextView timeText;//活动时间
	HandyTextView titleText;//活动内容
	
	ReceptionDayViewHolder(ReceptionDayAdapter adapter) {
		this.adapter = adapter;
	}
}
