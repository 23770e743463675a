/*
 * Handles a change of sort tab. It slides the indicator under the checked tab, sizes the indicator
 * to that tab's width, maps the tab label to orderType and reloads the project list from the first
 * page.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ProjectAppraiseTabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ProjectAppraiseListActivity activity;
	
	ProjectAppraiseTabCheckedChangeListener(ProjectAppraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioButtonId = group.getCheckedRadioButtonId();
		RadioButton rb = (RadioButton) activity.findViewById(radioButtonId);
		AnimationSet animationSet = new AnimationSet(true);
		// Slides the indicator from the previous tab's left edge, kept in indicatorLeft, to the checked
		// tab's left edge over 300 ms. FillAfter holds it there.
		TranslateAnimation trans = new TranslateAnimation(
				activity.indicatorLeft, rb.getLeft(), 0, 0);
		animationSet.addAnimation(trans);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		activity.indicatorImage.startAnimation(animationSet);
		// The new left edge is saved after the animation starts, so the next tab change slides
		// from here.
		activity.indicatorLeft = rb.getLeft();
		// The indicator takes the tab's width and a fixed height of 4 pixels; a tab spanning 120
		// to 240 gives an indicator 120 wide.
		activity.indicatorImage
				.setLayoutParams(new LinearLayout.LayoutParams(
						rb.getRight() - rb.getLeft(), 4));

		// The tab is matched by its visible label: 推荐 gives 1, 最新 2, 最热 3 and 全部 0. Any other
		// label keeps the previous orderType.
		if(rb.getText().toString().equals("推荐")){
			activity.orderType = "1";
		}
		if(rb.getText().toString().equals("最热")){
			activity.orderType = "3";
		}
		if(rb.getText().toString().equals("最新")){
			activity.orderType = "2";
		}
		if(rb.getText().toString().equals("全部")){
			activity.orderType = "0";
		}
		
		// Paging is reset and old rows are dropped before the reload, so the new order starts from
		// the first page.
		activity.minId = "0";
		activity.pageIndex = 0;
		activity.projects.clear();
		activity.loadProjects();
	}
}
