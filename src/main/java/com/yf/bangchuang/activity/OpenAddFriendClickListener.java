/*
 * Opens AddNewFriendActivity from the contacts screen and finishes the contacts activity behind
 * it.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class OpenAddFriendClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	OpenAddFriendClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.openActivity(AddNewFriendActivity.class);
		this.activity.finish();
	}
}
