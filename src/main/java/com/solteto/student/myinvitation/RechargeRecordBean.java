/*
 * Holds one recharge made by an invited person as sent by the server, and formats the recharge
 * time for display when it is read.
 */
package com.solteto.student.myinvitation;

import com.solteto.student.utils.DateUtils;

/**
 * 某一个邀请人下的充值记录
 * */
public class RechargeRecordBean{
	private String money;
	private String createTime;
	private String mobile;
	public void setMoney(String money) {
		this.money = money;
	}
	public void setCreate_time(String create_time) {
		this.createTime = create_time;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMoney() {
		return money;
	}
	public String getCreate_time() {
		// A null time reads as an empty string; otherwise each call passes the stored text to
		// DateUtils.longToStringTime with the pattern yyyy.MM.dd HH:mm:ss.
		return createTime==null?"":DateUtils.longToStringTime(createTime, "yyyy.MM.dd HH:mm:ss");
	}
	public String getMobile() {
		return mobile;
	}
	
}
