/*
 * A runnable whose run does nothing. It is posted when fetching a group from the server fails.
 */
package com.yf.bangchuang.activity;

class NoopRunnable implements Runnable {
	final GroupFetchRunnable parent;

	NoopRunnable(GroupFetchRunnable fetchRunnable) {
		parent = fetchRunnable;
	}

	@Override
	public void run() {
	}
}
