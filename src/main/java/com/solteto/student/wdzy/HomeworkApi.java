/*
 * Student homework requests, each building a new form body with the mandatory fields from
 * CommonRequestParams plus its own keys, then POSTing it to one classhomework path with the
 * caller's callback passed through. Optional filters are dropped when null or empty, while ids
 * given to the detail and submit calls are sent as given. The methods hold no state, so they can
 * be called in any order. submit and re_submit can both reach the resubmit path, but submit only
 * picks it when batch_num is at least 1.
 */
package com.solteto.student.wdzy;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import app.api.CommonRequestParams;

import callback.RequestCallback;

import net2.HttpClientHolder;

public class HomeworkApi {
	
	/**
	 * 学生作业列表，class_id、subject_name、type 为空时不传
	 */
	public static void ZYList(int page,String class_id,
			String subject_name,String type,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// flag is always "1" for this listing, and page becomes its decimal string, so 3 is sent
		// as "3".
		params.addBodyParameter("flag", "1");
		params.addBodyParameter("page",page+"");
		// Each filter is tested on its own, so any mix can be sent. With all three empty, only the
		// mandatory fields, flag and page go out.
		if(class_id!=null && !class_id.equals("")){
			params.addBodyParameter("class_id", class_id);
		}
		if(subject_name!=null && !subject_name.equals("")){
			params.addBodyParameter("subject_name", subject_name);
		}
		if(type!=null && !type.equals("")){
			params.addBodyParameter("type", type);
		}

		String url= "https://api.classroom.example/v1/classhomework/classhomework/getHomeworkByStudent";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}

	/***************
	 * 我的作业课堂列表
	 * @param callBack
	 */
	public static void classRoomsHasJob(RequestCallback<String> callBack){
		// Only the mandatory fields go into this body.
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// Unlike ClassRoomApi.getClassRoomList, no size parameter is sent here.
		String url= "https://api.classroom.example/v1/classhomework/classhomework/getClassListByStudent";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}

	/**************************
	 * 获取作业详情
	 */
	public static void getJobDetail(String homework_id,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// homework_id is added without a check, so whatever the caller passes, null included, goes
		// to RequestParams as it is.
		params.addBodyParameter("homework_id", homework_id);
		String url= "https://api.classroom.example/v1/classhomework/classhomework/getHomeworkDetailByStudent";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * 批改作业详情
	 */
	public static void getJobPaperDetail(String homework_id,
			RequestCallback<String> callBack){
		// Same single-key body as getJobDetail, but posted to the checkHomeworkDetailByTeacher
		// path.
		RequestParams parms=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(parms);
		parms.addBodyParameter("homework_id", homework_id);
		String url = "https://api.classroom.example/v1/classhomework/classhomework/checkHomeworkDetailByTeacher";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, parms, callBack);
	}

	/**
	 * 我的答案
	 */
	public static void getMyAnswer(String homework_id,String class_id,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// Both ids are always added, even when they are empty strings.
		params.addBodyParameter("homework_id", homework_id);
		params.addBodyParameter("class_id", class_id);
		String url="https://api.classroom.example/v1/classhomework/classhomework/checkHomeworkWithBatchByStudent";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}

	/*****
	 * 提交作业
	 * batch_num 小于 1 时作为新作业提交，否则带上 batch_num 按批次重新提交
	 */
	public static void submit(String homework_id,String class_id,
			String img_url,int batch_num,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("homework_id", homework_id);
		params.addBodyParameter("class_id", class_id);
		params.addBodyParameter("img_url", img_url);
		// batch_num picks the endpoint. With 0 or any negative value, the body goes to
		// submitHomeworkByStudent with no batch_num key. With 2, batch_num "2" is added and the
		// body goes to resubmitHomeworkAboutBatch.
		if(batch_num<1){
			HttpClientHolder.getUtils().send(HttpMethod.POST, "https://api.classroom.example/v1/classhomework/classhomework/submitHomeworkByStudent", params, callBack);
		}else{
			params.addBodyParameter("batch_num", batch_num+"");
			HttpClientHolder.getUtils().send(HttpMethod.POST,"https://api.classroom.example/v1/classhomework/classhomework/resubmitHomeworkAboutBatch", params, callBack);
		}
	}

	/**
	 * 按批次再次提交作业
	 */
	public static void re_submit(String homework_id,String class_id,
			String img_url,String batch_num,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("homework_id", homework_id);
		params.addBodyParameter("class_id", class_id);
		params.addBodyParameter("img_url", img_url);
		// batch_num is sent as the caller's string, without the lower bound that submit applies,
		// so "0" still reaches the resubmit path.
		params.addBodyParameter("batch_num", batch_num);
		HttpClientHolder.getUtils().send(HttpMethod.POST,"https://api.classroom.example/v1/classhomework/classhomework/resubmitHomeworkAboutBatch", params, callBack);
	}

	/**
	 * 获取 作业答案
	 */
	public static void getJobAnswer(String homework_id,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// Only homework_id is sent here, with no class_id, unlike getMyAnswer.
		params.addBodyParameter("homework_id", homework_id);
		HttpClientHolder.getUtils().send(HttpMethod.POST,"https://api.classroom.example/v1/classhomework/classhomework/getHomeworkAnwser", params, callBack);
	}

	/***
	 * 获取作答批改答案
	 */
	public static void getHomeworkCorrent(String homework_id,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("homework_id", homework_id);
		HttpClientHolder.getUtils().send(HttpMethod.POST, "https://api.classroom.example/v1/classhomework/classhomework/getSelfHomeworkMarkDetail", params, callBack);
	}

	/*****
	 * 获取科目
	 */
	public static void getSubjects(RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// Sends only the mandatory fields, and the subject list comes back through the callback.
		HttpClientHolder.getUtils().send(HttpMethod.POST, "https://api.classroom.example/v1/classhomework/classhomework/getSubjectByStudent", params, callBack);
	}
	
	
}
