/*
 * Extends BaseJson and adds one PayDetail under results, which is null until setResults is called.
 */
package com.solteto.student.BaseUtils.json.order;

import com.solteto.student.BaseUtils.json.BaseJson;

public class PayDetailJson extends BaseJson {
	private PayDetail results;

	public PayDetail getResults() {
		return results;
	}

	public void setResults(PayDetail results) {
		this.results = results;
	}

}
