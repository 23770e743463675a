/*
 * Runs on the UI thread after a successful blacklist add. It dismisses the progress dialog and
 * shows a short success toast through the application context of the task's activity.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.yf.bangchuang.R;

class BlacklistSuccessToast implements Runnable {
    final AddToBlacklistTask task;
    private final ProgressDialog dialog;
    BlacklistSuccessToast(AddToBlacklistTask task, ProgressDialog dialog)
    {
        this.task=task;
        this.dialog=dialog;
    }

	@Override
	public void run() {
		dialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), R.string.Move_into_blacklist_success, Toast.LENGTH_SHORT).show();
	}
}
