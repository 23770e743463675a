/*
 * Refreshes the group details screen on the UI thread once the group has loaded: the title, the
 * member grid, the owner-dependent buttons and the message-block indicator.
 */
package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.R;

class LoadGroupSuccessRunnable implements Runnable {
	
	LoadGroupRunnable	task;

	LoadGroupSuccessRunnable(LoadGroupRunnable task) {
		this.task = task;
	}

	public void run() {

		((TextView) task.activity.findViewById(R.id.group_name)).setText(task.activity.group
				.getGroupName()
				+ "("
				+ task.activity.group.getAffiliationsCount()
				+ ")");

		task.activity.loadingView.setVisibility(View.INVISIBLE);
		task.activity.refreshMembers();
		// The owner gets the delete button and no exit button, and every other user gets exit and
		// no delete.
		if (EMChatManager.getInstance().getCurrentUser().equals(task.activity.group.getOwner())) {
			task.activity.exitGroupButton.setVisibility(View.GONE);
			task.activity.deleteGroupButton.setVisibility(View.VISIBLE);
		} else {
			task.activity.exitGroupButton.setVisibility(View.VISIBLE);
			task.activity.deleteGroupButton.setVisibility(View.GONE);
		}

		com.easemob.util.EMLog.d(GroupDetailsActivity.class.getSimpleName(),
				"group msg is blocked:" + task.activity.group.getMsgBlocked());

		// Exactly one of the blocked and unblocked views is left visible, matching the group's
		// block flag.
		if (task.activity.group.isMsgBlocked()) {
			task.activity.blockedView.setVisibility(View.VISIBLE);
			task.activity.unblockedView.setVisibility(View.INVISIBLE);
		} else {
			task.activity.blockedView.setVisibility(View.INVISIBLE);
			task.activity.unblockedView.setVisibility(View.VISIBLE);
		}

	}
}
