/*
 * UI-thread refresh after a group invitation is saved: updates the unread label, then refreshes
 * the message fragment if it exists.
 */
package com.yf.bangchuang;

class RefreshAfterInvite implements Runnable {
	final GroupChangeListener listener;

	RefreshAfterInvite(GroupChangeListener gcl) {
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
