/*
 * Opens ProjectAllInfoActivity for the tapped project, passing the project's id and type "2".
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yf.bangchuang.model.ProjectModel;

class ProjectSuccessListItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectSuccessListActivity activity;

    ProjectSuccessListItemClickListener(ProjectSuccessListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position 1 opens projects.get(0), so list positions are offset by one from the projects
        // list.
        this.activity.startActivity(new Intent(this.activity, ProjectAllInfoActivity.class).putExtra("projectid", this.activity.projects.get(position - 1).getProid()).putExtra("type", "2"));
    }
}
