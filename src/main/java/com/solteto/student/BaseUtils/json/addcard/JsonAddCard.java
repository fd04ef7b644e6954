/*
 * Adds to BaseJson one card under results with a name and a url, both strings. Card is static, so
 * it can be built without an enclosing reply.
 */
package com.solteto.student.BaseUtils.json.addcard;

import com.solteto.student.BaseUtils.json.BaseJson;

public class JsonAddCard extends BaseJson {
	private Card results;

	public Card getResults() {
		return results;
	}

	public void setResults(Card results) {
		this.results = results;
	}

	public static class Card {
		private String name;
		private String url;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
