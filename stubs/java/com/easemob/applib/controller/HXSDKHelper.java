// Stand-in for the chat SDK's helper library (in-process): the app-wide chat helper. The app
// subclasses it and calls onInit(context) once at start; it then holds the model and the
// notifier, logs out, fetches groups, contacts and blacklist from the (in-process) server and
// tracks whether each was synced, and tells the SDK when the app may receive events.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class HXSDKHelper {
	public interface HXSyncListener {
		void onSyncSucess(boolean success);
	}

	private static HXSDKHelper me;
	/** The app context. */
	public Context appContext;
	/** The model. */
	public HXSDKModel hxModel;
	/** Whether a voice call screen is open. */
	public boolean isVoiceCalling;
	/** Whether a video call screen is open. */
	public boolean isVideoCalling;
	protected HXNotifier notifier;
	private String hxId;
	private boolean groupsSynced;
	private boolean contactsSynced;
	private boolean blackListSynced;
	private final List<HXSyncListener> groupSyncListeners = new CopyOnWriteArrayList<HXSyncListener>();

	protected HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		PathUtil.getInstance().initDirs(appContext);
		hxModel = createModel();
		notifier = createNotifier();
		notifier.init(appContext);
		initListener();
		return true;
	}

	protected abstract HXSDKModel createModel();

	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	/** Registers the app's listeners; called at the end of onInit. */
	protected void initListener() {
	}

	public Context getAppContext() {
		return appContext;
	}

	public HXSDKModel getModel() {
		return hxModel;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/** The chat id the app set for its user, else the logged-in account. */
	public String getHXId() {
		return hxId != null ? hxId : EMChatManager.getInstance().getCurrentUser();
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	/** Logs out and forgets what was synced; the callback hears of success. */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		hxId = null;
		groupsSynced = false;
		contactsSynced = false;
		blackListSynced = false;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void asyncFetchGroupsFromServer(EMCallBack callback) {
		try {
			EMGroupManager.getInstance().getGroupsFromServer();
			callback.onSuccess();
		} catch (EaseMobException e) {
			callback.onError(e.getErrorCode(), e.getMessage());
		}
	}

	public void asyncFetchContactsFromServer(EMValueCallBack<List<String>> callback) {
		try {
			callback.onSuccess(EMContactManager.getInstance().getContactUserNames());
		} catch (EaseMobException e) {
			callback.onError(e.getErrorCode(), e.getMessage());
		}
	}

	public void asyncFetchBlackListFromServer(EMValueCallBack<List<String>> callback) {
		if (!isLogined()) {
			callback.onError(-1001, "not logged in");
			return;
		}
		callback.onSuccess(EMContactManager.getInstance().getBlackListUsernames());
	}

	public void addSyncGroupListener(HXSyncListener listener) {
		groupSyncListeners.add(listener);
	}

	public void removeSyncGroupListener(HXSyncListener listener) {
		groupSyncListeners.remove(listener);
	}

	public void noitifyGroupSyncListeners(boolean success) {
		groupsSynced = success;
		for (HXSyncListener listener : groupSyncListeners) {
			listener.onSyncSucess(success);
		}
	}

	public void notifyContactsSyncListener(boolean success) {
		contactsSynced = success;
	}

	public void notifyBlackListSyncListener(boolean success) {
		blackListSynced = success;
	}

	public boolean isGroupsSyncedWithServer() {
		return groupsSynced;
	}

	public boolean isContactsSyncedWithServer() {
		return contactsSynced;
	}

	public boolean isBlackListSyncedWithServer() {
		return blackListSynced;
	}

	/** Groups and contacts are in: events that waited for this account are delivered now. */
	public void notifyForRecevingEvents() {
		EMChat.getInstance().setAppInited();
	}
}
