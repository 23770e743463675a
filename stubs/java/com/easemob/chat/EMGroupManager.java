// Stand-in for the chat SDK (in-process): groups on the shared in-process ChatServer. The owner
// adds, removes and blocks members, renames and destroys the group; members invite (when the
// group allows it), block its messages and exit. Affected accounts get their
// EMGroupChangeListener events (at once if logged in here, else after their next login).
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();
	private int nextId;

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void addGroupChangeListener(EMGroupChangeListener listener) {
		listeners.add(listener);
	}

	public void removeGroupChangeListener(EMGroupChangeListener listener) {
		listeners.remove(listener);
	}

	private EMGroup group(String user, String groupId, boolean ownerOnly) throws EaseMobException {
		EMGroup group = ChatServer.groups.get(groupId);
		if (group == null || !group.members.contains(user)) {
			throw new EaseMobException(-1, "not a member of group " + groupId);
		}
		if (ownerOnly && !user.equals(group.owner)) {
			throw new EaseMobException(-1, "only the owner may do this");
		}
		return group;
	}

	private EMGroup create(String name, String desc, String[] members, boolean isPublic, boolean allowInvites, int maxUsers)
			throws EaseMobException {
		String owner = EMChatManager.loggedInUser();
		synchronized (ChatServer.class) {
			EMGroup group = new EMGroup(System.currentTimeMillis() + "" + (nextId++));
			group.groupName = name;
			group.description = desc;
			group.owner = owner;
			group.isPublic = isPublic;
			group.allowInvites = allowInvites;
			group.maxUsers = maxUsers;
			group.members.add(owner);
			add(group, members);
			ChatServer.groups.put(group.getGroupId(), group);
			return group;
		}
	}

	private void add(EMGroup group, String[] members) throws EaseMobException {
		for (String member : members) {
			if (!group.members.contains(member)) {
				if (group.maxUsers > 0 && group.members.size() >= group.maxUsers) {
					throw new EaseMobException(-1, "group is full");
				}
				group.members.add(member);
				group.blockedUsers.remove(member);
			}
		}
	}

	public EMGroup createPublicGroup(String name, String desc, String[] members, boolean needApprovalRequired, int maxUsers)
			throws EaseMobException {
		// This stub ignores needApprovalRequired and creates the group with invites allowed, so it
		// never makes joins wait for the owner's approval as the SDK does when that flag is true.
		return create(name, desc, members, true, true, maxUsers);
	}

	public EMGroup createPrivateGroup(String name, String desc, String[] members, boolean allowInvites)
			throws EaseMobException {
		return create(name, desc, members, false, allowInvites, 200);
	}

	/** The groups the current account is a member of. */
	public List<EMGroup> getAllGroups() {
		String user = EMChatManager.getInstance().getCurrentUser();
		List<EMGroup> list = new ArrayList<EMGroup>();
		synchronized (ChatServer.class) {
			for (EMGroup group : ChatServer.groups.values()) {
				if (group.members.contains(user)) {
					list.add(group);
				}
			}
		}
		return list;
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		EMChatManager.loggedInUser();
		return getAllGroups();
	}

	/** Local and server groups are the same objects here, so there is nothing to load. */
	public void loadAllGroups() {
	}

	/**
	 * This is an empty body in the stub: groups live only on ChatServer, so nothing is stored
	 * locally as the SDK does.
	 */
	public void createOrUpdateLocalGroup(EMGroup group) {
	}

	public EMGroup getGroup(String groupId) {
		String user = EMChatManager.getInstance().getCurrentUser();
		synchronized (ChatServer.class) {
			EMGroup group = ChatServer.groups.get(groupId);
			return group != null && group.members.contains(user) ? group : null;
		}
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMChatManager.loggedInUser();
		synchronized (ChatServer.class) {
			EMGroup group = ChatServer.groups.get(groupId);
			if (group == null) {
				throw new EaseMobException(-1, "no group " + groupId);
			}
			return group;
		}
	}

	public void addUsersToGroup(String groupId, String[] members) throws EaseMobException {
		synchronized (ChatServer.class) {
			add(group(EMChatManager.loggedInUser(), groupId, true), members);
		}
	}

	/** Members join at once; each invitee hears of the invitation. */
	public void inviteUser(String groupId, String[] members, String reason) throws EaseMobException {
		final String inviter = EMChatManager.loggedInUser();
		final EMGroup group;
		synchronized (ChatServer.class) {
			group = group(inviter, groupId, false);
			if (!group.allowInvites && !group.owner.equals(inviter)) {
				throw new EaseMobException(-1, "group does not allow invites");
			}
			add(group, members);
		}
		for (String member : members) {
			tell(member, listener -> listener.onInvitationReceived(group.getGroupId(), group.getGroupName(), inviter, reason));
		}
	}

	public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		EMGroup group;
		synchronized (ChatServer.class) {
			group = group(EMChatManager.loggedInUser(), groupId, true);
			group.members.remove(username);
		}
		removed(group, username);
	}

	/** Removes the user and keeps it out. */
	public void blockUser(String groupId, String username) throws EaseMobException {
		EMGroup group;
		synchronized (ChatServer.class) {
			group = group(EMChatManager.loggedInUser(), groupId, true);
			group.members.remove(username);
			group.blockedUsers.add(username);
		}
		removed(group, username);
	}

	private void removed(EMGroup group, String username) {
		tell(username, listener -> listener.onUserRemoved(group.getGroupId(), group.getGroupName()));
	}

	/** Hands the event to the account's group listeners (see ChatServer.deliver). */
	private void tell(String account, Consumer<EMGroupChangeListener> event) {
		ChatServer.deliver(account, () -> {
			for (EMGroupChangeListener listener : listeners) {
				event.accept(listener);
			}
		});
	}

	public void blockGroupMessage(String groupId) throws EaseMobException {
		synchronized (ChatServer.class) {
			String user = EMChatManager.loggedInUser();
			group(user, groupId, false).msgBlockedBy.add(user);
		}
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		synchronized (ChatServer.class) {
			String user = EMChatManager.loggedInUser();
			group(user, groupId, false).msgBlockedBy.remove(user);
		}
	}

	public void changeGroupName(String groupId, String name) throws EaseMobException {
		synchronized (ChatServer.class) {
			group(EMChatManager.loggedInUser(), groupId, true).groupName = name;
		}
	}

	/** A member leaves; the owner must destroy the group instead. */
	public void exitFromGroup(String groupId) throws EaseMobException {
		synchronized (ChatServer.class) {
			String user = EMChatManager.loggedInUser();
			EMGroup group = group(user, groupId, false);
			if (group.owner.equals(user)) {
				throw new EaseMobException(-1, "the owner cannot exit the group");
			}
			group.members.remove(user);
		}
	}

	/** The owner destroys the group; the other members hear of it. */
	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		String user = EMChatManager.loggedInUser();
		final EMGroup group;
		List<String> others;
		synchronized (ChatServer.class) {
			group = group(user, groupId, true);
			ChatServer.groups.remove(groupId);
			others = new ArrayList<String>(group.members);
			others.remove(user);
		}
		for (String member : others) {
			tell(member, listener -> listener.onGroupDestroy(group.getGroupId(), group.getGroupName()));
		}
	}
}
