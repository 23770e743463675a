/*
 * Reacts to chat server connection changes for the main activity. On connect, if groups and
 * contacts are both synced, it starts a thread that tells the SDK it may receive events. Otherwise
 * it fetches whichever lists are not synced. Either way it then posts a UI update. On disconnect
 * it resolves two message strings on the calling thread and posts them, with the error code, to a
 * UI-thread updater.
 */
package com.yf.bangchuang;

import com.easemob.EMConnectionListener;
import com.easemob.applib.controller.HXSDKHelper;

public class ChatConnectionListener implements EMConnectionListener {
	final MainActivity mainActivity;

	public ChatConnectionListener(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	@Override
	public void onConnected() {
		boolean groupSynced = HXSDKHelper.getInstance().isGroupsSyncedWithServer();
		boolean contactSynced = HXSDKHelper.getInstance().isContactsSyncedWithServer();

		// in case group and contact were already synced, we supposed to notify
		// sdk we are ready to receive the events
		if (groupSynced && contactSynced) {
			new EventNotifyThread(this).start();
		} else {
			if (!groupSynced) {
				MainActivity.fetchGroups();
			}
			if (!contactSynced) {
				MainActivity.fetchContacts();
			}
			// The blacklist is only checked in this branch, so when groups and contacts are both
			// synced it is not fetched here.
			if (!HXSDKHelper.getInstance().isBlackListSyncedWithServer()) {
				MainActivity.fetchBlacklist();
			}
		}

		mainActivity.runOnUiThread(new ConnectedUiUpdater(this));
	}

	@Override
	public void onDisconnected(final int error) {
		final String cannotConnectText = mainActivity.getResources().getString(
				R.string.can_not_connect_chat_server_connection);
		final String noNetworkText = mainActivity.getResources().getString(
				R.string.the_current_network);

		mainActivity.runOnUiThread(new DisconnectedUiUpdater(this, error, cannotConnectText,
				noNetworkText));
	}
}
