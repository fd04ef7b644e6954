/*
 * Response wrapper that carries one ImgUrlList under results on top of BaseJson.
 */
package com.solteto.student.wdzy.bean;

import com.solteto.student.json.BaseJson;

public class ImgUrlListJson extends BaseJson {
	
	private ImgUrlList results;

	public ImgUrlList getResults() {
		return results;
	}

	public void setResults(ImgUrlList results) {
		this.results = results;
	}

}
