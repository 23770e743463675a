package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;

class ScrollBottomListener implements View.OnTouchListener {
	
	final ProjectScoreInfoActivity activity;
	
	ScrollBottomListener(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (v != null) {
				// At finger lift the view is at its bottom when measured height is no more than
				// scroll offset plus visible height.
				if (v.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
					if(activity.commentList == null) {
						activity.i();
					}
				}
			}
			break;
		}
		// Returning false lets the view still handle the touch itself.
		return false;
	}
}
