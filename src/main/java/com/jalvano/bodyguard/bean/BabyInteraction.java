/*
 * Reads and writes table_interaction rows through the DBHelper singleton, reached with the Context
 * given at construction. The boxed fields use null to mean "not set", and packData turns the set
 * ones into ContentValues for insert and update. The full constructor sets every field, so an
 * insert from it writes every column whose string argument is non-null. delete and the static
 * select methods use no field values at all.
 */
package com.jalvano.bodyguard.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvano.bodyguard.db.DBHelper;

/**
 * Row model of table_interaction: the messages sent to a watch and their delivery feedback. As in
 * LocationHistory, only the fields that are set are written, so an update built from the
 * one-argument constructor plus setters changes just those columns.
 */
public class BabyInteraction {
	/**
	 * Column names, public so callers can build where clauses and read cursor columns with the
	 * same text.
	 */
	public static final String TABLE_INTERACTION = "table_interaction";
	public static final String DID = "did";
	public static final String ACC_USER = "acc_user";
	public static final String DATETIME = "dateTime";
	public static final String TEXT = "text";
	public static final String AUDIOPATH = "audiopath";
	public static final String FEEDBACK = "feedback";
	public static final String LEN = "len";
	public static final String TOKEN = "token";
	public static final String NATIVETIME = "nativeTime";
	public static final String ISREAD = "isread";

	/**
	 * Only used to reach DBHelper; never written to the table.
	 */
	private Context context;
	private String accUser;
	/**
	 * Boxed so null can mark a field that was never set; packData skips it.
	 */
	private Long dateTime;
	private String text;
	private String feedback;
	private String audioPath;
	private Integer len;
	private String deviceId;
	private String token;
	private Long nativeTime;
	private Integer isread;

	public BabyInteraction(Context context) {
		this.context = context;
	}

	/**
	 * Primitive arguments are autoboxed, so all numeric fields end up non-null; only string
	 * arguments passed as null are left out of a write.
	 */
	public BabyInteraction(Context context, String accUser, long dateTime, String text,
			String feedback, String audioPath, int len, String deviceId, String token,
			long nativeTime, int isread) {
		this.context = context;
		this.accUser = accUser;
		this.dateTime = dateTime;
		this.text = text;
		this.feedback = feedback;
		this.audioPath = audioPath;
		this.len = len;
		this.deviceId = deviceId;
		this.token = token;
		this.nativeTime = nativeTime;
		this.isread = isread;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * Example: new BabyInteraction(ctx) then setFeedback("ok") packs only feedback="ok", so update
	 * touches that one column.
	 */
	private ContentValues packData() {
		ContentValues values = new ContentValues();
		if (deviceId != null)
			values.put(DID, deviceId);
		if (accUser != null)
			values.put(ACC_USER, accUser);
		if (dateTime != null)
			values.put(DATETIME, dateTime);
		if (text != null)
			values.put(TEXT, text);
		if (audioPath != null)
			values.put(AUDIOPATH, audioPath);
		if (feedback != null)
			values.put(FEEDBACK, feedback);
		if (len != null)
			values.put(LEN, len);
		if (token != null)
			values.put(TOKEN, token);
		if (nativeTime != null)
			values.put(NATIVETIME, nativeTime);
		if (isread != null)
			values.put(ISREAD, isread);
		return values;
	}

	/**
	 * @return the new row id, or -1 on failure
	 */
	public long insert() {
		return DBHelper.getInstance(this.context).insert(TABLE_INTERACTION, packData());
	}

	/**
	 * The where text and args go to DBHelper unchanged; they alone choose the rows.
	 */
	public void update(String where, String[] args) {
		DBHelper.getInstance(this.context).update(TABLE_INTERACTION, packData(), where, args);
	}

	/**
	 * Uses only the context; this instance's field values play no part in which rows go.
	 */
	public void delete(String where, String[] args) {
		DBHelper.getInstance(this.context).delete(TABLE_INTERACTION, where, args);
	}

	/**
	 * Takes complete SQL with no bound arguments, so any values must already be in the text.
	 */
	public static Cursor selectWithQuery(Context context, String sql) {
		return DBHelper.getInstance(context).rawQuery(sql, null);
	}

	/**
	 * Fixed to table_interaction; columns, where, args and orderby are passed through.
	 */
	public static Cursor selectWithQuery(Context context, String[] columns, String where, String[] args, String orderby) {
		return DBHelper.getInstance(context).query(TABLE_INTERACTION, columns, where, args, orderby);
	}
}
