/*
 * Groups a page of points records. results holds the IntegralItem list, pager holds a list of
 * IntegralPager entries, and total_integral holds the overall total as a String. Unlike the
 * sibling wrappers, this class extends nothing.
 */
package com.solteto.student.BaseUtils.json.integral;

import java.util.List;

public class Results {
	
	private List<IntegralItem>
			results;
	
	private List<IntegralPager> pager ;
	
	private String total_integral ;

	public List<IntegralItem> getResults() {
		return results;
	}

	public void setResults(List<IntegralItem> results) {
		this.results = results;
	}

	public List<IntegralPager> getPager() {
		return pager;
	}

	public void setPager(List<IntegralPager> pager) {
		this.pager = pager;
	}

	public String getTotal_integral() {
		return total_integral;
	}

	public void setTotal_integral(String total_integral) {
		this.total_integral = total_integral;
	}

	

}
