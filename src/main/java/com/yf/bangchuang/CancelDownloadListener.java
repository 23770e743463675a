/*
 * Click handler that dismisses the update dialog and sets downloadCancelled, which ends the
 * download loop after its current chunk.
 */
package com.yf.bangchuang;

import android.view.View;

class CancelDownloadListener implements View.OnClickListener {
	final MainActivity mainActivity;

	CancelDownloadListener(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void onClick(View v) {
		mainActivity.updateDialog.dismiss();
		mainActivity.downloadCancelled = true;
	}

}
