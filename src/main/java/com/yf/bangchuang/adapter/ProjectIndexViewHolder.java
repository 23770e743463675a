/*
 * Holds the child views of one project_index_item row so a recycled row skips findViewById;
 * ProjectIndexAdapter creates one per inflated row, stores it as the row's tag and fills its
 * fields.
 */
package com.yf.bangchuang.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yf.bangchuang.view.HandyTextView;

class ProjectIndexViewHolder {
	final ProjectIndexAdapter adapter;
	ImageView projectImage;
	HandyTextView contentText;
	ImageView attentionImage;
	ImageView newsImage;
	TextView nowMoneyText;
	TextView financeAmountText;
	TextView levelDateText;
	ProgressBar progressBar;
	HandyTextView rateText;
	TextView title1Text;
	TextView title2Text;
	TextView title3Text;

	HandyTextView viewNumText;
	HandyTextView favoriteNumText;
	
	RelativeLayout lastLayout;
	ProjectIndexViewHolder(ProjectIndexAdapter adapter) {
		this.adapter = adapter;
	}
}
