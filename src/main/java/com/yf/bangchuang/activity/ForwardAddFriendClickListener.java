/*
 * Opens AddNewFriendActivity from the forward contact picker and finishes the picker, so going
 * back does not return to it.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ForwardAddFriendClickListener implements View.OnClickListener {

	final ContactsForwardActivity activity;

	ForwardAddFriendClickListener(ContactsForwardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.openActivity(AddNewFriendActivity.class);
		this.activity.finish();
	}
}
