package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 筛选标签切换监听器
 *
 */
class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener{
    final DemandListActivity activity;

    FilterCheckedListener(DemandListActivity demandlistactivity) {
        this.activity = demandlistactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The checked id is read again from the group instead of using i.
        int checkedId = radiogroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton)this.activity.findViewById(checkedId);
        AnimationSet animationset = new AnimationSet(true);
        // The indicator slides from the last button's left edge, kept in indicatorLeft, to the new one
        // over 300 ms. fillAfter holds it at the end position.
        TranslateAnimation animation = new TranslateAnimation(this.activity.indicatorLeft, radioButton.getLeft(), 0.0F, 0.0F);
        animationset.addAnimation(animation);
        animationset.setFillBefore(true);
        animationset.setFillAfter(true);
        animationset.setDuration(300L);
        this.activity.tabIndicator.startAnimation(animationset);
        // The new left edge becomes the start of the next slide.
        this.activity.indicatorLeft = radioButton.getLeft();
        // The indicator takes the button's width and a height of 4 px.
        this.activity.tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(radioButton.getRight() - radioButton.getLeft(), 4));
        // The listType is chosen by button label, so renaming a tab breaks this mapping. An
        // unmatched label keeps the previous listType.
        if (radioButton.getText().toString().equals("推荐")) {
            this.activity.listType = "istop";
        }
        if (radioButton.getText().toString().equals("最热")) {
            this.activity.listType = "ishot";
        }
        if (radioButton.getText().toString().equals("最新")) {
            this.activity.listType = "isnew";
        }
        if (radioButton.getText().toString().equals("全部")) {
            this.activity.listType = "";
        }
        // Resets the cursor, page and list so the new filter loads from the start.
        this.activity.minId = "0";
        this.activity.page=0;
        this.activity.demands.clear();
        this.activity.loadDemands();
    }
}
