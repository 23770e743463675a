/*
 * Closes the forward contact picker when its close button is tapped and resets nothing else.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class ForwardCloseClickListener implements View.OnClickListener {

	final ContactsForwardActivity activity;

	ForwardCloseClickListener(ContactsForwardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
