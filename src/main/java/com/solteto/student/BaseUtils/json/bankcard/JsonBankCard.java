/*
 * Adds to BaseJson one Account under results: the account text, its type, an image reference and a
 * mobile number, all strings, plus one int flag. Nothing is parsed or validated here.
 */
package com.solteto.student.BaseUtils.json.bankcard;

import com.solteto.student.BaseUtils.json.BaseJson;

/**
 * The bound withdrawal account; have_paypass is 1 once a pay password is set.
 */
public class JsonBankCard extends BaseJson {
	private Account results;

	public Account getResults() {
		return results;
	}

	public void setResults(Account results) {
		this.results = results;
	}

	/**
	 * Static, so it can be created on its own without a JsonBankCard instance.
	 */
	public static class Account {
		private String account;
		private String account_type;
		private String account_img;
		/**
		 * An int, so an absent value reads as 0, the same as no pay password being set.
		 */
		private int have_paypass;
		private String mobile;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public String getAccount_type() {
			return account_type;
		}

		public void setAccount_type(String account_type) {
			this.account_type = account_type;
		}

		public String getAccount_img() {
			return account_img;
		}

		public void setAccount_img(String account_img) {
			this.account_img = account_img;
		}

		public int getHave_paypass() {
			return have_paypass;
		}

		public void setHave_paypass(int have_paypass) {
			this.have_paypass = have_paypass;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}
}
