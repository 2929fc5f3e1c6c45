/*
 * Sends the device's name to the server and shows the outcome as a toast from the running thread.
 * A "state" of "0" shows success, "3" shows the not-admin message, and any other state, a null
 * body or a non-200 status shows the general failure text.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDeviceNameRunn implements Runnable{
	private Context context;
	private Devices device;

	public UploadDeviceNameRunn(Context context, Devices device) {
		this.context = context;
		this.device = device;
	}

	@Override
	public void run() {
		CSSResult<Integer, String> result = HttpUtils.newInstance(context).setDevName(device.getDevId(), device.getDevName());
		if(result != null && result.getStatus() == 200){
			if(result.getResp() != null){
				try {
					JSONObject jsonObject = new JSONObject(result.getResp());
					String state = jsonObject.optString("state", "-1");
					Log.e("", "setDevName="+state);
					// A Toast made off the main thread needs a Looper on that thread.
					// Looper.loop() then blocks until the looper is quit, so run() does not return
					// after the toast.
					Looper.prepare();
					if("0".equals(state)){
						ToastUtil.show(context, R.string.upload_devname_suc);
					} else if("3".equals(state)){
						ToastUtil.show(context, R.string.upload_devname_fail_not_admin);
					} else {
						ToastUtil.show(context, R.string.upload_devname_fail);
					}
					Looper.loop();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Looper.prepare();
				ToastUtil.show(context, R.string.upload_devname_fail);
				Looper.loop();
			}
		} else {
			Looper.prepare();
			ToastUtil.show(context, R.string.upload_devname_fail);
			Looper.loop();
		}
	}
}
