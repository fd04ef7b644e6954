/*
 * POSTs schedule lookups, each adding the shared fields through CommonRequestParams and then one
 * date field, with the reply handed to the callback as a String.
 */
package net2;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;
import callback.RequestCallback;

public class ScheduleApi {
    public static void getWeekSchedule(String week_start, RequestCallback<String> callback) {
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // week_start is passed through unchanged, so its format is set by the caller.
        paras.addBodyParameter("week_start", week_start);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-service.example/v1/curriculum/curriculumweek/index", paras, callback);
    }

    public static void getMonthSchedule(String month, RequestCallback<String> callback) {
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // month is sent under the field name time; appending "" turns a null month into the text
        // "null" instead of failing.
        paras.addBodyParameter("time",month+"");
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-service.example/v1/curriculum/schedule/get_schedule", paras, callback);
    }
}
