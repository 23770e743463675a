/*
 * Caches the views of one CollegeAdapter row. The same holder serves both modes, and the mode only
 * toggles the visibility of numberView, enrollButton and zanView.
 */
package com.yf.bangchuang.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.bangchuang.view.HandyTextView;

class CollegeViewHolder {
	ImageView imageView;
	HandyTextView viewNumView;
	HandyTextView favoriteNumView;
	TextView titleView;
	TextView dateView;
	TextView numberView;
	Button enrollButton;
	TextView zanView;

	final CollegeAdapter adapter;
	CollegeViewHolder(CollegeAdapter adapter) {		
		this.adapter = adapter;		
	}	
}
