/*
 * Runs on the UI thread after a failed blacklist add. It dismisses the progress dialog and shows a
 * short failure toast through the application context of the task's activity.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.yf.bangchuang.R;

class BlacklistFailureToast implements Runnable {
    final AddToBlacklistTask task;
    private final ProgressDialog dialog;
    BlacklistFailureToast(AddToBlacklistTask task, ProgressDialog dialog)
    {
        this.task=task;
        this.dialog=dialog;
    }

	@Override
	public void run() {
		dialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
	}
}
