/*
 * Holds one log row in private fields, filled all at once by the fourteen-argument constructor or
 * piecemeal through setters, and read back through getters. Serializable lets an instance travel
 * whole as an intent extra. logid and isread have no setter, so an instance made with the
 * no-argument constructor keeps them at null and 0. toString lists all fourteen fields in
 * declaration order.
 */
package com.jalvano.bodyguard.bean;

import java.io.Serializable;

/**
 * One row of logs_table: a location ("loc") or message ("msg") log of a device, with the position
 * it was reported at. Passed to ShowLogsMapActivity as the "LogsInfo" extra.
 */
public class LogsInfo implements Serializable {
	/**
	 * Fixed so that Java serialization checks this value rather than a computed one; changing it
	 * makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String logid;
	private String devid;
	private String type;
	private String title;
	/**
	 * Seconds since the epoch, as text.
	 */
	private String datetime;
	private String message;
	private int isread;
	private String token;
	private double latitude;
	private double longitude;
	/**
	 * A double here, while GpsLocInfo keeps battery as an int, so an int copied in from there
	 * widens without loss.
	 */
	private double battery;
	private String address;
	private int range;
	/**
	 * Location source: 1 GPS, 2 WiFi, 3 hybrid, 4 GSM.
	 */
	private int from;

	public LogsInfo() {
	}

	/**
	 * The arguments are matched by position only. Swapping two strings, such as title and
	 * datetime, or the two trailing ints, range and from, still compiles and silently fills the
	 * wrong fields.
	 */
	public LogsInfo(String logid, String devid, String type, String title,
			String datetime, String message, int isread, String token,
			double latitude, double longitude, double battery, String address,
			int range, int from) {
		this.logid = logid;
		this.devid = devid;
		this.type = type;
		this.title = title;
		this.datetime = datetime;
		this.message = message;
		this.isread = isread;
		this.token = token;
		this.latitude = latitude;
		this.longitude = longitude;
		this.battery = battery;
		this.address = address;
		this.range = range;
		this.from = from;
	}

	public String getLogid() {
		return logid;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getIsread() {
		return isread;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getBattery() {
		return battery;
	}

	public void setBattery(double battery) {
		this.battery = battery;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	@Override
	public String toString() {
		return "LogsInfo [logid=" + logid + ", devid=" + devid + ", type=" + type
				+ ", title=" + title + ", datetime=" + datetime + ", message="
				+ message + ", isread=" + isread + ", token=" + token
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", battery=" + battery + ", address=" + address + ", range="
				+ range + ", from=" + from + "]";
	}
}
