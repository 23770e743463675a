/*
 * Stores the tapped category and its 1-based tag number on the activity, which SubmitLifeDataTask
 * later sends as "tag", then redraws the list.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
	final LifeShartNewActivity activity;
	SelectItemClickListener(LifeShartNewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.category=activity.categories[position];
		activity.tagNumber=position+1;
		activity.tagAdapter.notifyDataSetChanged();
	}
}
