package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.AsyncTask;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.bean.GpsLocInfo;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.intf.OnGetGpsLocListener;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;

/**
 * Fetches the latest GPS position of a device with no token and reports it to an
 * OnGetGpsLocListener. A usable position is passed to a chained geocoding task, whose callback
 * stores the address on the GpsLocInfo and then calls onResult. A "{}" body, a null body or a zero
 * coordinate call onNullResult instead. Statuses other than 200 call neither method.
 */
public class GetGpsLocAsyncTask extends
		AsyncTask<String, Void, CSSResult<Integer, String>> {

	private Context context;
	private final OnGetGpsLocListener getGpsLocListener;
	private String devId;
	private GpsLocInfo gpsInfo;
	
	public GetGpsLocAsyncTask(Context context, String devId, OnGetGpsLocListener getGpsLocListener) {
		this.context = context;
		this.devId = devId;
		this.getGpsLocListener = getGpsLocListener;
	}

	@Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
		return HttpUtils.newInstance(context.getApplicationContext()).getGPSLoc(devId, true);
	}
	
	@Override
	protected void onPostExecute(CSSResult<Integer, String> s) {
		super.onPostExecute(s);
		switch (s.getStatus()) {
		case 200:
			if(s.getResp()!=null) {
				if(!"{}".equals(s.getResp())) {
					gpsInfo = JsonUtils.parseGpsLocJson(s.getResp());
					// Either coordinate being exactly 0 counts as having no fix. A position with
					// latitude 0.0 on the equator therefore reports onNullResult.
					if(gpsInfo.getLatitude()==0||gpsInfo.getLongitude()==0) {
						getGpsLocListener.onNullResult(devId);
						return;
					}
					GetAddrFromGeoCoderAsynsTask asynsTask = new GetAddrFromGeoCoderAsynsTask(context,
							gpsInfo.getLatitude(), gpsInfo.getLongitude(), new OnResultListener() {
						
						@Override
						public void onResult(String result) {
							// The result may be the geocoder's fixed error text, and it is stored
							// as the address just the same.
							gpsInfo.setAddr(result);
							if(getGpsLocListener!=null) {
								getGpsLocListener.onResult(devId, gpsInfo);
							}
							
						}
					});
					asynsTask.execute();
				} else {
					getGpsLocListener.onNullResult(devId);
				}
			} else {
				getGpsLocListener.onNullResult(devId);
			}
			break;
		// Non-200 statuses end here without telling the listener, so a caller waiting on it gets
		// no callback.
		default:
			break;
		}
	}
}
