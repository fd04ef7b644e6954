/*
 * Builds xUtils requests for uploading a local file and for fetching papers and downloading files
 * to disk. Every method starts from a fresh RequestParams, adds the common fields through
 * CommonRequestParams.setMustSendRequestParams, and hands the request and the caller's callback to
 * the shared client from HttpClientHolder; results arrive only through that callback. Uploads send
 * the file as the multipart field filename with the ac value beside it. The download methods write
 * to saveFilepath, and two of them return the handler of the running transfer.
 */
package com.solteto.student.utils;

import com.solteto.student.MyApplication;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

import app.api.CommonRequestParams;
import callback.RequestCallback;
import net2.HttpClientHolder;
import net2.StringUtils;

public class NetworkFileUtils {

	public static void uploadFile(String token, String filename, String ac,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("filename", new File(filename));
		params.addBodyParameter("ac", ac);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder
				.getUtils()
				.send(HttpMethod.POST, "https://upload.edu-app.example/upload", params, callback);
	}

	public static void uploadFile(String filename, String ac,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("filename", new File(filename));
		params.addBodyParameter("ac", ac);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder
				.getUtils()
				.send(HttpMethod.POST, "https://upload.edu-app.example/upload", params, callback);
	}

	public static void uploadPic(String token, String filename, String ac,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("filename", new File(filename));
		params.addBodyParameter("ac", ac);
		CommonRequestParams.setMustSendRequestParams(params);
		// Logs the current user's id and mobile to disk before sending, only when a user is
		// loaded; null values become empty strings.
		if (MyApplication.getInstance().getUser_2() != null) {
			LogUtils.logToDisk("图片上传接口:" + "\n"
					+ "userId:"
					+ (StringUtils.nullStrToEmpty(MyApplication.getInstance().getUser_2().getId()))
					+ "\n"
					+ "userName:"
					+ (StringUtils.nullStrToEmpty(MyApplication.getInstance().getUser_2().getMobile())));
		}
		// Unlike the other uploads, this one posts to the tutor upload endpoint.
		HttpClientHolder.getUtils().send(HttpMethod.POST,
				"https://upload.edu-app.example/upload/upload4tutor", params, callback);
	}

	public static void uploadPic(String filename, String ac,
			RequestCallback<String> callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("filename", new File(filename));
		params.addBodyParameter("ac", ac);
		CommonRequestParams.setMustSendRequestParams(params);
		HttpClientHolder
				.getUtils()
				.send(HttpMethod.POST, "https://upload.edu-app.example/upload", params, callback);
	}

	public static void downPagerWord(String classWorkId, boolean isTeacher,
			RequestCallback<String> callback) {

		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);
		// paper_id carries classWorkId; the role only picks between the teacher and student paper
		// scripts, both posted with the same parameters.
		requestParams.addBodyParameter("paper_id", classWorkId);
		String url = "";
		if (isTeacher) {
			url = "http://api.edu-app.example:81/examples/Core/paper/teacher.php";
		} else {
			url = "http://api.edu-app.example:81/examples/Core/paper/student.php";
		}
		HttpClientHolder.getUtils().send(HttpMethod.POST, url, requestParams,
				callback);
	}

	public static HttpHandler<File> downPagerWork(String url,String saveFilepath,
			         RequestCallback<File> callback) {

		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);

		// Downloads by POST with only the common fields, saving to saveFilepath.
		HttpHandler<File> httpHandler = HttpClientHolder.getUtils().download(
				HttpMethod.POST, url, saveFilepath, requestParams, callback);

		return httpHandler;
	}

	/**下载微课资料**/
	public static void downLoadWeiKe(String url,String saveFilepath,
			RequestCallback<File> callback) {

		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);

		// Same request as downPagerWork but the handler is dropped, so the caller follows the
		// transfer only through the callback.
		HttpClientHolder.getUtils().download(HttpMethod.POST, url, saveFilepath,
				requestParams, callback);
	}

	public static HttpHandler<File> downFamous(String url, String saveFilepath,
		         RequestCallback<File> callback) {

		RequestParams requestParams = new RequestParams();
		CommonRequestParams.setMustSendRequestParams(requestParams);
		
		// Uses the overload without an explicit method and with two true flags, which in xUtils
		// turn on resuming a partial file and renaming it from the server response.
		HttpHandler<File> http = HttpClientHolder.getUtils().download(
				url, saveFilepath, requestParams, true, true, callback);
		return http;
	}
}
