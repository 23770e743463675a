package com.yf.bangchuang.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.yf.bangchuang.R;

class IntroTouchListener implements View.OnTouchListener {
	final IntroDialog owner;

	IntroTouchListener(IntroDialog owner) {
    this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int bottom = owner.contentView.findViewById(R.id.content).getBottom();
		int y = (int) event.getY();
		// Only a release below the content text dismisses. Returning true consumes every touch.
		if ((event.getAction() == MotionEvent.ACTION_UP) && (y > bottom)) {
			owner.dismiss();
		}
		return true;
	}
}
