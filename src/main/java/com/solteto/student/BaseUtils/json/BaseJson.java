/*
 * Most reply classes here extend it and add a results field of their own. The fields keep the
 * reply keys' spelling, underscores included, and an unset err_no reads as 0, the success value.
 */
package com.solteto.student.BaseUtils.json;

/**
 * The envelope of every server reply: err_no is 0 on success, err_msg the message and err_info
 * the text shown when a list comes back empty.
 */
public class BaseJson {
	private int err_no;
	private String err_msg;
	private String err_info;

	public BaseJson() {
	}

	public int getErr_no() {
		return err_no;
	}

	public void setErr_no(int err_no) {
		this.err_no = err_no;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}

	public String getErr_info() {
		return err_info;
	}

	public void setErr_info(String err_info) {
		this.err_info = err_info;
	}
}
