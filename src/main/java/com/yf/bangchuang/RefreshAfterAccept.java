/*
 * UI-thread refresh after a group join application is accepted: updates the unread label, then
 * refreshes the message fragment if it exists.
 */
package com.yf.bangchuang;

class RefreshAfterAccept implements Runnable {
	final GroupChangeListener listener;

	RefreshAfterAccept(GroupChangeListener gcl) {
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
