/*
 * Caches the child views of one answer row, so CollegeAnswerAdapter looks them up once per
 * inflated row and gets them back from the view tag when the row is recycled.
 */
package com.yf.bangchuang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.view.RoundImageView;

class AnswerViewHolder {
	RoundImageView avatarView;// 头像
	TextView nameView;
	ImageView bestIcon;
	TextView contentView;
	TextView timeView;
	LinearLayout deleteLayout;// 删除
	LinearLayout bestLayout;// 采纳，最佳
	LinearLayout askLayout;// 提问
	RelativeLayout toolsLayout;// 工具栏
	/**
	 * topLine is hidden on the first row and bottomLine on the last row.
	 */
	View topLine;
	View bottomLine;
	
	
	
	ImageView myBestIcon;
	TextView bestView;

	final CollegeAnswerAdapter adapter;
	AnswerViewHolder(CollegeAnswerAdapter adapter) {		
		this.adapter = adapter;		
	}	
}
