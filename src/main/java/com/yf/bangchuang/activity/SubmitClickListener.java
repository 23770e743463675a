/*
 * Shows the activity's loading indicator with an upload message, then calls its loading method.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final LifeShartNewActivity activity;
	SubmitClickListener (LifeShartNewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showLoading("正在上传动态...");
		activity.loading();
	}
}
