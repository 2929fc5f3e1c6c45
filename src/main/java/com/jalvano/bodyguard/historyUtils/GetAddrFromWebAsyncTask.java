/*
 * Reverse-geocodes one latitude and longitude pair into a readable address with the Google
 * Geocoding web service over OkHttp. doInBackground fetches and parses the response on the worker
 * thread, then onPostExecute hands the text to the listener on the UI thread if one was given. The
 * text is the first result's formatted_address, or "get address error" when the request, status or
 * JSON fails.
 */
package com.jalvano.bodyguard.historyUtils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAddrFromWebAsyncTask extends AsyncTask<String, String, String> {
	private double longitude;
	private double latitude;
	private Locale locale;
	public OnResultListener resultcb;
	public GetAddrFromWebAsyncTask(Locale locale, double latitude,
			double longitude, OnResultListener resultcb) {
		this.locale = locale;
		this.latitude = latitude;
		this.longitude = longitude;
		this.resultcb = resultcb;
	}

	@Override
	protected String doInBackground(String... params) {
		return parseJson(getRespone());
	}

	private String getRespone() {
		String reStr = null;
		// The locale's toString, such as en_US, is sent as the language parameter.
		String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
				+ latitude + "," + longitude + "&sensor=false&language="
				+ locale;
		try {
			OkHttpClient okHttpClient = new OkHttpClient();
			Request request = new Request.Builder().url(url).build();
			Call call = okHttpClient.newCall(request);
			Response response = call.execute();
			// An IOException leaves reStr null, and parseJson turns that into the error text.
			reStr = response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return reStr;
	}

	private String parseJson(String respone) {
		String address = "";
		if (!"".equals(respone) && respone != null) {
			try {
				JSONObject jsonRoot = new JSONObject(respone);
				String status = jsonRoot.getString("status");
				if ("OK".equals(status)) {
					String results = jsonRoot.getString("results");
					JSONArray array = new JSONArray(results);
					int length = array.length();
					// address becomes null here, so an OK status with an empty results array
					// delivers null to the listener.
					address = null;
					// Every element's formatted_address is read, so a later element without it
					// throws JSONException and the first address is replaced by the error text.
					for (int i = 0; i < length; i++) {
						JSONObject jo = array.getJSONObject(i);
						String format = jo.getString("formatted_address");
						if (i == 0) {
							address = format;
						}
					}
				} else {
					address = "get address error";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				address = "get address error";
			}
		} else {
			address = "get address error";
			Log.e("", "respone:" + respone);
		}
		return address;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(resultcb!=null){
			resultcb.onResult(result);
		}
	}
}
