/*
 * Moves the tab indicator under the newly checked tab and reloads the project list for that tab's
 * type. The indicator's position and size come from the checked RadioButton's layout bounds. The
 * list type comes from the tab's visible text. The load cursor, page index and list are reset
 * before loadProjects, so the new type starts from its first page.
 */
package com.yf.bangchuang.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ProjectListTabCheckListener implements RadioGroup.OnCheckedChangeListener{

	final ProjectListActivity projectListActivity;

	ProjectListTabCheckListener(ProjectListActivity projectListActivity) {
		this.projectListActivity = projectListActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton tempTab;
		
		// indicatorLeft holds the indicator's last left edge. The bar slides from there to the checked
		// tab, e.g. from 0 to 120 px over 300 ms.
		int selectedTabId = group.getCheckedRadioButtonId();
		tempTab = (RadioButton) projectListActivity.findViewById(selectedTabId);
		
		// Only the x position moves; y stays at 0 both ways. With fill-after, the bar stays at the
		// end of the slide.
		Animation marginAnimation = new TranslateAnimation(projectListActivity.indicatorLeft, tempTab.getLeft(), 0, 0);
		AnimationSet indicatorAnimationSet = new AnimationSet(true);
		indicatorAnimationSet.addAnimation(marginAnimation);
		indicatorAnimationSet.setFillBefore(true);
		indicatorAnimationSet.setFillAfter(true); 
		indicatorAnimationSet.setDuration(300);
		projectListActivity.tabIndicator.startAnimation(indicatorAnimationSet);
		
		// The end position is stored so that the next tab change slides from here.
		projectListActivity.indicatorLeft = tempTab.getLeft();
		// The indicator is resized to the tab's width and a fixed height of 4, e.g. a tab spanning
		// 120 to 240 gives a 120-wide bar.
		projectListActivity.tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(tempTab.getRight()-tempTab.getLeft(), 4));
		
		// The tab text picks the type: recommended "1", hottest "3", newest "2", all "". Any other
		// text keeps the previous listType.
		if(tempTab.getText().toString().equals("推荐")){
			projectListActivity.listType = "1";
		}
		if(tempTab.getText().toString().equals("最热")){
			projectListActivity.listType = "3";
		}
		if(tempTab.getText().toString().equals("最新")){
			projectListActivity.listType = "2";
		}
		if(tempTab.getText().toString().equals("全部")){
			projectListActivity.listType = "";
		}
		// minId "0" with pageIndex 0 makes the next load fetch the first page and build a new
		// adapter.
		projectListActivity.minId = "0";
		projectListActivity.pageIndex = 0;
		projectListActivity.projects.clear();
		projectListActivity.loadProjects();
	}
}
