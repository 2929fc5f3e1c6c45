/*
 * Loads one day's location history and puts it on a Google map as markers, optionally joined by a
 * line. The constructor fetches the data through GetData and reports to the handler: message 51
 * before the fetch, then 52 carrying the GetDataReturnBean when its map has entries, or -53 when
 * the result is null or empty. The caller then passes that bean to mDrawPoint, which picks a
 * drawing path by the number of distinct positions. Each added Marker is put into the caller's map
 * with a HolderMap holding that position's serial numbers, times, source and address.
 */
package com.jalvano.bodyguard.historyUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.jalvano.bodyguard.bean.GetDataBean;
import com.jalvano.bodyguard.bean.GetDataReturnBean;
import com.jalvano.bodyguard.utils.HolderMap;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DrawPointOrLine_test {

	private long startTime;
	private long endTime;
	private Context context;
	private ArrayList<LatLng> animLats;

	public ArrayList<LatLng> getAnimLats() {
		return animLats;
	}

	public void setAnimLats(ArrayList<LatLng> animLats) {
	}

	/**
	 * Blocks on the return value of getDataFrom, so the handler always sees 51 first and exactly
	 * one of 52 or -53 after it.
	 */
	public DrawPointOrLine_test(Context context, String date, Handler handler,
			final boolean shareOfLine, final GoogleMap aMap,
			HashMap<Marker, HolderMap> mDrawPoint) {
		this.context = context;
		handler.sendEmptyMessage(51);
		Log.wtf("history 1", " start");
		GetData data = new GetData(date, context);
		final GetDataReturnBean getDataReturnBeanResult = data
				.getDataFrom(handler);
		if (getDataReturnBeanResult != null) {
			if (getDataReturnBeanResult.getListMap().size() > 0) {
				Message msg = new Message();
				msg.what = 52;
				msg.obj = getDataReturnBeanResult;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(-53);
			}
		} else {

			handler.sendEmptyMessage(-53);
		}

	}

	/**
	 * 画点或者线
	 * @param shareOfLine 是否画线
	 * @param aMap
	 * @param getDataReturnBeanResult
	 * @param mDrawPoint
	 */
	public HashMap<Marker, HolderMap> mDrawPoint(final boolean shareOfLine,
			final GoogleMap aMap,
			GetDataReturnBean getDataReturnBeanResult,
			HashMap<Marker, HolderMap> mDrawPoint) {
		// Counts keys of listMap, which are distinct positions. Two or more go through
		// drawMarkersOrLine, which also moves the camera. Exactly one gets a single marker with no
		// camera move. Zero shows a toast and returns mDrawPoint unchanged.
		if (getDataReturnBeanResult.getListMap().size() > 1)
		// 画标记或者线,已包括move到合适位置
		{
			drawMarkersOrLine(aMap, getDataReturnBeanResult, mDrawPoint, shareOfLine);
		} else {
			// 只有一条记录时，仅画点
			if (getDataReturnBeanResult.getListMap().size() == 1) {
				markerPointMean1(aMap, getDataReturnBeanResult, mDrawPoint);
			} else {
				// 当天数据无
				ToastUtil
						.show(context, "服务器或本地当天数据不存在");
			}
		}
		return mDrawPoint;
	}

	/**
	 * 针对取到数据只有一条的画点
	 */
	private HashMap<Marker, HolderMap> markerPointMean1(GoogleMap aMap,
			GetDataReturnBean getDataReturnBeanResult,
			HashMap<Marker, HolderMap> mDrawPoint) {
		// The (0,0) start is only a placeholder: the loop leaves key at the last key in insertion
		// order, which with one entry is the only position.
		LatLng key = new LatLng(0, 0);

		LinkedHashMap<LatLng, ArrayList<GetDataBean>> listMap = getDataReturnBeanResult
				.getListMap();

		Iterator<LatLng> it = listMap.keySet().iterator();
		while (it.hasNext()) {
			key = it.next();
		}
		ArrayList<GetDataBean> datalist = listMap.get(key);
		// 第一个代表一直相同的key，取此key对应的list中的一条，为获得唯一的来源，当 item==1且key相同，list数据相同
		Marker marker;

		ArrayList<Integer> sNs = new ArrayList<Integer>();
		ArrayList<Long> times = new ArrayList<Long>();
		// times keeps duplicates here, unlike in drawMarkersOrLine. Long.parseLong throws
		// NumberFormatException on a non-numeric time.
		for (int i = 0; i < datalist.size(); i++) {
			GetDataBean getDataBean = datalist.get(i);
			sNs.add(getDataBean.getsN());
			times.add(Long.parseLong(getDataBean.getTime()));
		}
		// Source and address are taken from the first record only, so the marker shows one source
		// even if the records at this position differ.
		GetDataBean getDataBean = datalist.get(0);
		String str_address = getDataBean.getAddress();
		int from = getDataBean.getFrom();
		HolderMap holderMap = new HolderMap(sNs, times, from, str_address,
				false);

		// Passes true as the final flag, the same value drawMarkersOrLine gives only to its last
		// non-GSM point.
		marker = MapUtil.addMarkersToMap(key, from, aMap, context, str_address,
				true);
		mDrawPoint.put(marker, holderMap);
		return mDrawPoint;
	}

	/**
	 * 画线
	 * @param aMap
	 * @param getDataReturnBeanResult
	 * @param mDrawPoint
	 * @param shareOfLine
	 * @return
	 */
	private HashMap<Marker, HolderMap> drawMarkersOrLine(GoogleMap aMap,
			GetDataReturnBean getDataReturnBeanResult,
			HashMap<Marker, HolderMap> mDrawPoint, final boolean shareOfLine) {
		// Draws the non-GSM positions in list order, then the GSM positions as plain markers, and
		// widens one bounds builder with every position. listMap must hold an entry for each
		// position in both lists, and at least one position must be included, or b.build() throws
		// IllegalStateException.
		int i;
		LatLng flaglat = null;
		Marker marker;
		LatLng lat;

		LinkedHashMap<LatLng, ArrayList<GetDataBean>> listMap = getDataReturnBeanResult
				.getListMap();
		ArrayList<LatLng> drawLineAndAnimationPointList = getDataReturnBeanResult
				.getNoGsmLatLngs();

		ArrayList<LatLng> gsmLatLngs = getDataReturnBeanResult.getGsmLatLngs();
		setAnimLats(drawLineAndAnimationPointList);

		String str_address;
		boolean islast = false;// 是否是倒数第二个将要画的
		boolean isRealyLastPoint = false;// 是否是真正最后一个将要画的
		LatLngBounds.Builder b = new LatLngBounds.Builder();
		for (i = 0; i <= drawLineAndAnimationPointList.size() - 1; i++) {
			lat = drawLineAndAnimationPointList.get(i);

			b.include(lat);
			ArrayList<GetDataBean> datalist = listMap.get(lat);

			ArrayList<Integer> sNs = new ArrayList<Integer>();
			ArrayList<Long> times = new ArrayList<Long>();

			for (int j = 0; j < datalist.size(); j++) {
				GetDataBean getDataBean = datalist.get(j);
				String time = getDataBean.getTime();
				int getsN = getDataBean.getsN();
				sNs.add(getsN);

				long ltime = Long.parseLong(time);
				// 相同的时间只保留一次
				if (times != null && !times.contains(ltime)) {
					times.add(ltime);
				}
			}

			Collections.sort(times);// 按时间早到晚排序

			// sNs and times are sorted independently, so their indexes no longer pair up. For
			// example, records (sN 5, t 100) and (sN 3, t 200) give sNs [3,5] and times [100,200].
			// A repeated time is also dropped from times only, so the lists can differ in length.
			Collections.sort(sNs);
			GetDataBean getDataBean = datalist.get(0);
			int from = getDataBean.getFrom();
			str_address = getDataBean.getAddress();
			HolderMap holderMap = new HolderMap(sNs, times, from,
					str_address, false);
			if (i == drawLineAndAnimationPointList.size() - 1) {
				isRealyLastPoint = true;
			}
			{
				// 画点或者线
				if (shareOfLine) {// 画线
					// The first point always gets a marker; islast is still false for it.
					if (flaglat == null) {
						marker = MapUtil.addMarkerAndLineToMap(lat, from, aMap,
								islast, context, i, isRealyLastPoint);
						mDrawPoint.put(marker, holderMap);
					} else {
						// 但新的marker与之前的不同时才添加（当记录有多条在同一点时）
						if (flaglat != lat) {
							marker = MapUtil.addMarkerAndLineToMap(lat, from,
									aMap, islast, context, i, isRealyLastPoint);
							mDrawPoint.put(marker, holderMap);
						}

					}
					flaglat = lat;
					// islast turns true only after the second-to-last point is drawn. With 4
					// points, index 2 sets it, so only index 3 is drawn with islast and
					// isRealyLastPoint both true.
					if (i == drawLineAndAnimationPointList.size() - 2) {
						islast = true;
					}
				} else {// 画点
					// In point mode, isRealyLastPoint marks only the final non-GSM marker.
					marker = MapUtil.addMarkersToMap(lat, from, aMap, context,
							str_address, isRealyLastPoint);
					mDrawPoint.put(marker, holderMap);
				}
			}
		}

		// GSM positions always become plain markers with the flag false, whatever shareOfLine is,
		// and they are not in the list passed to setAnimLats.
		for (i = 0; i <= gsmLatLngs.size() - 1; i++) {
			lat = gsmLatLngs.get(i);
			b.include(lat);
			ArrayList<GetDataBean> datalist = listMap.get(lat);

			ArrayList<Integer> sNs = new ArrayList<Integer>();
			ArrayList<Long> times = new ArrayList<Long>();

			for (int j = 0; j < datalist.size(); j++) {
				GetDataBean getDataBean = datalist.get(j);
				String time = getDataBean.getTime();
				int getsN = getDataBean.getsN();
				sNs.add(getsN);

				long ltime = Long.parseLong(time);
				// 相同的时间只保留一次
				if (times != null && !times.contains(ltime)) {
					times.add(ltime);
				}
			}

			Collections.sort(times);// 按时间早到晚排序

			Collections.sort(sNs);
			GetDataBean getDataBean = datalist.get(0);
			int from = getDataBean.getFrom();
			str_address = getDataBean.getAddress();
			HolderMap holderMap = new HolderMap(sNs, times, from,
					str_address, false);
			{
				{// 画点
					marker = MapUtil.addMarkersToMap(lat, from, aMap, context,
							str_address, false);
					mDrawPoint.put(marker, holderMap);
				}
			}
		}

		LatLngBounds bounds = b.build();
		// The padding of 200 is in pixels. newLatLngBounds with only a padding needs the map view
		// to have been laid out, or Google Maps throws IllegalStateException.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
		return mDrawPoint;
	}

}
