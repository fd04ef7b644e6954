/*
 * Requests teacher papers: a filtered list and one paper's full content, each posted with the
 * shared common fields to the caller's callback.
 */
package app.api;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import callback.RequestCallback;
import net2.HttpClientHolder;

/**
 * 名师试卷相关接口
 */
public class TeacherPaperRequests {

    public static void getPaperList(String subjectName,String section, String grade_id, String node_str, RequestCallback<String> callback){
        RequestParams studentBaseParams = new RequestParams();
        // Each filter is left out only when null. An empty string is still sent, so callers pass
        // null to drop a filter.
        if (subjectName!=null)
            studentBaseParams.addBodyParameter("subjectName",subjectName);
        if(section!=null)
            studentBaseParams.addBodyParameter("section",section);
        if(grade_id!= null)
            studentBaseParams.addBodyParameter("grade_id",grade_id);
        if (node_str!= null)
            studentBaseParams.addBodyParameter("node_str",node_str);
        // size is fixed at 100, unlike the 10 or 1000 used by the other paper lists.
        studentBaseParams.addBodyParameter("size","100");
        CommonRequestParams.setMustSendRequestParams(studentBaseParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/paper/paper/teacherPapersList",studentBaseParams,callback);
    }

    public static void getPaperContentByPaperId(String paperId,RequestCallback<String> callback){

        RequestParams studentBaseParams = new RequestParams();
        // The content call sends only the paper id under the name id, to a different detail
        // endpoint than ListenPaperRequests.getPaperDetail.
        studentBaseParams.addBodyParameter("id",paperId);
        CommonRequestParams.setMustSendRequestParams(studentBaseParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/paper/paper/getPapersDetailNew",studentBaseParams,callback);
    }
}
