/*
 * Requests listening papers: a paged, filtered paper list and a single paper's detail. Both are
 * posted with the shared common fields and answered through the caller's callback.
 */
package app.api;

import com.solteto.student.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import callback.RequestCallback;
import net2.HttpClientHolder;

public class ListenPaperRequests {


    public static void getPaperList(String subjectName,int page, String listen_type,
                                    RequestCallback<String> callBack){
        RequestParams requestParams=new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        requestParams.addBodyParameter("subjectName",subjectName);
        // page becomes decimal text through String.valueOf, so 3 is sent as "3". listen_type is
        // sent as given and logged under the ykl tag before the request goes out.
        requestParams.addBodyParameter("page",String.valueOf(page));
        //每页10条
        requestParams.addBodyParameter("size","10");
        requestParams.addBodyParameter("listen_type",listen_type);
        LogUtils.e("ykl","筛选条件是:"+listen_type);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getListenPaper",requestParams,callBack);
    }

    public static void getPaperDetail(String id,RequestCallback<String> callBack){
        RequestParams requestParams=new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        // Besides the common fields, the detail call sends only the paper id, and it uses a paper
        // endpoint rather than the question endpoint used by the list.
        requestParams.addBodyParameter("id",id);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/paper/paper/getPapersDetail",
                requestParams,callBack);
    }
}
