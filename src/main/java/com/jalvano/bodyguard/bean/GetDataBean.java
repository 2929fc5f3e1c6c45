/*
 * Holds one data record: a time string, a source code, an address and a serial number. Its
 * toString formats the time through ConvertUtil.
 */
package com.jalvano.bodyguard.bean;

import com.jalvano.bodyguard.utils.ConvertUtil;

public class GetDataBean {
	private String time;
	private int from;
	private String address;
	private int sN;
	
	public GetDataBean(String time, int from, String address, int serialNumber) {
		this.time = time;
		this.from = from;
		this.address = address;
		sN = serialNumber;
	}

	public int getsN() {
		return sN;
	}

	@Override
	public String toString() {
		String result = null;
		
		// The time is either one number or several numbers joined by "T". Each part is parsed as a
		// long and only positive parts are converted, so "500T0" gives one entry. A non-numeric
		// part makes Long.parseLong throw.
		if (time.contains("T")) {
			String[] timeStr = time.split("T");
			StringBuffer bTime = new StringBuffer();
			
			for (int i = 0; i < timeStr.length; i++) {
				long t = Long.parseLong(timeStr[i]);
				if (t > 0){
					bTime.append(ConvertUtil.convertToT(t) + "   -");
				}
			}

			String sTime = new String(bTime);

			result = "[time=" + sTime + ", sN=" + sN + "]";
		}else {
			result = "[time=" + ConvertUtil.convertToT(Long.parseLong(time)) + ", sN=" + sN + "]";
		}
		
		return result;
	}

	public void setsN(int sN) {
		this.sN = sN;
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

	public void setFrom(int from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
