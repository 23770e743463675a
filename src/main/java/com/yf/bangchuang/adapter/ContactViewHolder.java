/*
 * Caches one contact row's avatar and name views so getChildView looks them up only when it
 * inflates a row.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class ContactViewHolder{
	
	final ChatContactsAdapter adapter;
	TextView title;
	RoundImageView avatar;//头像
	
	ContactViewHolder(ChatContactsAdapter adapter) {
		this.adapter = adapter;
	}
}
