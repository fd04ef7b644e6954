/*
 * Carries one payment order: its id, its price, a code URL and a share URL, plus a title, content
 * text and icon. Every value is a String, the price included, so nothing here parses or checks
 * amounts, and every field stays null until set.
 */
package com.solteto.student.liveonline.livebean;

/**
 * An order for a parent to pay by scanning or sharing.
 */
public class PayInfoBean {
	private ResultsEntity results;

	public ResultsEntity getResults() {
		return results;
	}

	public void setResults(ResultsEntity results) {
		this.results = results;
	}

	public static class ResultsEntity {
		private String order_id;
		/**
		 * Held as text; any sum or comparison needs the caller to parse it first.
		 */
		private String price;
		private String code_url;
		private String share_url;
		private String title;
		private String content;
		private String icon;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getCode_url() {
			return code_url;
		}

		public void setCode_url(String code_url) {
			this.code_url = code_url;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
	}
}
