package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;

class CityListMoveTouchListener implements View.OnTouchListener {
	final CityChoiceActivity activity;

	CityListMoveTouchListener(CityChoiceActivity cityChoiceActivity) {
		activity = cityChoiceActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean isMove;
		// Consuming moves stops the list from scrolling, while all other
		// actions pass through.
		if (MotionEvent.ACTION_MOVE == event.getAction()) {
			isMove = true;
		} else {
			isMove = false;
		}

		return isMove;
	}
}
