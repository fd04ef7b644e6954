/*
 * Static helpers for class requests. Each one builds a fresh form body, adds the common parameters
 * through CommonRequestParams, and POSTs the body to one classroom endpoint on the shared HTTP
 * client. The caller's callback is handed straight through, so results arrive only there and
 * nothing is kept between calls.
 */
package com.solteto.student.wdzy;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import app.api.CommonRequestParams;

import callback.RequestCallback;

import net2.HttpClientHolder;

public class ClassRoomApi {
	
	public static void getClassRoomList(RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		// Asks for up to 1000 entries in one request, and no page parameter is sent.
		params.addBodyParameter("size","1000");
		String url= "https://api.classroom.example/v1/paper/paperclass/studentClassPadNewList";
		HttpClientHolder.getUtils().send(HttpMethod.POST,url,params,callBack);
	}
	
	public static void searchClassRoom(String class_id,RequestCallback<String> callBack){
		RequestParams params=new RequestParams();
		params.addBodyParameter("class_id",class_id);
		CommonRequestParams.setMustSendRequestParams(params);
		String url= "https://api.classroom.example/v1/paper/paperclass/searchClassPad";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}
	
	public static void add(String class_id,String request_msg,RequestCallback callBack ){
		RequestParams params=new RequestParams();
		CommonRequestParams.setMustSendRequestParams(params);
		params.addBodyParameter("class_id", class_id);
		// A null or empty request message is left out of the body entirely rather than sent blank.
		if(request_msg!=null && !request_msg.equals("")){
			params.addBodyParameter("request_msg", request_msg);
		}
		String url="https://api.classroom.example/v1/paper/paperclass/joinClass";
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, params, callBack);
	}
	
}
