/*
 * Keeps ProjectScoreMainActivity's tab strip and pager in step when a tab is checked. Every tab's
 * text turns black and the checked one orange. The indicator slides from its last left edge to the
 * new one, the pager moves to the matching page and the strip scrolls to follow.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yf.bangchuang.R;

class ScoreMainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ProjectScoreMainActivity activity;
	
	ScoreMainTabChangeListener(ProjectScoreMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			((RadioButton)group.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.black));
		}
		
		int id = group.getCheckedRadioButtonId();
		final RadioButton rb = (RadioButton) activity.findViewById(id);
		
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = 
				new TranslateAnimation(activity.indicatorLeft, rb.getLeft(), 
						0, 0);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);// 动画的执行时间
		activity.indicator.startAnimation(animationSet);
		// Tab ids run on from radioIdBase, so id minus radioIdBase is the page index; radioIdBase
		// + 2 selects page 2.
		activity.pager.setCurrentItem(id - activity.radioIdBase);
		activity.indicatorLeft = rb.getLeft();

		rb.setTextColor(activity.getResources().getColor(R.color.cusorange));
		
		// Scrolls the strip so the checked tab's left edge sits one rdo2 dimension from the
		// visible left edge.
		activity.tabScroll.smoothScrollTo(((int)activity.indicatorLeft - (int)activity.getResources().getDimension(R.dimen.rdo2)), 0); 
		
		activity.indicator.setLayoutParams(new LinearLayout.LayoutParams(rb.getRight()-rb.getLeft(), 4));  
		
		
	}

}
