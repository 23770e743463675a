/*
 * Opens the detail screen for the project in the tapped list row, passing its proid as the
 * "projectid" extra.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProjectListItemClickListener implements AdapterView.OnItemClickListener{

	final ProjectListActivity projectListActivity;

	ProjectListItemClickListener(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position runs one ahead of the projects index, e.g. position 1 opens
		// projects.get(0).
		projectListActivity.startActivity(
				new Intent(projectListActivity, ProjectInfoActivity.class)
				.putExtra("projectid", projectListActivity.projects.get(position - 1).getProid()));
	}
}
