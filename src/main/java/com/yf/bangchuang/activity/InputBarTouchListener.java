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
		activity.hidePanels();
		activity.expressionLayout.setVisibility(View.GONE);
		activity.extendLayout.setVisibility(View.VISIBLE);
		activity.expressionButton.setVisibility(View.INVISIBLE);
		activity.voiceLayout.setVisibility(View.GONE);
		activity.recordLayout.setVisibility(View.GONE);
		return false;
	}
}
