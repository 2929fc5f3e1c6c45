/*
 * Sends a language code for the app's current device to the server off the main thread and tells a
 * listener whether it was accepted. doInBackground calls setLanguage through HttpUtils with
 * DemoApplication's deviceId. onPostExecute reads the "state" field of the reply and calls exactly
 * one of onSetSuccess or onSetFail.
 */
package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.intf.OnSetMonitoringResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageManageAsync extends AsyncTask<String, String, CSSResult<Integer, String>> {
    private Activity activity;
    private String languageCode;
    private OnSetMonitoringResultListener onSetMonitoringResultListener;
    public LanguageManageAsync(Activity activity,String languageCode,OnSetMonitoringResultListener onSetMonitoringResultListener) {
        this.activity = activity;
        this.languageCode = languageCode;
        this.onSetMonitoringResultListener = onSetMonitoringResultListener;
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... params) {

        return HttpUtils.newInstance(activity)
                .setLanguage(DemoApplication.getInstance().deviceId,languageCode);
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);
        // As for the push language, only a 200 reply with state "0" counts as set.
        String state = null;
        if (result != null && result.getStatus() == 200) {
            try {
                state = new JSONObject(result.getResp()).optString("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Putting the literal first lets a null state compare as unequal instead of throwing.
        if ("0".equals(state)) {
            onSetMonitoringResultListener.onSetSuccess();
        } else {
            onSetMonitoringResultListener.onSetFail();
        }
    }
}
