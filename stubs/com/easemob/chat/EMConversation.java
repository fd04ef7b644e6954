/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): the messages exchanged with one user or group. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	final String id;
	private final EMConversationType type;
	final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String id, EMMessage.ChatType chatType) {
		this.id = id;
		this.type = EMConversationType.values()[chatType.ordinal()];
	}

	public EMConversationType getType() {
		return type;
	}

	/** the other user's name, or the group's id */
	public String getUserName() {
		return id;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage msg : messages)
			msg.unread = false;
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage msg : messages)
			if (msg.unread)
				count++;
		return count;
	}

	synchronized void add(EMMessage msg) {
		messages.add(msg);
	}

	synchronized EMMessage find(String msgId) {
		for (EMMessage msg : messages)
			if (msgId.equals(msg.msgId))
				return msg;
		return null;
	}
}
