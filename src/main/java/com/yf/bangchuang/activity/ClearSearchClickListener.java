/*
 * When the clear button is tapped, empties the search box and then has the activity reset its
 * search state.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	ClearSearchClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.searchEdit.getText().clear();
		this.activity.resetSearch();
	}
}
