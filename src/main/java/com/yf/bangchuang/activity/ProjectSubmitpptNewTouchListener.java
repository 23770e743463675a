package com.yf.bangchuang.activity;

import android.view.MotionEvent;
import android.view.View;

class ProjectSubmitpptNewTouchListener implements View.OnTouchListener {
    final ProjectSubmitpptNewActivity activity;

    ProjectSubmitpptNewTouchListener(ProjectSubmitpptNewActivity activity) {
        this.activity = activity;
    }

    /**
     * During a touch the scroll view may not intercept. On ACTION_UP it may again. Returning
     * false lets the view still handle the event.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.contentScroll.requestDisallowInterceptTouchEvent(false);
        } else {
            this.activity.contentScroll.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
