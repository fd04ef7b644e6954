/*
 * Wraps the area lookup endpoints. Each static method builds a fresh RequestParams, passes it to
 * CommonRequestParams.setMustSendRequestParams before adding any fields of its own, and POSTs it
 * through HttpClientHolder.getUtils(). The reply reaches the caller's RequestCallback as a String.
 * No state is kept between calls, so the methods can be called in any order.
 */
package net2;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import app.api.CommonRequestParams;
import callback.RequestCallback;

public class AreaApi {
	/**
     * 获取省份列表
     * @param callBack 回调
     */
    public static void get_provinces(RequestCallback<String> callBack){
        // The province, city and county lists send only the shared fields, with no filter of their
        // own.
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/user/area/getSchollCountryList", paras, callBack);
    }


    /**
     * 获取城市列表
     * @param callBack 回调
     */
    public static void get_citys(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/user/area/getAllCityList", paras, callBack);
    }

    /**
     * 获取区县列表
     * @param callBack 回调
     */
    public static void get_countys(RequestCallback<String> callBack){
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST,"https://api.study-service.example/v1/user/area/getAllAddressList", paras, callBack);
    }

    /**
     * 获取学校
     *
     * @param callBack 回调
     */
    public static void get_school_names(String region_id,RequestCallback<String> callBack) {
        RequestParams paras = new RequestParams();
        CommonRequestParams.setMustSendRequestParams(paras);
        // Only the school lookup is filtered: region_id goes in the form body, so the school list
        // depends on the region the caller passes.
        paras.addBodyParameter("region_id", region_id);
        HttpClientHolder.getUtils().send(HttpRequest.HttpMethod.POST, "https://api.study-service.example/v1/user/area/getSchoolNameList", paras, callBack);
    }

}
