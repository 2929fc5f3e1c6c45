/*
 * Syncs one device's info from the server and saves it to the local device table under the current
 * user. When the server names a head image, it queues a download for it. It then reloads the
 * stored device list and hands that list to GetDevListCB on the UI thread. Only a 200 status
 * reaches the callback; any other status just cancels the progress dialog if it is showing.
 */
package com.jalvano.bodyguard.runnable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.intf.GetDevListCB;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;

import java.util.ArrayList;

public class DownloadDeviceInfoRunn implements Runnable {

    private GetDevListCB getDevListCB;

    public static final int DOWNLOADDEVICEINFO_SUCCESS = 1;
    public static final int DOWNLOADDEVICEINFO_FAIL = 2;
    private Activity activity;
    private Devices device;
    private Handler handler;
    private final ProgressDialog progressDialog;
    private ArrayList<DeviceInfo> queryDevices;
    /**
     * A type of 0 files the device under Group; any other value files it under Persons.
     */
    private int type;
    /**
     * Passed through unchanged to onDownOnDeviceInfo, together with the synced device id.
     */
    private int listSize;

    public DownloadDeviceInfoRunn(Activity activity, Devices device, Handler handler, ProgressDialog progressDialog, GetDevListCB getDevListCB, int type, int listSize) {
        this.activity = activity;
        this.device = device;
        this.handler = handler;
        this.getDevListCB = getDevListCB;
        this.progressDialog = progressDialog;
        this.type = type;
        this.listSize = listSize;
    }

    @Override
    public void run() {
        CSSResult<Integer, byte[]> cssResult = HttpUtils.newInstance(activity).syncFromServer(device.getDevId(), device.getDevId(), null, 1);
        byte[] result = cssResult.getResp();
        if (cssResult.getStatus() == 200) {
            Log.e("syncFromServer", device.getDevId() + ":" + new String(result));
            String headImgReceipt = null;
            String deviceid = null;
            DeviceInfo deviceInfo = JsonUtils.parseDevInfoJson(device.getDevId(), new String(result));
            if (type == 0) {
                // When the response cannot be parsed into a DeviceInfo, the device is still saved
                // with its id as its name and no SIM, QR code or head image. No image download is
                // queued, because deviceid stays null.
                if (deviceInfo == null) {
                    insertToDB(device.getDevId(), device.getDevId(), null, null, null, "Group");
                } else {
                    deviceid = device.getDevId();
                    String name = deviceInfo.name;
                    String simCode = deviceInfo.simCode;
                    String qrCode = deviceInfo.qrCode;
                    headImgReceipt = deviceInfo.headImg;
                    // A device with no name falls back to its id; for example, device abc123 with
                    // a null name is saved under the name abc123.
                    name = name == null ? device.getDevId() : name;
                    insertToDB(deviceid, name, simCode, qrCode, headImgReceipt, "Group");
                }
            } else {
                if (deviceInfo == null) {
                    insertToDB(device.getDevId(), device.getDevId(), null, null, null, "Persons");
                } else {
                    deviceid = device.getDevId();
                    String name = deviceInfo.name;
                    String simCode = deviceInfo.simCode;
                    String qrCode = deviceInfo.qrCode;
                    headImgReceipt = deviceInfo.headImg;
                    name = name == null ? device.getDevId() : name;
                    insertToDB(deviceid, name, simCode, qrCode, headImgReceipt, "Persons");
                }
            }

            // The download runs on the cached pool, so the image fetch does not hold up the list
            // callback below; DownloadHeadImgRunnable broadcasts once the file is saved.
            if (!TextUtils.isEmpty(headImgReceipt) && !TextUtils.isEmpty(deviceid)) {
                EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new DownloadHeadImgRunnable(activity, deviceid, headImgReceipt));
            }
            Devices devices = new Devices.Builder(activity).build();
            // Read back after the save, so the callback's list includes the device just written.
            queryDevices = devices.queryDevices();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.cancel();
                    // onGetDevList fires first, then onDownOnDeviceInfo with the caller's listSize
                    // and this device's id.
                    if (getDevListCB != null) {
                        getDevListCB.onGetDevList(queryDevices);
                        getDevListCB.onDownOnDeviceInfo(listSize,device.getDevId());
                    }
                }
            });
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
        }
    }

    /**
     * Builds a Devices record owned by the current user and saves it; headImg carries the server
     * receipt string.
     */
    private void insertToDB(String id, String name, String simCode, String qrCode, String headImg, String group) {
        new Devices.Builder(activity)
                .devId(id)
                .devName(name)
                .simCode(simCode)
                .qrCode(qrCode)
                .admin(DemoApplication.getInstance().curUser)
                .devGroup(group)
                .hadHeadImgFile(headImg)
                .build().saveToDB();
    }

}
