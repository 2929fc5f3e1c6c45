/*
 * Plots the last known location of each device passed in through the intent on a Google map and
 * shows details for a tapped marker. When the map is ready, getDevLoc starts one GPS lookup per
 * device. Each result is keyed by its LatLng in devLatLngMap and devIdMap, drawn as a marker with
 * an accuracy circle, and added to the camera bounds. The info window adapter finds the device
 * again by the marker's position and fills in name, time, source and accuracy, starting a reverse
 * geocode when the address is missing. The radio group switches the map type and recolors the
 * markers.
 */
package com.jalvano.bodyguard.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.GpsLocInfo;
import com.jalvano.bodyguard.historyUtils.OnResultListener;
import com.jalvano.bodyguard.intf.OnGetGpsLocListener;
import com.jalvano.bodyguard.runnable.GetAddrFromGeoCoderAsynsTask;
import com.jalvano.bodyguard.runnable.GetGpsLocAsyncTask;
import com.jalvano.bodyguard.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowAllDevLocActivity extends BaseGoogleMapActivity implements
		GoogleMap.InfoWindowAdapter {
	// 所有设备的经纬度相关信息
	private HashMap<LatLng, GpsLocInfo> devLatLngMap = new HashMap<LatLng, GpsLocInfo>();
	/**
	 * Both position maps use the reported LatLng as the key, so two devices at the identical
	 * position share one entry and the later result replaces the earlier one.
	 */
	private HashMap<LatLng, String> devIdMap = new HashMap<LatLng, String>();
	private ArrayList<DeviceInfo> deviceInfo = new ArrayList<DeviceInfo>();
	private GoogleMap mMap;
	private HashMap<String, DeviceInfo> devInfoMap = new HashMap<String, DeviceInfo>();
	/**
	 * Allows one address lookup per marker tap: the lookup's callback clears it and each marker
	 * click sets it again.
	 */
	private boolean isNoGet = true;
	private ArrayList<Marker> markerList = new ArrayList<>() ;
	/**
	 * Grows with every marker, so the camera can keep all markers found so far in view.
	 */
	private LatLngBounds.Builder bounds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_all_dev_loc);
		initIntent();
		initTitle();
		initView();
	}

	private void initView( ) {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio0:
					// The normal map gets dark icons, while satellite and hybrid get white ones;
					// each call recolors every marker in markerList.
					setMarkerBlack();
					mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					break;
				case R.id.radio1:
					setMarkerWhite();
					mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					break;
				case R.id.radio2:
					setMarkerWhite();
					mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					break;
				default:
					break;
				}
			}
		});
	}

	private void initTitle( ) {
		titleName.setText(R.string.showLoc);
		titleBack.setVisibility(View.VISIBLE);
	}

	private void getDevLoc( ) {
		Log.e("yyyy", "getDevLoc");
		// Clearing all state and starting a fresh bounds builder keeps a repeated call from mixing
		// old results into new ones; markers already drawn on the map are not removed by this.
		devIdMap.clear();
		devInfoMap.clear();
		devLatLngMap.clear();
		markerList.clear();
		bounds = LatLngBounds.builder();
		for (final DeviceInfo device : deviceInfo) {
			devInfoMap.put(device.id, device);
			// Lookups run independently, so markers appear in the order results arrive; a device
			// without a location reaches onNullResult, which does nothing, so it gets no marker.
			new GetGpsLocAsyncTask(this, device.id, new OnGetGpsLocListener() {

				@Override
				public void onResult(String devID, GpsLocInfo info) {
					devIdMap.put(
							new LatLng(info.getLatitude(), info.getLongitude()),
							devID);
					devLatLngMap.put(new LatLng(info.getLatitude(), info
							.getLongitude()), info);
					addMarkerToMap(info);
				}

				@Override
				public void onNullResult(String devId) {
				}
			}).execute();
		}
	}

	private void addMarkerToMap(GpsLocInfo info) {
		if (mMap != null) {
			LatLng latlng = new LatLng(info.getLatitude(), info.getLongitude());
			MarkerOptions markerop = new MarkerOptions();
			// Source 4 gets the info_4 icon, and every other source gets the default icon.
			if (info.getFrom() == 4) {
				markerop.icon(BitmapDescriptorFactory.fromResource(R.drawable.info_4));
			} else {
				markerop.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bodyg_unselected));
			}
			markerop.position(latlng);

			markerop.anchor(0.5f, 0.5f);

			// Not draggable: the info window finds the device by the marker's position.
			markerop.draggable(false);
			Marker marker = mMap.addMarker(markerop);
			markerList.add(marker);
			// The range is used directly as the circle radius, which the Maps API takes in metres;
			// the info window shows the same value as accuracy in m.
			int range = info.getRange();
			mMap.addCircle(new CircleOptions().center(latlng).radius(range)
					.strokeColor(0xffd3ecd4).fillColor(0x3366aaee)
					.strokeWidth(1));

			bounds.include(latlng);
			try {
				// Each new marker re-fits the camera to all markers so far with 100 px padding;
				// any exception here is dropped, so the marker and circle stay even if the camera
				// cannot move.
				mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
			} catch (Exception e) {
			}
		}
	}

	private void initIntent( ) {
		deviceInfo = getIntent().getParcelableArrayListExtra("allDeviceInfo");
	}

	@Override
	public void onConnected(Bundle bundle) {
	}

	@Override
	public void titleMore( ) {
	}

	@Override
	public void titleBack( ) {
		finish();
	}

	/**
	 * getDevLoc is called only from here, so lookups start only once the map exists and
	 * addMarkerToMap's mMap check passes.
	 */
	@Override
	public void onGoogleMapReady(GoogleMap googleMap) {
		this.mMap = googleMap;
		if (mMap != null) {
			mMap.setInfoWindowAdapter(this);
			mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					// Returning false keeps the map's default behaviour of showing the info
					// window, and resetting isNoGet lets this tap start one address lookup.
					isNoGet = true;
					return false;
				}
			});

			getDevLoc();
		}

	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Because this returns a view, the map uses it for the whole window and does not consult
		// getInfoContents.
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		initInfoWindow(infoContent, marker);
		return infoContent;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		initInfoWindow(infoContent, marker);
		return infoContent;
	}

	private void initInfoWindow(View view, Marker marker) {
		TextView info_address = (TextView) view.findViewById(R.id.info_address);
		TextView info_time = (TextView) view.findViewById(R.id.info_time);
		TextView info_s_c = (TextView) view.findViewById(R.id.info_s_c);
		TextView info_s_s = (TextView) view.findViewById(R.id.info_s_s);
		ImageView s_f = (ImageView) view.findViewById(R.id.s_f);
		view.findViewById(R.id.play_record).setVisibility(View.GONE);
		
		// The lookup is by position, so it only finds data for a marker that is still where it was
		// added.
		GpsLocInfo info = devLatLngMap.get(marker.getPosition());
		showInfoWindow(marker, info, info_time, info_s_c, info_s_s,
				info_address, s_f);

	}

	private void showInfoWindow(final Marker marker, final GpsLocInfo info,
			TextView info_time, TextView info_s_c, TextView info_s_s,
			final TextView info_address, ImageView s_f) {
		getString(R.string.loading);
		if (info != null) {
			String address = info.getAddr();
			int from = info.getFrom();
			String time = info.getTimestamp();
			info_s_s.setText(getString(R.string.accuracy) + info.getRange()
					+ " m");
			int r;
			// Source codes 1, 2 and 3 get their own label and icon; 4 and any other value fall
			// back to the forGsm label and info_4.
			switch (from) {
			case 1:
				info_s_c.setText(R.string.forGps);
				r = R.drawable.ic_marker_gps;
				break;
			case 2:
				info_s_c.setText(R.string.forWifi);
				r = R.drawable.info_2;
				break;
			case 3:
				info_s_c.setText(R.string.forHybrid);
				r = R.drawable.info_3;
				break;
			case 4:
				info_s_c.setText(R.string.forGsm);
				r = R.drawable.info_4;
				break;
			default:
				info_s_c.setText(R.string.forGsm);
				r = R.drawable.info_4;
				break;
			}
			s_f.setImageResource(r);
			// The device name is found through position, then device id, then DeviceInfo; the
			// timestamp must be a numeric string for Long.parseLong.
			info_time.setText(devInfoMap.get(devIdMap.get(marker.getPosition())).name
							+ " - "
							+ ConvertUtil.convertTimeWithEn(Long.parseLong(time)));
			if (TextUtils.isEmpty(address) || "get address error".equals(address)) {
				if (isNoGet) {
					// The window is re-shown so the map rebuilds it. isNoGet is cleared and the
					// address stored first, so that rebuild shows it and starts no other lookup.
					new GetAddrFromGeoCoderAsynsTask(this,
							info.getLatitude(), info.getLongitude(), new OnResultListener() {
						@Override
						public void onResult(String result) {
							Log.e("", "final String s:" + result);
							isNoGet = false;
							info.setAddr(result);
							marker.hideInfoWindow();
							marker.showInfoWindow();
							info_address.setText("" + result);
						}
					}).execute();
				} else {
					// After a lookup has run for this tap, the stored address is shown as it is,
					// even if it is still empty or the error text.
					info_address.setText("" + address);
				}
			} else {
				info_address.setText("" + address);
			}
		}
	}
	
	void setMarkerWhite(){
		setMarkerIcon(R.drawable.ic_bodyg_white);
	}
	
	void setMarkerBlack(){
		setMarkerIcon(R.drawable.ic_bodyg_unselected);
	}
	
	private void setMarkerIcon(int iconId){
		// Applies to every marker in markerList, whatever icon it was added with, including the
		// info_4 ones.
		for (Marker marker : markerList) {
			marker.setIcon(BitmapDescriptorFactory.fromResource(iconId));
		}
	}

}
