/*
 * Downloads a device's head image by its receipt and saves it through BitmapUtil under the device
 * id. It then broadcasts ACTION_DOWNLOAD_HEAD_IMG with the id in the devid extra, so that
 * listeners can refresh.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.content.Intent;

import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.ConstantParams;
import com.jalvano.bodyguard.utils.HttpUtils;

public class DownloadHeadImgRunnable implements Runnable {
    public static final String ACTION_DOWNLOAD_HEAD_IMG = "com.jalvano.bodyguard.action_download_head_img";
    private Context context;
    private String deviceid;
    private String headImgReceipt;
    private String fileName;

    public DownloadHeadImgRunnable(Context context, String deviceid, String headImgReceipt) {
        this.context = context;
        this.deviceid = deviceid;
        this.headImgReceipt = headImgReceipt;
        fileName = ConstantParams.imagePrefix + deviceid;
    }

    @Override
    public void run() {
        byte[] result = HttpUtils.newInstance(context).downloadFile(deviceid, headImgReceipt, fileName, "1");
        // A null download result saves nothing and sends no broadcast, so listeners only hear
        // about images that were actually stored.
        if (result != null) {
            BitmapUtil.saveBitmap(result, deviceid);
            context.sendBroadcast(new Intent(ACTION_DOWNLOAD_HEAD_IMG).putExtra("devid", deviceid));
        }
    }
}
