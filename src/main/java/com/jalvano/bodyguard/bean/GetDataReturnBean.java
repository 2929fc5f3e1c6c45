/*
 * Bundles two coordinate lists with a map from each coordinate to the GetDataBean records at that
 * point.
 */
package com.jalvano.bodyguard.bean;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class GetDataReturnBean {
	
	private LinkedHashMap<LatLng, ArrayList<GetDataBean>> listMap;
	private ArrayList<LatLng> gsmLatLngs;
	private ArrayList<LatLng> latLngs;
	public GetDataReturnBean(ArrayList<LatLng> gsmLatLngs,ArrayList<LatLng> latLngs, LinkedHashMap<LatLng, ArrayList<GetDataBean>> listMap) {
		// Collections.reverse works in place and the same list is stored, so the caller's list is
		// reversed too, and getNoGsmLatLngs returns it in that reversed order.
		Collections.reverse(latLngs);
		this.gsmLatLngs = gsmLatLngs;
		this.latLngs = latLngs;
		this.listMap = listMap;
	}
	public LinkedHashMap<LatLng, ArrayList<GetDataBean>> getListMap() {
		return listMap;
	}
	
	public ArrayList<LatLng> getNoGsmLatLngs() {
		return latLngs;
	}
	
	public ArrayList<LatLng> getGsmLatLngs() {
		return gsmLatLngs;
	}
}
