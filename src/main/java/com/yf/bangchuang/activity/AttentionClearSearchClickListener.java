package com.yf.bangchuang.activity;

import android.view.View;

/**
 * Clears the search; the emptied box makes AttentionTextWatcher reload users from the start.
 */
class AttentionClearSearchClickListener implements View.OnClickListener {
	final AttentionActivity activity;

	AttentionClearSearchClickListener(AttentionActivity attentionActivity) {
		activity = attentionActivity;
	}

	@Override
	public void onClick(View v) {
		activity.titleLayout.setVisibility(View.GONE);
		activity.queryEdit.getText().clear();
		// A lastId of "0" restarts paging from the first page.
		activity.lastId="0";
		// Gives the reload a new sequence number, distinct from any earlier load.
		activity.currentRefreshSeq = ++AttentionActivity.refreshSeq;
	 	// The list is emptied at once, so no old search results stay visible.
	 	activity.users.clear();
		activity.hideKeyboard();
	 	
	}
}
