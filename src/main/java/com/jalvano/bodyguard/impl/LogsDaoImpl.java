/*
 * Stores device log records in the logs_table SQLite table through the shared DBHelper and reads
 * them back as LogsInfo objects. Every write goes through packContentValues, which maps LogsInfo
 * fields to the column constants and leaves out null strings and zero numbers. saveToDb inserts a
 * row only when none with the same token, device id and type exists, and otherwise updates.
 * queryLogs returns one device's logs of one type, newest first, leaving out rows with an empty
 * dateTime.
 */
package com.jalvano.bodyguard.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.dao.LogsDao;
import com.jalvano.bodyguard.db.DBHelper;

import java.util.ArrayList;

public class LogsDaoImpl implements LogsDao {
	private DBHelper dbHelper;
	public final static String TABLE_LOGS = "logs_table";
	public final static String LOGID = "logid";
	public final static String DEVID = "devid";
	public final static String TYPE = "type";
	public final static String TITLE = "title";
	public final static String DATETIME = "dateTime";
	public final static String MESSAGE = "message";
	public final static String ISREAD = "isRead";
	public final static String TOKEN_LOG = "token_log";
	public final static String ADDRESS = "address";
	public final static String LATITUDE = "latitude";
	public final static String LONGITUDE = "longitude";
	public final static String BATTERY = "battery";
	public final static String RANGE = "range";
	/**
	 * The constant named FROM holds the column name signal.
	 */
	public final static String FROM = "signal";

	public LogsDaoImpl(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
	}

	@Override
	public long saveToDb(LogsInfo logsInfo) {
		// The existence check matches token, devid and type, while update's WHERE clause matches
		// only token and type.
		if (!isHad(logsInfo.getDevid(), logsInfo.getToken(),logsInfo.getType())) {
			return dbHelper.insert(TABLE_LOGS, packContentValues(logsInfo));
		} else {
			//已有相同记录时只更新
			return update(logsInfo);
		}
	}

	public boolean isHad(String devid, String tk,String type) {
		boolean flag = false;
		// The argument order tk, devid, type follows the order of the three placeholders.
		Cursor cursor = dbHelper.query(TABLE_LOGS, null, TOKEN_LOG + "=? and "
				+ DEVID + "=?" + " and "+TYPE+" = ?", new String[] {tk, devid,type},
				null);
		if (cursor.moveToFirst()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}
	
	/**
	 * Same lookup with the type fixed to msg; only the first matching row is examined.
	 */
	public boolean isLatLngHad(String devid, String tk) {
		boolean flag = false;
		Cursor cursor = dbHelper.query(TABLE_LOGS, null, TOKEN_LOG + "=? and "
				+ DEVID + "=?" + " and "+TYPE+" = ?", new String[] {tk, devid,"msg"},
				null);
		if (cursor.moveToFirst()) {
			//以时间是否为空判断是否有定位记录
			String latLng = cursor.getString(cursor.getColumnIndex(DATETIME));
			flag = (latLng==null||"".equals(latLng))?false:true;
		}
		cursor.close();
		return flag;
	}

	@Override
	public long delLogsByDevID(String deviceID) {
		String whereClause = DEVID + "=?";
		String[] whereArgs = { deviceID };
		return dbHelper.delete(TABLE_LOGS, whereClause, whereArgs);
	}

	@Override
	public long delLogsByLogID(String logsID) {
		String whereClause = LOGID + "=?";
		String[] whereArgs = { logsID };
		return dbHelper.delete(TABLE_LOGS, whereClause, whereArgs);
	}

	@Override
	public long deleteAll() {
		return dbHelper.deleteAllData(TABLE_LOGS);
	}

	@Override
	public long update(LogsInfo logsInfo) {
		// Because packContentValues omits null and zero fields, an update keeps the stored value
		// in those columns. For example, isRead can never be set back to 0 this way.
		return dbHelper.update(TABLE_LOGS, packContentValues(logsInfo),
				TOKEN_LOG + "=? and " + TYPE + "=?", new String[] { logsInfo.getToken(), logsInfo.getType() });
	}

	@Override
	public ArrayList<LogsInfo> queryLogs(String devid, String msg_type) {
		ArrayList<LogsInfo> listLog = new ArrayList<LogsInfo>();

		Cursor cursor = null;
		try {
			// Newest first by dateTime compared as text.
			cursor = dbHelper.query(
					TABLE_LOGS,
					null,
					DEVID + "=? and " + TYPE + "=?",
					new String[] { devid, msg_type }, DATETIME + " desc");
			if (cursor != null) {
				// Walks every row; moveToFirst returns false on an empty result, so the loop body
				// never runs.
				for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor

				.moveToNext()) {
					String logid = cursor.getString(cursor
							.getColumnIndex(LOGID));
					String device = cursor.getString(cursor
							.getColumnIndex(DEVID));
					String type = cursor.getString(cursor.getColumnIndex(TYPE));
					String title = cursor.getString(cursor
							.getColumnIndex(TITLE));
					String datetime = cursor.getString(cursor
							.getColumnIndex(DATETIME));
					String message = cursor.getString(cursor
							.getColumnIndex(MESSAGE));
					String token = cursor.getString(cursor
							.getColumnIndex(TOKEN_LOG));
					String address = cursor.getString(cursor
							.getColumnIndex(ADDRESS));
					int isread = cursor.getInt(cursor.getColumnIndex(ISREAD));
					int range = cursor.getInt(cursor.getColumnIndex(RANGE));
					int from = cursor.getInt(cursor.getColumnIndex(FROM));

					double battery = cursor.getDouble(cursor
							.getColumnIndex(BATTERY));
					double latitude = cursor.getDouble(cursor
							.getColumnIndex(LATITUDE));
					double longitude = cursor.getDouble(cursor
							.getColumnIndex(LONGITUDE));
					LogsInfo mLog = new LogsInfo(logid, device, type, title,
							datetime, message, isread, token, latitude,
							longitude, battery, address, range, from);
					Log.e("", "" + mLog.toString());
					//只添加有定位记录的
					if (datetime != null && !"".equals(datetime)) {
						listLog.add(mLog);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listLog;
	}

	private ContentValues packContentValues(LogsInfo logsInfo) {
		ContentValues values = new ContentValues();
		if (logsInfo.getDevid() != null) {
			values.put(DEVID, logsInfo.getDevid());
		}
		if (logsInfo.getType() != null) {
			values.put(TYPE, logsInfo.getType());
		}
		if (logsInfo.getTitle() != null) {
			values.put(TITLE, logsInfo.getTitle());
		}
		if (logsInfo.getDatetime() != null) {
			values.put(DATETIME, logsInfo.getDatetime());
		}
		if (logsInfo.getMessage() != null) {
			values.put(MESSAGE, logsInfo.getMessage());
		}
		// Zero values are not written, so a field that is 0, including a coordinate of exactly 0,
		// falls back to the column's default on insert.
		if (logsInfo.getIsread() != 0) {
			values.put(ISREAD, logsInfo.getIsread());
		}
		if (logsInfo.getToken() != null) {
			values.put(TOKEN_LOG, logsInfo.getToken());
		}
		if (logsInfo.getAddress() != null) {
			values.put(ADDRESS, logsInfo.getAddress());
		}
		if (logsInfo.getLatitude() != 0) {
			values.put(LATITUDE, logsInfo.getLatitude());
		}
		if (logsInfo.getLongitude() != 0) {
			values.put(LONGITUDE, logsInfo.getLongitude());
		}
		if (logsInfo.getBattery() != 0) {
			values.put(BATTERY, logsInfo.getBattery());
		}
		if (logsInfo.getRange() != 0) {
			values.put(RANGE, logsInfo.getRange());
		}
		if (logsInfo.getFrom() != 0) {
			values.put(FROM, logsInfo.getFrom());
		}

		return values;
	}

	@Override
	public long insert(LogsInfo logsInfo) {
		// Inserts directly, without the duplicate check that saveToDb makes.
		return dbHelper.insert(TABLE_LOGS, packContentValues(logsInfo));
	}

	/**
	 * Matches fid against the message column for the given device, across all types.
	 */
	public boolean isFollowCodeExists(String devid, String fid) {
		boolean flag = false;
		Cursor cursor = dbHelper.query(TABLE_LOGS, null, MESSAGE + "=? and "
				+ DEVID + "=?", new String[] { fid, devid }, null);

		if (cursor.moveToFirst()) {
			flag = true;
		}
		cursor.close();
		return flag;

	}
}
