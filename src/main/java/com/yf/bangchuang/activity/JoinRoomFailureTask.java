/*
 * Runs on the UI thread after a failed room join and only dismisses the progress dialog.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;

class JoinRoomFailureTask implements Runnable {
    final JoinRoomCallback callback;
    private final ProgressDialog dialog;
    JoinRoomFailureTask(JoinRoomCallback callback, ProgressDialog dialog)
    {
        this.callback=callback;
        this.dialog=dialog;
    }

	@Override
	public void run() {
		dialog.dismiss();
	}
}
