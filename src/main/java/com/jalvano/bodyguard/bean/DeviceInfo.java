/*
 * Holds one device's fields as public strings, set directly, through the three constructors or
 * through the setDev setters. As a Parcelable it carries them between screens. writeToParcel
 * writes seven strings in a fixed order, and CREATOR reads them back in that same order: the first
 * six through the six-argument constructor, the last into p.
 */
package com.jalvano.bodyguard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device as the screens show it: the fields of a Devices row, plus "p", the flag of the server's
 * device list ("1" when the binding is confirmed). Parcelable so the device list can be handed to
 * ShowAllDevLocActivity.
 */
public class DeviceInfo implements Parcelable {
	public String id;
	public String name;
	public String group;
	public String simCode;
	public String qrCode;
	public String headImg;
	public String p;

	public DeviceInfo() {
	}

	/**
	 * Takes p first and id second, the reverse of how the six-argument constructor starts; every
	 * other field stays null.
	 */
	public DeviceInfo(String p, String id) {
		this.p = p;
		this.id = id;
	}

	public DeviceInfo(String id, String name, String group, String simCode, String qrCode, String headImgReceipt) {
		this.id = id;
		this.name = name;
		this.group = group;
		this.simCode = simCode;
		this.qrCode = qrCode;
		this.headImg = headImgReceipt;
	}

	public void setDevId(String id) {
		this.id = id;
	}

	public void setDevName(String name) {
		this.name = name;
	}

	public void setDevGroup(String group) {
		this.group = group;
	}

	public String getDevGroup() {
		return group;
	}

	public void setDevSimCode(String simCode) {
		this.simCode = simCode;
	}

	public void setDevQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setDevHeadImgR(String headImg) {
		this.headImg = headImg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format: a field added or moved here must be read at the same
		// position in createFromParcel.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(group);
		dest.writeString(simCode);
		dest.writeString(qrCode);
		dest.writeString(headImg);
		dest.writeString(p);
	}

	public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
		@Override
		public DeviceInfo createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the six reads fill id, name, group,
			// simCode, qrCode and headImg in the order they were written. p was written last, so
			// it must be read after them.
			DeviceInfo info = new DeviceInfo(in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString(), in.readString());
			info.p = in.readString();
			return info;
		}

		@Override
		public DeviceInfo[] newArray(int size) {
			return new DeviceInfo[size];
		}
	};
}
