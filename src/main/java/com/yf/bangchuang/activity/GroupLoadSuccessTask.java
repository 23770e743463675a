/*
 * Posted to the UI thread after a group loads; it refreshes the activity's group info.
 */
package com.yf.bangchuang.activity;

class GroupLoadSuccessTask implements Runnable {
    final LoadGroupTask task;
    GroupLoadSuccessTask(LoadGroupTask task)
    {
        this.task=task;
    }

	@Override
	public void run() {
		task.activity.refreshGroupInfo();
	}
}
