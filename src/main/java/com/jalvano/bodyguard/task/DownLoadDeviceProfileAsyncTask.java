package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches profiles for a comma-separated list of device ids. For each id it stores the SMS-sending
 * flag and the SIM number in preferences, and hands them on to the application when it is the
 * current device (its screen may have opened before this reply).
 */
public class DownLoadDeviceProfileAsyncTask extends AsyncTask<String, String, CSSResult<Integer, String>> {
    private Activity context;
    private String idArray;
    private String[] devIdArray;

    /**
     * The list is split on commas, so "A,B" gives ids A and B. Each id is looked up as a key of
     * the response object.
     */
    public DownLoadDeviceProfileAsyncTask(Activity context, String idArray) {
        this.context = context;
        this.idArray = idArray;
        if (idArray != null)
            devIdArray = idArray.split(",");
    }


    @Override
    protected CSSResult<Integer, String> doInBackground(String... params) {
        return HttpUtils.newInstance(context).getDeviceProfile(idArray);
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);
        if (result == null)
            return;
        int status = result.getStatus();
        if (status == 200) {
            try {
                Log.e("DownLoadDeviceProfileAsyncTask", "resp=" + result.getResp());
                JSONObject jsonObj = new JSONObject(result.getResp());
                // A JSONException on one id ends the loop, so ids after it are not stored. This
                // includes an id missing from the response, whose empty value fails to parse.
                for (int i = 0; i < devIdArray.length; i++) {
                    String pid = devIdArray[i];
                    String subJson = jsonObj.optString(pid);
                    JSONObject subJsonObj = new JSONObject(subJson);
                    int cmd = subJsonObj.optInt("cmd_s");
                    String tel = subJsonObj.optString("tel");
                    // cmd_s 0 turns SMS sending on and 1 turns it off. A missing cmd_s reads as 0,
                    // and any other value leaves the flag as it was.
                    if (cmd == 0) {
                        SharepreUtils.getInstance(context).setIsSendBySms(pid, true);
                    } else if (cmd == 1) {
                        SharepreUtils.getInstance(context).setIsSendBySms(pid, false);
                    }
                    // The SIM number is stored even when tel is absent, in which case it is stored
                    // as an empty string.
                    SharepreUtils.getInstance(context).setDeviceSimCode(pid, tel);
                    if (pid.equals(DemoApplication.getInstance().deviceId)) {
                        DemoApplication.getInstance().initInfo(pid);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
