/*
 * Caches the circular avatar and name views of one user row built by GrilGoddessAdapter.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

import com.yf.bangchuang.view.CircleImageView;

class GoddessViewHolder {
	CircleImageView imageView;
	TextView titleView;
	final GrilGoddessAdapter adapter;

	GoddessViewHolder(GrilGoddessAdapter adapter) {
		this.adapter = adapter;
	}
}
