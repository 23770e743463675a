/*
 * Opens the folder popup below the bottom layout and sets the window alpha to 0.3. Clicks do
 * nothing until dirPopup exists. LifeCreatePopupDismissListener restores the alpha when the popup
 * closes.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.view.WindowManager;

import com.yf.bangchuang.R;

class LifeCreatePopupShowListener implements View.OnClickListener {
	final LifeCreateActivity activity;
	
	LifeCreatePopupShowListener(LifeCreateActivity activityChating) {
		super();
		this.activity = activityChating;
	}

	@Override
	public void onClick(View v) {
		if (activity.dirPopup == null) {
			return;
		}
		activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
		activity.dirPopup.showAsDropDown(activity.bottomLayout, 0, 0);

		// 设置背景颜色变暗
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = 0.3f;
		activity.getWindow().setAttributes(layoutParams);
	}
}
