/*
 * Uploads the device's packed data as UTF-8 bytes through syncToServer, using devId for all three
 * id arguments and 1 as the last argument. It then posts UPLOAD_DEV_HANDLER_SUC to the handler on
 * status 200, or UPLOAD_DEV_HANDLER_FAIL otherwise.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.utils.ConstantParams;
import com.jalvano.bodyguard.utils.HttpUtils;

import java.io.UnsupportedEncodingException;

public class UploadDeviceInfoRunn implements Runnable{
	private Context context;
	private Devices device;
	private Handler handler;

	public UploadDeviceInfoRunn(Context context, Devices device, Handler handler) {
		this.context = context;
		this.device = device;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// packDeviceFile is called once for this log and again for the upload.
			Log.e("UploadDeviceInfoRunn", "id:"+device.getDevId()+"   date:"+device.packDeviceFile());
			CSSResult<Integer, Boolean> cssResult = HttpUtils.newInstance(context).syncToServer(device.getDevId(), 
					device.getDevId(), device.getDevId(), device.packDeviceFile().getBytes("UTF-8"), 1);
			Log.e("UploadDeviceInfoRunn", "uploaddevinfo"+String.valueOf(cssResult.getStatus()));
			if(cssResult.getStatus() == 200){
				Log.e("", "getStatus() == 200");
				handler.sendEmptyMessage(ConstantParams.UPLOAD_DEV_HANDLER_SUC);
			} else {
				handler.sendEmptyMessage(ConstantParams.UPLOAD_DEV_HANDLER_FAIL);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
