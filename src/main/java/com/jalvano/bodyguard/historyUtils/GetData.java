package com.jalvano.bodyguard.historyUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.GetDataBean;
import com.jalvano.bodyguard.bean.GetDataReturnBean;
import com.jalvano.bodyguard.bean.HistoryStoreFlag;
import com.jalvano.bodyguard.bean.LocationHistory;
import com.jalvano.bodyguard.utils.ConvertUtil;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.Utils;
import com.zendatro.API.CSSResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Loads the current device's positions of one day. A past day that was downloaded once is read
 * from loc_his_table (table_store marks it); otherwise the day comes from the server
 * (gps_history), and a past day is then kept locally. Today is always downloaded, since it is not
 * over yet.
 * Progress goes to the handler with the codes HistoryActivity shows: 55 reading the local copy,
 * 54 downloading, 56 keeping the download, -1 no network, -3 the server failed, -51 no point in
 * the local copy, -52 no point on the server.
 */
public class GetData {
	private static final String TAG = GetData.class.getSimpleName();

	private static final int NET_ERROR = -1;
	private static final int FAIL = -3;
	private static final int NO_LOCAL_DATA = -51;
	private static final int NO_SERVER_DATA = -52;
	private static final int DOWNLOADING = 54;
	private static final int READING = 55;
	private static final int STORING = 56;

	/** Source code of a GSM fix; those points are drawn apart from the track line. */
	private static final int FROM_GSM = 4;

	/** The day, yyyy-MM-dd. */
	private final String date;
	private final Context context;
	private final String deviceId;

	public GetData(String date, Context context) {
		this.date = date;
		this.context = context;
		this.deviceId = DemoApplication.getInstance().deviceId;
	}

	/**
	 * Runs on a worker thread (it waits for the server and the database).
	 *
	 * @return the day's points grouped by position, or null when there is none or they could not
	 *         be had
	 */
	public GetDataReturnBean getDataFrom(Handler handler) {
		ArrayList<Point> points;
		if (isStored()) {
			handler.sendEmptyMessage(READING);
			points = readLocal();
			if (points.isEmpty()) {
				handler.sendEmptyMessage(NO_LOCAL_DATA);
				return null;
			}
		} else {
			if (!Utils.isNetConnect(context)) {
				handler.sendEmptyMessage(NET_ERROR);
				return null;
			}
			handler.sendEmptyMessage(DOWNLOADING);
			CSSResult<Integer, String> result = HttpUtils.newInstance(context).getGPSHistory(deviceId,
					date + "T00:00:00", date + "T23:59:59", true);
			if (result == null || result.getStatus() != 200 || result.getResp() == null) {
				handler.sendEmptyMessage(FAIL);
				return null;
			}
			try {
				points = parse(result.getResp());
			} catch (JSONException e) {
				Log.e(TAG, "gps_history: " + e);
				handler.sendEmptyMessage(FAIL);
				return null;
			}
			if (date.compareTo(ConvertUtil.convertToHistory(System.currentTimeMillis())) < 0) {
				handler.sendEmptyMessage(STORING);
				store(points);
			}
			if (points.isEmpty()) {
				handler.sendEmptyMessage(NO_SERVER_DATA);
				return null;
			}
		}
		return group(points);
	}

	/** Whether this day of this device was kept locally. */
	private boolean isStored() {
		Cursor cursor = HistoryStoreFlag.selectWithQuery(context, new String[]{HistoryStoreFlag.ISTOREFLAG},
				HistoryStoreFlag.DID + "=? AND " + HistoryStoreFlag.DATE + "=?", new String[]{deviceId, date}, null);
		try {
			return cursor.moveToFirst() && cursor.getInt(0) == 1;
		} finally {
			cursor.close();
		}
	}

	private ArrayList<Point> readLocal() {
		ArrayList<Point> points = new ArrayList<Point>();
		long dayStart;
		try {
			dayStart = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime() / 1000;
		} catch (ParseException e) {
			return points;
		}
		Cursor cursor = LocationHistory.selectWithQuery(context,
				new String[]{LocationHistory.LATITUDE, LocationHistory.LONGITUDE, LocationHistory.STARTTIME,
						LocationHistory.SIGNAL, LocationHistory.ADDRESS},
				LocationHistory.DID + "=? AND " + LocationHistory.STARTTIME + ">=? AND " + LocationHistory.STARTTIME + "<?",
				new String[]{deviceId, String.valueOf(dayStart), String.valueOf(dayStart + 24 * 3600)},
				LocationHistory.STARTTIME + " ASC");
		try {
			while (cursor.moveToNext()) {
				points.add(new Point(new LatLng(cursor.getDouble(0), cursor.getDouble(1)), cursor.getLong(2),
						cursor.getInt(3), cursor.getString(4), points.size()));
			}
		} finally {
			cursor.close();
		}
		return points;
	}

	/**
	 * The gps_history reply: [{"timestamp":seconds,"latitude":d,"longitude":d,"from":n,"addr":s}, ...].
	 * "from" (GPS when absent) and "addr" are optional. The points come back oldest first.
	 */
	private ArrayList<Point> parse(String json) throws JSONException {
		JSONArray array = new JSONArray(json);
		ArrayList<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		Collections.sort(items, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				long ta = a.optLong("timestamp", 0);
				long tb = b.optLong("timestamp", 0);
				return ta < tb ? -1 : (ta == tb ? 0 : 1);
			}
		});
		ArrayList<Point> points = new ArrayList<Point>();
		for (JSONObject item : items) {
			points.add(new Point(new LatLng(item.optDouble("latitude", 0), item.optDouble("longitude", 0)),
					item.optLong("timestamp", 0), item.optInt("from", 1), item.optString("addr", ""), points.size()));
		}
		return points;
	}

	/** Keeps a past day in loc_his_table and marks it in table_store. */
	private void store(ArrayList<Point> points) {
		for (Point point : points) {
			new LocationHistory.Builder(context, deviceId)
					.latitude(point.latLng.latitude)
					.longitude(point.latLng.longitude)
					.start(point.time)
					.end(point.time)
					.signal(point.from)
					.address("".equals(point.address) ? null : point.address)
					.build()
					.insert();
		}
		HistoryStoreFlag flag = new HistoryStoreFlag(context);
		flag.setDeviceID(deviceId);
		flag.setDate(date);
		flag.setIstore(1);
		flag.insert();
	}

	/**
	 * Groups the records by position. The track points (not GSM) are listed newest first, as
	 * GetDataReturnBean turns them into drawing order; GSM points keep their order.
	 */
	private GetDataReturnBean group(ArrayList<Point> points) {
		LinkedHashMap<LatLng, ArrayList<GetDataBean>> listMap = new LinkedHashMap<LatLng, ArrayList<GetDataBean>>();
		ArrayList<LatLng> gsmLatLngs = new ArrayList<LatLng>();
		ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
		for (Point point : points) {
			ArrayList<GetDataBean> records = listMap.get(point.latLng);
			if (records == null) {
				records = new ArrayList<GetDataBean>();
				listMap.put(point.latLng, records);
				if (point.from == FROM_GSM) {
					gsmLatLngs.add(point.latLng);
				} else {
					latLngs.add(0, point.latLng);
				}
			}
			records.add(new GetDataBean(String.valueOf(point.time), point.from, point.address, point.serialNumber));
		}
		return new GetDataReturnBean(gsmLatLngs, latLngs, listMap);
	}

	private static class Point {
		final LatLng latLng;
		/** Seconds since the epoch. */
		final long time;
		final int from;
		final String address;
		/** Place of the record in the day, from 0. */
		final int serialNumber;

		Point(LatLng latLng, long time, int from, String address, int serialNumber) {
			this.latLng = latLng;
			this.time = time;
			this.from = from;
			this.address = address;
			this.serialNumber = serialNumber;
		}
	}
}
