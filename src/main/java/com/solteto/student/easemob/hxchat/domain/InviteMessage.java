/*
 * Plain data holder for one invitation, such as a friend request or a group join request, with a
 * getter and setter per field. The status is kept as an int and read through the ordinal of
 * InviteMesageStatus.
 */
package com.solteto.student.easemob.hxchat.domain;

/**
 * 好友请求、入群申请等邀请消息
 */
public class InviteMessage {

	private int id;
	private String from;
	private long time;
	private String reason;
	/**
	 * Holds an InviteMesageStatus ordinal; for example, AGREED is stored as 1 and BEAPPLYED as 3.
	 * Reordering the enum constants or inserting new ones changes what already stored numbers
	 * mean.
	 */
	private int status;
	private String groupId;
	private String groupName;
	private String imgUrl;
	private String userCode;
	private String record_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getRecord_id() {
		return record_id;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	/**
	 * Stored as ordinal(). The order follows the server's request states: 0 waiting for an answer,
	 * 1 agreed.
	 */
	public enum InviteMesageStatus {
		/** 收到好友邀请 */
		BEINVITEED,
		/** 已同意对方的请求 */
		AGREED,
		/** 对方同意了我的请求 */
		BEAGREED,
		/** 收到入群申请 */
		BEAPPLYED
	}
}
