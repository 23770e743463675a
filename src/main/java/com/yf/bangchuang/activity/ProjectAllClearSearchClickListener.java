package com.yf.bangchuang.activity;

import android.view.View;

class ProjectAllClearSearchClickListener implements View.OnClickListener {
	final ProjectAllListActivity activity;

	ProjectAllClearSearchClickListener(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setPullLoadEnable(true);
		activity.page = 0;
		activity.minId = "0";
		// Takes a new request number. Clearing the text then fires ProjectAllSearchTextWatcher's
		// empty-text branch, which reloads the list.
		activity.requestId = ++ProjectAllListActivity.requestSeq;
		activity.projects.clear();
		activity.searchEdit.getText().clear();
		activity.hideKeyboard();
	}
}
