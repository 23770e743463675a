/*
 * After members are added, this reloads the member grid and sets the title to the name, "(", the
 * member count and countSuffix; it then closes the progress dialog.
 */
package com.yf.bangchuang.activity;

import android.widget.TextView;

import com.yf.bangchuang.R;

class AddMembersSuccessRunnable implements Runnable {
	
	AddMembersRunnable	task;

	AddMembersSuccessRunnable(AddMembersRunnable task) {
		this.task = task;
	}

	public void run() {
		task.activity.refreshMembers();
		((TextView) task.activity.findViewById(R.id.group_name)).setText(task.activity.group
				.getGroupName() + "(" + task.activity.group.getAffiliationsCount()
				+ task.activity.countSuffix);
		task.activity.progressDialog.dismiss();
	}
}
