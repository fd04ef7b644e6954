/*
 * Builds and sends the question, practice-history and homework requests. Every method creates its
 * own RequestParams and lets CommonRequestParams add the shared fields: setMustSendRequestParams
 * for POST calls and setMustSendRequestParamsGet for GET calls. It then adds its own body or query
 * fields and sends to one fixed endpoint through HttpClientHolder.getUtils(). Replies come back to
 * the RequestCallback as a raw String and are not parsed here. Lists of ids, questions or answers
 * are turned into one JSON array string with fastjson before being placed in a single form field.
 * No state is shared between methods.
 */
package net2;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.solteto.student.BaseUtils.json.homework.MyAnswer;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;
import app.exam.BigQuestion;
import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class QuestionHomeworkApi {
	 /**
     * 从服务器获取学科版本
     * @param callBack 回调
     */
    public static void getSubjectAndVersion(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/getJcListBySubjectId", paras, callBack);
    }

    /**
     * Unlike the POST methods, this lookup pairs the Get variant of the shared-field helper with
     * HttpMethod.GET and sends no fields of its own; getChapterCondition and getQuestionType
     * follow the same pattern.
     */
    public static void getCondition(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParamsGet(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.GET,"https://api.study-service.example/v1/question/question/getKnowledgeSubjectList", paras, callBack);
    }

    public static void getChapterCondition(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParamsGet(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.GET,"https://api.study-service.example/v1/question/question/getTeachSubjectList", paras, callBack);
    }


    public static void getQuestionType(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParamsGet(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.GET,"https://api.study-service.example/v1/optimize/optimize/questionTypeList", paras, callBack);
    }

    public static void getKnowledgeTreeList(String subject, RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // Subject travels as a URL query parameter even though the request is a POST, so it is not
        // part of the form body.
        paras.addQueryStringParameter("Subject",subject);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/knowledgeTree", paras, callBack);
    }

    public static void getTeachTree(String subject,  RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addQueryStringParameter("Subject",subject);
        // Same request as getKnowledgeTreeList, with the extra query flag is_mobile=1 and a
        // different endpoint.
        paras.addQueryStringParameter("is_mobile","1");
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/teachTree", paras, callBack);
    }

    public static void getPaperAllTypes(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/otherDataList",paras,callBack);
    }

    public static void getPaper(String subject, String year, String type,String area,int page, RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // The type argument is sent under the field name source, not type.
        paras.addBodyParameter("subject",subject);
        paras.addBodyParameter("year",year);
        paras.addBodyParameter("source",type);
        paras.addBodyParameter("area",area);
        // The page size is fixed at 10, so the caller cannot ask for a larger page.
        paras.addBodyParameter("size","10");
        // The caller counts pages from zero and the server is sent page+1, so page 0 becomes "1"
        // and page 2 becomes "3".
        paras.addBodyParameter("page", String.valueOf(page+ 1));
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getPapersList",paras,callBack);
    }

    public static void getQuestionList(String key,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParamsGet(paras);
        // Filters by key through a filter[where][key][like] query field with a fixed limit of 10;
        // getProblem posts to the same endpoint but sends comma-joined ids instead.
        paras.addQueryStringParameter("filter[where][key][like]",key);
        paras.addQueryStringParameter("filter[limit]","10");
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.GET,"https://api.study-service.example/v1/question/question/getQuestionLists",paras,callBack);
    }

    public static void getProblem(List<String> questionIdList,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // The id list must hold at least one entry, because get(0) is read before the loop and
        // throws on an empty list.
        String tmp = questionIdList.get(0);
        // Ids are joined with commas and no spaces, so ["12","7","30"] becomes "12,7,30"; a single
        // id is sent as it is.
        for(int i=1;i<questionIdList.size();i++){
            tmp=tmp+","+questionIdList.get(i);
        }
        paras.addBodyParameter("str",tmp);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getQuestionLists",paras,callBack);
    }

    public static void questionCollection(String questionId,String subjectId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("QuesId",questionId);
        paras.addBodyParameter("SubjectId",subjectId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/QuestionCollection",paras,callBack);
    }

    public static void questionIdIsCollection(ArrayList<String> quesId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // The whole list is serialised as one JSON array, so ["3","9"] is sent as the single
        // quesID value ["3","9"] rather than as repeated fields.
        String json = JSONArray.toJSONString(quesId);
        paras.addBodyParameter("quesID",json);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/questionIdIsCllection",paras,callBack);

    }
    /**
     * Same fields as questionCollection, QuesId and SubjectId, but posted to the error-question
     * endpoint.
     */
    public static void errorQuestionCollection(String questionId,String subjectId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("QuesId",questionId);
        paras.addBodyParameter("SubjectId",subjectId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/ErrorQuestionCollection",paras,callBack);
    }
    public static void GetCollectionQuestionList(String subjectId,String page,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // page is sent as given, with no +1 shift as in getPaper, so the caller must already use
        // the server's numbering.
        paras.addBodyParameter("page",page);
        paras.addBodyParameter("size","10");
        // subjectId must not be null, since isEmpty() is called on it; an empty string leaves
        // subject_id out, so the list is not narrowed to one subject.
        if(!subjectId.isEmpty()){
            paras.addBodyParameter("subject_id",subjectId);
        }
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getCollectionQuestionList",paras,callBack);
    }
    public static void CancelCollection(String quesId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("QuesId",quesId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/CancelCollection",paras,callBack);
    }
    /**
     * Mirrors GetCollectionQuestionList field for field, but reads the error-question list.
     */
    public static void GetErrorQuestionList(String subjectId,String page,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("page",page);
        paras.addBodyParameter("size","10");
        if(!subjectId.isEmpty()){
            paras.addBodyParameter("subject_id",subjectId);
        }
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getErrorQuestionList",paras,callBack);
    }
    public static void CancelErrorCollection(String quesId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("QuesId",quesId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/CancelErrorCollection",paras,callBack);
    }

    public static void GetPracticeHistoryList(String subjectId,String page,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // Uses the capitalised field names Page and Size, unlike the lowercase page and size of
        // the collection lists; an empty subjectId again omits subject_id.
        paras.addBodyParameter("Page",page);
        if(!subjectId.isEmpty()){
            paras.addBodyParameter("subject_id",subjectId);
        }
        paras.addBodyParameter("Size","10");
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getPracticeHistoryList",paras,callBack);
    }

    /**
     * Creates a new history record. The endTietString argument is sent under endTime, and
     * questions is serialised to one JSON array string whose shape is whatever fastjson produces
     * for BigQuestion.
     */
    public static void addPracticeHistory(String subjectId, ArrayList<BigQuestion> questions,String category,String endTietString,String startTime,String is_over,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("category",category);
        paras.addBodyParameter("endTime",endTietString);
        paras.addBodyParameter("subject_id",subjectId);
        paras.addBodyParameter("startTime",startTime);
        String jsonq = JSONArray.toJSONString(questions);
        paras.addBodyParameter("questions",jsonq);
        paras.addBodyParameter("is_over",is_over);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/addPracticeHistory",paras,callBack);
    }
    /**
     * Updates an existing record chosen by id; unlike addPracticeHistory, it sends no category or
     * startTime.
     */
    public static void updatePracticeHistory(String subjectId, ArrayList<BigQuestion> questions,String id,String endTime,String is_over,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("id",id);
        paras.addBodyParameter("endTime",endTime);
        paras.addBodyParameter("subject_id",subjectId);
        String jsonq = JSONArray.toJSONString(questions);
        paras.addBodyParameter("questions",jsonq);
        paras.addBodyParameter("is_over",is_over);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/updatePracticeHistory",paras,callBack);
    }

    public static void getPracticeHistoryDetail(String id,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("id",id);
        // The detail is fetched from the optimize endpoint, although the list, add and update
        // calls use the question endpoints.
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/getHistoryDetail",paras,callBack);
    }

    public static void GetPapersDetail(String homeworkId,String homeworkStatus,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // homework_status is passed through unchanged alongside homework_id when the paper detail
        // is fetched.
        paras.addBodyParameter("homework_id",homeworkId);
        paras.addBodyParameter("homework_status",homeworkStatus);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/homeworkDetail",paras,callBack);
    }
    public static void SubStudentHomework(String homeworkId,String subjectId,List<MyAnswer> myAnswers,String homeworkStatus,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("homework_id",homeworkId);
        // The answers are sent as one JSON array string, together with subject_id and
        // homework_status.
        String jsonq = JSONArray.toJSONString(myAnswers);
        paras.addBodyParameter("questions",jsonq);
        paras.addBodyParameter("subject_id",subjectId);
        paras.addBodyParameter("homework_status",homeworkStatus);
        // Writes the subject id, homework id and full answers JSON to the debug log before the
        // request is sent.
        Log.d("-------subject_id",subjectId);
        Log.d("-------homework_id",homeworkId);
        Log.d("-------questions",jsonq);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/homeworkSave",paras,callBack);
    }

    public static void HomeworkPreview(String homeworkId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // The preview and the answer list below both take only homework_id and post to the
        // studentinfo endpoints.
        paras.addBodyParameter("homework_id",homeworkId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/student/studentinfo/homework_preview",paras,callBack);
    }
    public static void GetHomeworkAnswerList(String homeworkId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("homework_id",homeworkId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/student/studentinfo/getHomeworkAnswerList",paras,callBack);
    }



    public static void getRandQuesList(String name,String key,String type,String difficulty,String num, RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // The key argument goes under the field name and the name argument under subject_name; num
        // is sent as limit. type and difficulty must be non-null, and an empty one is left out, so
        // the server does not filter on it.
        paras.addBodyParameter("name",key);
        paras.addBodyParameter("subject_name",name);
        if(!type.isEmpty()){
            paras.addBodyParameter("type",type);
        }
        if(!difficulty.isEmpty()){
            paras.addBodyParameter("difficulty",difficulty);
        }
        paras.addBodyParameter("limit",num);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getRandQuesListByKey",paras,callBack);
    }
    /**
     * Builds the same body as getRandQuesList and differs only in posting to
     * getRandQuesListByTeach instead of getRandQuesListByKey.
     */
    public static void getRandQuesListNew(String name,String key,String type,String difficulty,String num, RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("name",key);
        paras.addBodyParameter("subject_name",name);
        if(!type.isEmpty()){
            paras.addBodyParameter("type",type);
        }
        if(!difficulty.isEmpty()){
            paras.addBodyParameter("difficulty",difficulty);
        }
        paras.addBodyParameter("limit",num);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/question/question/getRandQuesListByTeach",paras,callBack);
    }


    public static void GetStudentHomeworkList(String subjectId,String homeworkName,String page,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        if(!subjectId.isEmpty()){
            // The subject is sent under the field name id, not subject_id. An empty subjectId or
            // homeworkName is left out, and neither may be null because isEmpty() is called on
            // both.
            paras.addBodyParameter("id",subjectId);
        }
        if(!homeworkName.isEmpty()){
            paras.addBodyParameter("work_name",homeworkName);
        }
        paras.addBodyParameter("page",page);
        // The page size is fixed at 10, and page is sent without any shift.
        paras.addBodyParameter("size","10");

        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/homework/manage_homepage/getStudentHomeworkList",paras,callBack);
    }

    public static void getSubjectList(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/optimize/optimize/subjectList", paras, callBack);
    }

    /**
     * Saves answers in progress: same fields as the status-taking SubStudentHomework except
     * homework_status, posted to tempStudentHomework, and getTempHomeworkDetail reads them back by
     * homework_id.
     */
    public static void tempStudentHomework(String homeworkId,String subjectId,List<MyAnswer> myAnswers,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("homework_id",homeworkId);
        String jsonq = JSONArray.toJSONString(myAnswers);
        paras.addBodyParameter("questions",jsonq);
        paras.addBodyParameter("subject_id",subjectId);
        Log.d("-------subject_id",subjectId);
        Log.d("-------homework_id",homeworkId);
        Log.d("-------questions",jsonq);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/homework/manage_homepage/tempStudentHomework",paras,callBack);
    }

    public static void getTempHomeworkDetail(String homeworkId,RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("homework_id",homeworkId);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/student/studentinfo/getTempHomeworkDetail",paras,callBack);
    }

    /**
     *  paraments -> homework_id,questions(json_string)
     */
    public static void SubStudentHomework(String homework_id,List<MyAnswer> myAnswerList,RequestCallback<String> callBack){
        // This overload is told apart from the four-argument SubStudentHomework only by its
        // parameters: it sends no subject or status fields and posts to the classhomework submit
        // endpoint.
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        paras.addBodyParameter("homework_id",homework_id);
        String jsonq = JSONArray.toJSONString(myAnswerList);
        paras.addBodyParameter("questions",jsonq);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/classhomework/classhomework/submitHomeworkByStudentPaper",paras,callBack);
    }
}
