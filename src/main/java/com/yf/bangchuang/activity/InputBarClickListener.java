/*
 * On a click on the input box, marks the input bar active and collapses the bottom area. The more
 * panel, emoticon grid and attachment buttons are hidden, and the emoticon open button replaces
 * the close button.
 */
package com.yf.bangchuang.activity;

import android.view.View;

import com.yf.bangchuang.R;

class InputBarClickListener implements View.OnClickListener {
    final ChatActivity activity;
    InputBarClickListener(ChatActivity activity)
    {

        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		// 点击输入框，隐藏底部布局
		activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
		activity.morePanel.setVisibility(View.GONE);
		activity.emoticonsOpenButton.setVisibility(View.VISIBLE);
		activity.emoticonsCloseButton.setVisibility(View.INVISIBLE);
		activity.emoticonsLayout.setVisibility(View.GONE);
		activity.attachButtonsLayout.setVisibility(View.GONE);
	}

}
