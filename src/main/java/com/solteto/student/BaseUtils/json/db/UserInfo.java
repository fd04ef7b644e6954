/*
 * Plain holder of three strings with no BaseJson parent, so it has no error fields. The token is
 * kept as received, and create_time stays text, not a parsed date.
 */
package com.solteto.student.BaseUtils.json.db;

/**
 * Verification-code reply: the token the next step sends back, for this mobile.
 */
public class UserInfo {
	private String verify_token;
	private String mobile;
	private String create_time;

	public String getVerify_token() {
		return verify_token;
	}

	public void setVerify_token(String verify_token) {
		this.verify_token = verify_token;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
