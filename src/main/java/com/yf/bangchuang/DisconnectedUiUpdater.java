/*
 * Runs on the UI thread after a disconnect and branches on the error code. The two codes named in
 * the comment below open the removed or conflict dialog. Any other code clears needRefresh and,
 * when the pager shows page index 2, reveals the error row with its text set.
 */
package com.yf.bangchuang;

import android.view.View;

import com.easemob.util.NetUtils;

class DisconnectedUiUpdater implements Runnable {
	final ChatConnectionListener listener;
	private final int error;
	private final String cannotConnectText;
	private final String noNetworkText;

	DisconnectedUiUpdater(ChatConnectionListener cl, int error, String cannotConnectText, String noNetworkText) {
		listener = cl;
		this.error = error;
		this.cannotConnectText = cannotConnectText;
		this.noNetworkText = noNetworkText;

	}

	@Override
	public void run() {
		// -1023: 账号被移除；-1014: 账号在其他设备登录
		if (error == -1023) {
			listener.mainActivity.showRemovedDialog();
		} else if (error == -1014) {
			listener.mainActivity.showConflictDialog();
		} else {

			listener.mainActivity.needRefresh = false;

			if (listener.mainActivity.viewPager.getCurrentItem() == 2) {
				if (listener.mainActivity.messageFragment.errorItem != null) {
					listener.mainActivity.messageFragment.errorItem
							.setVisibility(View.VISIBLE);
				}
				// Both texts were resolved before posting, so only the network check remains:
				// cannotConnectText when a network is present, noNetworkText otherwise.
				if (NetUtils.hasNetwork(listener.mainActivity))
					listener.mainActivity.messageFragment.errorText.setText(cannotConnectText);
				else
					listener.mainActivity.messageFragment.errorText.setText(noNetworkText);
			}
		}
	}
}
