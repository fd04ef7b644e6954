/*
 * Wraps each classroom-related server call in a static method that builds a POST form and hands
 * it, with the caller's callback, to the shared HTTP client. Every method follows the same order:
 * create a fresh RequestParams, add its own body fields, let
 * CommonRequestParams.setMustSendRequestParams append the shared fields, then send. No state is
 * kept between calls, and results reach the caller only through the RequestCallback<String> passed
 * in. Some methods hit the same endpoint or differ by a single field, so picking the right method
 * decides both the path and the fields sent.
 */
package classroom;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;

import callback.RequestCallback;

import net2.HttpClientHolder;

/**
 * All methods are static and stateless, so callers can invoke them from anywhere without an
 * instance.
 */
public class ClassApi {

    /**
     * 好课列表
     */
    public static void getClassGoodList(RequestCallback<String> callBack) {
        // A new RequestParams is built on each call, so fields from one request never carry into
        // another.
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        // The request goes out through the xUtils client from HttpClientHolder, and the server's
        // reply arrives later through callBack.
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/lesson/lesson/classList", requestParams, callBack);
    }

    /**
     * 好课详情
     */
    public static void getClassGoodDetail(RequestCallback<String> callBack) {
        // No lesson or instance id is sent here; the body holds only what setMustSendRequestParams
        // adds.
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/lesson/lesson/getBuyInstanceList", requestParams, callBack);
    }


    /**
     * 购买课时
     *
     * @param product_type 0-好课购买；1-作业购买；2-在线学习
     */
    public static void buyClassTime(String type, String product_id, String is_paid, int product_type, RequestCallback<String> callBack) {
        // The body carries type, product_id and is_paid as given, with no checks on them.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("product_id", product_id);
        requestParams.addBodyParameter("is_paid", is_paid);
        // The shared fields are added after the purchase fields, so both sets go out in one form
        // body.
        CommonRequestParams.setMustSendRequestParams(requestParams);

        // The URL starts empty and is filled in only by the matching switch case.
        String url = "";
        // product_type chooses the order endpoint: 0 goes to class_add, 1 to buyHomework and 2 to
        // buyLearn; the body is the same in each case.
        switch (product_type) {
            case 0:
                url = "https://api.school.example/v1/user/orders/class_add";
                break;
            case 1:
                url = "https://api.school.example/v1/user/orders/buyHomework";
                break;
            case 2:
                url = "https://api.school.example/v1/user/orders/buyLearn";
                break;

            default:
                break;
        }


        // The same RequestParams goes to whichever endpoint the switch picked.
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }

    /**
     * 新的购买课时
     *
     * @param password     购买密码
     * @param product_type 0-好课购买；1-作业购买；2-在线学习
     */
    public static void buyClassTimeNew(String password, String type, String product_id, String is_paid, int product_type, RequestCallback<String> callBack) {
        // The body matches buyClassTime's, plus a password field.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("product_id", product_id);
        requestParams.addBodyParameter("password", password);
        requestParams.addBodyParameter("is_paid", is_paid);
        CommonRequestParams.setMustSendRequestParams(requestParams);

        String url = "";
        // Cases 0 and 1 use the same endpoints as buyClassTime; only case 2 differs, going to
        // buyLearnNew instead of buyLearn.
        switch (product_type) {
            case 0:
                url = "https://api.school.example/v1/user/orders/class_add";
                break;
            case 1:
                url = "https://api.school.example/v1/user/orders/buyHomework";
                break;
            case 2:
                url = "https://api.school.example/v1/user/orders/buyLearnNew";
                break;
            default:
                break;
        }


        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }


    /**
     * 获取支付结果
     */
    public static void getPayResult(String order_id, RequestCallback<String> callBack) {
        // Sends only the order id to checkClassOrder; the outcome comes back through callBack.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("order_id", order_id);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/user/orders/checkClassOrder", requestParams, callBack);
    }

    /**
     * 激活卡
     */
    public static void activityNum(String active_num, RequestCallback<String> callBack) {
        // The card code travels as the active_num body field.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("active_num", active_num);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/lesson/lesson/activeCard", requestParams, callBack);
    }

    /**
     * Sends the same field to the same activeCard endpoint as activityNum, so on the client side
     * the two requests are identical.
     */
    public static void activityLearn(String active_num, RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("active_num", active_num);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/lesson/lesson/activeCard", requestParams, callBack);
    }

    //检查课堂是否存在，student
    public static void checkExistClassRoom(RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/tutorial/tutorial/checkExistClassRoom", requestParams, callBack);
    }

    //放弃已有课堂，student
    public static void giveUpClassRoom(String roomId, RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        // Unlike the other methods, which use snake_case field names, this field is named roomId.
        requestParams.addBodyParameter("roomId", roomId);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/tutorial/tutorial/giveUpExistClass", requestParams, callBack);
    }

    /**
     * 学生上课记录
     */
    public static void getClassListOnline(String page, RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        // page is passed as a string exactly as given, so the caller decides how pages are
        // numbered.
        requestParams.addBodyParameter("page", page);
        // The page size is fixed at 15 items per request; callers cannot change it.
        requestParams.addBodyParameter("size", "15");
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/classroom/classroom/getStudentClassList", requestParams, callBack);
    }

    public static void getClassRoomUrl(String paperclass_id, RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        // Sends the paper class id to studentInClassroom, the endpoint whose reply this method is
        // named for.
        requestParams.addBodyParameter("paperclass_id", paperclass_id);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/classroom/classroom/studentInClassroom", requestParams, callBack);
    }

    public static void getClassCheck(String page, RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        // Only page is sent here; unlike getClassListOnline, no size field is added.
        requestParams.addBodyParameter("page", page);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/paper/paperclass/getMsgByStudent", requestParams, callBack);
    }

    /**
     * The reply to a class message carries type, the message id and the class id together.
     */
    public static void classCheckRes(String type, String class_id, String id, RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", type);
        requestParams.addBodyParameter("id", id);
        requestParams.addBodyParameter("class_id", class_id);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/paper/paperclass/studentAllowMsg", requestParams, callBack);
    }

    public static void del(String id, RequestCallback<String> callBack) {
        // Only the message id is sent to delClassMessage.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.school.example/v1/paper/paperclass/delClassMessage", requestParams, callBack);
    }
}
