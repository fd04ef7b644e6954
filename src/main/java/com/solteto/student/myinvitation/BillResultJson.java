/*
 * Holds the bill from a response that extends BaseJson; the results accessors read and write the
 * private field bill.
 */
package com.solteto.student.myinvitation;

import com.solteto.student.json.BaseJson;

public class BillResultJson extends BaseJson{
	private BillBean bill;

	public BillBean getResults() {
		return bill;
	}

	public void setResults(BillBean results) {
		this.bill = results;
	}
}
