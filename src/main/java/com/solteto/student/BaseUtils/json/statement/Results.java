/*
 * Bean with five string fields and matching getters and setters, for one entry of the statement
 * results list.
 */
package com.solteto.student.BaseUtils.json.statement;

/**
 * One wallet movement.
 */
public class Results {
	/**
	 * Amounts and times are kept as raw strings, so callers must parse money and create_time
	 * themselves and can get null when the data lacked them.
	 */
	private String money;
	private String account;
	private String account_type;
	private String change_type;
	private String create_time;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public String getChange_type() {
		return change_type;
	}

	public void setChange_type(String change_type) {
		this.change_type = change_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
