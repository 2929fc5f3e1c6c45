/*
 * Writes location history rows to "loc_his_table". A caller builds an immutable LocationHistory
 * through Builder, starting from a context and a device id, and then calls insert, or update with
 * its own where clause. packData turns each field into a column only when it differs from the
 * builder's default, so unset fields are never written. selectWithQuery reads the table back
 * without an instance.
 */
package com.jalvano.bodyguard.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvano.bodyguard.db.DBHelper;

public class LocationHistory {
	
	public static final String TABLE_LOC_HIS = "loc_his_table";
	public static final String ID = "id";
	public static final String DID = "did";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String ADDRESS = "address";
	public static final String ADDREID = "addressid";
	public static final String SIGNAL = "signal";
	public static final String BATTERY = "battery";
	public static final String STARTTIME = "start";
	public static final String ENDTIME = "end";
	public static final String AUDIO_PATH = "audiopath";
	public static final String AUDIO_LEN = "audiolen";
	public static final String RANGE = "range";

	//interest index
	public static final int id_index = 0;
	public static final int devid_index = 1;
	public static final int address_index = 2;
	public static final int latitude_index = 3;
	public static final int longitude_index = 4;
	public static final int audio_path_index = 5;
	public static final int audio_len_index = 6;
	public static final int datetime_index = 7;
	public static final int battery_index = 8;
	public static final int signal_index = 9;
	
	
	
	/**
	 * Final, so each instance is fixed once built; changing a value means building a new one.
	 */
	private final double longitude;
	private final double latitude;
	private final long start;
	private final long end;
	private final int battery;
	private final int signal;
	private final String address;
	private final String device_id;
	private final String audiopath;
	private final int audiolen;
	private final int range;
	
	/**
	 * Used only to reach the DBHelper instance.
	 */
	private Context context;
	
	/**
	 * Copies every builder field, defaults included, so the sentinels below reach packData
	 * unchanged.
	 */
	private LocationHistory(Builder builder) {
		context = builder.context;

		longitude = builder.longitude;
		latitude = builder.latitude;
		start = builder.start;
		end = builder.end;
		battery = builder.battery;
		signal = builder.signal;
		address = builder.address;
		device_id = builder.device_id;
		
		audiopath = builder.audiopath;
		audiolen = builder.audiolen;

		range = builder.range;
	}
	
	
	/**
	 * Each field is written only when it differs from its builder default: 0.0 for the
	 * coordinates, -1 for the numbers and null for strings. A point built with longitude 12.5 and
	 * nothing else besides the device id writes just LONGITUDE and DID. Because of this, a
	 * coordinate of exactly 0.0 or a number of -1 is never stored.
	 */
	private ContentValues packData(){
		ContentValues values = new ContentValues();
		if (longitude != 0.0)
			values.put(LONGITUDE, longitude);
		
		if (latitude != 0.0)
			values.put(LATITUDE, latitude);
		
		if (end != -1)
			values.put(ENDTIME, end);
		
		if (start != -1)
			values.put(STARTTIME, start);
		
		if (battery != -1)
			values.put(BATTERY, battery);
		
		if (signal != -1)
			values.put(SIGNAL, signal);
		
		if (address != null)
			values.put(ADDRESS, address);
		
		if (device_id != null)
			values.put(DID, device_id);
		
		
		if (audiolen != -1)
			values.put(AUDIO_LEN, audiolen);
		
		if (audiopath != null)
			values.put(AUDIO_PATH, audiopath);
		
		if (range != -1)
			values.put(RANGE, range);
		
		return values;
	}

	
	public void insert(){
		DBHelper.getInstance(this.context).insert(TABLE_LOC_HIS, packData());
	}
	
	/**
	 * Uses the same packData, so only the set columns change in the rows the where clause matches.
	 */
	public void update(String where, String[] args) {
		DBHelper.getInstance(this.context).update(TABLE_LOC_HIS, packData(), where,
				args);
	}

	
	public void delete(String where, String[] args) {
		DBHelper.getInstance(this.context).delete(TABLE_LOC_HIS, where, args);
	}

	
	/**
	 * Static, so no instance is needed; the returned cursor is not closed here and belongs to the
	 * caller.
	 */
	public static Cursor selectWithQuery(Context context,String[] collumns,String where,String[] args,String orderby){
		return DBHelper.getInstance(context).query(TABLE_LOC_HIS, collumns,where, args, orderby);
	}
	
	
	/**
	 * Defaults double as "not set" markers for packData: 0.0 for the coordinates, -1 for the
	 * times, signal, battery, audio length and range, and null for strings.
	 */
	public static class Builder {

		private Context context;
		private double longitude = 0.0;
		private double latitude = 0.0;
		private long start = -1;
		private long end = -1;
		private int signal = -1;
		private int battery = -1;
		private String address;
		private String device_id;
		private String audiopath;
		private int audiolen = -1;
		private int range = -1;

		/**
		 * The device id is required here, and no setter changes it later.
		 */
		public Builder(Context context, String did) {
			this.context = context;
			this.device_id = did;
		}

		
		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder start(long start) {
			this.start = start;
			return this;
		}

		public Builder end(long end) {
			this.end = end;
			return this;
		}

		public Builder battery(int battery) {
			this.battery = battery;
			return this;
		}

		public Builder signal(int signal) {
			this.signal = signal;
			return this;
		}
		
		public Builder audiopath(String path){
			this.audiopath = path;
			return this;
		}

		public Builder range(int range){
			this.range = range;
			return this;
		}

		public Builder audiolen(int len){
			this.audiolen = len;
			return this;
		}
		
		public Builder address(String address){
			this.address = address;
			return this;
		}
		
		public LocationHistory build() {
			return new LocationHistory(this);
		}
	}
}
