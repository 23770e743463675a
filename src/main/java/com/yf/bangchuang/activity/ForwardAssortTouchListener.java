/*
 * Handles the letter index bar on the forward contact list. A touched letter selects its group and
 * is shown in a centred popup, and lifting the finger dismisses the popup. The content view is
 * inflated once and reused. The PopupWindow is made on the first letter of a touch, sized as 80
 * times density, and is skipped for a letter of five spaces.
 */
package com.yf.bangchuang.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.view.AssortView;

class ForwardAssortTouchListener implements
		AssortView.OnTouchAssortListener {

	final ContactsForwardActivity activity;
	View contentView;
	TextView contentText;
	PopupWindow popupWindow;

	ForwardAssortTouchListener(ContactsForwardActivity activity) {
		this.activity = activity;
		this.contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.alert_dialog_menu_layout, null);
		this.contentText = ((TextView) this.contentView
				.findViewById(R.id.content));
	}

	public void onTouchAssortListener(String letter) {
		int index = this.activity.assortView.getAssort().getHashList()
				.indexOfKey(letter);
		if (index != -1) {
			this.activity.contactListView.setSelectedGroup(index);
		}
		// While a popup is open, each new letter only changes its text.
		if (this.popupWindow != null)
			this.contentText.setText(letter);
		else if (!"     ".equals(letter)) {
			this.popupWindow = new PopupWindow(this.contentView,
					(int) (80.0F * this.activity.density),
					(int) (80.0F * this.activity.density), false);
			this.popupWindow.showAtLocation(this.activity.getWindow()
					.getDecorView(), Gravity.CENTER, 0, 0);
		}
		this.contentText.setText(letter);
	}

	public void onTouchAssortUP() {
		if (this.popupWindow != null)
			this.popupWindow.dismiss();
		// Nulling the field after dismissal makes the next touch build a fresh popup.
		this.popupWindow = null;
	}
}
