/*
 * On any touch, hides the soft keyboard and collapses the more panel, emoticon grid and attachment
 * buttons.
 */
package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;

class InputBarTouchListener implements View.OnTouchListener {
    final ChatActivity activity;
    InputBarTouchListener(ChatActivity activity)
    {
        this.activity=activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 点击底部输入框
		activity.hideKeyboard();
		activity.morePanel.setVisibility(View.GONE);
		activity.emoticonsOpenButton.setVisibility(View.VISIBLE);
		activity.emoticonsCloseButton.setVisibility(View.INVISIBLE);
		activity.emoticonsLayout.setVisibility(View.GONE);
		activity.attachButtonsLayout.setVisibility(View.GONE);
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
