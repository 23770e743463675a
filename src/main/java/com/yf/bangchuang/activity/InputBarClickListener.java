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
		activity.expressionLayout.setVisibility(View.GONE);
		activity.extendLayout.setVisibility(View.VISIBLE);
		activity.expressionButton.setVisibility(View.INVISIBLE);
		activity.voiceLayout.setVisibility(View.GONE);
		activity.recordLayout.setVisibility(View.GONE);
	}

}
