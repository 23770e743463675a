package com.yf.bangchuang.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final ProjectAppraiseListActivity activity;

	SearchClearClickListener(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clearing the field fires ProjectAppraiseSearchTextWatcher, which clears and reloads the list.
		activity.searchEdit.getText().clear();
		activity.pageIndex = 0;
		activity.minId = "0";
		// The next value of the static counter becomes this activity's requestId.
		activity.requestId = ++ProjectAppraiseListActivity.requestSeq;
		activity.projects.clear();
		activity.hideKeyboard();
	}
}
