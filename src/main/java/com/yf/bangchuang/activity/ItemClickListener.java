/*
 * Opens ProjectScoreInfoActivity for a tapped row, passing that row's project id from
 * activity.projects as the "projectid" extra, so the projects list must match the rows shown.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class ItemClickListener implements AdapterView.OnItemClickListener {

	final ProjectScoreListActivity activity;
	
	ItemClickListener(ProjectScoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

			// position is shifted by one because of the list header
			activity.startActivity(new Intent(activity,ProjectScoreInfoActivity.class).putExtra("projectid",activity.projects.get(position-1).getProid()));

	}

}
