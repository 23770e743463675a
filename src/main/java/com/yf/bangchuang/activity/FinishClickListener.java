/*
 * Closes the group details screen on click, setting RESULT_OK before finish so the caller receives
 * it.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {

	GroupDetailsActivity activity;

	FinishClickListener(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
