/*
 * Sends a device's push language to the server on whatever thread runs it. The language is saved
 * for devid in SharepreUtils only when the HTTP status is 200 and the JSON "state" is "0".
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPushLanguageRunnable implements Runnable{
	private Context context;
	private String devid;
	private String systemLang;
	public SetPushLanguageRunnable(Context context, String devid, String systemLang) {
		this.context = context;
		this.devid = devid;
		this.systemLang = systemLang;
	}

	@Override
	public void run() {
		CSSResult<Integer, String> result = HttpUtils.newInstance(context).setPushLanguage(devid, systemLang);
		if(result != null && result.getStatus() == 200){
			if(result.getResp() != null){
				try {
					JSONObject jsonObject = new JSONObject(result.getResp());
					// A missing "state" defaults to "-1" so it counts as failure; any non-"0"
					// state or a JSON error leaves the saved value unchanged.
					String state = jsonObject.optString("state", "-1");
					Log.e("", "set language result="+state+"   systemLang="+systemLang);
					if("0".equals(state)){
						SharepreUtils.getInstance(context).setPushLanguage(devid, systemLang);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
