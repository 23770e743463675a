/*
 * Caches an expert row's avatar and four text views, so CollegeStarAdapter finds them once per
 * inflated row and reuses them through the tag.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class CollegeStarViewHolder {
	RoundImageView avatarView;
	TextView levelView;
	TextView nameView;
	TextView answerView; 
	TextView industryView;
	final CollegeStarAdapter adapter;
	CollegeStarViewHolder(CollegeStarAdapter adapter) {		
		this.adapter = adapter;		
	}	
}
