/*
 * Data holder for one chat list entry: a real contact, a stranger, or a fixed row such as the
 * new-friends item, with one getter and setter per field. getShowName is the only method with
 * logic, and its result is what the address book, chat titles and group picker display.
 */
package com.solteto.student.easemob.hxchat.domain;

/**
 * 聊天联系人（好友、陌生人和“新的朋友”等列表项）
 */
public class User {

	/**
	 * The chat id of the entry. The chat screens look contacts up in HxHelper's list by this
	 * value, and fixed rows use names starting with "item_".
	 */
	private String username;
	private String nick;
	/**
	 * Index letter used by AddressFragment to group and sort. An empty header sorts first, letters
	 * come next, and "#" comes last.
	 */
	private String header;
	private String avatar;
	private String noteName;
	private String id;
	private String friend_id;
	private String full_name;
	private String user_code;
	private String eid;
	private String uuid;
	private String isStranger;
	/**
	 * Badge count in the address book. A tap resets it to 0 only on the new-friends row.
	 */
	private int unreadMsgCount;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNoteName() {
		return noteName;
	}

	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getIsStranger() {
		return isStranger;
	}

	public void setIsStranger(String isStranger) {
		this.isStranger = isStranger;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	/** the name lists show: note name, else nick, else full name, else user name */
	public String getShowName() {
		// Null and empty strings are both skipped. For example, note name "" and nick "abc" gives
		// "abc". The user name is returned as is, even when it is null.
		for (String name : new String[] { noteName, nick, full_name }) {
			if (name != null && name.length() > 0) {
				return name;
			}
		}
		return username;
	}
}
