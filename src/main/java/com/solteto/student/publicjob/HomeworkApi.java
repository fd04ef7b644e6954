/*
 * Builds and sends POST requests for homework and learn-product operations, one static method per
 * operation. Every method creates a fresh RequestParams, fills in the shared mandatory parameters
 * through CommonRequestParams, adds its own body fields, and hands the request and the caller's
 * RequestCallback<String> to the client from HttpClientHolder. No state is kept between calls, so
 * the methods can be called in any order. Results reach the caller only through the callback, as
 * raw strings.
 */
package com.solteto.student.publicjob;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;
import callback.RequestCallback;
import net2.HttpClientHolder;

public class HomeworkApi {
    //发布   修改 作业
    public static void publishJob(String id, int grade_id, String subject_id, String img_url, String note, String is_jump, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        // The common parameters go in first, before the call-specific fields, and every method in
        // this class repeats this step.
        CommonRequestParams.setMustSendRequestParams(param);

        param.addBodyParameter("grade_id", grade_id + "");
        param.addBodyParameter("subject_id", subject_id);
        param.addBodyParameter("img_url", img_url);
        param.addBodyParameter("note", note);
        param.addBodyParameter("is_jump", is_jump);

        // For example, id "" creates a new entry, while id "42" sends id=42 to the update
        // endpoint.
        if (id != null && !"".equals(id)) {
            param.addBodyParameter("id", id);//id不为空  修改作业
            HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/upStudentHomeworkNew", param, callBack);
        } else {
            HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/createHomeworkNew", param, callBack);
        }
    }


    //查询古典作业列表
    public static void getHistory(int page, String subject_name, String id, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);


        param.addBodyParameter("page", page + "");//分頁
        param.addBodyParameter("size", "20");
        param.addBodyParameter("id", id);//作業ID
        if (subject_name != null && !subject_name.equals("")) {//查询所有为""
            param.addBodyParameter("subject_name", subject_name);
        }


        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/getHomeworkByStudent", param, callBack);
    }

    //查询古典作业详情
    public static void getDetail(String id, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        param.addBodyParameter("id", id);//作業ID

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/studentHomeworkDetail", param, callBack);
    }

    //拍照技巧
    public static void getTips(RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/getPhotoTips", param, callBack);
    }

    //删除古典作业
    public static void drop(String id, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        param.addBodyParameter("id", id);//作业ID
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/delStudentHomeworkNew", param, callBack);
    }

    //古典作业详情
    public static void jobDetail(String id, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);


        param.addBodyParameter("id", id);//作业ID
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/studentHomeworkDetail", param, callBack);
    }

    //古典作业的产品列表
    public static void homeworkList(RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/lesson/homework/homeworkList", param, callBack);
    }

    //笔功能的产品列表  page和size不发送
    public static void learnlist(int page, String size, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/lesson/learn/learnList", param, callBack);
    }

    //老用户兑换成笔功能
    public static void oldConvertLearn(RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/lesson/learn/oldUserConvertLearn", param, callBack);
    }

    //查询笔水变动明细
    public static void listwater(String page, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        param.addBodyParameter("page", page);//分頁
        param.addBodyParameter("size", "10");//每页的条数

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/lesson/learn/learnWater", param, callBack);
    }

    //古典作业--购买详情列表
    public static void homeworkListDetail(RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/lesson/homework/getBuyInstanceList", param, callBack);
    }


    //笔功能--购买详情列表
    public static void learnPointDetailList(RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/lesson/learn/getBuyInstanceList", param, callBack);
    }

    //学科列表
    public static void getSubjects(RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/getSubjectByStudent", param, callBack);
    }

    //删除作业
    public static void del(String homework_id, RequestCallback<String> callBack) {
        RequestParams param = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(param);
        param.addBodyParameter("homework_id", homework_id);//作业ID

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.homework.example/v1/homework/homework/delCorrectHomework", param, callBack);
    }
}
