/*
 * Posted to the UI thread when loading a group fails; its run does nothing.
 */
package com.yf.bangchuang.activity;

class GroupLoadFailureTask implements Runnable {
    final LoadGroupTask task;
    GroupLoadFailureTask(LoadGroupTask task)
    {
        this.task=task;
    }

	@Override
	public void run() {
	}
}
