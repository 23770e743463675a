// Stand-in for the chat SDK (in-process): a group held by the in-process server (id, name,
// owner, members, and the accounts that block its messages).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
	private final String groupId;
	String groupName;
	String description;
	String owner;
	boolean isPublic;
	boolean allowInvites;
	int maxUsers;
	final List<String> members = new ArrayList<String>();
	final Set<String> msgBlockedBy = new HashSet<String>();
	final Set<String> blockedUsers = new HashSet<String>();

	EMGroup(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public String getOwner() {
		return owner;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	public synchronized int getAffiliationsCount() {
		return members.size();
	}

	/** The count always follows the members; a copied count is already the same. */
	public void setAffiliationsCount(int count) {
	}

	public boolean isPublic() {
		return isPublic;
	}

	public boolean isAllowInvites() {
		return allowInvites;
	}

	/** Whether the current account blocks this group's messages. */
	public boolean isMsgBlocked() {
		return msgBlockedBy.contains(EMChatManager.getInstance().getCurrentUser());
	}

	public boolean getMsgBlocked() {
		return isMsgBlocked();
	}

	@Override
	public String toString() {
		return groupName;
	}
}
