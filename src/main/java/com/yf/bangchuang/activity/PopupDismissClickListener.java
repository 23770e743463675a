/*
 * Dismisses the activity's popup window when tapped, and does nothing if the popup is already
 * hidden.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	PopupDismissClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.popupWindow.isShowing())
			this.activity.popupWindow.dismiss();
	}
}
