/*
 * Wraps the page of recharge records returned for one invited person as the results of a BaseJson
 * response.
 */
package com.solteto.student.myinvitation;

import com.solteto.student.json.BaseJson;

import java.util.List;

public class RechargeListJson extends BaseJson{
	List<RechargeRecordBean> results;
	public List<RechargeRecordBean> getResults() {
		return results;
	}
	public void setResults(List<RechargeRecordBean> results) {
		this.results = results;
	}
}
