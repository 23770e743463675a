/*
 * Click handler for the bottom icons: clears the current choice first, then has the activity
 * switch using the clicked view's id.
 */
package com.yf.bangchuang;

import android.view.View;

public class IconClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	public IconClickListener(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void onClick(View v) {
		mainActivity.clearChioce();
		mainActivity.iconChange(v.getId());
	}

}
