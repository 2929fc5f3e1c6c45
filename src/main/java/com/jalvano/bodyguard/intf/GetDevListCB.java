package com.jalvano.bodyguard.intf;

import com.jalvano.bodyguard.bean.DeviceInfo;

import java.util.ArrayList;

/**
 * Results of loading the device list; exactly one path fires per load outcome.
 */
public interface GetDevListCB {
    void onGetDevList(ArrayList<DeviceInfo> mData);

    /**
     * DownloadDeviceInfoRunn calls this right after onGetDevList, passing its listSize with
     * the device id just synced.
     */
    void onDownOnDeviceInfo(int listSize,String deviceId);

    void onNoDevice();

    void onGetListError(int status);

    void onNetError();
}
