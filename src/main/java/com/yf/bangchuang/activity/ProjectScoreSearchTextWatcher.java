/*
 * Switches the project list between search and paged browsing as the search text changes:
 * non-empty text calls searchProjects and shows the clear button, and empty text reloads the full
 * list.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProjectScoreSearchTextWatcher implements TextWatcher {

	final ProjectScoreListActivity activity;
	
	ProjectScoreSearchTextWatcher(ProjectScoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		if (text.length() > 0) {
			activity.searchProjects();
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			// Paging is reset to its first page and requestCounter is bumped before the list is
			// cleared and reloaded.
			activity.listView.setPullLoadEnable(true);
			activity.pageIndex = 0;
			activity.lastId = "0";
			ProjectScoreListActivity.requestCounter++;
			activity.projects.clear();
			activity.loadList();
			
			activity.clearButton.setVisibility(View.INVISIBLE);
		}

	}

}
