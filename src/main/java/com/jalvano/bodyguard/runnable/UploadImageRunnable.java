/*
 * Encodes the bitmap at quality 100 and uploads it as imagePrefix plus the app's deviceId. On
 * status 200 it reads the image URL from "r", records it with setHeadImgReceipt and saves the
 * bitmap locally. It then caches the encoded bytes and posts UPLOAD_IMG_HANDLER_SUC; otherwise it
 * posts UPLOAD_IMG_HANDLER_FAIL.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.utils.BitmapUtil;
import com.jalvano.bodyguard.utils.ConstantParams;
import com.jalvano.bodyguard.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageRunnable implements Runnable {

	private Bitmap rcbBitmap;
	private Context context;
	private Handler handler;

	public UploadImageRunnable(Context context, Bitmap rcbBitmap, Handler handler) {
		this.rcbBitmap = rcbBitmap;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		byte[] bmpBuffer = EventHandlingPoolUtils.newInstance().encodeImage(rcbBitmap, 100);
		Log.e("bmpBuffer ", bmpBuffer.length + "");
		String fileName = ConstantParams.imagePrefix + DemoApplication.getInstance().deviceId;
		String[] str = HttpUtils.newInstance(context).uploadFile(DemoApplication.getInstance().deviceId, fileName, "1", bmpBuffer);
		// str[0] carries the HTTP status as text and str[1] the response body.
		if (str != null && str[0] != null && Integer.valueOf(str[0]) == 200) {
			String imageUrlHttp = null;
			try {
				imageUrlHttp = new JSONObject(str[1]).getString("r");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With no "r" URL, recording and local saving are skipped, but the bytes are still
			// cached and success is still reported.
			if (imageUrlHttp != null) {
				new Devices.Builder(context).build().setHeadImgReceipt(DemoApplication.getInstance().deviceId, imageUrlHttp);
				BitmapUtil.saveBitmap(rcbBitmap, DemoApplication.getInstance().deviceId);
			}
			EventHandlingPoolUtils.newInstance().cacheImage(DemoApplication.getInstance().deviceId, bmpBuffer);
			if(handler != null)
				handler.sendEmptyMessage(ConstantParams.UPLOAD_IMG_HANDLER_SUC);
		} else {
			// The handler is optional; without one, the failure goes unreported.
			if(handler != null)
			handler.sendEmptyMessage(ConstantParams.UPLOAD_IMG_HANDLER_FAIL);
		}
	}
}
