/*
 * Closes the industry wheel when a finger lifts above the top of its pop_layoutcity panel, for
 * example top 120 and y 80. It consumes every event so ACTION_UP keeps arriving.
 */
package com.yf.bangchuang.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.yf.bangchuang.R;

class IndustryTouchListener implements OnTouchListener {
	final IndustryPopupWindow owner;

IndustryTouchListener(IndustryPopupWindow popup) {
		super();
		this.owner = popup;
	}

@Override
	public boolean onTouch(View v, MotionEvent event) {
				int top = owner.contentView.findViewById(R.id.pop_layoutcity).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						owner.dismiss();
					}
				}
				return true;
	}
};
