package com.yf.bangchuang;

import android.view.View;

import com.easemob.util.NetUtils;

class DisconnectedUiUpdater implements Runnable {
	final ChatConnectionListener listener;
	private final int error;
	private final String st1;
	private final String st2;

	DisconnectedUiUpdater(ChatConnectionListener cl, int error, String st1, String st2) {
		listener = cl;
		this.error = error;
		this.st1 = st1;
		this.st2 = st2;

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
				if (NetUtils.hasNetwork(listener.mainActivity))
					listener.mainActivity.messageFragment.errorText.setText(st1);
				else
					listener.mainActivity.messageFragment.errorText.setText(st2);
			}
		}
	}
}
