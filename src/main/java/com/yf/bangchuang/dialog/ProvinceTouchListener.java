/*
 * On a finger lift above the top of pop_layoutcity, posts a ProvinceEvent with the label at the
 * wheel's current index to the default EventBus, then dismisses.
 */
package com.yf.bangchuang.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.yf.bangchuang.R;
import com.yf.bangchuang.utils.ProvinceEvent;

class ProvinceTouchListener implements OnTouchListener {
	final ProvincePopupWindow owner;

ProvinceTouchListener(ProvincePopupWindow popup) {
		super();
		this.owner = popup;
	}

@Override
	public boolean onTouch(View v, MotionEvent event) {
		int top = owner.contentView.findViewById(R.id.pop_layoutcity).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				// Posting comes before dismiss; in this code, this is where the province choice is
				// published.
				de.greenrobot.event.EventBus.getDefault().post(new ProvinceEvent(owner.provinces[owner.wheelView.getCurrentItem()]));
				owner.dismiss();
			}
		}
		return true;
	}
};
