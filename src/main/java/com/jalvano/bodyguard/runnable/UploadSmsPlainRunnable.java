/*
 * Reports server_token and op for the app's current deviceId through reportSmsPlain. It only logs
 * the status and response; nothing is returned, stored or sent to a handler.
 */
package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.utils.HttpUtils;

public class UploadSmsPlainRunnable implements Runnable{
	private Context context;
	private String server_token;
	private String op;
	
	public UploadSmsPlainRunnable(Context context, String server_token, String op) {
		this.context = context;
		this.server_token = server_token;
		this.op = op;
	}

	@Override
	public void run() {
		CSSResult<Integer, String>  reportSmsPlain = HttpUtils.newInstance(context).reportSmsPlain(DemoApplication.getInstance().deviceId, server_token, op);
		// A null result is not logged at all.
		if(reportSmsPlain != null)
			Log.e("reportSmsPlain", "state="+String.valueOf(reportSmsPlain.getStatus()) + "  respone="+reportSmsPlain.getResp());
		
		
	}

}
