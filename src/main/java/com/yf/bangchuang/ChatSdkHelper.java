package com.yf.bangchuang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXNotifier;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.yf.bangchuang.domain.RobotUser;
import com.yf.bangchuang.domain.User;
import com.yf.bangchuang.service.CallReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's chat helper. The application calls {@code new ChatSdkHelper().onInit(context)} once at
 * start. It holds the contact and robot lists, notifies of new messages through
 * MessageNotifyListener and NotificationInfoProvider when no screen of the app is showing, and
 * opens the call screens through CallReceiver when a call comes in.
 */
public class ChatSdkHelper extends HXSDKHelper {
	private Map<String, User> contactList;
	private Map<String, RobotUser> robotList;
	/** The screens of the app that are showing and handle new messages themselves. */
	private final List<Activity> activityList = new ArrayList<Activity>();
	/** Broadcasts that show their "cmd_value" / "value" extra as a toast. */
	public static final String CMD_TOAST_ACTION = "com.yf.bangchuang.cmd.toast";
	public static final String VALUE_TOAST_ACTION = "com.yf.bangchuang.value.toast";

	@Override
	protected HXSDKModel createModel() {
		return new ChatSdkModel(appContext);
	}

	@Override
	protected HXNotifier createNotifier() {
		return new MessageNotifyListener(this);
	}

	@Override
	protected void initListener() {
		getNotifier().setNotificationInfoProvider(new NotificationInfoProvider(this));
		register(new CallReceiver(), EMChatManager.getInstance().getIncomingCallBroadcastAction());
		register(new ToastCmdReceiver(new CmdReceiverHost(this)), CMD_TOAST_ACTION);
		register(new ToastValueReceiver(new ValueReceiverHost(this)), VALUE_TOAST_ACTION);
		EMChatManager.getInstance().registerEventListener(new EMEventListener() {
			public void onEvent(EMNotifierEvent event) {
				if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage && activityList.isEmpty()) {
					getNotifier().onNewMsg((EMMessage) event.getData());
				}
			}
		});
	}

	private void register(BroadcastReceiver receiver, String action) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			appContext.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		} else {
			appContext.registerReceiver(receiver, new IntentFilter(action));
		}
	}

	@Override
	public void logout(EMCallBack callback) {
		super.logout(new LogoutCallback(this, callback));
	}

	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new HashMap<String, User>();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public Map<String, RobotUser> getRobotList() {
		return robotList;
	}

	public void setRobotList(Map<String, RobotUser> robotList) {
		this.robotList = robotList;
	}

	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** A text message from one of the robots. */
	public boolean isRobotMenuMessage(EMMessage message) {
		return robotList != null && robotList.containsKey(message.getFrom())
				&& message.getBody() instanceof TextMessageBody;
	}

	public String getRobotMenuMessageDigest(EMMessage message) {
		return ((TextMessageBody) message.getBody()).getMessage();
	}
}
