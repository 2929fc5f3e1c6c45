/*
 * Sends the watch-number fields in getdict to the server on a background thread, after adding mcc
 * and mnc derived from the app's country code. It reports on the UI thread through Handler
 * messages 30, 31 and 32, or through OnAddNewDeviceResultListener. Each constructor sets only one
 * of the two, and the other stays null. The stored map is the caller's own object, so the added
 * mcc and mnc keys are visible to the caller afterwards.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.intf.OnAddNewDeviceResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.MccMncMapUtil;

import java.util.HashMap;

public class UploadWatchNumTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {

    private Context context;
    private HashMap<String, String> getdict;
    private Handler handler;
    private OnAddNewDeviceResultListener onAddNewDeviceResultListener;
    /**
     * Values of Message.what sent to the handler: 30 success, 31 server failure, 32 network error.
     */
    public static final int UPLOADWATCHNUM_SUCCESS = 30;
    public static final int UPLOADWATCHNUM_FAIL = 31;
    public static final int UPLOADWATCHNUM_NET_ERROR = 32;

    public UploadWatchNumTask(Context context, HashMap<String, String> getdict, OnAddNewDeviceResultListener onAddNewDeviceResultListener) {
        this.context = context;
        this.getdict = getdict;
        this.onAddNewDeviceResultListener = onAddNewDeviceResultListener;

    }

    public UploadWatchNumTask(Context context, HashMap<String, String> getdict, Handler handler) {
        this.context = context;
        this.getdict = getdict;
        this.handler = handler;
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... params) {
        //send watchNum map
        String countryCode = DemoApplication.getInstance().countryCode;
        MccMncMapUtil mccMncMapUtil = new MccMncMapUtil();
        // put replaces any mcc or mnc already in the map.
        getdict.put("mcc", mccMncMapUtil.getMcc(countryCode));
        getdict.put("mnc", mccMncMapUtil.getMnc(countryCode));
        return HttpUtils.newInstance(context).sendWatchNum(getdict);
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);

        if (result != null) {
            Log.e("UploadWatchNumTask", "status:" + String.valueOf(result.getStatus()) + "---resp:" + String.valueOf(result.getResp()));
        }


        switch (result.getStatus()) {
            // On 200, a watch screen's (handler's) current device is saved locally, when deviceId
            // is non-empty, with the SIM code taken from "no". A watch being added (listener) is
            // not the current device; its number goes on to SetGroupAndUserActivity.
            case 200:
                if (handler != null && !"".equals(DemoApplication.getInstance().deviceId)) {
                    new Devices.Builder(context).devId(DemoApplication.getInstance().deviceId).admin(DemoApplication.getInstance().curUser).simCode(getdict.get("no")).build().saveToDB();
                }

                if (handler != null) {
                    handler.sendEmptyMessage(UPLOADWATCHNUM_SUCCESS);
                }
                if (onAddNewDeviceResultListener != null) {
                    // The values come from getdict; HashMap.get gives null for any of "qr", "pid"
                    // or "ak" the caller did not supply.
                    onAddNewDeviceResultListener.onUploadWatchNumSuc(getdict.get("qr"), getdict.get("pid"), getdict.get("ak"));
                }
                break;
            // A status of -1 is treated as a network error, separate from other failure codes.
            case -1:
                if (handler != null) {
                    handler.sendEmptyMessage(UPLOADWATCHNUM_NET_ERROR);
                }
                if (onAddNewDeviceResultListener != null) {
                    onAddNewDeviceResultListener.onNetError();
                }
                break;
            // Every status other than 200 and -1, e.g. 500, is reported as a plain failure.
            default:
                if (handler != null) {
                    handler.sendEmptyMessage(UPLOADWATCHNUM_FAIL);
                }
                if (onAddNewDeviceResultListener != null) {
                    onAddNewDeviceResultListener.onUploadWatchNumFail();
                }
                break;
        }

    }

}
