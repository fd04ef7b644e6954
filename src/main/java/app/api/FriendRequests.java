/*
 * Wraps the friend endpoints: sending, listing, answering and deleting friend requests, searching
 * users, listing and deleting friends, and setting a friend's note name. Each method builds a
 * fresh RequestParams, adds its own fields and the shared ones from
 * CommonRequestParams.setMustSendRequestParams, and POSTs them through the client from
 * HttpClientHolder. The raw response string reaches the caller's callback untouched, so parsing
 * and error handling belong to that callback, for example a JsonResponseCallback subclass.
 */
package app.api;

import net2.StringUtils;

import com.solteto.student.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import callback.RequestCallback;
import net2.HttpClientHolder;

public class FriendRequests {


    public static void sendAddFriendResquest(String userCode, String request_msg, RequestCallback<String> callBack){
        RequestParams requestParams = new RequestParams();
        // When StringUtils.isEmpty reports request_msg as empty, the field is left out entirely
        // rather than sent blank.
        if (!StringUtils.isEmpty(request_msg))
            requestParams.addBodyParameter("request_msg",request_msg);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        requestParams.addBodyParameter("name",userCode);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/student/personal/addfriends",requestParams,callBack);
    }

    public static void seachFriends(String 条件, RequestCallback<String> callBack){

        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        // The search text 条件 is sent under mark with no empty check.
        requestParams.addBodyParameter("mark", 条件);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/user/search/search_in", requestParams, callBack);
    }
    public static void delFriendResquest(String id, RequestCallback<String> callBack) {

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/user/myinfo/delFriendRequest", requestParams, callBack);
    }

    public static void verifyFriends(int page, RequestCallback<String> callBack) {

        RequestParams requestParams = new RequestParams();
        // page is turned into text by concatenation, so 2 becomes "2". size is fixed at "10".
        requestParams.addBodyParameter("page",""+page);
        requestParams.addBodyParameter("size","10");
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/student/personal/willfriends"
                , requestParams, callBack);
    }

    public static void responseVerifyFriends(int fromId,String fromName,int respond
            , RequestCallback<String> callBack) {

        RequestParams requestParams = new RequestParams();
        // Both ints go out as decimal text, so fromId 42 becomes "42". The meaning of respond's
        // values is set by the caller.
        requestParams.addBodyParameter("from_uid","" +fromId);
        requestParams.addBodyParameter("from_ucode",fromName);
        requestParams.addBodyParameter("respond",""+respond);
        LogUtils.e("ykl", fromName + "---" + fromId);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/student/personal/acceptFriendsAct"
                , requestParams, callBack);
    }

    /**
     * No argument besides the callback: the only data identifying the user is the common token and
     * mcode fields.
     */
    public static void getMailList(RequestCallback<String> callBack) {

        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/student/personal/myfriends", requestParams, callBack);
    }

    /**
     * Unlike delFriendResquest, which posts an id to a request endpoint, this posts the friend's
     * id as friend_id to the friend-deletion endpoint.
     */
    public static void deleteFriends(String friendID, RequestCallback<String> callBack) {

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("friend_id",friendID);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/student/personal/delfriends", requestParams, callBack);
    }

    /** 修改好友备注名
     */
    public static void addNoteName(String friendId,String noteName,RequestCallback<String> callBack){

        RequestParams requestParams = new RequestParams();
        // No null or empty check is made on either value before it is added.
        requestParams.addBodyParameter("friend_id",friendId);
        requestParams.addBodyParameter("note_name",noteName);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/student/personal/update_name", requestParams, callBack);
    }
}
