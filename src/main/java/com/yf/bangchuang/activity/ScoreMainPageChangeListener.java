package com.yf.bangchuang.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yf.bangchuang.R;

class ScoreMainPageChangeListener implements ViewPager.OnPageChangeListener {
	final ProjectScoreMainActivity activity;
	
	ScoreMainPageChangeListener(ProjectScoreMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton)activity.findViewById(activity.radioIdBase + position)).performClick();
		// visitedPages records each selected page; e.g. ["0"] becomes ["0","2"] on selecting page
		// 2, so size()-2 is the page just left.
		activity.visitedPages.add(position + "");
		// carry the score count over from the previously selected page
		for (int i = 0; i < activity.pageViews.size(); i++) {
			if (i != Integer.valueOf(activity.visitedPages.get(activity.visitedPages.size()-2))) {
			   ((TextView)activity.pageViews.get(position).findViewById(R.id.txtcscorecount)).
			   setText(((TextView)activity.pageViews.get(Integer.valueOf(activity.visitedPages.get(activity.visitedPages.size()-2))).
					   findViewById(R.id.txtcscorecount)).getText().toString());
			}
		}
	}

}
