/*
 * Closes the add menu when a finger lifts below the bottom edge of its pop_layoutcity panel; for
 * example, with bottom 600 a lift at y 750 closes it.
 */
package com.yf.bangchuang.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.yf.bangchuang.R;

class AddMenuTouchListener implements OnTouchListener {
	final AddMenuPopupWindow owner;

AddMenuTouchListener(AddMenuPopupWindow popup) {
				     super();
	this.owner = popup;;
}

@Override
	public boolean onTouch(View v, MotionEvent event) {
		int bottom = owner.contentView.findViewById(R.id.pop_layoutcity).getBottom();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y > bottom) {
				owner.dismiss();
			}
		}
		// Claiming every event keeps ACTION_UP arriving at this listener.
		return true;
	}
};
