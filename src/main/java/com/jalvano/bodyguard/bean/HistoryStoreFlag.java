/*
 * Reads and writes rows of the "table_store" table, each pairing a device id, a date and an
 * integer flag. A caller sets the fields, then calls insert or update; packDevData writes only the
 * fields that were set.
 */
package com.jalvano.bodyguard.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvano.bodyguard.db.DBHelper;

public class HistoryStoreFlag {
	public static final String TABLE_HISTORY_STORE = "table_store";
	public static final String DATE = "storeDate";
	public static final String DID = "did";
	public static final String ISTOREFLAG = "istore";
	public static final String ID = "id";
	
	private String deviceID;
	private String date;
	/**
	 * -1 marks the flag as unset, so packDevData leaves it out and a flag of -1 can never be
	 * written.
	 */
	private int istore = -1;
	private Context context;
	
	public HistoryStoreFlag(Context context) {
		this.context = context;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getIstore() {
		return istore;
	}

	public void setIstore(int istore) {
		this.istore = istore;
	}

	/**
	 * A fresh instance with only the date set writes just the date column, so an update leaves the
	 * other columns as they were.
	 */
	private ContentValues packDevData() {

		ContentValues values = new ContentValues();

		if (istore != -1)
			values.put(ISTOREFLAG, istore);

		if (date != null)
			values.put(DATE, date);

		if (deviceID != null)
			values.put(DID, deviceID);

		return values;

	}
	
	public void insert(){
		DBHelper.getInstance(this.context).insert(TABLE_HISTORY_STORE, packDevData());
	}
	
	/**
	 * Returns whatever DBHelper.update returns for this where clause and args.
	 */
	public long update(String where, String[] args) {
		return DBHelper.getInstance(this.context).update(TABLE_HISTORY_STORE, packDevData(), where, args);
	}

	public void delete(String where, String[] args) {
		DBHelper.getInstance(this.context).delete(TABLE_HISTORY_STORE, where, args);
	}

	
	/**
	 * Static, so no instance is needed; the returned cursor is not closed here and belongs to the
	 * caller.
	 */
	public static Cursor selectWithQuery(Context context,String[] collumns,String where,String[] args,String orderby){
			return DBHelper.getInstance(context).query(TABLE_HISTORY_STORE, collumns,where, args, orderby);
	}
	
}
