package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
				// At finger lift the view is at its bottom when its content's measured height is no more than
				// scroll offset plus visible height.
				View content = ((ViewGroup) v).getChildAt(0);
				if (content != null && content.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
					if(activity.commentList == null) {
						activity.loadComments();
					}
				}
			}
			break;
		}
		// Returning false lets the view still handle the touch itself.
		return false;
	}
}
