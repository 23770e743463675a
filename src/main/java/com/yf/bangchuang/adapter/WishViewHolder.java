/*
 * Holds the views of one WishAdapter row, stored in the row's tag by getView and reused when the
 * row is recycled.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

/**
 * @Description: | Viewholder
 */
class WishViewHolder {
	RoundImageView avatarView;
	TextView nameView;
	TextView dateView;
	ImageView contentImage;
	TextView goodView;
	
	final WishAdapter adapter;
	
	WishViewHolder(WishAdapter adapter){
		this.adapter = adapter;
	}
}
