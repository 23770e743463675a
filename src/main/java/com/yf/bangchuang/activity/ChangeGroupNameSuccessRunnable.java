/*
 * Updates the UI after the group is renamed.
 */
package com.yf.bangchuang.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.yf.bangchuang.R;

class ChangeGroupNameSuccessRunnable implements Runnable {
	
	ChangeGroupNameRunnable	task;
	private final String	groupName;
	private final String	successMessage;

	ChangeGroupNameSuccessRunnable(
			ChangeGroupNameRunnable task,
			String groupName, String successMessage) {
		this.task = task;
		this.groupName = groupName;
		this.successMessage = successMessage;
	}

	public void run() {
		((TextView) task.activity.findViewById(R.id.group_name)).setText(groupName + "("
				+ task.activity.group.getAffiliationsCount() + task.activity.countSuffix);
		task.activity.progressDialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), successMessage, Toast.LENGTH_SHORT)
				.show();
	}
}
