/*
 * Adds one user to the chat SDK blacklist, then hands the outcome to the UI thread with
 * runOnUiThread. Success and EaseMobException each post a toast runnable that also dismisses the
 * given progress dialog.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;

class AddToBlacklistTask implements Runnable {
    final ChatActivity activity;
    private final String userName;
    private final ProgressDialog dialog;
    AddToBlacklistTask(ChatActivity activity,String userName,ProgressDialog dialog)
    {
        this.activity=activity;
        this.userName=userName;
        this.dialog=dialog;
    }

	@Override
	public void run() {
		try {
			EMContactManager.getInstance().addUserToBlackList(userName, false);
			activity.runOnUiThread(new BlacklistSuccessToast(this,dialog));
		} catch (com.easemob.exceptions.EaseMobException e) {
			e.printStackTrace();
			// The failure runnable is posted after the stack trace is printed, so the dialog is
			// dismissed on both paths.
			activity.runOnUiThread(new BlacklistFailureToast(this,dialog));
		}

	}
}
