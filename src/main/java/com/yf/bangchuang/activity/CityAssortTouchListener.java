/*
 * Jumps the city list to the letter group touched on the side index, and shows the touched key in
 * a small centered popup until the finger lifts. The popup's content view is inflated once in the
 * constructor and reused. The popup itself is created on the first qualifying key of each touch
 * and cleared on release.
 */
package com.yf.bangchuang.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.view.AssortView;

class CityAssortTouchListener implements AssortView.OnTouchAssortListener {
	final CityChoiceActivity activity;
	View contentView;
	TextView contentText;
	PopupWindow popup;

	CityAssortTouchListener(CityChoiceActivity cityChoiceActivity) {
		activity = cityChoiceActivity;
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.alert_dialog_menu_layout, null);
		contentText = ((TextView) contentView.findViewById(R.id.content));
	}

	@Override
	public void onTouchAssortListener(String key) {
		int groupIndex = activity.cityAdapter.getAssort().getHashList()
				.indexOfKey(key);
		// indexOfKey returns -1 for a key with no group, and then the list selection stays as it
		// was.
		if (groupIndex != -1) {
			activity.cityListView.setSelectedGroup(groupIndex);
		}

		if (popup == null) {
			// A key of five spaces never opens the popup, though the text is still set below.
			if (!"     ".equals(key)) {
				// Each side is 80 times activity.density, so a density of 2.0 gives a popup 160
				// pixels square.
				popup = new PopupWindow(contentView,
						((int) (80 * activity.density)),
						((int) (80 * activity.density)), false);
				popup.showAtLocation(activity.getWindow().getDecorView(),
						Gravity.CENTER, 0, 0);
			}
		} else {
			contentText.setText(key);
		}

		contentText.setText(key);
	}

	@Override
	public void onTouchAssortUP() {
		if (popup != null) {
			popup.dismiss();
		}

		// Clearing the field makes the next touch create a fresh popup.
		popup = null;
	}
}
