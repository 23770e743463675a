/*
 * Ends delete mode in the member grid when the view is touched.
 */
package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;

class GroupTouchListener implements View.OnTouchListener {
	
	GroupDetailsActivity	activity;

	GroupTouchListener(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch-down while in delete mode turns it off, redraws the grid and consumes the
			// event. Otherwise false is returned, so the view handles the touch as usual.
			if (activity.membersAdapter.isInDeleteMode) {
				activity.membersAdapter.isInDeleteMode = false;
				activity.membersAdapter.notifyDataSetChanged();
				return true;
			}
			break;

		default:
			break;
		}
		return false;
	}
}
