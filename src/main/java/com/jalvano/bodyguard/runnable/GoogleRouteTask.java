package com.jalvano.bodyguard.runnable;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.intf.GoogleRouteTaskCallBack;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.zendatro.API.LTConfig;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the directions endpoint for a route (execute with the URL of getDirectionsUrl), draws its
 * overview line on the map, and tells the callback it has ended, whether or not a route came.
 */
public class GoogleRouteTask extends AsyncTask<String, Void, ArrayList<LatLng>> {
	private static final String TAG = GoogleRouteTask.class.getSimpleName();
	/** The setting (server.properties, or a system property of the same name) with the endpoint's base URL. */
	private static final String DIRECTIONS_URL_KEY = "directions.url";
	private static final float ROUTE_WIDTH = 10f;
	private static final int ROUTE_COLOR = 0xff3f8ef7;

	private final Context context;
	private final GoogleMap map;
	private final GoogleRouteTaskCallBack callBack;

	public GoogleRouteTask(Context context, GoogleMap map, GoogleRouteTaskCallBack callBack) {
		this.context = context;
		this.map = map;
		this.callBack = callBack;
	}

	/**
	 * @param mode "driving" or "walking"
	 * @return the endpoint's URL with origin=lat,lng, destination=lat,lng and mode
	 */
	public static String getDirectionsUrl(String mode, LatLng origin, LatLng dest) {
		return LTConfig.setting(DIRECTIONS_URL_KEY)
				+ "?origin=" + origin.latitude + "," + origin.longitude
				+ "&destination=" + dest.latitude + "," + dest.longitude
				+ "&mode=" + mode;
	}

	/**
	 * @return the route's points, or null when no route came (network, HTTP status, or a reply
	 *         whose status is not OK)
	 */
	@Override
	protected ArrayList<LatLng> doInBackground(String... urls) {
		try {
			Request request = new Request.Builder().url(urls[0]).build();
			Response response = new OkHttpClient().newCall(request).execute();
			try {
				if (!response.isSuccessful()) {
					Log.e(TAG, "directions: HTTP " + response.code());
					return null;
				}
				return parseRoute(response.body().string());
			} finally {
				response.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "directions: " + e);
		} catch (JSONException e) {
			Log.e(TAG, "directions: " + e);
		}
		return null;
	}

	/**
	 * The reply: {"status":"OK","routes":[{"overview_polyline":{"points":"<encoded>"}, ...}]}; the
	 * first route is taken.
	 */
	private static ArrayList<LatLng> parseRoute(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		if (!"OK".equals(root.optString("status"))) {
			Log.e(TAG, "directions: status " + root.optString("status"));
			return null;
		}
		JSONArray routes = root.getJSONArray("routes");
		if (routes.length() == 0) {
			return null;
		}
		return decodePolyline(routes.getJSONObject(0).getJSONObject("overview_polyline").getString("points"));
	}

	/**
	 * Decodes an encoded polyline: per point, the latitude then the longitude difference to the
	 * previous point in 1e-5 degrees, each a zigzag-signed number in 5-bit groups (least significant
	 * first, 0x20 set on all but the last, each plus 63 as a character).
	 */
	static ArrayList<LatLng> decodePolyline(String encoded) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		int index = 0;
		int lat = 0;
		int lng = 0;
		while (index < encoded.length()) {
			int[] value = new int[2];
			for (int i = 0; i < 2; i++) {
				int result = 0;
				int shift = 0;
				int b;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				value[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += value[0];
			lng += value[1];
			points.add(new LatLng(lat / 1e5, lng / 1e5));
		}
		return points;
	}

	@Override
	protected void onPostExecute(ArrayList<LatLng> points) {
		super.onPostExecute(points);
		if (points == null || points.isEmpty()) {
			ToastUtil.show(context, R.string.getQuickRouteFail);
		} else {
			map.addPolyline(new PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(ROUTE_COLOR));
		}
		callBack.isEnd();
	}
}
