/*
 * Opens ProjectAllInfoActivity for the tapped project, passing its id and type "1".
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.ProjectModel;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	final ProjectAllListActivity activity;

	ProjectItemClickListener(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list position is one ahead of the projects index, so tapping position 3 opens
		// projects.get(2).
		activity.startActivity(new Intent(activity,ProjectAllInfoActivity.class).putExtra("projectid", activity.projects.get(position-1).getProid())
				.putExtra("type", "1"));
	}
}
