package com.jalvano.bodyguard.bean;

/**
 * One reported position of a device, as the gps_loc reply gives it (JsonUtils.parseGpsLocJson).
 */
public class GpsLocInfo {
	private double latitude;
	private double longitude;
	/** Accuracy radius in metres. */
	private int range;
	/** Source of the fix: 1 GPS, 2 WiFi, 3 hybrid, 4 GSM. */
	private int from;
	/** Seconds since the epoch, as a decimal string. */
	private String timestamp;
	private int battery;
	private String addr;
	/** The command tag carried with the position (sos_loc, normal_loc, ...). */
	private String cmd;
	private String token;

	public GpsLocInfo() {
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "GpsLocInfo [latitude=" + latitude + ", longitude=" + longitude + ", range=" + range
				+ ", from=" + from + ", timestamp=" + timestamp + ", battery=" + battery + ", addr=" + addr
				+ ", cmd=" + cmd + ", token=" + token + "]";
	}
}
