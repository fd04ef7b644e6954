/*
 * Builds and sends the teacher-related POST requests. Each method creates a fresh RequestParams,
 * applies CommonRequestParams.setMustSendRequestParams first, and adds its own body fields. It
 * then hands the request, with the caller's RequestCallback, to the shared client from
 * HttpClientHolder. Methods return nothing: the response reaches the caller as a String through
 * the callback, and nothing here parses it.
 */
package com.solteto.student.zhaolaoshi;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;

import callback.RequestCallback;

import net2.HttpClientHolder;

/**
 * 老师相关api
 */

public class TeacherApi {

    //老师列表
    public static void getTeatherOnlineList(int page, RequestCallback<String> call) {
        // Passes null grade and subject, which the full overload treats as absent, so only page
        // and size are sent.
        getTeatherOnlineList(null, null, page, call);
    }

    //老师列表
    public static void getTeatherOnlineList(String grade_id,String subject_id, int page, RequestCallback<String> call) {
        RequestParams params = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(params);
        // Null or empty ids are left out of the body rather than sent as empty strings; the same
        // check guards grade_id below.
        if (subject_id != null && !"".equals(subject_id)) {
            params.addBodyParameter("subject_id", subject_id);
        }
        // The page number is sent as its decimal text, e.g. 3 becomes "3"; the page size is fixed
        // at 50 and callers cannot change it.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "50");
        if (grade_id != null && !"".equals(grade_id)) {
            params.addBodyParameter("grade_id", grade_id);
        }
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.tutor.example/v1/oto/tutoring/getCoachTeacherList", params, call);
    }

    //我的老师
    public static void getMyTeathers(int page, RequestCallback<String> call) {
        getMyTeathers(null, null, page, call);

    }

    //我的老师
    public static void getMyTeathers(String grade_id, String subject_id, int page, RequestCallback<String> call) {
        RequestParams params = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(params);

        // Same body fields as the online list, but subject_id is added after grade_id and the
        // request goes to the collected-teachers endpoint.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", "50");
        if (grade_id != null && !"".equals(grade_id)) {
            params.addBodyParameter("grade_id", grade_id);
        }
        if (subject_id != null && !"".equals(subject_id)) {
            params.addBodyParameter("subject_id", subject_id);
        }

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.tutor.example/v1/oto/tutoring/getMyCollectTeacher", params, call);
    }

    //收藏老师
    public static void collect(String teacher_id, RequestCallback<String> call) {
        RequestParams params = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(params);
        params.addBodyParameter("teacher_id", teacher_id);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.tutor.example/v1/oto/tutoring/collectionCoachTeacher", params, call);

    }

    //取消收藏老师
    public static void cancelCollect(String teacher_id, RequestCallback<String> call) {
        RequestParams params = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(params);
        params.addBodyParameter("teacher_id", teacher_id);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.tutor.example/v1/oto/tutoring/cancelCollectionCoachTeacher", params, call);

    }


    //老师详情
    public static void detail(String teacher_id, RequestCallback<String> call) {
        RequestParams params = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(params);
        // The detail and comment endpoints take the teacher's id under the key user_id, not
        // teacher_id.
        params.addBodyParameter("user_id", teacher_id);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.tutor.example/v1/tutorial/tutorial/getCoachTeacherDetail", params, call);
    }


    //获取老师评论列表
    public static void getCommentList(String teacher_id, int page, RequestCallback<String> call) {
        RequestParams params = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(params);
        params.addBodyParameter("user_id", teacher_id);
        // Unlike the list calls, no size field is sent with this page number.
        params.addBodyParameter("page", page + "");
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.tutor.example/v1/tutorial/tutorial/getCoachTeacherCommentList", params, call);
    }
}
