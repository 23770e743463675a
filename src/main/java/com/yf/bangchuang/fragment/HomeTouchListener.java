/*
 * Consumes move events on the view it is attached to, so its own touch handling never sees drags.
 * Down, up and other actions return false and pass through.
 */
package com.yf.bangchuang.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * @title 拦截滑动触屏事件
 */
class HomeTouchListener implements View.OnTouchListener {

	final HomeFragment fragment;

	HomeTouchListener(final HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	public boolean onTouch(View v, MotionEvent event) {
		return MotionEvent.ACTION_MOVE == event.getAction();
	}
}
