package com.yf.bangchuang.activity;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final ProjectScoreListActivity activity;
	
	ResetClickListener(ProjectScoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Restarts paging from the first page with load-more enabled, then clears the search text,
		// which makes ProjectScoreSearchTextWatcher reload the list, and hides the keyboard.
		activity.listView.setPullLoadEnable(true);
		activity.pageIndex = 0;
		activity.lastId = "0";
		// Takes the next value of the shared counter as this reload's stamp.
		activity.requestStamp = ++ProjectScoreListActivity.requestCounter;
		activity.projects.clear();
		
		activity.searchInput.getText().clear();
		

		activity.hideKeyboard();

	}

}
