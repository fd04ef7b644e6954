/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): one chat message. */
package com.easemob.chat;

public class EMMessage {
	public enum Type {
		TXT, VOICE, LOCATION
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	final Type type;
	ChatType chatType = ChatType.Chat;
	public Direct direct;
	public Status status = Status.CREATE;
	public boolean isAcked;
	boolean unread;
	boolean listened;
	String from;
	String to;
	String msgId;
	long msgTime = System.currentTimeMillis();
	MessageBody body;

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/** a message of this device's user, to be given a receiver and a body */
	public static EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage(type, Direct.SEND);
		msg.msgId = java.util.UUID.randomUUID().toString();
		return msg;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage msg = new EMMessage(type, Direct.RECEIVE);
		msg.unread = true;
		return msg;
	}

	/** the copy of a sent message that lands in a receiver's conversation */
	EMMessage receivedCopy() {
		EMMessage copy = createReceiveMessage(type);
		copy.chatType = chatType;
		copy.from = from;
		copy.to = to;
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.body = body;
		copy.status = body == null || body.available() ? Status.SUCCESS : Status.FAIL;
		return copy;
	}

	/** id of the conversation this message belongs to, seen from its owner's side */
	String conversationId() {
		return chatType != ChatType.Chat ? to : direct == Direct.RECEIVE ? from : to;
	}

	public Type getType() {
		return type;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public boolean isListened() {
		return listened;
	}
}
