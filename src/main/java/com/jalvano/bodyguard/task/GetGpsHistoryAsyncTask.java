/*
 * Fetches a device's GPS track for a time range off the main thread and hands it to a listener as
 * a list of map points. doInBackground makes the HTTP call through HttpUtils. On the UI thread,
 * onPostExecute passes the body on only when the status is 200 and the body is not null.
 * parseLocList then turns the JSON array into LatLng points and calls the listener; any other
 * status or a null body means the listener is never called.
 */
package com.jalvano.bodyguard.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.intf.OnGpsHistoryResultListener;
import com.jalvano.bodyguard.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGpsHistoryAsyncTask extends AsyncTask<String, Void, CSSResult<Integer, String>> {
	private static final String TAG = GetGpsHistoryAsyncTask.class.getSimpleName();
	private final Context context;
	private final String startTime;
	private final String devID;
	private final String endTime;
	/**
	 * May be null; parseLocList then still builds the list but reports it to no one.
	 */
	private final OnGpsHistoryResultListener resultListener;

	public GetGpsHistoryAsyncTask(Context context,String devID, String startTime,String endTime, OnGpsHistoryResultListener onGpsHistoryResultListener) {
       this.context = context;
		this.startTime = startTime;
		this.devID = devID;
		this.endTime = endTime;
		resultListener = onGpsHistoryResultListener;
	}

	@Override
	protected CSSResult<Integer, String> doInBackground(String... params) {
		 // All inputs come from the constructor; the params given to execute are not read.
		 return HttpUtils.newInstance(context).getGPSHistory(devID, startTime, endTime, true);

	}

	@Override
	protected void onPostExecute(CSSResult<Integer, String> s) {
		super.onPostExecute(s);
        Log.e(TAG,"getGPSHistory "+ s.getStatus() + "   "+s.getResp());
		if (s.getStatus() == 200) {
			String json = s.getResp();
			if (json != null){
				parseLocList(json);
			}
		}
	}


	void parseLocList(String json) {
		ArrayList<LatLng> locList=new ArrayList<LatLng>();
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject mJsonObject = array.getJSONObject(i);
				// Missing fields fall back to 0, so an entry without coordinates becomes a point
				// at latitude 0, longitude 0 rather than being skipped.
				long time = mJsonObject.optLong("timestamp", 0);
				double longitude = mJsonObject.optDouble("longitude", 0);
				double latitude = mJsonObject.optDouble("latitude", 0);
				LatLng location = new LatLng(latitude, longitude);
				// Each point goes to the front, so the list ends in the reverse of the server's
				// order: entries A, B, C give [C, B, A].
				locList.add(0, location);
				// timestamp is taken as seconds and scaled to milliseconds; the formatted time is
				// only logged.
				String sTime = format.format(time * 1000);
				Log.e("","time:"+sTime+"  lat:"+latitude+"   lng:"+longitude);
			}
		} catch (JSONException e) {
			// A bad entry stops the loop, but the points read before it are still delivered below.
			e.printStackTrace();
		}

		if (resultListener != null) {
			resultListener.onResult(locList);
		}

	}
}
