/*
 * A row model for the pay-method list that only stores its four values and prints them in
 * toString.
 */
package com.solteto.student.liveonline.livebean;

/**
 * One way to pay in the pay list: its code, icon, name and whether it is the chosen one.
 */
public class PayTypeBean {
	private int payType;
	private int payImg;
	private String payName;
	private boolean isChecked;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayImg() {
		return payImg;
	}

	public void setPayImg(int payImg) {
		this.payImg = payImg;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Changes only this row; keeping a single row checked at a time is up to whatever holds the
	 * list of beans.
	 */
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	@Override
	public String toString() {
		return "PayTypeBean{" +
				"payType=" + payType +
				", payImg=" + payImg +
				", payName='" + payName + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
