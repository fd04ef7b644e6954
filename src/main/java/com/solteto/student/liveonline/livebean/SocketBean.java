/*
 * Models one socket message as a flat set of string fields: type says which kind it is, the other
 * fields are filled as that kind needs, and the rest stay null. Because it is Serializable, a
 * whole message can be passed in an Intent or Bundle.
 */
package com.solteto.student.liveonline.livebean;

import java.io.Serializable;

/**
 * A message of the tutoring socket; type tells what it is, the other fields are its data.
 */
public class SocketBean implements Serializable {
	/**
	 * Every field is a String, number-like ones such as price, balance and time included, so
	 * readers compare and parse them themselves.
	 */
	private String type;
	private String content;
	private String login_uid;
	private String flag;
	private String time;
	private String price;
	private String balance;
	private String number;
	private String room_id;
	private String token;
	private String url;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLogin_uid() {
		return login_uid;
	}

	public void setLogin_uid(String login_uid) {
		this.login_uid = login_uid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Each field is quoted; a null field is concatenated as the text null, so an unset type
		// prints as type='null' rather than as an empty value.
		return "SocketBean{" +
				"type='" + type + '\'' +
				", content='" + content + '\'' +
				", login_uid='" + login_uid + '\'' +
				", flag='" + flag + '\'' +
				", time='" + time + '\'' +
				", price='" + price + '\'' +
				", balance='" + balance + '\'' +
				", number='" + number + '\'' +
				", room_id='" + room_id + '\'' +
				", token='" + token + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
