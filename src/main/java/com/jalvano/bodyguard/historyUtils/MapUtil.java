package com.jalvano.bodyguard.historyUtils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalvano.bodyguard.R;

/**
 * Map helpers of the track history: distances, and the markers and line of a day's points.
 */
public class MapUtil {
	/** Mean earth radius in metres. */
	private static final double EARTH_RADIUS = 6371008.8;
	private static final float LINE_WIDTH = 8f;
	private static final int LINE_COLOR = 0xff3f8ef7;
	/** The leg that ends at the last point, so the latest movement stands out. */
	private static final int LAST_LEG_COLOR = 0xffff5a5a;

	/**
	 * The point the track line has reached; addMarkerAndLineToMap draws the next leg from it. Index
	 * 0 starts a new line.
	 */
	private static LatLng lineEnd;

	/**
	 * Great-circle (haversine) distance between two points, in metres.
	 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * Adds one point's marker: the icon of its source (1 GPS, 2 WiFi, 3 hybrid, 4 or other GSM), or
	 * the watch icon for the last point of the day. A known address becomes the snippet.
	 */
	public static Marker addMarkersToMap(LatLng latLng, int from, GoogleMap aMap, Context context, String address,
			boolean isLast) {
		MarkerOptions options = new MarkerOptions();
		options.position(latLng);
		options.icon(BitmapDescriptorFactory.fromResource(iconOf(from, isLast)));
		// The icons are dots, centred on the point.
		options.anchor(0.5f, 0.5f);
		if (address != null && !"".equals(address)) {
			options.snippet(address);
		}
		return aMap.addMarker(options);
	}

	/**
	 * Adds the point's marker and the leg of the track line from the previous point to it. Index 0
	 * is the first point of a line and has no leg. islast marks the leg that ends at the last point.
	 */
	public static Marker addMarkerAndLineToMap(LatLng latLng, int from, GoogleMap aMap, boolean islast,
			Context context, int index, boolean isRealyLastPoint) {
		if (index == 0) {
			lineEnd = null;
		}
		if (lineEnd != null) {
			aMap.addPolyline(new PolylineOptions().add(lineEnd, latLng).width(LINE_WIDTH)
					.color(islast ? LAST_LEG_COLOR : LINE_COLOR));
		}
		lineEnd = latLng;
		return addMarkersToMap(latLng, from, aMap, context, null, isRealyLastPoint);
	}

	private static int iconOf(int from, boolean isLast) {
		if (isLast) {
			return R.drawable.ic_bodyg_unselected;
		}
		switch (from) {
			case 1:
				return R.drawable.ic_marker_gps;
			case 2:
				return R.drawable.info_2;
			case 3:
				return R.drawable.info_3;
			default:
				return R.drawable.info_4;
		}
	}
}
