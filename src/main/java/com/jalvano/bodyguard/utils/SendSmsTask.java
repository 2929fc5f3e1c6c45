/*
 * Fetches a token for one device on a worker thread. When the server answers with status 200, it
 * sends a location request by SMS to the current SIM number. The activity and device id are fixed
 * at construction, and the arguments passed to execute are ignored. The token is parsed from tk_sn
 * in the hex text form and passed to PidJudgeUtils.sendSMSToWatch both as hex and as decimal. Any
 * other status shows a send-failed toast.
 */
package com.jalvano.bodyguard.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsTask extends AsyncTask<String,Void,CSSResult<Integer,String>>{
	public static final String SMS_TAG="constantly";
	public static final String NORMAL_LOC="normal_loc";
	public static final String URGENT_LOC="urgent_loc";
	private  Activity context;
	private  String dev;
	public SendSmsTask( Activity context,String dev) {
		super();
		this.context = context;
		this.dev=dev;
	}
	@Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
		// The true flag and dev go straight to getSmsTk, and its result is handed to onPostExecute
		// on the UI thread.
		return  HttpUtils.newInstance(context).getSmsTk(dev,true);
	}
	@Override
	protected void onPostExecute(CSSResult<Integer, String> result) {
		super.onPostExecute(result);
		// A null result shows nothing at all, unlike a non-200 status.
		if(result!=null){
			Log.e("result.getStatus()", ""+String.valueOf(result.getStatus()));
			switch (result.getStatus().intValue()) {
			case 200:
				try {
					JSONObject json=new JSONObject(result.getResp());
					String tk_sn=json.getString("tk_sn");
					// For example, tk_sn "1a" gives 26. The SMS text keeps the hex form, and the
					// bundle token carries the decimal value.
					Long server_token=Long.parseLong(tk_sn, 16);   //服务器返回的token需要解析为十进制
					String simCode=DemoApplication.getInstance().curSimNum;
					String token=NORMAL_LOC+":"+NORMAL_LOC+":"+tk_sn;
					Log.e("****tk_sn="+tk_sn,"   server_token="+server_token+"*********"+simCode+"   token="+token);
				    Bundle sendTag=new Bundle();
				    sendTag.putString("tag", "constantly");
				    sendTag.putString("msg", "location");
				    sendTag.putString("token", server_token+"");
				    sendTag.putString("op", "normal_loc");
					PidJudgeUtils.sendSMSToWatch(context, simCode,token,sendTag);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				ToastUtil.show(context, R.string.send_failed);
				break;
			}
		}
	}
}
