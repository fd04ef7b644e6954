/*
 * Stand-in for the Easemob chat SDK 2.x (not served by any registry): login and messages of this device's user,
 * against the in-process LocalChatServer. Callbacks and events run on the calling thread.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private volatile String user;
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	/** messages that came while nobody listened for them */
	private final List<EMMessage> offline = new ArrayList<EMMessage>();

	public static EMChatManager getInstance() {
		return instance;
	}

	String currentUser() {
		return user;
	}

	String requireUser() throws EaseMobException {
		String u = user;
		if (u == null)
			throw new EaseMobException("not logged in to the chat server");
		return u;
	}

	/** any non-empty pair logs in: the chat accounts are made by the app's server */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
			callback.onError(EMError.INVALID_PASSWORD_USERNAME, "user name or password is empty");
			return;
		}
		if (user != null && !user.equals(username))
			logout();
		LocalChatServer.connect(username);
		user = username;
		for (EMConnectionListener listener : connectionListeners)
			listener.onConnected();
		callback.onSuccess();
	}

	public void logout() {
		user = null;
		conversations.clear();
		synchronized (offline) {
			offline.clear();
		}
		EMContactManager.getInstance().saveBlackList(null);
		EMGroupManager.getInstance().clear();
	}

	/** a fresh device: logged out, no listeners, app not inited */
	void reset() {
		logout();
		synchronized (eventListeners) {
			eventListeners.clear();
		}
		connectionListeners.clear();
		EMContactManager.getInstance().contactListener = null;
		EMGroupManager.getInstance().listeners.clear();
		EMChat.getInstance().appInited = false;
	}

	public boolean updateCurrentUserNick(String nick) {
		String u = user;
		if (u == null)
			return false;
		LocalChatServer.setNick(u, nick);
		return true;
	}

	public void loadAllConversations() {
		String u = user;
		if (u != null)
			conversations.putAll(LocalChatServer.conversationsOf(u));
	}

	void track(EMConversation conversation) {
		conversations.put(conversation.id, conversation);
	}

	/** the conversation with a user or group; an empty one is kept if there was none */
	public EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
		EMMessage.ChatType chatType = EMMessage.ChatType.values()[type.ordinal()];
		String u = user;
		return u == null ? new EMConversation(id, chatType) : LocalChatServer.conversation(u, id, chatType);
	}

	public Map<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(conversations);
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	/** keeps a message in the user's conversation without sending it */
	public void saveMessage(EMMessage msg) {
		String u = user;
		if (u != null)
			LocalChatServer.store(u, msg);
	}

	public void sendMessage(EMMessage msg, EMCallBack callback) {
		try {
			msg.from = requireUser();
			LocalChatServer.send(msg);
		} catch (EaseMobException e) {
			msg.status = EMMessage.Status.FAIL;
			callback.onError(EMError.GENERAL_ERROR, e.getMessage());
			return;
		}
		callback.onSuccess();
	}

	/** tells the sender that its message was read */
	public void ackMessageRead(String username, String msgId) throws EaseMobException {
		LocalChatServer.ackRead(username, requireUser(), msgId);
	}

	public void setMessageListened(EMMessage msg) {
		msg.listened = true;
	}

	/** fetches a message's attachment again */
	public void asyncFetchMessage(EMMessage msg) {
		msg.status = msg.body == null || msg.body.available() ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener))
			connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, Arrays.asList(events));
		}
		deliverOffline();
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	/** the app came to the front: hands over what came meanwhile */
	public void activityResumed() {
		deliverOffline();
	}

	void received(EMMessage msg) {
		if (EMChat.getInstance().appInited && fire(EMNotifierEvent.Event.EventNewMessage, msg))
			return;
		synchronized (offline) {
			offline.add(msg);
		}
	}

	void deliverOffline() {
		List<EMMessage> messages;
		synchronized (offline) {
			if (offline.isEmpty() || !EMChat.getInstance().appInited)
				return;
			messages = new ArrayList<EMMessage>(offline);
			offline.clear();
		}
		if (!fire(EMNotifierEvent.Event.EventOfflineMessage, messages))
			synchronized (offline) {
				offline.addAll(0, messages);
			}
	}

	/** @return whether any listener took the event */
	private boolean fire(EMNotifierEvent.Event event, Object data) {
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (eventListeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet())
				if (entry.getValue().contains(event))
					targets.add(entry.getKey());
		}
		for (EMEventListener listener : targets)
			listener.onEvent(new EMNotifierEvent(event, data));
		return !targets.isEmpty();
	}
}
