/*
 * Stand-in for the Easemob chat SDK 2.x (not served by any registry): the chat server, kept in this process.
 * Accounts appear on first use (the app's server makes them), each with contacts, black list and conversations;
 * groups keep owner, members and pending applications. The chat managers call these methods for the logged-in
 * user; the app's server stand-in or a test may call the public ones to act as other users. Whatever concerns
 * the logged-in user reaches its listeners on the calling thread.
 */
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalChatServer {
	private static final class Account {
		String nick;
		final Set<String> contacts = new LinkedHashSet<String>();
		final List<String> blackList = new ArrayList<String>();
		final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private static long lastGroupId = System.currentTimeMillis();

	private LocalChatServer() {
	}

	private static Account account(String name) {
		Account account = accounts.get(name);
		if (account == null)
			accounts.put(name, account = new Account());
		return account;
	}

	private static boolean isClient(String name) {
		return name != null && name.equals(EMChatManager.getInstance().currentUser());
	}

	private static EMContactListener contactListener(String name) {
		return isClient(name) ? EMContactManager.getInstance().contactListener : null;
	}

	/** name's group listeners if it is this device's user, whose group list then takes the group it joined */
	private static List<EMGroupChangeListener> groupListeners(String name, EMGroup joined) {
		if (!isClient(name))
			return Collections.emptyList();
		if (joined != null)
			EMGroupManager.getInstance().joined(joined);
		return EMGroupManager.getInstance().listeners;
	}

	/** forgets every account and group; this device starts afresh */
	public static void reset() {
		EMChatManager.getInstance().reset();
		synchronized (LocalChatServer.class) {
			accounts.clear();
			groups.clear();
		}
	}

	static synchronized void connect(String name) {
		account(name);
	}

	static synchronized void setNick(String name, String nick) {
		account(name).nick = nick;
	}

	// ---- messages

	/** the owner's conversation with id, made empty if there was none */
	static synchronized EMConversation conversation(String owner, String id, EMMessage.ChatType chatType) {
		Map<String, EMConversation> conversations = account(owner).conversations;
		EMConversation conversation = conversations.get(id);
		if (conversation == null)
			conversations.put(id, conversation = new EMConversation(id, chatType));
		if (isClient(owner))
			EMChatManager.getInstance().track(conversation);
		return conversation;
	}

	/** keeps the message in its owner's conversation */
	static synchronized void store(String owner, EMMessage msg) {
		conversation(owner, msg.conversationId(), msg.chatType).add(msg);
	}

	static synchronized Map<String, EMConversation> conversationsOf(String name) {
		return new LinkedHashMap<String, EMConversation>(account(name).conversations);
	}

	/** sends msg from its sender: kept in the sender's conversation, a received copy in each receiver's */
	public static void send(EMMessage msg) throws EaseMobException {
		List<EMMessage> toClient = new ArrayList<EMMessage>();
		synchronized (LocalChatServer.class) {
			if (msg.from == null || msg.to == null)
				throw new EaseMobException("message without sender or receiver");
			List<String> receivers = Collections.singletonList(msg.to);
			if (msg.chatType != EMMessage.ChatType.Chat) {
				EMGroup group = groups.get(msg.to);
				if (group == null || !group.members.contains(msg.from))
					throw new EaseMobException(msg.from + " is not in group " + msg.to);
				receivers = new ArrayList<String>(group.members);
			}
			msg.direct = EMMessage.Direct.SEND;
			msg.unread = false;
			msg.status = EMMessage.Status.SUCCESS;
			store(msg.from, msg);
			for (String receiver : receivers) {
				if (receiver.equals(msg.from))
					continue;
				EMMessage copy = msg.receivedCopy();
				store(receiver, copy);
				if (isClient(receiver))
					toClient.add(copy);
			}
		}
		for (EMMessage copy : toClient)
			EMChatManager.getInstance().received(copy);
	}

	static synchronized void ackRead(String sender, String reader, String msgId) {
		EMConversation conversation = account(sender).conversations.get(reader);
		EMMessage msg = conversation == null ? null : conversation.find(msgId);
		if (msg != null)
			msg.isAcked = true;
	}

	// ---- contacts

	static synchronized List<String> contactsOf(String name) {
		return new ArrayList<String>(account(name).contacts);
	}

	static synchronized List<String> blackListOf(String name) {
		return new ArrayList<String>(account(name).blackList);
	}

	public static void addContact(String a, String b) {
		synchronized (LocalChatServer.class) {
			account(a).contacts.add(b);
			account(b).contacts.add(a);
		}
		for (String[] pair : new String[][] { { a, b }, { b, a } }) {
			EMContactListener listener = contactListener(pair[0]);
			if (listener != null)
				listener.onContactAdded(new ArrayList<String>(Collections.singletonList(pair[1])));
		}
	}

	public static void deleteContact(String a, String b) {
		synchronized (LocalChatServer.class) {
			account(a).contacts.remove(b);
			account(b).contacts.remove(a);
		}
		for (String[] pair : new String[][] { { a, b }, { b, a } }) {
			EMContactListener listener = contactListener(pair[0]);
			if (listener != null)
				listener.onContactDeleted(new ArrayList<String>(Collections.singletonList(pair[1])));
		}
	}

	// ---- groups

	static synchronized List<EMGroup> groupsOf(String name) {
		List<EMGroup> list = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values())
			if (group.members.contains(name))
				list.add(group);
		return list;
	}

	private static synchronized EMGroup group(String groupId) throws EaseMobException {
		EMGroup group = groups.get(groupId);
		if (group == null)
			throw new EaseMobException("no group " + groupId);
		return group;
	}

	private static synchronized void join(EMGroup group, String name) throws EaseMobException {
		if (!group.members.contains(name) && group.members.size() >= group.maxUsers)
			throw new EaseMobException("group " + group.getGroupId() + " is full");
		group.members.add(name);
		group.applicants.remove(name);
	}

	/** makes a group; the members are let in at once and hear of it as an invitation from the owner */
	static EMGroup createGroup(String owner, String name, String desc, String[] members, boolean isPublic,
			boolean approvalOrInvites, int maxUsers) throws EaseMobException {
		if (name == null || name.isEmpty())
			throw new EaseMobException("group name is empty");
		EMGroup group;
		synchronized (LocalChatServer.class) {
			group = new EMGroup(String.valueOf(++lastGroupId), name, desc, owner, isPublic, approvalOrInvites, maxUsers);
			if (members != null && members.length + 1 > maxUsers)
				throw new EaseMobException("more members than " + maxUsers);
			groups.put(group.getGroupId(), group);
		}
		groupListeners(owner, group);
		if (members != null)
			for (String member : members)
				inviteToGroup(owner, group.getGroupId(), member, null);
		return group;
	}

	public static void inviteToGroup(String inviter, String groupId, String invitee, String reason)
			throws EaseMobException {
		EMGroup group;
		synchronized (LocalChatServer.class) {
			group = group(groupId);
			if (!inviter.equals(group.owner)
					&& (group.isPublic || !group.approvalOrInvites || !group.members.contains(inviter)))
				throw new EaseMobException(inviter + " may not invite to group " + groupId);
			join(group, invitee);
		}
		for (EMGroupChangeListener listener : groupListeners(invitee, group))
			listener.onInvitationReceived(groupId, group.groupName, inviter, reason);
	}

	static void acceptApplication(String owner, String applicant, String groupId) throws EaseMobException {
		EMGroup group;
		synchronized (LocalChatServer.class) {
			group = group(groupId);
			if (!owner.equals(group.owner) || !group.applicants.contains(applicant))
				throw new EaseMobException("no application of " + applicant + " to group " + groupId + " for " + owner);
			join(group, applicant);
		}
		for (EMGroupChangeListener listener : groupListeners(applicant, group))
			listener.onApplicationAccept(groupId, group.groupName, owner);
	}
}
