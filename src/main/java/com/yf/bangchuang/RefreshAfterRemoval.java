/*
 * UI-thread refresh after the user is removed from a group; same steps as the other refreshes, but
 * any exception is caught and ignored.
 */
package com.yf.bangchuang;

class RefreshAfterRemoval implements Runnable {
	final GroupChangeListener listener;

	RefreshAfterRemoval(GroupChangeListener gcl) {
		listener = gcl;
	}

	@Override
	public void run() {
		try {
			// 刷新UI
			listener.mainActivity.updateUnreadLabel();
			if (listener.mainActivity.messageFragment != null) {
				listener.mainActivity.messageFragment.refresh();
			}
		} catch (Exception e) {

		}

	}
}
