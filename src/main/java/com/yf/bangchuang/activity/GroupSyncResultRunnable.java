/*
 * After a successful sync, posts the screen's refresh to the activity handler with a delay. A
 * failed sync does nothing.
 */
package com.yf.bangchuang.activity;

class GroupSyncResultRunnable implements Runnable {
	final GroupSyncListener parent;
	private final boolean success;

	GroupSyncResultRunnable(GroupSyncListener listener, boolean synced) {
		parent = listener;
		success = synced;
	}

	@Override
	public void run() {
		if (success) {
			// The refresh runs 1000 ms, one second, after the sync result arrives.
			parent.activity.handler.postDelayed(new GroupRefreshRunnable(this),
					1000);
		}
	}
}
