// Stand-in for the chat SDK's helper library (in-process): a group listener that only cares
// about being removed from a group and the group being destroyed.
package com.easemob.applib.model;

import com.easemob.EMGroupChangeListener;

public abstract class GroupRemoveListener implements EMGroupChangeListener {
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
	}

	public void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	public void onInvitationDeclined(String groupId, String invitee, String reason) {
	}

	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
	}

	public void onApplicationAccept(String groupId, String groupName, String accepter) {
	}

	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
	}
}
