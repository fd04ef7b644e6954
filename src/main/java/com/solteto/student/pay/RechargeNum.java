/*
 * Fastjson target for the recharge-amount response: results.amount lists the preset amounts in
 * radio order and results.min_amount gives the lowest amount allowed.
 */
package com.solteto.student.pay;

import com.solteto.student.json.BaseJson;

import java.util.List;

/**
 * 类说明：充值的数字Json返回类
 */
public class RechargeNum extends BaseJson{
	private RechargeAmounts results;

	public void setResults(RechargeAmounts results) {
		this.results = results;
	}

	public RechargeAmounts getResults() {
		return results;
	}

	public static class RechargeAmounts{
		private int min_amount;
		private List<Integer> amount;
		
		public void setMin_amount(int min_amount) {
			this.min_amount = min_amount;
		}
		
		public void setAmount(List<Integer> amount) {
			this.amount = amount;
		}
		
		public int getMin_amount() {
			return min_amount;
		}
		
		public List<Integer> getAmount() {
			return amount;
		}
	}
	
	
}
