/*
 * Clears the search text, then calls the activity's onSearchCleared.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ContactsGroupClearSearchClickListener implements View.OnClickListener {
	ContactsGroupClearSearchClickListener(ContactsGroupActivity contactsGroupActivity) {
		activity = contactsGroupActivity;
	}

	final ContactsGroupActivity activity;

	public void onClick(View view) {
		activity.searchText.getText().clear();
        activity.onSearchCleared();
	}
}
