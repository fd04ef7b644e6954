package app.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import net2.AppPrefs;

import com.alibaba.fastjson.JSONException;
import com.solteto.student.BaseUtils.json.BaseJson;
import com.solteto.student.MyApplication;
import com.solteto.student.activity.login.UserLoginActivity;
import com.solteto.student.utils.LogUtils;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import callback.RequestCallback;
import net2.JsonUtils;

public abstract class JsonResponseCallback extends RequestCallback<String> {
    private Context context;

    public JsonResponseCallback(Context context){
        this.context=context;
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String j = responseInfo.result;
        LogUtils.e("ykl", "基本Json格式为：" + j);
        BaseJson base = null;
        try {
            base = JsonUtils.getObject(j, BaseJson.class);
        }catch (JSONException e){
            Toast.makeText(context, "数据格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (base.getErr_no()) {
            case 0:
                // The unparsed string j is passed on, so subclasses read their own fields from it.
                onSuccess(j);
                break;
            case 1000 :
            case 1001 :
                onFailure(base.getErr_no());
                break;
            case 2100:
                Toast.makeText(context,"您的账号已失效，请重新登陆", Toast.LENGTH_SHORT).show();
                // Session teardown: the in-memory token is emptied, so CommonRequestParams will
                // send the text null. The saved token is removed from AppPrefs and the
                // EMChatManager session is logged out before the login activity is started.
                MyApplication.exitAPP();//退出
                MyApplication.getInstance().setToken("");
                MyApplication.getInstance().setLoad(false);
                AppPrefs.removeData(context, "token");
                EMChatManager.getInstance().logout();//登出环信
                //跳转登陆页面
                Intent intentLogin = new Intent(context,
                        UserLoginActivity.class);
                context.startActivity(intentLogin);
                break;
            case 3004://密码不对
                Toast.makeText(context, "账号或者密码错误", Toast.LENGTH_SHORT).show();
                onFailure(base.getErr_no());
                break;
            default:
                onFailure(base.getErr_no());
                break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Transport failures reuse the same toast rules through the HttpException's exception
        // code.
        onFailure(error.getExceptionCode());
    }



    /**
     * Toasts by range: 0 shows a connection hint and 500 a server-error message. Any other value
     * below 500 shows a network hint. Anything above 500, such as 1000, 1001 or 3004 passed on
     * from onSuccess, shows nothing here.
     */
    public void onFailure(int errNo){
        if(errNo==0){
            Toast.makeText(context, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
        }else if(errNo == 500){
            Toast.makeText(context, "星辰学堂服务器错误,请稍后再试", Toast.LENGTH_SHORT).show();
        }else if(errNo<=500){
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void onSuccess(String resultString);

    public static String convert(String utfString) {
        StringBuilder sb = new StringBuilder();
        int i = -1;
        int pos = 0;

        while ((i = utfString.indexOf("\\u", pos)) != -1) {
            sb.append(utfString.substring(pos, i));
            if (i + 5 < utfString.length()) {
                pos = i + 6;
                sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
            } else {
                // incomplete escape at the end: keep it as it is
                pos = i;
                break;
            }
        }

        sb.append(utfString.substring(pos));
        return sb.toString();
    }

}
