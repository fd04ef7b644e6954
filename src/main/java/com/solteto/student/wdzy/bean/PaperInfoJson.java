/*
 * Wraps one PaperInfo under success_response, and unlike the other wrappers in this package it
 * does not extend BaseJson.
 */
package com.solteto.student.wdzy.bean;

public class PaperInfoJson {
	private PaperInfo successResponse;
	public PaperInfo getSuccess_response() {
		return successResponse;
	}
	public void setSuccess_response(PaperInfo successResponse) {
		this.successResponse = successResponse;
	}

}
