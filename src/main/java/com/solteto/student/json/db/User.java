/*
 * A plain serializable holder for the login reply's fields, with a getter and setter per field and
 * no logic, so readers and the cache get exactly what was stored.
 */
package com.solteto.student.json.db;

import java.io.Serializable;

/**
 * The logged-in user as the login reply gives it (results of JsonUser); kept by MyApplication and
 * cached as "user_info".
 */
public class User implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances serialized by an earlier build readable while the
	 * fields stay compatible; changing it makes such cached objects fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String uid;
	private String username;
	private String pwd;
	private String mobile;
	private String email;
	private String nick;
	private String full_name;
	private String pic;
	private String token;
	private String pay_pass;
	private String school_s;
	/**
	 * This is the only primitive field, so it reads 0 rather than null until set; every other
	 * field stays null when absent.
	 */
	private int sign_status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPay_pass() {
		return pay_pass;
	}

	public void setPay_pass(String pay_pass) {
		this.pay_pass = pay_pass;
	}

	public String getSchool_s() {
		return school_s;
	}

	public void setSchool_s(String school_s) {
		this.school_s = school_s;
	}

	public int getSign_status() {
		return sign_status;
	}

	public void setSign_status(int sign_status) {
		this.sign_status = sign_status;
	}
}
