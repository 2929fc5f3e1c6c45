/*
 * Switches monitoring on or off for one device off the main thread and tells a listener whether it
 * worked. doInBackground passes deviceId and isOpenMonitoring to setMonitoring through HttpUtils.
 * onPostExecute then calls one of onSetSuccess or onSetFail on the UI thread. Any non-null reply
 * counts as success; its content is not examined.
 */
package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalvano.bodyguard.intf.OnSetMonitoringResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;

public class MonitoringManageAcyns extends AsyncTask<String, String, String> {
    private Activity activity;
    private String deviceId;
    private boolean isOpenMonitoring;
    private OnSetMonitoringResultListener listener;

    public MonitoringManageAcyns(Activity activity, String deviceId, boolean isOpenMonitoring, OnSetMonitoringResultListener listener) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.isOpenMonitoring = isOpenMonitoring;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpUtils.newInstance(activity).setMonitoring(deviceId,isOpenMonitoring);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null reply from setMonitoring counts as a failure.
        if (result != null) {
            listener.onSetSuccess();
        } else {
            listener.onSetFail();
        }
    }

}
