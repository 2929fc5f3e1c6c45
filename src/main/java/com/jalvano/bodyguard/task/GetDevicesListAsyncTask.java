/*
 * Synchronizes the local device table with the server's device list and starts the per-device
 * downloads. doInBackground fetches the list; onPostExecute sends -1 to onNetError and other
 * statuses except 200 to onGetListError, closing the progress dialog first. For 200, doParse
 * either reports an unparsable list, or clears the table and reports no devices, or deletes local
 * rows not in the list and, for each listed device, queues a detail download on a single-thread
 * executor and a monitoring download on a cached pool. It ends by starting one
 * DownLoadDeviceProfileAsyncTask for all ids together.
 */
package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.intf.GetDevListCB;
import com.jalvano.bodyguard.runnable.DownLoadDeviceMonitoring;
import com.jalvano.bodyguard.runnable.DownloadDeviceInfoRunn;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.SetPushLanguageRunnable;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import java.util.ArrayList;
import java.util.Locale;

public class GetDevicesListAsyncTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {
    private ProgressDialog progressDialog;
    private Activity context;
    private Handler handler;
    private GetDevListCB getdevListener;

    public GetDevicesListAsyncTask(Activity context, ProgressDialog progressDialog, GetDevListCB getdevListener) {
        this.context = context;
        this.getdevListener = getdevListener;
        this.progressDialog = progressDialog;
    }

    @Override
    protected CSSResult<Integer, String> doInBackground(String... strings) {
        return HttpUtils.newInstance(context.getApplicationContext()).deviceListSync();
    }

    @Override
    protected void onPostExecute(CSSResult<Integer, String> result) {
        super.onPostExecute(result);
        // result must not be null here, since its status is read directly.
        int state = result.getStatus();
        if (state == 200) {
            doParse(result.getResp());
        } else if (state == -1) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            if (getdevListener != null)
                getdevListener.onNetError();

        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            if (getdevListener != null)
                getdevListener.onGetListError(state);
        }
    }

    private void doParse(String resp) {
        Log.e("devlist", "" + resp);
        ArrayList<DeviceInfo> parseDeviceInfoJson = JsonUtils.parseDevListJson(resp);
        if (parseDeviceInfoJson == null) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            if (getdevListener != null)
                getdevListener.onGetListError(200);
        } else if (!resp.contains("id")) {
            Devices build = new Devices.Builder(context).build();
            build.deleteAll();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            if (getdevListener != null)
                getdevListener.onNoDevice();
        } else {
            //删除数据库中不在列表里的设备
            StringBuffer stringBuffer = new StringBuffer();
            // Deletes rows of other accounts plus this account's rows whose id is not listed; ids
            // A and B for user u give "account_admin!='u' or (device_id!='A' and device_id!='B')".
            // Single quotes inside values are doubled, as SQL string literals need.
            stringBuffer.append("delete from devices where account_admin!='"
                    + String.valueOf(DemoApplication.getInstance().curUser).replace("'", "''") + "' or (device_id!='");
            for (int i = 0; i < parseDeviceInfoJson.size(); i++) {
                DeviceInfo deviceInfo = parseDeviceInfoJson.get(i);
                stringBuffer.append(String.valueOf(deviceInfo.id).replace("'", "''") + "'");
                if (i + 1 != parseDeviceInfoJson.size())
                    stringBuffer.append(" and device_id!='");
                else {
                    stringBuffer.append(")");
                }
            }
            String sql = stringBuffer.toString();
            Log.e("execsql", "" + sql);
            new Devices.Builder(context).build().execSql(sql);
            String devidArray = "";
            int listSize = parseDeviceInfoJson.size();
            // Builds the comma-joined id list for the profile download, for example "A,B" with no
            // trailing comma.
            for (int i = 0; i < listSize; i++) {
                DeviceInfo deviceInfo = parseDeviceInfoJson.get(i);
                if (i == parseDeviceInfoJson.size() - 1)
                    devidArray = devidArray + deviceInfo.id;
                else
                    devidArray = devidArray + deviceInfo.id + ",";

                // p equal to "1" triggers the push-language check; p is also parsed as an int for
                // the detail download, so it must hold a number.
                if ("1".equals(deviceInfo.p)) {
                    setPushLanguage(deviceInfo.id);
                }

                // Each device gets a Devices instance bound to its id, and the total count
                // listSize is passed along with the dialog and listener.
                EventHandlingPoolUtils.newInstance().executeSingleThreadExecutor(new DownloadDeviceInfoRunn(context,
                        new Devices.Builder(context).devId(deviceInfo.id).build(), handler, progressDialog, getdevListener, Integer.parseInt(deviceInfo.p), listSize));
                EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new DownLoadDeviceMonitoring(context, deviceInfo.id));
            }

            // Empty only when the parsed list is empty, in which case no profile download starts.
            if (!"".equals(devidArray)) {
                Log.e("", "devidArray=" + devidArray);
                DownLoadDeviceProfileAsyncTask downLoadDeviceProfileAsyncTask = new DownLoadDeviceProfileAsyncTask(context, devidArray);
                downLoadDeviceProfileAsyncTask.execute();
            }
        }
    }

    /**
     * Compares the push language stored for the device with the system language code, such as
     * "en"; only a mismatch queues SetPushLanguageRunnable with the system code.
     */
    private void setPushLanguage(String devid) {
        String languageCode = SharepreUtils.getInstance(context).getPushLanguage(devid);
        String systemLang = Locale.getDefault().getLanguage();
        Log.e("", "systemLang=" + systemLang);
        if (!systemLang.equals(languageCode))
            EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new SetPushLanguageRunnable(context, devid, systemLang));
    }
}
