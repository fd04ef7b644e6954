/*
 * Fetches live-room data: the room list filtered by type, area and page, and the area list used as
 * live subjects. Each is posted with the common fields.
 */
package app.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import callback.RequestCallback;
import net2.HttpClientHolder;

public class LiveRequests {

    public static void getLiveList(String state,String area_id,String page,RequestCallback<String> callBack) {

        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        // The state argument is sent under the name type. page arrives already as text, and size
        // is fixed at 15.
        requestParams.addBodyParameter("type", state);
        requestParams.addBodyParameter("area_id",area_id);
        requestParams.addBodyParameter("page",page);
        requestParams.addBodyParameter("size","15");
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/weike/weike/getDirectRoomList", requestParams, callBack);
    }

    /**
     * 获取直播科目列表
     */
    public static void getLiveSubjectList(RequestCallback<String> callBack) {
        RequestParams params = new RequestParams();
        // The area list takes no filters, so only the common fields are sent.
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/weike/weike/getAreaList",params,callBack);
    }
}
