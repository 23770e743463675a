/*
 * Reacts to each edit of the project search box. Non-empty text starts a filtered search. Emptied
 * text resets paging and reloads the normal list. The clear button's visibility follows whether
 * there is text.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProjectListSearchWatcher implements TextWatcher{

	final ProjectListActivity projectListActivity;

	ProjectListSearchWatcher(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	public void afterTextChanged(Editable s) {
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A search request is started on every change while text remains, e.g. typing three
		// characters starts three.
		if(s.length() > 0){
			projectListActivity.loadProjectsFiltered();
			projectListActivity.searchClearButton.setVisibility(View.VISIBLE);
		}else{
			projectListActivity.listView.setPullLoadEnable(true);
			projectListActivity.pageIndex = 0;
			projectListActivity.minId = "0";
			// Bumping requestCounter makes earlier in-flight loads stale. Pull-to-load is switched
			// back on because a search result turns it off.
			projectListActivity.requestCounter++;
			projectListActivity.projects.clear();
			projectListActivity.loadProjects();
			projectListActivity.searchClearButton.setVisibility(View.INVISIBLE);
		}
	}
}
