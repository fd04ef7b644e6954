/*
 * Fills a request with the fields that the request helpers send: the session token, a device code
 * under mcode, and fixed sv, sys and edition values. The POST variant writes them as body
 * parameters and the GET variant as query-string parameters.
 */
package app.api;

import android.os.Build;

import net2.StringUtils;

import com.solteto.student.MyApplication;
import com.lidroid.xutils.http.RequestParams;

public class CommonRequestParams {

    public static void setMustSendRequestParams(RequestParams requestParams){
        // Only an empty token becomes the literal text null. Any other value returned by getToken,
        // null included, is sent as it is.
        String token = "null";
        if (!"".equals(MyApplication.getInstance().getToken())) {
            token = MyApplication.getInstance().getToken();
        }
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("mcode", StringUtils.getMagicDeviceID());
        requestParams.addBodyParameter("sv", "3.4.0");
        requestParams.addBodyParameter("sys", "1");
        requestParams.addBodyParameter("edition", "1");
    }

    public static void setMustSendRequestParamsGet(RequestParams requestParams) {
        String token = "null";
        if (!"".equals(MyApplication.getInstance().getToken())) {
            token = MyApplication.getInstance().getToken();
        }
        requestParams.addQueryStringParameter("token", token);
        // Unlike the body variant, mcode here is the device model from Build.MODEL, not
        // StringUtils.getMagicDeviceID().
        requestParams.addQueryStringParameter("mcode", Build.MODEL);
        requestParams.addQueryStringParameter("sv", "3.4.0");
        requestParams.addQueryStringParameter("sys", "1");
        requestParams.addQueryStringParameter("edition", "1");
    }
}
