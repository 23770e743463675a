/*
 * Holds the three text views of one question row, so CollegeKnowAdapter can reuse them from the
 * row's tag.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

class CollegeKnowViewHolder {
	TextView levelView;
	TextView nameView;
	TextView answerView; 
	final CollegeKnowAdapter adapter;
	CollegeKnowViewHolder(CollegeKnowAdapter adapter) {		
		this.adapter = adapter;		
	}	
}
