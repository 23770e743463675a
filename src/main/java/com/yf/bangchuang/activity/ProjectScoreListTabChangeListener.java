/*
 * Handles a sort-tab change on ProjectScoreListActivity. It slides the indicator bar under the
 * checked radio button and turns the button's label into a sortOrder code. It then restarts the
 * list from its first page by resetting lastId and pageIndex, clearing projects and calling
 * loadList.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ProjectScoreListTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ProjectScoreListActivity activity;
	
	ProjectScoreListTabChangeListener(ProjectScoreListActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = group.getCheckedRadioButtonId();
		final RadioButton rb = (RadioButton) activity.findViewById(id);
		AnimationSet animationSet = new AnimationSet(true);
		// Slides from the previous left edge kept in indicatorLeft; indicatorLeft is then updated so the next
		// change starts here.
		TranslateAnimation translateAnimation = 
				new TranslateAnimation(activity.indicatorLeft, rb.getLeft(), 
						0, 0);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);// 动画的执行时间
		activity.indicator.startAnimation(animationSet);
		activity.indicatorLeft = rb.getLeft();
		// The indicator takes the checked button's width and a fixed height of 4 pixels.
		activity.indicator.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight()-rb.getLeft(), 4));  
		// Labels map to codes 推荐 to "1", 最新 to "2", 最热 to "3" and 全部 to "0"; any other label keeps
		// the previous sortOrder.
		if (rb.getText().toString().equals("推荐")) {
			activity.sortOrder = "1";
		}
		
		if (rb.getText().toString().equals("最热")) {
			activity.sortOrder = "3";
		}
		if (rb.getText().toString().equals("最新")) {
			activity.sortOrder = "2";
		}
		
		if (rb.getText().toString().equals("全部")) {
			activity.sortOrder = "0";
		}
		// lastId "0" with pageIndex 0 makes the next load a first page, so
		// ScoreProjectListLoadTask builds a new adapter instead of appending.
		activity.lastId = "0";
		activity.pageIndex = 0;
		activity.projects.clear();
		activity.loadList();
	}

}
