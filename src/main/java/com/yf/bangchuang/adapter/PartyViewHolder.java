/*
 * Caches one party row's picture, two counters, title, date, enrolled count and enroll button
 * views, with the owning GrilPartyAdapter.
 */
package com.yf.bangchuang.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.view.HandyTextView;

class PartyViewHolder {
	ImageView imageView;
	HandyTextView viewCountView;
	HandyTextView favoriteCountView;
	TextView titleView;
	TextView dateView;
	TextView numberView;
	Button enrollButton;
	final GrilPartyAdapter adapter;

	PartyViewHolder(GrilPartyAdapter adapter) {
		this.adapter = adapter;
	}
}
