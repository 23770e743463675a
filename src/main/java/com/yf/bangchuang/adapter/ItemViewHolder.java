/*
 * Keeps references to one row's views for an AttentionAdapter list: name, round avatar, gender
 * icon, two further text lines and an action button.
 */
package com.yf.bangchuang.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class ItemViewHolder{
	
	final AttentionAdapter adapter;
	
	TextView nameText;
	RoundImageView avatar;//头像
	ImageView genderImage;//性别图标
	TextView secondaryText;
	TextView tertiaryText;
	Button actionButton;

	
	ItemViewHolder(AttentionAdapter adapter) {
		this.adapter = adapter;
	}
}
