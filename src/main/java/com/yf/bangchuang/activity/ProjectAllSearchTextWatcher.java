package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProjectAllSearchTextWatcher implements TextWatcher {
	final ProjectAllListActivity activity;

	ProjectAllSearchTextWatcher(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// With text, searchProjects runs on every keystroke. Emptying the field restores the normal
		// list: cursor back to "0", page 0, requestSeq bumped, and the list cleared and reloaded.
		if (s.length() > 0) {
			activity.searchProjects();
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setPullLoadEnable(true);
			activity.page = 0;
			activity.minId = "0";
			ProjectAllListActivity.requestSeq = ProjectAllListActivity.requestSeq+1;
			activity.projects.clear();
			activity.loadProjects();
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}


}
