/*
 * Supplies notification text and the tap intent for chat messages. Both read the "attrnamefrom"
 * attribute, a '#'-separated string: field 0 is shown as the name, field 1 as avatar and field 2
 * as sex. Title, small icon and latest text return null or 0.
 */
package com.yf.bangchuang;

import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.yf.bangchuang.activity.ChatActivity;
import com.yf.bangchuang.activity.VideoCallActivity;
import com.yf.bangchuang.activity.VoiceCallActivity;
import com.yf.bangchuang.domain.RobotUser;
import com.yf.bangchuang.utils.StorageUtils;

import java.util.Map;

class NotificationInfoProvider implements com.easemob.applib.model.HXNotifier.HXNotificationInfoProvider {
	final ChatSdkHelper owner;

	NotificationInfoProvider(ChatSdkHelper helper) {
		this.owner  = helper;
	}

	public String getTitle(EMMessage message) {
		return null;
	}

	public int getSmallIcon(EMMessage message) {
		return 0;
	}

	/**
	 * Builds "name: text". For example, attribute "Tom#a.png#1" with body "hi[ab]" gives "Tom:
	 * hi[表情]".
	 */
	public String getDisplayedText(EMMessage message) {
		String[] fields = splitFields(message.getStringAttribute("attrnamefrom", null));
		String nick = fields[0];
		String message_body = StorageUtils.getMessageDigest(message, this.owner.appContext);
		if (message.getType() == Type.TXT) {
			// Text containing the app's MP label is a recommendation. Field 2 of the body split on
			// '#' names what was recommended, and the wording depends on whether the logged-in
			// user is the receiver.
			if ((message_body.indexOf(BaseApplication.getApp().getMPLabel()) >= 0)) {
				if (message.getTo().equals(BaseApplication.loginUserModel.getHXID())) {
					message_body = "向您推荐了" + fieldAt(message_body.split("#", -1), 2);
				} else {
					message_body = "您推荐了" + fieldAt(message_body.split("#", -1), 2);
				}

			} else {
				message_body = message_body.replaceAll("\\[.{2,3}\\]", "[表情]");
			}
		}
		Map<String, RobotUser> robotList = ((ChatSdkHelper)com.easemob.applib.controller.HXSDKHelper.getInstance()).getRobotList();
		// A robot sender's own nick takes priority; an empty robot nick falls back to field 0 of
		// the attribute.
		if (robotList != null && robotList.containsKey(message.getFrom())) {
			nick = robotList.get(message.getFrom()).getNick();
			if (!TextUtils.isEmpty(nick)) {
				nick = nick + ": ";
				message_body = nick + message_body;
			} else {
				message_body = fields[0] + ": " + message_body;
			}
		} else {
			message_body = nick + ": " + message_body;
		}
		return message_body;
	}

	public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
		return null;
	}

	public android.content.Intent getLaunchIntent(EMMessage message) {
		Intent intent = null;
		// Without a selected city, a tap restarts from StartActivity instead of opening a chat or
		// call screen.
		if (BaseApplication.getApp().getCity() == null) {
			intent = new Intent(this.owner.appContext, StartActivity.class);
		} else {
			intent = new Intent(this.owner.appContext, ChatActivity.class);
			// isVideoCalling takes precedence over isVoiceCalling; with neither set the chat screen
			// opens.
			if (this.owner.isVideoCalling) {
				intent = new Intent(this.owner.appContext, VideoCallActivity.class);
			} else if (this.owner.isVoiceCalling) {
				intent = new Intent(this.owner.appContext, VoiceCallActivity.class);
			} else {
				// One-to-one chats carry the sender's profile fields. Other messages carry the
				// target id as groupId, with chatType 2 for groups and 3 for any other type.
				ChatType chatType = message.getChatType();
				if (chatType == ChatType.Chat) {
					String[] fields = splitFields(message.getStringAttribute("attrnamefrom", null));
					intent.putExtra("chatType", 1);
					intent.putExtra("sex", fieldAt(fields, 2));
					intent.putExtra("username", fields[0]);
					intent.putExtra("hxid", message.getFrom());
					intent.putExtra("avater", fieldAt(fields, 1));
				} else {
					intent.putExtra("groupId", message.getTo());
					if (chatType == ChatType.GroupChat) {
						intent.putExtra("chatType", 2);
					} else {
						intent.putExtra("chatType", 3);
					}
				}
			}
		}
		return intent;
	}

	private static String[] splitFields(String value) {
		// The -1 limit keeps trailing empty fields, so "Tom##" yields three entries. A null
		// attribute yields one empty field, so index 0 is always valid.
		return value == null ? new String[] { "" } : value.split("#", -1);
	}

	private static String fieldAt(String[] fields, int index) {
		return index < fields.length ? fields[index] : "";
	}
}
