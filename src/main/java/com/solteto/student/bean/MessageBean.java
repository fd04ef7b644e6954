/*
 * Carries a text together with a type code.
 */
package com.solteto.student.bean;

/**
 * A message posted on the bus between screens: a text and its type ("1", "2", ...), which tells the
 * receivers what to do.
 */
public class MessageBean {
	/**
	 * Both values are set only by the constructor; getType exposes the type.
	 */
	private String message;
	private String type;

	public MessageBean(String message, String type) {
		this.message = message;
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
