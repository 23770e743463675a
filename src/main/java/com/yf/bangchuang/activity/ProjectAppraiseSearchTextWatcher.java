/*
 * Reacts to each edit of the search box. Non-empty text starts a search and shows the clear
 * button; empty text returns to the paged list from the first page.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProjectAppraiseSearchTextWatcher implements TextWatcher {
	final ProjectAppraiseListActivity activity;

	ProjectAppraiseSearchTextWatcher(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			activity.searchProjects();
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			// Pull-to-load is switched back on because AppraiseSearchTask turns it off when it
			// shows search results.
			activity.listView.setPullLoadEnable(true);
			activity.pageIndex = 0;
			activity.minId = "0";
			// requestSeq is bumped here so the reload gets a new sequence number.
			ProjectAppraiseListActivity.requestSeq = ProjectAppraiseListActivity.requestSeq + 1;
			activity.projects.clear();
			activity.loadProjects();
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
