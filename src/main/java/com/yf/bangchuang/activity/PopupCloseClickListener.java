/*
 * Dismisses the activity's popup if it is showing, then always calls showAddFriendPopup.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	PopupCloseClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (this.activity.popupWindow.isShowing()) {
			this.activity.popupWindow.dismiss();
		}
		this.activity.showAddFriendPopup();
	}
}
