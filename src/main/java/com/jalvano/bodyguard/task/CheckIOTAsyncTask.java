/*
 * Asks the server whether a device about to be added exists, off the UI thread, and reports back
 * to OnAddNewDeviceResultListener on the UI thread. doInBackground picks the lookup by whether a
 * scanned code was given: with qrCode it queries by that code, otherwise by pid and akey.
 * onPostExecute sorts the result by status: 200 goes to parseState, which reads the state and SIM
 * number from the JSON reply, -1 goes to onNetError, and any other status to onCheckIotFail. The
 * three identifying values go back unchanged with the parsed result, so the caller can match the
 * answer to its request.
 */
package com.jalvano.bodyguard.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.intf.OnAddNewDeviceResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校对iot码是否存在于服务器中的异步任务
 * <p>1.如果二维码不为空，请求二维码的iot与SIM卡号</p>
 * <p>2.如果二维码为空，请求pid与权限码akey的查询</p>
 */
public class CheckIOTAsyncTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {
    private Context context;
    private String qrCode;
    private String pid;
    private String akey;
    private OnAddNewDeviceResultListener resultListener;

    public CheckIOTAsyncTask(Context context, String qrCode, String pid, String akey, OnAddNewDeviceResultListener resultListener) {
        this.context = context;
        this.qrCode = qrCode;
        this.pid = pid;
        this.akey = akey;
        this.resultListener = resultListener;
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... params) {
        // Only a null qrCode selects the pid/akey lookup; an empty string still takes the code
        // path.
        if (qrCode != null) {
            //判断web端是否有此设备并返回其SIM码信息
            return HttpUtils.newInstance(context.getApplicationContext()).judgeSettingIOT(qrCode);
        } else {
            return HttpUtils.newInstance(context.getApplicationContext()).judgeSettingIOT(pid, akey);
        }

    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);
        // result must not be null here, since it is read directly for logging and its status.
        System.out.println("respone:" + result.getResp());
        int status = result.getStatus();
        if (status == 200) {
            parseState(result.getResp());
        } else if (status == -1) {
            if (resultListener != null)
                resultListener.onNetError();
        } else {
            if (resultListener != null)
                resultListener.onCheckIotFail(result.getStatus());
        }
    }


    private void parseState(String response) {
        // These defaults are kept when the reply is not valid JSON or lacks the keys, so the
        // listener is still called, then with state -1 and an empty SIM number.
        int state = -1;
        String simCode = "";
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj != null) {
                state = jsonObj.optInt("state", -1);
                simCode = jsonObj.optString("no", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (resultListener != null)
            resultListener.onIotResult(state, simCode, qrCode, pid, akey);
    }
}
