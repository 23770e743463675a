/*
 * Runs on the UI thread after a connection: hides the message fragment's error row when the pager
 * is on page index 2, and sets needRefresh on every run.
 */
package com.yf.bangchuang;

import android.view.View;

class ConnectedUiUpdater implements Runnable {
	final ChatConnectionListener listener;

	ConnectedUiUpdater(ChatConnectionListener cl) {
		listener = cl;
	}

	@Override
	public void run() {
		if (listener.mainActivity.viewPager.getCurrentItem() == 2) {
			if (listener.mainActivity.messageFragment.errorItem != null) {
				listener.mainActivity.messageFragment.errorItem
						.setVisibility(View.GONE);
			}
		}
		listener.mainActivity.needRefresh = true;
	}
}
