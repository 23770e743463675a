/*
 * Shows how many pictures are chosen out of nine on the activity's other button; a count of 3
 * gives "(3/9)".
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.adapter.CountListener;

class LifeCreateTextCountListener implements CountListener {
	
	final LifeCreateActivity activity;
	
	LifeCreateTextCountListener(LifeCreateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onListen(int count) {
		activity.otherButton.setText("(" + count + "/9)");
	}
}
