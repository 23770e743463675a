/*
 * Handles a change of sort tab. It slides the indicator image under the checked tab and sizes it
 * to that tab's width, maps the tab's label to sortType, then resets paging and reloads the
 * project list.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ProjectAllListActivity activity;

	TabCheckedChangeListener(ProjectAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The checked id is read again from the group, and the radio button is found through the
		// activity's views.
		checkedId = group.getCheckedRadioButtonId();
		RadioButton radio = (RadioButton) activity.findViewById(checkedId);

		AnimationSet animationSet = new AnimationSet(true);

		// Slides the indicator from the previous tab's left edge, stored in indicatorLeft, to this
		// tab's left edge over 300 ms. Fill before and after keep it at the end point.
		TranslateAnimation tran = new TranslateAnimation(
				activity.indicatorLeft, radio.getLeft(), 0f, 0f);

		animationSet.addAnimation(tran);

		animationSet.setFillBefore(true);

		animationSet.setFillAfter(true);

		animationSet.setDuration(300);

		activity.indicatorImage.startAnimation(animationSet);

		// The new left edge is stored so the next tab change animates from here.
		activity.indicatorLeft = radio.getLeft();

		// The indicator is as wide as the tab and 4 pixels tall, so a tab spanning 120 to 240
		// gives a 120 by 4 indicator.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				radio.getRight() - radio.getLeft(), 4);

		activity.indicatorImage.setLayoutParams(layoutParams);

		// Each known label sets its own sortType. A label matching none of them keeps the previous
		// sortType.
		if (radio.getText().toString().equals("推荐")) {
			activity.sortType = "1";
		}

		if (radio.getText().toString().equals("最热")) {
			activity.sortType = "3";
		}

		if (radio.getText().toString().equals("最新")) {
			activity.sortType = "2";
		}

		if (radio.getText().toString().equals("全部")) {
			activity.sortType = "0";
		}

		// Cursor "0" and page 0 make the reload start from the first page and build a new adapter.
		activity.minId = "0";

		activity.page = 0;

		activity.projects.clear();

		activity.loadProjects();
	}
}
