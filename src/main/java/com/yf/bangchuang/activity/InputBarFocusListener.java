/*
 * Switches the input bar background between its active and normal drawables as the watched view
 * gains or loses focus.
 */
package com.yf.bangchuang.activity;

import android.view.View;

import com.yf.bangchuang.R;

class InputBarFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;
    InputBarFocusListener(ChatActivity activity)
    {
        this.activity=activity;
    }
	// 获取焦点
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The active drawable here matches the one set by the input bar click listener.
		if (hasFocus) {
			activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
		} else {
			activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
		}
	}

}
