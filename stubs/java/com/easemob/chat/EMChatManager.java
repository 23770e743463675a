// Stand-in for the chat SDK (in-process): accounts and login, the current account's
// conversations, sending (a sent message lands in the recipients' conversations on the shared
// in-process ChatServer and the listeners here hear of messages for the logged-in account),
// chat rooms, and calls as a plain device that only reports call states.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private volatile String currentUser;
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new HashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMCallStateChangeListener> callListeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
	private volatile boolean callActive;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || !username.matches("[A-Za-z0-9_.-]+") || password == null || password.length() == 0) {
			throw new EaseMobException(-1025, "illegal user name or password");
		}
		synchronized (ChatServer.class) {
			if (ChatServer.passwords.containsKey(username)) {
				throw new EaseMobException(-1015, "user already exists");
			}
			ChatServer.passwords.put(username, password);
		}
	}

	public void login(String username, String password, EMCallBack callback) {
		String stored;
		synchronized (ChatServer.class) {
			stored = ChatServer.passwords.get(username);
		}
		if (stored == null || !stored.equals(password)) {
			callback.onError(-1005, "invalid user name or password");
			return;
		}
		currentUser = username;
		callback.onSuccess();
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
	}

	public void logout() {
		currentUser = null;
	}

	void reset() {
		currentUser = null;
		callActive = false;
		synchronized (eventListeners) {
			eventListeners.clear();
		}
		connectionListeners.clear();
		callListeners.clear();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** The current account; fails when no account is logged in. */
	static String loggedInUser() throws EaseMobException {
		String user = instance.currentUser;
		if (user == null) {
			throw new EaseMobException(-1001, "not logged in");
		}
		return user;
	}

	/** Nicknames are not shown to other accounts here, so only the login is checked. */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	/** Loads the current account's conversations, each with its last 20 messages. */
	public void loadAllConversations() {
		for (EMConversation conversation : getAllConversations().values()) {
			conversation.reload(20);
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		String user = currentUser;
		return user == null ? new Hashtable<String, EMConversation>() : ChatServer.conversationsOf(user);
	}

	/** The conversation with a user, or with a group or chat room when the id names one. */
	public EMConversation getConversation(String id) {
		EMConversation.EMConversationType type = ChatServer.groups.containsKey(id) ? EMConversation.EMConversationType.GroupChat
				: ChatServer.chatRooms.containsKey(id) ? EMConversation.EMConversationType.ChatRoom
						: EMConversation.EMConversationType.Chat;
		return ChatServer.conversation(currentUser, id, type);
	}

	/** Takes the conversation off the list; with deleteMessages its messages go too. */
	public boolean deleteConversation(String id, boolean isGroup, boolean deleteMessages) {
		EMConversation conversation = getAllConversations().remove(id);
		if (conversation != null && deleteMessages) {
			conversation.clear();
		}
		return conversation != null;
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** Stores a message in the current account's conversation, as sent or received. */
	public void saveMessage(EMMessage message) {
		String id = message.getChatType() != EMMessage.ChatType.Chat || message.direct == EMMessage.Direct.SEND
				? message.getTo() : message.getFrom();
		ChatServer.conversation(currentUser, id, EMConversation.typeOf(message.getChatType())).addMessage(message);
	}

	/**
	 * Stores the message in the sender's conversation and delivers a copy to each recipient: the
	 * user, the group's other members or the room's other members (told of it now, or at its next
	 * login). A user that has the sender
	 * on its blacklist, an unknown user, or a group the sender is not in makes it FAIL.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String from = currentUser;
		String to = message.getTo();
		message.setFrom(from);
		if (message.getMsgTime() == 0 || message.status == EMMessage.Status.CREATE) {
			message.setMsgTime(System.currentTimeMillis());
		}
		EMConversation own = from == null || to == null ? null
				: ChatServer.conversation(from, to, EMConversation.typeOf(message.getChatType()));
		if (own != null && own.getMessage(message.getMsgId()) == null) {
			own.addMessage(message);
		}
		message.status = EMMessage.Status.INPROGRESS;
		List<String> recipients = null;
		synchronized (ChatServer.class) {
			if (own != null && message.getChatType() != EMMessage.ChatType.Chat) {
				EMGroup group = ChatServer.groups.get(to);
				EMChatRoom room = ChatServer.chatRooms.get(to);
				List<String> members = message.getChatType() == EMMessage.ChatType.GroupChat
						? (group == null ? null : group.members) : (room == null ? null : room.members);
				if (members != null && members.contains(from)) {
					recipients = new ArrayList<String>(members);
				}
			} else if (own != null && ChatServer.passwords.containsKey(to)
					&& !ChatServer.listOf(ChatServer.blackLists, to).contains(from)) {
				recipients = Arrays.asList(to);
			}
		}
		if (recipients == null) {
			message.status = EMMessage.Status.FAIL;
			if (callback != null) {
				callback.onError(-2, "message not delivered");
			}
			return;
		}
		String conversationId = message.getChatType() == EMMessage.ChatType.Chat ? from : to;
		for (String recipient : recipients) {
			if (recipient.equals(from)) {
				continue;
			}
			final EMMessage copy = message.copyForReceiver();
			ChatServer.conversation(recipient, conversationId, EMConversation.typeOf(message.getChatType())).addMessage(copy);
			ChatServer.deliver(recipient, new Runnable() {
				public void run() {
					notifyEvent(EMNotifierEvent.Event.EventNewMessage, copy);
				}
			});
		}
		message.isDelivered = true;
		message.progress = 100;
		message.status = EMMessage.Status.SUCCESS;
		if (callback != null) {
			callback.onProgress(100, null);
			callback.onSuccess();
		}
	}

	/** Marks the sender's copy of the message as read by the current account. */
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		EMConversation conversation = ChatServer.conversationsOf(from).get(loggedInUser());
		EMMessage sent = conversation == null ? null : conversation.getMessage(msgId);
		if (sent != null) {
			sent.isAcked = true;
		}
	}

	public void setMessageListened(EMMessage message) {
		message.listened = true;
	}

	/** Fetches a received attachment again: it succeeds when its file can be had. */
	public void asyncFetchMessage(EMMessage message) {
		if (message.getBody() instanceof FileMessageBody) {
			FileMessageBody body = (FileMessageBody) message.getBody();
			message.status = new File(body.getLocalUrl()).exists() ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
		} else {
			message.status = EMMessage.Status.SUCCESS;
		}
	}

	/** Copies the file that a remote url names to the local path. */
	public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
		File source = new File(remoteUrl);
		File target = new File(localPath);
		if (source.getAbsoluteFile().equals(target.getAbsoluteFile()) && target.exists()) {
			callback.onSuccess();
			return;
		}
		try {
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			callback.onProgress(100, null);
			callback.onSuccess();
		} catch (IOException e) {
			callback.onError(-1, e.getMessage());
		}
	}

	/** A message is silent when its group's messages are blocked by the current account. */
	public boolean isSlientMessage(EMMessage message) {
		EMGroup group = message.getChatType() == EMMessage.ChatType.GroupChat ? ChatServer.groups.get(message.getTo()) : null;
		return group != null && group.isMsgBlocked();
	}

	/** Nothing to resume: messages reach the listeners as soon as they arrive. */
	public void activityResumed() {
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, Arrays.asList(events));
		}
	}

	public void registerEventListener(EMEventListener listener) {
		registerEventListener(listener, EMNotifierEvent.Event.values());
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	void notifyEvent(EMNotifierEvent.Event event, Object data) {
		List<EMEventListener> listeners = new ArrayList<EMEventListener>();
		synchronized (eventListeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue().contains(event)) {
					listeners.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : listeners) {
			listener.onEvent(new EMNotifierEvent(event, data));
		}
	}

	/** Runs the events that waited for the current account and tells of messages that arrived while it was away. */
	void appInited() {
		String user = currentUser;
		if (user == null) {
			return;
		}
		for (Runnable event : ChatServer.takePending(user)) {
			event.run();
		}
		if (getUnreadMsgsCount() > 0) {
			notifyEvent(EMNotifierEvent.Event.EventOfflineMessage, null);
		}
	}

	/** A listener added while logged in hears soon after, from the main thread, that the account is connected. */
	public void addConnectionListener(final EMConnectionListener listener) {
		connectionListeners.add(listener);
		if (currentUser != null) {
			new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (currentUser != null && connectionListeners.contains(listener)) {
						listener.onConnected();
					}
				}
			});
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public EMChatRoom getChatRoom(String roomId) {
		synchronized (ChatServer.class) {
			return ChatServer.chatRooms.get(roomId);
		}
	}

	/** Joins the room, which is opened on first join. */
	public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
		if (currentUser == null) {
			callback.onError(-1001, "not logged in");
			return;
		}
		EMChatRoom room;
		synchronized (ChatServer.class) {
			room = ChatServer.chatRooms.get(roomId);
			if (room == null) {
				room = new EMChatRoom(roomId, roomId);
				ChatServer.chatRooms.put(roomId, room);
			}
			if (!room.members.contains(currentUser)) {
				room.members.add(currentUser);
			}
		}
		callback.onSuccess(room);
	}

	/** Chat rooms are not destroyed and members not kicked here, so there is nothing to tell these listeners. */
	public void addChatRoomChangeListener(com.easemob.EMChatRoomChangeListener listener) {
	}

	public void removeChatRoomChangeListener(com.easemob.EMChatRoomChangeListener listener) {
	}

	public void leaveChatRoom(String roomId) {
		synchronized (ChatServer.class) {
			EMChatRoom room = ChatServer.chatRooms.get(roomId);
			if (room != null) {
				room.members.remove(currentUser);
			}
		}
	}

	// Calls: a device stand-in. No media flows; the states a call goes through are reported.

	public String getIncomingCallBroadcastAction() {
		return "com.easemob.chat.incoming_call";
	}

	public void addCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.add(listener);
	}

	public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
		callListeners.remove(listener);
	}

	private void callState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
		callActive = state != EMCallStateChangeListener.CallState.DISCONNNECTED;
		for (EMCallStateChangeListener listener : callListeners) {
			listener.onCallStateChanged(state, error);
		}
	}

	/** Rings the user (CONNECTING, CONNECTED); an unknown user is not reachable. */
	public void makeVoiceCall(String username) throws EMServiceNotReadyException {
		if (currentUser == null) {
			throw new EMServiceNotReadyException("not logged in");
		}
		callState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
		boolean known;
		synchronized (ChatServer.class) {
			known = ChatServer.passwords.containsKey(username);
		}
		if (known) {
			callState(EMCallStateChangeListener.CallState.CONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
		} else {
			callState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_INAVAILABLE);
		}
	}

	public void makeVideoCall(String username) throws EMServiceNotReadyException {
		makeVoiceCall(username);
	}

	public void answerCall() {
		callState(EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
	}

	public void rejectCall() {
		callState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
	}

	public void endCall() {
		if (callActive) {
			callState(EMCallStateChangeListener.CallState.DISCONNNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
		}
	}

	/** Calls here are always peer to peer. */
	public boolean isDirectCall() {
		return true;
	}
}
