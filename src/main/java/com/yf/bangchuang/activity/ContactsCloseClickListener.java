/*
 * When the close button is tapped, resets the contacts search and then finishes the activity.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ContactsCloseClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	ContactsCloseClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.resetSearch();
		this.activity.finish();
	}
}
