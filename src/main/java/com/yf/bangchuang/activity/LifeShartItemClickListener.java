/*
 * Records the tapped tag as the activity's category along with its 1-based number, then redraws
 * the tag list so the new pick is highlighted.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.AdapterView;

class LifeShartItemClickListener implements AdapterView.OnItemClickListener{
	final LifeShartActivity activity;
	LifeShartItemClickListener(LifeShartActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.category=activity.tags[position];
		// Position 0 gives tag number 1.
		activity.tagNumber=position+1;
		activity.tagAdapter.notifyDataSetChanged();
	}
}
