package com.yf.bangchuang.activity;

import android.view.View;

class ProjectListSearchClearListener implements View.OnClickListener{

	final ProjectListActivity projectListActivity;

	ProjectListSearchClearListener(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	public void onClick(View v) {
		// requestId and requestCounter both end at the new incremented value.
		projectListActivity.requestId = ++projectListActivity.requestCounter;
		// It is taken first, so the watcher's reload below carries it and its reply is kept.
		// Clears the query and restarts paging from cursor "0"; the emptied box makes
		// ProjectListSearchWatcher reload the list. Then hides the keyboard.
		projectListActivity.searchEdit.getText().clear();
		projectListActivity.pageIndex = 0;
		projectListActivity.minId = "0";
		projectListActivity.projects.clear();
		projectListActivity.hideKeyboard();
	}
}
