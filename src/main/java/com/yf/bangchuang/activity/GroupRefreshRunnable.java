/*
 * Calls refresh on the choice-group screen, reached through the sync listener chain that posted
 * this runnable.
 */
package com.yf.bangchuang.activity;

class GroupRefreshRunnable implements Runnable {
	final GroupSyncResultRunnable parent;

	GroupRefreshRunnable(GroupSyncResultRunnable resultRunnable) {
		parent = resultRunnable;
	}

	@Override
	public void run() {
		parent.parent.activity.refresh();
	}
}
