/*
 * Click handler that dismisses the update dialog only if it is showing; unlike the cancel handler
 * it leaves downloadCancelled untouched.
 */
package com.yf.bangchuang;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final MainActivity mainActivity;

	DismissDialogListener(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void onClick(View v) {
		if (mainActivity.updateDialog.isShowing())
			mainActivity.updateDialog.dismiss();
	}

}
