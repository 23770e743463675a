/*
 * Opens CollegeKnowInfoActivity for the tapped row, passing that entry's askid as the "id" extra.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.CollegeKnowModel;

class CollegeKnowItemClickListener implements AdapterView.OnItemClickListener {
	CollegeKnowItemClickListener(CollegeKnowListActivity activity) {
		this.activity = activity;
	}

	final CollegeKnowListActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, CollegeKnowInfoActivity.class);
		// Rows are offset by one from items: position 1 reads items.get(0), and position 0 would
		// index -1.
		intent.putExtra("id", activity.items.get(position - 1).getAskid());
		activity.startActivity(intent);
	}
}
