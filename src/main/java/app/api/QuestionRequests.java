/*
 * Wraps the question and paper endpoints: collected and error-book question lists, their chapter
 * trees and per-subject counts, paper lists, adding and cancelling collections, question lists by
 * filter or by ids, and papers by school section. Each method builds a fresh RequestParams and
 * maps its arguments to the server's field names. Most of them also add the shared fields from
 * CommonRequestParams, then POST through HttpClientHolder's client with a raw RequestCallback.
 * getPaper and getPaperListByGrade rewrite display labels into the values the server expects
 * before sending.
 */
package app.api;

import net2.StringUtils;

import net2.HttpClientHolder;

import com.alibaba.fastjson.JSONArray;
import com.solteto.student.activity.practices.ExerciseProjectRegistry;
import com.solteto.student.activity.practices.activity.MyErrorQuestionActivity;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.exam.BigQuestion;
import callback.RequestCallback;

import java.util.List;

public class QuestionRequests {
    /**
     * @param subject_id 科目id为空字符串则查全部
     */
    public static void getCollectionQuestionList(String subject_id, String page, RequestCallback callBack) {
        // page is already text. subject_id must not be null, since isEmpty is called on it, and an
        // empty one leaves origKeyID out.
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page);
        //每页只显示10条
        params.addBodyParameter("size", "10");
        if (!subject_id.isEmpty()){
            params.addBodyParameter("origKeyID", subject_id);
        }
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getPadCollectionNew", params, callBack);
    }

    /**
     * 获取用户错题
     */
    public static void getErrorQuestionList(String subject_id, int page, RequestCallback callBack) {
        RequestParams params = new RequestParams();
        // Same shape as the collection list, except that page is an int converted to text, so 2
        // becomes "2". An empty subject_id again omits origKeyID.
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", "10");
        if (!subject_id.isEmpty()){
            params.addBodyParameter("origKeyID", subject_id);
        }
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getPadErQuestionNew", params, callBack);
    }

    /**
     * 获取错题或收藏的章节树
     */
    public static void getErrorQuestionTree(String subject_id, int type, RequestCallback callBack){
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        requestParams.addBodyParameter("subject_id", subject_id);
        // type is compared with MyErrorQuestionActivity's COLLECTION_TYPE and ERROR_TYPE to pick
        // the endpoint. Any other value sends no request, and the callback is never called.
        if (type == MyErrorQuestionActivity.COLLECTION_TYPE)
            HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/question/question/doPadCollectionQuestionTree", requestParams, callBack);
        else if (type == MyErrorQuestionActivity.ERROR_TYPE)
            HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/question/question/doPadErrorQuestionTree", requestParams, callBack);

    }

    /**
     * Sends only the common fields to the error-book count endpoint.
     */
    public static void getErrorQuestionCountEverySubject(RequestCallback callBack) {
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/question/question/getPadErQuestionBySubject", requestParams, callBack);
    }

    /**
     * Counterpart of the error count call for collected questions, again sending only the common
     * fields.
     */
    public static void getCollectionQuestionCountEverySubject(RequestCallback callBack) {
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/question/question/getPadCollectionQuestionBySubject", requestParams, callBack);
    }

    public static void getErrorQuestionKnowledgePoint(String subject_id, RequestCallback callBack) {
        RequestParams requestParams = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(requestParams);
        requestParams.addBodyParameter("subject_id", subject_id);
        // Posts to the same tree endpoint that getErrorQuestionTree uses for ERROR_TYPE, with the
        // same subject_id field.
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/question/question/doPadErrorQuestionTree", requestParams, callBack);
    }

    /**
     * 获取试卷列表
     */
    public static void getPaper(String subject, String year, String type, String area, String grade,int page, RequestCallback callBack) {
        RequestParams requestParams = new RequestParams();
        // Label normalisation: 高中数学 becomes 高中数学理, and 全部 as year, type or area becomes an empty
        // string. 更早以前 or 更早 as year becomes ago. year and area are checked with their own equals
        // calls, so they must not be null, while subject and type may be null.
        if ("高中数学".equals(subject)) {
            subject = "高中数学理";
        }
        if (year.equals("全部"))
            year = "";
        if (year.equals("更早以前") || year.equals("更早"))
            year = "ago";
        if ("全部".equals(type)) {
            type = "";
        }
        if (area.equals("全部")) {
            area = "";
        }
        if(!StringUtils.isEmpty(grade)){
            requestParams.addBodyParameter("paper_grade",grade);
        }
        requestParams.addBodyParameter("subject", subject);
        requestParams.addBodyParameter("year", year);
        // The type argument is sent under the name source.
        requestParams.addBodyParameter("source", type);
        requestParams.addBodyParameter("area", area);
        // size is fixed at 1000, unlike the 10 used by the other list calls here.
        requestParams.addBodyParameter("size","1000");
        requestParams.addBodyParameter("page",String.valueOf(page));
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getPapersList", requestParams, callBack);
    }

    /**
     * 错题本题目收藏
     */
    public static void errorQuestionCollection(List<BigQuestion> collections, RequestCallback callBack) {
        RequestParams requestParams = new RequestParams();
        // A null or empty list sends nothing and never calls the callback. Otherwise fastjson
        // serialises the whole list into one JSON array string in the questions field.
        boolean noData=collections==null || collections.size()==0;
        if(!noData){
            String collectionsStr = JSONArray.toJSONString(collections);
            requestParams.addBodyParameter("questions", collectionsStr);
            CommonRequestParams.setMustSendRequestParams(requestParams);
            HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-app.example/v1/question/question/doPadQuestion", requestParams, callBack);
        }
    }

    /**
     * 取消收藏
     */
    public static void CancelCollection(String QuesId, RequestCallback callBack){
        // Cancels a collected question by quesID. cancelErrorCollection below sends the same field
        // to the error-book endpoint instead.
        RequestParams params = new RequestParams();
        params.addBodyParameter("quesID", QuesId);
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/padCancelCollectionQuestion", params, callBack);
    }

    public static void cancelErrorCollection(String QuesId, RequestCallback callBack){
        RequestParams params = new RequestParams();
        params.addBodyParameter("quesID", QuesId);
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/padCancelErQuestion", params, callBack);
    }

    public static void getQuestionListByZhuKe(String id, String subject_name, String name,
                                              int type, String order_type, RequestCallback callBack) {
        RequestParams params = new RequestParams();
        // An id that is null or empty is left out. The other fields are sent as given, with type
        // as decimal text under the name class.
        if (id != null && !id.equals(""))
            params.addBodyParameter("id", id);
        params.addBodyParameter("subject_name", subject_name);
        params.addBodyParameter("name", name);
        params.addBodyParameter("class", String.valueOf(type));
        params.addBodyParameter("order_type", order_type);
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getPadQuestionList", params, callBack);
    }

    /** 获取试题列表，根据主客观标志来判断
     * @param is_zhen 是否是真题
     */
    public static void  getQuestionListByZhuKe(String id, String subject_name, String name,
                                               int type, String order_type,int is_zhen, RequestCallback callBack) {
        // Identical to the overload above except for the extra is_zhen field, sent as decimal
        // text. Both post to the same endpoint.
        RequestParams params = new RequestParams();
        if (id != null && !id.equals(""))
            params.addBodyParameter("id", id);
        params.addBodyParameter("subject_name", subject_name);
        params.addBodyParameter("name", name);
        params.addBodyParameter("class", String.valueOf(type));
        params.addBodyParameter("order_type", order_type);
        params.addBodyParameter("is_zhen", String.valueOf(is_zhen));
        CommonRequestParams.setMustSendRequestParams(params);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getPadQuestionList", params, callBack);
    }
    /**
     * @param questionIdList 试题id的集合
     */
    public static void getQusestionsByIds(List<String> questionIdList,RequestCallback callBack){
        // Joins the ids with commas: each id is appended with a leading comma and the first
        // character is then dropped, so [a, b, c] gives a,b,c. The length check stops an empty
        // list from deleting anything, leaving str empty. The list itself must not be null.
        StringBuilder builder = new StringBuilder(10);
        for (String str:questionIdList) {
            builder.append(","+str);
        }
        if (builder.length() > 0)
            builder.deleteCharAt(0);
        //去掉第一个逗号
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("str",builder.toString());
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.study-app.example/v1/question/question/getPadQuestionLists",requestParams,callBack);
    }

    /**
     * @param SubjectId 科目id 传入空字符串则使用默认科目
     */
    public static void collectionQuestion( String QuesId, String SubjectId, String origKeyID,
                                          String origKeyCascadeID, String questionType, RequestCallback callBack) {
        RequestParams requestParams = new RequestParams();
        String s = "";
        // Only an empty SubjectId falls back to ExerciseProjectRegistry.getDefaultSubjectId(). A
        // null one fails the equals test and is passed on as null.
        if (SubjectId != null && SubjectId.equals(""))
            //默认科目
            s = ExerciseProjectRegistry.getDefaultSubjectId();
        else
            s = SubjectId;
        requestParams.addBodyParameter("quesID", QuesId);
        requestParams.addBodyParameter("subject_id", s);
        requestParams.addBodyParameter("origKeyID", origKeyID);
        requestParams.addBodyParameter("origKeyCascadeID", origKeyCascadeID);
        // questionType is optional and omitted when null or empty, while origKeyID and
        // origKeyCascadeID are always added.
        if (questionType != null && !questionType.equals(""))
            requestParams.addBodyParameter("questionType", questionType);
        CommonRequestParams.setMustSendRequestParams(requestParams);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/question/question/padCollectionQuestion", requestParams, callBack);
    }


    /** 根据年级来获取试卷集合
     *
     * @param isHigh 是否是高中
     * @param subjectName 科目名称
     */
    public static void getPaperListByGrade(boolean isHigh,String subjectName,RequestCallback callBack){

        // Unlike the other methods here, it does not call CommonRequestParams, so only section and
        // subject_name are posted.
        RequestParams requestParams = new RequestParams();
        //section 1是初中，2是高中
        if(!isHigh)
            requestParams.addBodyParameter("section","1");
        else requestParams.addBodyParameter("section","2");
        // Applies the same 高中数学 to 高中数学理 rewrite as getPaper, so both paper lists send the same
        // subject label.
        requestParams.addBodyParameter("subject_name","高中数学".equals(subjectName)?"高中数学理":subjectName);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-app.example/v1/paper/paper/paperListBySection"
                ,requestParams,callBack);
    }
}
