/*
 * Handles group events from the chat SDK for the main activity. For an invitation to a group
 * already in the local list, and for an accepted join application, it builds an incoming group
 * text message. It saves that message, vibrates and plays a tone, then refreshes the unread label
 * and message list on the UI thread. Removal and destruction only trigger that UI refresh. An
 * incoming join application becomes an InviteMessage handed to the activity. The
 * accepted-invitation, declined-invitation and declined-application callbacks do nothing.
 */
package com.yf.bangchuang;

import com.easemob.EMGroupChangeListener;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.yf.bangchuang.domain.InviteStatus;
import com.yf.bangchuang.domain.InviteMessage;

import java.util.UUID;

// 群聊影响回调
public class GroupChangeListener implements EMGroupChangeListener {
	final MainActivity mainActivity;

	public GroupChangeListener(MainActivity ma) {
		super();
		mainActivity = ma;
	}

	// 接收群聊邀请

	@Override
	public void onInvitationReceived(String groupId, String groupName,
			String inviter, String reason) {

		// Scans the locally known groups; an invitation whose group is not found there is dropped
		// with nothing saved, no alert and no refresh.
		boolean hasGroup = false;
		for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
			if (group.getGroupId().equals(groupId)) {
				hasGroup = true;
				break;
			}
		}
		if (!hasGroup)
			return;
		// 被邀请
		String invitedText = mainActivity.getResources().getString(
				R.string.Invite_you_to_join_a_group_chat);
		EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
		msg.setChatType(ChatType.GroupChat);
		msg.setFrom(inviter);
		msg.setTo(groupId);
		// A fresh random UUID gives each saved notice its own id, so two invitations from the same
		// inviter to the same group never share one.
		msg.setMsgId(UUID.randomUUID().toString());
		msg.addBody(new TextMessageBody(inviter + " " + invitedText));
		// 保存邀请消息
		EMChatManager.getInstance().saveMessage(msg);
		// 提醒新消息
		HXSDKHelper.getInstance().getNotifier()
				.viberateAndPlayTone(msg);
		// 刷新页面
		mainActivity.runOnUiThread(new RefreshAfterInvite(this));

	}

	@Override
	public void onInvitationAccpted(String groupId, String inviter,
			String reason) {

	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee,
			String reason) {

	}

	@Override
	public void onUserRemoved(final String groupId, String groupName) {
		// 用户被移出群组，刷新界面
		mainActivity.runOnUiThread(new RefreshAfterRemoval(this));
	}

	@Override
	public void onGroupDestroy(final String groupId, String groupName) {
		// 群被解散，刷新界面
		mainActivity.runOnUiThread(new RefreshAfterDestroy(this));
	}

	@Override
	public void onApplicationReceived(final String groupId,
			final String groupName, final String applyer, final String reason) {
		// 用户申请加入群聊
		InviteMessage msg = new InviteMessage();
		msg.setFrom(applyer);
		msg.setTime(System.currentTimeMillis());
		msg.setGroupId(groupId);
		msg.setGroupName(groupName);
		msg.setReason(reason);
		msg.setStatus(InviteStatus.BEAPPLYED);
		mainActivity.notifyNewIviteMessage(msg);

	}

	@Override
	public void onApplicationAccept(String groupId, String groupName,
			String accepter) {
		// 加群申请被同意
		String acceptedText = mainActivity.getResources().getString(
				R.string.Agreed_to_your_group_chat_application);
		// Same steps as an invitation, but with the accepter as sender and no check that the group
		// is already in the local list.
		EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
		msg.setChatType(ChatType.GroupChat);
		msg.setFrom(accepter);
		msg.setTo(groupId);
		msg.setMsgId(UUID.randomUUID().toString());
		msg.addBody(new TextMessageBody(accepter + " " + acceptedText));
		// 保存同意消息
		EMChatManager.getInstance().saveMessage(msg);
		// 提醒新消息
		HXSDKHelper.getInstance().getNotifier()
				.viberateAndPlayTone(msg);
		mainActivity.runOnUiThread(new RefreshAfterAccept(this));

	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName,
			String decliner, String reason) {
		// 加群申请被拒绝
	}

}
