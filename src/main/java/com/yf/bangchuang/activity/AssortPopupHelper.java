/*
 * Reacts to touches on an index strip: each touched key scrolls the city list to its group and
 * shows the key in a small centered popup, which is dismissed when the touch ends. The popup is
 * created lazily on the first touch and reset to null on release, so the next touch builds a fresh
 * one.
 */
package com.yf.bangchuang.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yf.bangchuang.R;
import com.yf.bangchuang.view.AssortView.OnTouchAssortListener;

class AssortPopupHelper implements OnTouchAssortListener {
	private final AttentionActivity activity;
	View contentView;

	PopupWindow popupWindow;

	TextView contentText;

	AssortPopupHelper(AttentionActivity activity) {
		this.activity = activity;
		this.contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.alert_dialog_menu_layout, null);
		this.contentText = (TextView) contentView.findViewById(R.id.content);
	}

	@Override
	public void onTouchAssortListener(String text) {
		int selectPosition = activity.cityAdapter.getAssort().getHashList()
				.indexOfKey(text);
		if (selectPosition != -1) {
			activity.cityExpandList.setSelectedGroup(selectPosition);
		}
		if (null != popupWindow) {
			contentText.setText(text);
		} else {
			// A five-space key opens no popup, but its text is still set below.
			if (!"     ".equals(text)) {
				popupWindow = new PopupWindow(contentView,
						(int)(80*activity.density),(int)(80*activity.density), false);
				popupWindow.showAtLocation(activity.getWindow().getDecorView(),
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
		}
		contentText.setText(text);
	}

	@Override
	public void onTouchAssortUP() {
		if (null != popupWindow)
			popupWindow.dismiss();
		popupWindow = null;

	}
}
