package com.yf.bangchuang.activity;

import com.easemob.chat.EMChatManager;
import com.yf.bangchuang.BaseApplication;

class HxAccountRunnable implements Runnable {
	final AttentionActivity activity;

	HxAccountRunnable(AttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs off the UI thread. The chat account is named by a fresh nonce kept in newHxId,
		// and either outcome is posted back to the UI thread.
		try {
			// 在服务器上创建聊天账号
			activity.newHxId = activity.generateNonce();
			EMChatManager.getInstance().createAccountOnServer(
					activity.newHxId,
					BaseApplication.getApp().getBangChuangHX());

			activity.runOnUiThread(new AppraiseRefreshRunnable(this));
		} catch (com.easemob.exceptions.EaseMobException e) {
			activity.runOnUiThread(new FollowFailedRunnable(this));
		}
	}
}
