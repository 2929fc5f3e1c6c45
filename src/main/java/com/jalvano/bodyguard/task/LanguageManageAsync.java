package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.intf.OnSetMonitoringResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;

/**
 * Sends a language code for the application's current device id. The device id does not come from
 * a constructor argument.
 */
public class LanguageManageAsync extends AsyncTask<String, String, String> {
    private Activity activity;
    private String languageCode;
    private OnSetMonitoringResultListener onSetMonitoringResultListener;
    public LanguageManageAsync(Activity activity,String languageCode,OnSetMonitoringResultListener onSetMonitoringResultListener) {
        this.activity = activity;
        this.languageCode = languageCode;
        this.onSetMonitoringResultListener = onSetMonitoringResultListener;
    }

    @Override
    protected String doInBackground(String... params) {

        // Uses the activity as the context. Any params given to execute() are ignored.
        String result = HttpUtils.newInstance(activity)
                .setLanguage(DemoApplication.getInstance().deviceId,languageCode);
        return result;
    }
}
