/*
 * Turns a JSON string into a CityJson on a background thread and hands the result to a callback on
 * the UI thread. execute takes the JSON text as its first parameter. doInBackground delegates to
 * parseJson and onPostExecute delegates to dispatchResult, so a subclass can change parsing or
 * delivery by overriding those hooks.
 */
package com.solteto.student.activity.city;

import android.content.Context;
import android.os.AsyncTask;

import net2.JsonUtils;

import com.solteto.student.BaseUtils.json.city.CityJson;

public class CityJsonParseTask extends AsyncTask<String, Void, CityJson> {
    private boolean pending;
    private Context context;
    private ParseCallBack callBack;

    public static interface ParseCallBack{
        abstract void callBack(CityJson result);
    }

    public CityJsonParseTask(Context ctx, ParseCallBack callBack) {
        context = ctx;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected CityJson doInBackground(String... params) {
        return parseJson(params);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        handleProgress(values);
    }

    @Override
    protected void onPostExecute(CityJson result) {
        dispatchResult(result);
    }

    /**
     * Only params[0] is read, so execute must be given at least one string.
     */
    protected CityJson parseJson(String... params) {
    	CityJson cityJson = JsonUtils.getObject(params[0], CityJson.class);
        return cityJson;
    }

    protected void handleProgress(Void... values) {
        super.onProgressUpdate(values);
    }

    protected void dispatchResult(CityJson result) {
        callBack.callBack(result);
    }

}
