/*
 * Reacts to a change of sort tab. It slides the underline under the chosen radio button and maps
 * the button's label to a sortKey. It then restarts the list from the first page by resetting
 * lastId, pageIndex and the project list before calling loadData.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ProjectSuccessListCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ProjectSuccessListActivity activity;

    ProjectSuccessListCheckedListener(ProjectSuccessListActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) this.activity.findViewById(radioButtonId);
        AnimationSet animationSet = new AnimationSet(true);
        // The underline slides from the previous button's left edge, kept in indicatorLeft, to the
        // new one's. indicatorLeft is then updated for the next change.
        TranslateAnimation translateAnimation = new TranslateAnimation(this.activity.indicatorLeft, (float) rb.getLeft(), 0.0f, 0.0f);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillBefore(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        this.activity.underline.startAnimation(animationSet);
        this.activity.indicatorLeft = rb.getLeft();
        // The underline is resized to the button's width and 4 pixels high. A button spanning 120
        // to 240 gets a 120-wide underline.
        this.activity.underline.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4));
        // A label other than these four leaves sortKey unchanged.
        if (rb.getText().toString().equals("推荐")) {
            this.activity.sortKey = "1";
        }
        if (rb.getText().toString().equals("最热")) {
            this.activity.sortKey = "3";
        }
        if (rb.getText().toString().equals("最新")) {
            this.activity.sortKey = "2";
        }
        if (rb.getText().toString().equals("全部")) {
            this.activity.sortKey = "0";
        }
        // Resetting pageIndex to 0 makes the load task build a new adapter over the cleared list
        // instead of appending to the old one.
        this.activity.lastId = "0";
        this.activity.pageIndex = 0;
        this.activity.projects.clear();
        this.activity.loadData();
    }
}
