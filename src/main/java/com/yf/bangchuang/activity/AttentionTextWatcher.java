/*
 * Watches the search box of AttentionActivity and switches between searching and the normal list
 * as the text changes.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AttentionTextWatcher implements TextWatcher {
	
	AttentionActivity	activity;

	AttentionTextWatcher(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any non-empty text starts a search on every change and shows the clear button.
		if (s.length() > 0) {
			activity.searchUsers();
			activity.searchClearButton.setVisibility(View.VISIBLE);
		} else {
			// For types "1" and "2" only, emptied text reloads the list from its first page:
			// lastId goes back to "0", refreshSeq advances and the old users are cleared before
			// loading.
			if ("1".equals(activity.type) || "2".equals(activity.type)) {
				activity.titleLayout.setVisibility(View.GONE);
				activity.lastId = "0";
				AttentionActivity.refreshSeq++;
				activity.users.clear();
				activity.loadCityUsers();
			}
			activity.searchClearButton.setVisibility(View.INVISIBLE);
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
