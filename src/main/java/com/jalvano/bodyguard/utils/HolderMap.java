package com.jalvano.bodyguard.utils;

import java.util.ArrayList;

/**
 * What the track history keeps for one marker: the serial numbers and times (seconds) of the
 * records at that point, the source of the fix (1 GPS, 2 WiFi, 3 hybrid, 4 GSM), and its address
 * with whether a geocoder lookup has already filled it.
 */
public class HolderMap {
	private ArrayList<Integer> sNs;
	private ArrayList<Long> times;
	private int from;
	private String address;
	private boolean isSearch;

	public HolderMap(ArrayList<Integer> sNs, ArrayList<Long> times, int from, String address, boolean isSearch) {
		this.sNs = sNs;
		this.times = times;
		this.from = from;
		this.address = address;
		this.isSearch = isSearch;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getFrom() {
		return from;
	}

	public ArrayList<Long> getTimes() {
		return times;
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}
}
