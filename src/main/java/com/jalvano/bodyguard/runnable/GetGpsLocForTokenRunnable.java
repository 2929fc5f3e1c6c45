package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.bean.GpsLocInfo;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;

/**
 * A Runnable form of the token location lookup that runs the HTTP call synchronously on whichever
 * thread executes it. The constructor saves the LogsInfo row. run then fetches the location, and
 * doParse fills in and updates the row and chains a geocoding task. That task's callback writes
 * the address, updates the row again and calls onThreadPoolTerminatedListener.isTerminated(). No
 * other path calls that listener.
 */
public class GetGpsLocForTokenRunnable implements Runnable {

	private Context context;
	private LogsDaoImpl logsDaoImpl;
	private String devId;
	private String tk;
	private LogsInfo info;
	private OnThreadPoolTerminatedListener onThreadPoolTerminatedListener;
	public GetGpsLocForTokenRunnable(Context context, String devId, String tk,
			LogsInfo info, OnThreadPoolTerminatedListener onThreadPoolTerminatedListener) {
		this.context = context;
		this.devId = devId;
		this.tk = tk;
		this.info = info;
		this.onThreadPoolTerminatedListener = onThreadPoolTerminatedListener;
		logsDaoImpl = new LogsDaoImpl(context);
		// The row is saved on the constructing thread, before run is queued or executed.
		logsDaoImpl.saveToDb(info);
	}

	@Override
	public void run() {
		Log.e("","GetGpsLocForTokenRunnable:"+devId+"  "+tk);
		// Blocks the executing thread until getGPSLoc returns, then parses the result on that same
		// thread.
		doParse(HttpUtils.newInstance(context.getApplicationContext())
				.getGPSLoc(devId, tk, true));
	}

	private void doParse(CSSResult<Integer, String> gpsLocResult) {
		Log.e("","GetGpsLocForTokenRunnable   gpsLocResult="+gpsLocResult);
		if(gpsLocResult!=null) {
			Log.e("","GetGpsLocForTokenRunnable respone:"+gpsLocResult.getStatus()+" "+gpsLocResult.getResp());
		switch (gpsLocResult.getStatus()) {
		case 200:
			if (gpsLocResult.getResp() != null) {
				if (!"{}".equals(gpsLocResult.getResp())) {
					final GpsLocInfo gpsInfo = JsonUtils.parseGpsLocJson(gpsLocResult.getResp());
					// Overwrites info's location fields and updates the row before geocoding, so
					// the coordinates are stored even if the address never arrives.
					info.setDatetime(gpsInfo.getTimestamp());
					info.setLongitude(gpsInfo.getLongitude());
					info.setLatitude(gpsInfo.getLatitude());
					info.setFrom(gpsInfo.getFrom());
					info.setRange(gpsInfo.getRange());
					info.setBattery(gpsInfo.getBattery());
					logsDaoImpl.update(info);
					GetAddrFromGeoCoderAsynsTask asynsTask = new
							GetAddrFromGeoCoderAsynsTask(context,
							gpsInfo.getLatitude(), gpsInfo.getLongitude(), new OnResultListener() {
						@Override
						public void onResult(String result) {
							info.setAddress(result);
							logsDaoImpl.update(info);
							// The only place the completion listener is called, after the second
							// update has stored the address.
							onThreadPoolTerminatedListener.isTerminated();
						}
					});
					asynsTask.execute();
				} else {
						// A "{}" body only rewrites the existing row, and the completion listener
						// is not called.
						logsDaoImpl.update(info);
				}
			}

				break;
			// Non-200 statuses, like a null result or a null body, leave the row as saved and
			// signal nothing.
			default:
				break;
		}
	}

}
}
