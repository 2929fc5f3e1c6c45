/*
 * Collects optional zone fields in a Builder and copies them into final fields, so a built
 * SafeZone does not change afterwards. The same fields feed two outputs: packData fills
 * ContentValues for the local table through DBHelper, and packHashMapData fills a string map for a
 * server request. The Context given to the Builder is used by each database method. A zone must be
 * rebuilt to change any value.
 */
package com.jalvano.bodyguard.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.intf.SafeZoneConstant;

import java.util.HashMap;

/**
 * Row model of safe_zone_table, built with Builder, and the zone payload sent to the server
 * (seczone). As in LocationHistory, a field left unset is not written.
 */
public class SafeZone {

	/**
	 * Column names of safe_zone_table; ID is the local row id and is never written by packData.
	 */
	public static final String TABLE_SAFE_ZONE = "safe_zone_table";
	public static final String ID = "id";
	public static final String ID_DEVICE = "id_device";
	public static final String SAFEZONE_ID = "safezoneId";
	public static final String SAFE_LEVEL = "safe_level";
	public static final String ADDRESS = "address";
	public static final String SECTION_NAME = "section_name";
	public static final String DATE_IN = "date_in";
	public static final String DATE_OUT = "date_out";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String RADIUS = "radius";
	public static final String EFFACTIVE_DAY = "effactive_day";

	/**
	 * packHashMapData operations: the key "op" of the seczone request.
	 */
	public static final int OP_ADD = 0;
	/**
	 * Any op value other than OP_DELETE is treated like add or update by packHashMapData.
	 */
	public static final int OP_DELETE = 1;
	public static final int OP_UPDATE = 2;
	public static final String KEY_OP = "op";
	/**
	 * safe_level is sent under this key, while the other zone keys come from SafeZoneConstant.
	 */
	public static final String KEY_SAFE_LEVEL = "safe_level";

	/**
	 * Null means the Builder never set the field; device_id is null only if the Builder got null.
	 */
	private final String device_id;
	private final String addr;
	private final String alias;
	private final Integer days;
	private final Integer in_ts;
	private final Integer out_ts;
	private final Double latitude;
	private final Double longitude;
	private final Integer radius;
	private final Integer safezone_id;
	private final Integer safe_level;

	private Context context;

	/**
	 * Copies the builder's current values, so setting more on the Builder later does not alter
	 * this instance.
	 */
	private SafeZone(Builder builder) {
		context = builder.context;
		device_id = builder.device_id;
		addr = builder.addr;
		alias = builder.alias;
		days = builder.days;
		in_ts = builder.in_ts;
		out_ts = builder.out_ts;
		latitude = builder.latitude;
		longitude = builder.longitude;
		radius = builder.radius;
		safezone_id = builder.safezone_id;
		safe_level = builder.safe_level;
	}

	/**
	 * Fields left null (never set on the Builder) are left out.
	 */
	private ContentValues packData() {
		// Field to column mapping differs by name: alias to section_name, days to effactive_day,
		// in_ts to date_in, out_ts to date_out, safezone_id to safezoneId, device_id to id_device.
		ContentValues values = new ContentValues();
		if (device_id != null)
			values.put(ID_DEVICE, device_id);
		if (safezone_id != null)
			values.put(SAFEZONE_ID, safezone_id);
		if (safe_level != null)
			values.put(SAFE_LEVEL, safe_level);
		if (addr != null)
			values.put(ADDRESS, addr);
		if (alias != null)
			values.put(SECTION_NAME, alias);
		if (in_ts != null)
			values.put(DATE_IN, in_ts);
		if (out_ts != null)
			values.put(DATE_OUT, out_ts);
		if (latitude != null)
			values.put(LATITUDE, latitude);
		if (longitude != null)
			values.put(LONGITUDE, longitude);
		if (radius != null)
			values.put(RADIUS, radius);
		if (days != null)
			values.put(EFFACTIVE_DAY, days);
		return values;
	}

	/**
	 * The seczone request for op OP_ADD, OP_DELETE or OP_UPDATE: "op", the zone's "id" when set,
	 * and for add and update the zone fields under the keys the server's zone list uses (addr,
	 * alias, days, in_ts, out_ts, latitude, longitude, radius) plus "safe_level".
	 */
	public HashMap<String, String> packHashMapData(int op) {
		// Example: a zone built with id(7) and radius(200) gives op "1" and id "7" for OP_DELETE,
		// but op "2", id "7" and radius "200" for OP_UPDATE; device_id is never sent.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_OP, String.valueOf(op));
		if (safezone_id != null)
			map.put(SafeZoneConstant.id, String.valueOf(safezone_id));
		// For delete only op and the id are sent; zone fields are dropped even when set.
		if (op != OP_DELETE) {
			if (addr != null)
				map.put(SafeZoneConstant.addr, addr);
			if (alias != null)
				map.put(SafeZoneConstant.alias, alias);
			if (days != null)
				map.put(SafeZoneConstant.days, String.valueOf(days));
			if (in_ts != null)
				map.put(SafeZoneConstant.in_ts, String.valueOf(in_ts));
			if (out_ts != null)
				map.put(SafeZoneConstant.out_ts, String.valueOf(out_ts));
			// Double.toString formatting is used, so 45 becomes "45.0" and very small values use
			// exponent form such as "1.0E-4".
			if (latitude != null)
				map.put(SafeZoneConstant.latitude, String.valueOf(latitude));
			if (longitude != null)
				map.put(SafeZoneConstant.longitude, String.valueOf(longitude));
			if (radius != null)
				map.put(SafeZoneConstant.radius, String.valueOf(radius));
			if (safe_level != null)
				map.put(KEY_SAFE_LEVEL, String.valueOf(safe_level));
		}
		return map;
	}

	/**
	 * Writes the set columns as a new row; the local ID column is not among them.
	 */
	public void insert() {
		DBHelper.getInstance(this.context).insert(TABLE_SAFE_ZONE, packData());
	}

	/**
	 * Only the set columns of the matching rows change.
	 */
	public void update(String where, String[] args) {
		// device_id is always set by the Builder constructor, so unless it was null an update also
		// rewrites id_device on every matched row.
		DBHelper.getInstance(this.context).update(TABLE_SAFE_ZONE, packData(), where, args);
	}

	/**
	 * Field values are ignored; where and args alone choose the rows.
	 */
	public void delete(String where, String[] args) {
		DBHelper.getInstance(this.context).delete(TABLE_SAFE_ZONE, where, args);
	}

	/**
	 * Not tied to safe_zone_table; the SQL may read any table, with args bound to its
	 * placeholders.
	 */
	public Cursor selectWithRawQuery(String sql, String[] args) {
		return DBHelper.getInstance(this.context).rawQuery(sql, args);
	}

	/**
	 * A field that is never set stays null and is never written.
	 */
	public static class Builder {
		private Context context;
		private String device_id;
		private String addr;
		private String alias;
		private Integer days;
		private Integer in_ts;
		private Integer out_ts;
		private Double latitude;
		private Double longitude;
		private Integer radius;
		private Integer safezone_id;
		private Integer safe_level;

		/**
		 * Context and device id are the only values set here; every other field stays null until
		 * its setter runs.
		 */
		public Builder(Context context, String deviceId) {
			this.context = context;
			this.device_id = deviceId;
		}

		public Builder addr(String addr) {
			this.addr = addr;
			return this;
		}

		public Builder alias(String alias) {
			this.alias = alias;
			return this;
		}

		/**
		 * The int is boxed on assignment, so even 0 counts as set and is written and sent.
		 */
		public Builder days(int days) {
			this.days = days;
			return this;
		}

		public Builder in_ts(int in_ts) {
			this.in_ts = in_ts;
			return this;
		}

		public Builder out_ts(int out_ts) {
			this.out_ts = out_ts;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder radius(int radius) {
			this.radius = radius;
			return this;
		}

		/**
		 * The zone's server id (column safezoneId).
		 */
		public Builder id(int id) {
			// This value feeds both the safezoneId column and the request's id key, including for
			// delete.
			this.safezone_id = id;
			return this;
		}

		/**
		 * Goes to the safe_level column and, for ops other than delete, to the request key
		 * KEY_SAFE_LEVEL.
		 */
		public Builder safe_level(int safe_level) {
			this.safe_level = safe_level;
			return this;
		}

		/**
		 * May be called more than once; each call yields a separate SafeZone with the builder's
		 * values at that moment.
		 */
		public SafeZone build() {
			return new SafeZone(this);
		}
	}
}
