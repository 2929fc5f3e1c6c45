/*
 * Sends a text message to a device off the main thread and posts the outcome to a Handler.
 * doInBackground calls babyInteraction through HttpUtils. onPostExecute builds a Message whose
 * data carries resend, msg and pos back to the Handler, and sets what to SEND_INTERACTION_SUCCESS
 * or SEND_INTERACTION_FAIL. A null result sends no message at all.
 */
package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSMSByCssAsync extends AsyncTask<String, String, CSSResult<Integer, String>> {
    public static final int SEND_INTERACTION_SUCCESS = 10;
    public static final int SEND_INTERACTION_FAIL = 11;
    private boolean isReSend;
    private Activity activity;
    private String msg;
    private String deviceId;
    /**
     * Echoed back unchanged in the "pos" extra, together with msg and isReSend.
     */
    private int pos;
    private Handler mHandler;

    public SendSMSByCssAsync(Activity activity, String deviceId, boolean isReSend, String msg,
                             int pos, Handler handler) {
        this.activity = activity;
        this.isReSend = isReSend;
        this.msg = msg;
        this.pos = pos;
        this.deviceId = deviceId;
        this.mHandler = handler;
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... params) {
        return HttpUtils.newInstance(activity).babyInteraction(deviceId, msg);
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> integerStringCSSResult) {
        super.onPostExecute(integerStringCSSResult);
        if (integerStringCSSResult != null) {
            int status = integerStringCSSResult.getStatus();
            Message message = new Message();
            Bundle b = new Bundle();
            b.putBoolean("resend", isReSend);
            b.putString("msg", msg);
            b.putInt("pos", pos);
            message.setData(b);
            // Only status 200 is a success; every other status, including other 2xx codes, gives
            // SEND_INTERACTION_FAIL.
            switch (status) {
                case 200:
                    String resp = integerStringCSSResult.getResp();
                    Log.wtf("onPostExecute", "resp" + resp);
                    try {
                        JSONObject jObj = new JSONObject(resp);
                        // optString yields an empty string when "tk" is missing, and the message
                        // still counts as a success.
                        String tk = jObj.optString("tk");
                        b.putString("tk", tk);
                        message.what = SEND_INTERACTION_SUCCESS;
                    } catch (JSONException e) {
                        // On a body that is not JSON, what keeps its default of 0 and no "tk" is
                        // put, yet the message is still sent below.
                        e.printStackTrace();
                    }
                    break;
                default:
                    message.what = SEND_INTERACTION_FAIL;
                    break;
            }
            // sendMessage queues the message for the Handler's own thread; it is not handled
            // inline here.
            mHandler.sendMessage(message);
        }
    }
}
