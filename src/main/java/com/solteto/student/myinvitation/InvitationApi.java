/*
 * Builds and posts the invitation requests. Each static method fills a RequestParams with the
 * shared parameters from CommonRequestParams plus its own body fields, then sends it by POST
 * through the HttpClientHolder client to a fixed endpoint. The caller's RequestCallback receives
 * the raw string reply, which the caller parses itself. The two list calls take a page number and
 * read the page size from MyInvitationListActivity.PAGE_SIZE, so both lists ask for pages of the
 * same size.
 */
package com.solteto.student.myinvitation;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;
import callback.RequestCallback;
import net2.HttpClientHolder;

public class InvitationApi {
	/**
	 * 获取我的邀请列表
	 */
	public static void getMyInvitationList(int page, RequestCallback<String> callBack) {
		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);
		requestParams.addBodyParameter("page", ""+page);
		// The page size comes from the activity's public static field, so changing it there
		// changes every list request.
		requestParams.addBodyParameter("size", ""+MyInvitationListActivity.PAGE_SIZE);
		HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/invitation/invitation/invitationList", requestParams, callBack);
	}
	/**
	 * 获取某邀请人下充值记录
	 * @param user_id 某邀请人的id
	 */
	public static void getInvitationRechargeList(String user_id, int page, RequestCallback<String> callBack) {
		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);
		// Concatenating with an empty string turns a null id into the text null rather than
		// leaving the field out.
		requestParams.addBodyParameter("user_id", ""+user_id);
		requestParams.addBodyParameter("page", ""+page);
		requestParams.addBodyParameter("size", ""+MyInvitationListActivity.PAGE_SIZE);
		HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/invitation/invitation/invitationRecharge", requestParams, callBack);
	}
	/**
	 * 通过邀请码绑定
	 * @param invite_code 邀请码
	 */
	public static void bindBusiness(String invite_code, RequestCallback<String> callBack) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("invite_code", ""+invite_code);
		CommonRequestParams.setMustSendRequestParams(requestParams);
		HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/invitation/invitation/bindBusiness", requestParams, callBack);
	}
	/**
	 * 查询月度账单
	 * @param year_month 查询的月
	 */
	public static void billByMonth(String year_month, RequestCallback<String> callBack) {
		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);
		requestParams.addBodyParameter("month_time", year_month);
		HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/invitation/invitation/monthlyBill", requestParams, callBack);
	}
	
}
