/*
 * Extends BaseJson with results as a map from String keys to lists of MonthSchedule. results is
 * null until setResults runs.
 */
package com.solteto.student.BaseUtils.json.schedule;

import com.solteto.student.BaseUtils.json.BaseJson;

import java.util.List;
import java.util.Map;

/*** 
 * 一月课程json
 *
 */
public class JsonOneMonthSchedule  extends BaseJson{
	  private  Map<String, List<MonthSchedule>> results;

	public Map<String, List<MonthSchedule>> getResults() {
		return results;
	}

	public void setResults(Map<String, List<MonthSchedule>> results) {
		this.results = results;
	}
}
