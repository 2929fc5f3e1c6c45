package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.bean.GpsLocInfo;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.JsonUtils;

/**
 * Fetches a device's GPS location for a token, writes it into a LogsInfo row, resolves a street
 * address for it and reports the outcome to a Handler. The constructor saves the row at once.
 * doInBackground makes the HTTP call, and onPostExecute either fills and updates the row and
 * chains a geocoding task, or reports failure. Only the geocoding callback broadcasts
 * ACTION_LOGS_UPDATE and sends GET_PUSH_MSG_ADDRESS_SUCCESS. Every other path sends
 * GET_PUSH_MSG_ADDRESS_FAIL, provided the handler is non-null. Each message carries notifyID in
 * arg1 and the intent and info under KEY_INTENT and KEY_LOGSINFO.
 */
public class GetGpsLoc4TKTask extends
		AsyncTask<String, Void, CSSResult<Integer, String>> {

	private Context context;
private Handler handler;
	private LogsDaoImpl logsDaoImpl;
	private String devId;
	private String tk;
	private LogsInfo info;
	private Intent intent;
	private int notifyID;
	/**
	 * Broadcast action sent only after the address has been written to the row.
	 */
	public static final String ACTION_LOGS_UPDATE = "com.jalvano.bodyguard.update_logs";
	/**
	 * Values of Message.what telling the handler whether the location and address lookup
	 * completed.
	 */
	public static final int GET_PUSH_MSG_ADDRESS_SUCCESS = 10;
	public static final  int GET_PUSH_MSG_ADDRESS_FAIL = 11;
	public static final String KEY_INTENT = "key_intent";
	public static final String KEY_LOGSINFO = "key_logsinfo";
	public GetGpsLoc4TKTask(Context context, String devId, String tk,
			LogsInfo info ,
			int notifyID,Intent intent, Handler handler) {
		this.context = context;
		this.devId = devId;
		this.tk = tk;
		this.info = info;
		this.intent = intent;
		this.notifyID = notifyID;
		this.handler  = handler;
		logsDaoImpl = new LogsDaoImpl(context);
		// Writes the row on the constructing thread before any network call, so a row exists even
		// if the lookup fails. Each later update rewrites this same info object.
		logsDaoImpl.saveToDb(info);
	}

	@Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
	Log.e("","getGPSLoc:"+devId+"  "+tk);
		// The execute params are ignored; only the devId and tk given to the constructor are sent.
		return HttpUtils.newInstance(context.getApplicationContext()).getGPSLoc(devId, tk, true);
	}
	
	@Override
	protected void onPostExecute(CSSResult<Integer, String> s) {
		super.onPostExecute(s);
		Log.e("","getGPSLoc   s="+s);
		if(s!=null) {
			Log.e("","getGPSLoc:"+s.getStatus()+" "+s.getResp());
			switch (s.getStatus()) {
				case 200:
					if (s.getResp() != null) {
						// A "{}" body counts as no location. The row is updated with its existing
						// values and failure is reported.
						if (!"{}".equals(s.getResp())) {
							final GpsLocInfo gpsInfo = JsonUtils.parseGpsLocJson(s.getResp());
							// Copies every location field from the response into info before the
							// first update, so the row has coordinates even before an address
							// arrives.
							info.setDatetime( gpsInfo.getTimestamp());
							info.setLongitude(gpsInfo.getLongitude());
							info.setLatitude(gpsInfo.getLatitude());
							info.setFrom(gpsInfo.getFrom());
							info.setRange(gpsInfo.getRange());
							info.setBattery(gpsInfo.getBattery());
							logsDaoImpl.update(info);
							// Success is reported only inside this callback. Since the geocoder
							// passes its error text as an ordinary result, that text is stored as
							// the address and success is still sent.
							GetAddrFromGeoCoderAsynsTask asynsTask = new
									GetAddrFromGeoCoderAsynsTask(context,
									gpsInfo.getLatitude(), gpsInfo.getLongitude(), new OnResultListener() {
								@Override
									public void onResult(String result) {
										info.setAddress(result);
										logsDaoImpl.update(info);
									context.sendBroadcast(new Intent(ACTION_LOGS_UPDATE));
										if(handler!=null) {
											Message msg = new Message();
											msg.what = GET_PUSH_MSG_ADDRESS_SUCCESS;
											msg.arg1 = notifyID;
											Bundle data = new Bundle();
											data.putParcelable(KEY_INTENT, intent);
											data.putSerializable(KEY_LOGSINFO, info);
											msg.setData(data);
											handler.sendMessage(msg);
										}
									}
							});
							asynsTask.execute();
						} else {

							// The row is updated without new location fields before failure is
							// reported.
							logsDaoImpl.update(info);
							if(handler!=null) {
								Message msg = new Message();
								msg.what = GET_PUSH_MSG_ADDRESS_FAIL;
								msg.arg1 = notifyID;
								Bundle data = new Bundle();
								data.putParcelable(KEY_INTENT, intent);
								data.putSerializable(KEY_LOGSINFO, info);
								msg.setData(data);
								handler.sendMessage(msg);
							}
						}
					} else {
						// The status was 200 but there was no body: failure is reported without a
						// database update.
						if(handler!=null) {
							Message msg = new Message();
							msg.what = GET_PUSH_MSG_ADDRESS_FAIL;
							msg.arg1 = notifyID;
							Bundle data = new Bundle();
							data.putParcelable(KEY_INTENT, intent);
							data.putSerializable(KEY_LOGSINFO, info);
							msg.setData(data);
							handler.sendMessage(msg);
						}
					}

					break;
				// Any non-200 status reports failure and leaves the row as the constructor saved
				// it.
				default:
					if(handler!=null) {
						Message msg = new Message();
						msg.what = GET_PUSH_MSG_ADDRESS_FAIL;
						msg.arg1 = notifyID;
						Bundle data = new Bundle();
						data.putParcelable(KEY_INTENT, intent);
						data.putSerializable(KEY_LOGSINFO, info);
						msg.setData(data);
						handler.sendMessage(msg);
					}
					break;
			}
		} else {
			// A null result from getGPSLoc is also reported as failure.
			if(handler!=null) {
				Message msg = new Message();
				msg.what = GET_PUSH_MSG_ADDRESS_FAIL;
				msg.arg1 = notifyID;
				Bundle data = new Bundle();
				data.putParcelable(KEY_INTENT, intent);
				data.putSerializable(KEY_LOGSINFO, info);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}

	}
}
