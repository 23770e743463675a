package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截滑动事件的触摸监听器
 *
 */
class DemandRegTouchListener implements View.OnTouchListener {
    final DemandRegActivity activity;

    DemandRegTouchListener(DemandRegActivity demandregactivity) {
        this.activity = demandregactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean isMove;
        // Consuming moves keeps the view from scrolling while
        // taps and other actions pass through.
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            isMove = true;
        } else {
            isMove = false;
        }
        return isMove;
    }
}
