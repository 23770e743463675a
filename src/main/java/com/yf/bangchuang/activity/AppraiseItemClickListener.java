/*
 * Opens the appraisal detail screen for a tapped project row and passes that project's id as the
 * "projectid" extra.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.ProjectModel;

class AppraiseItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectAppraiseListActivity activity;
	
	AppraiseItemClickListener(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List position p opens the project at index p - 1 of activity.projects, so a tap on
		// position 3 opens the project at index 2.
		activity.startActivity(new Intent(activity,
				ProjectAppraiseInfoActivity.class).putExtra("projectid",
				activity.projects.get(position - 1).getProid()));
	}
}
