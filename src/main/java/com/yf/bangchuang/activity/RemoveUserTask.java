/*
 * Removes one member from the group on a background thread through EMGroupManager, which blocks
 * until it finishes. The outcome is then passed to the UI thread as RemoveSuccessRunnable or
 * RemoveErrorRunnable.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

class RemoveUserTask implements Runnable {
	final RemoveMemberClickListener parent;
	private final String tobeDeleteUser;
	private final ProgressDialog deleteDialog;
	private final String deleteFailedText;

	RemoveUserTask(RemoveMemberClickListener removeMemberClickListener, String tobeDeleteUser,
				ProgressDialog deleteDialog, String deleteFailedText) {
		parent=removeMemberClickListener;
		this.tobeDeleteUser = tobeDeleteUser;
		this.deleteDialog = deleteDialog;
		this.deleteFailedText = deleteFailedText;
	}


	@Override
	public void run() {
		try {
			EMGroupManager.getInstance().removeUserFromGroup(parent.adapter.activity.groupId, tobeDeleteUser);
			// Delete mode is switched off before the success runnable is posted, so the refreshed
			// grid draws without badges.
			parent.adapter.isInDeleteMode = false;
			parent.adapter.activity.runOnUiThread(new RemoveSuccessRunnable(RemoveUserTask.this, deleteDialog));
		} catch (Exception e) {
			// Any exception, including a server refusal, ends here. Delete mode stays on, so the
			// user can retry.
			deleteDialog.dismiss();
			parent.adapter.activity.runOnUiThread(new RemoveErrorRunnable(RemoveUserTask.this, deleteFailedText, e));
		}
	}
}
