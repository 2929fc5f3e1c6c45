/*
 * Downloads a device's head image in the background and saves it through BitmapUtil, keyed by
 * device id. It then shows the saved copy as an oval in the given ImageView and sets the app-wide
 * isGetHeadImg flag. doInBackground always returns null, so onPostExecute reloads the image from
 * the card instead of using its argument.
 */
package com.jalvano.bodyguard.runnable;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.ConstantParams;
import com.jalvano.bodyguard.utils.HttpUtils;

public class DownLoadHeadImgAsync extends AsyncTask<String, Void, Bitmap> {

    private Activity activity;
    private String deviceId;
    private String receipt;
    private String headImgName;
    private ImageView mDevHeadImg;
    private boolean running = false;

    public DownLoadHeadImgAsync(Activity activity, String deviceId, String headImgName, ImageView devHeadImg) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.headImgName = headImgName;
        this.mDevHeadImg = devHeadImg;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Log.e("DownloadImageRunnable  ", "running ");
            if (!running) {
                running = true;
                String fileName = ConstantParams.imagePrefix + deviceId;
                byte[] result = null;
                receipt = headImgName;
                // With a null or empty image name no download happens, yet onPostExecute still
                // shows any image saved earlier for this device.
                if (receipt != null && !receipt.equals("")) {
                    result = HttpUtils.newInstance(activity).downloadFile(deviceId, receipt, fileName, "1");
                }
                if (result != null) {
                    BitmapUtil.saveBitmap(result, deviceId);
                }
                running = false;
            }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (mDevHeadImg != null) {
            Bitmap saveBitmap = BitmapUtil.getBitmapFromSdCard(deviceId);
            // isGetHeadImg is set only when a saved bitmap exists, so a failed download with no
            // earlier copy leaves the flag unchanged.
            if (saveBitmap != null) {
                mDevHeadImg.setImageBitmap(BitmapUtil.getOvalBitmap(saveBitmap));
                DemoApplication.getInstance().isGetHeadImg=true;
            }
        }
    }
}
