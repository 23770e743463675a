/*
 * UI-thread refresh after a group is destroyed: updates the unread label, then refreshes the
 * message fragment if it exists.
 */
package com.yf.bangchuang;

class RefreshAfterDestroy implements Runnable {
	final GroupChangeListener listener;

	RefreshAfterDestroy(GroupChangeListener gcl) {
		listener = gcl;
	}

	@Override
	public void run() {
		listener.mainActivity.updateUnreadLabel();
		if (listener.mainActivity.messageFragment != null) {
			listener.mainActivity.messageFragment.refresh();
		}

	}
}
