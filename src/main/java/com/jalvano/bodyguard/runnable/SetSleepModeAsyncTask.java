/*
 * Sends sleep-mode times for a device on a background thread and reports the result to
 * OnSetSleepModeResultListener on the UI thread. Only intime, outtime, stable_ts and up_freq go to
 * the server. The mode value is passed back in the success callback along with the times.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.intf.OnSetSleepModeResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSleepModeAsyncTask extends AsyncTask<String, Void, CSSResult<Integer, String>>{

	private Context context;
	private String devid;
	private int mode;
	private String intime;
	private String outtime;
	private String stable_ts;
	private String up_freq;
	private OnSetSleepModeResultListener listener;
	public SetSleepModeAsyncTask(Context context, String devid, int mode, String intime, String outtime, String stable_ts, String up_freq, OnSetSleepModeResultListener listener) {
		this.context = context;
		this.devid = devid;
		this.mode = mode;
		this.intime = intime;
		this.outtime = outtime;
		this.stable_ts = stable_ts;
		this.up_freq = up_freq;
		this.listener = listener;
	}
	
	@Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
		return HttpUtils.newInstance(context.getApplicationContext()).addSleepMode(devid, intime, outtime, stable_ts, up_freq);
	}
	
	@Override
	protected void onPostExecute(CSSResult<Integer, String> result) {
		super.onPostExecute(result);
		// Stays -1 when the result is null, so the listener gets onSetSleepModeFail(-1). Any other
		// non-200 status is passed on as it is.
		int responseCode = -1;
		if(result != null){
			responseCode = result.getStatus();
		}
		if(responseCode == 200){
			parseState(result.getResp());
		} else {
			if(listener != null){
				listener.onSetSleepModeFail(responseCode);
			}
		}
	}
	
	/**
	 * Checks are ordered: an "arr" containing "1" wins over "na". A JSON parse error calls no
	 * listener method at all.
	 */
	private void parseState(String response) {
		JSONObject json;
		try {
			json = new JSONObject(response);
			String na = json.optString("na");//0为操作成功
			String tk = json.optString("tk");
			json.optString("op");//设置
			String arr = json.optString("arr");
			// Any "arr" value containing the character 1, e.g. "1" or "10", counts as low balance.
			if(!TextUtils.isEmpty("arr") && arr.contains("1")){//余额不足
				if(listener != null){
					listener.onResultNoMoney();
				}
			} else {
				// Success only when "na" is exactly "0"; the server's "tk" is handed back with the
				// mode and times.
				if(!TextUtils.isEmpty(na) && TextUtils.equals(na, "0")){
					if(listener != null){
						listener.onSetSleepModeSuccess(mode, intime, outtime, tk);
					}
				} else {//设置失败
					if(listener != null){
						// 1 marks a server-side refusal, as opposed to the HTTP status passed on
						// in onPostExecute.
						listener.onSetSleepModeFail(1);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
