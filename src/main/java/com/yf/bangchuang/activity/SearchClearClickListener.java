package com.yf.bangchuang.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final ProjectAppraiseListActivity activity;

	SearchClearClickListener(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The next value of the static counter becomes this activity's requestId.
		activity.requestId = ++ProjectAppraiseListActivity.requestSeq;
		// It is taken first, so the watcher's reload below carries it and its reply is kept.
		// Clearing the field fires ProjectAppraiseSearchTextWatcher, which clears and reloads the list.
		activity.searchEdit.getText().clear();
		activity.pageIndex = 0;
		activity.minId = "0";
		activity.projects.clear();
		activity.hideKeyboard();
	}
}
