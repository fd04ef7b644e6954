/*
 * Two strings, a total and a rate, kept as text; any arithmetic needs parsing by the caller.
 */
package com.solteto.student.BaseUtils.json.eva;

public class Comprehensive_score {
	private String total;
	private String rate;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
