/*
 * Runs on the UI thread after a member has been removed. It closes the progress dialog, reloads
 * the member grid and rewrites the title from the group's current name and member count.
 */
package com.yf.bangchuang.activity;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.yf.bangchuang.R;

class RemoveSuccessRunnable implements Runnable {
	final RemoveUserTask task;
	private final ProgressDialog deleteDialog;

	RemoveSuccessRunnable(RemoveUserTask removeUserTask, ProgressDialog deleteDialog) {
		task=removeUserTask;
		this.deleteDialog = deleteDialog;
	}

	@Override
	public void run() {
		deleteDialog.dismiss();
		// refreshMembers runs before the title is built so the grid and the count both reflect the
		// removal.
		task.parent.adapter.activity.refreshMembers();
		((TextView) task.parent.adapter.activity.findViewById(R.id.group_name)).setText(task.parent.adapter.activity.group
				.getGroupName()
				+ "("
				+ task.parent.adapter.activity.group.getAffiliationsCount()
				+ task.parent.adapter.activity.countSuffix);
	}
}
