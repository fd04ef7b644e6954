/*
 * Posts only the shared common body fields to the famous-book list endpoint and hands the raw
 * response straight to the caller's callback.
 */
package app.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import callback.RequestCallback;
import net2.HttpClientHolder;

public class BookRequests {

    public static void getBookList(RequestCallback<String> callBack) {
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/paper/paper/famousbookList", requestParams, callBack);
    }
}
