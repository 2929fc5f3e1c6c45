/*
 * Holds one row of the "devices" table and the queries around it. A caller fills a Devices through
 * Builder, then calls saveToDB, which uses isHad to look for a row with this device id under the
 * current user from DemoApplication and then updates that row or inserts a new one. Writes go
 * through packDevData, which carries only non-null fields. The query methods read columns back by
 * this instance's dev_id; queryDevices, queryDeviceInfo and isHad also filter on the current user.
 * packDeviceFile turns the same fields, plus a per-device sleep time from SharepreUtils, into a
 * JSON string.
 */
package com.jalvano.bodyguard.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.db.DBHelper;
import com.jalvano.bodyguard.utils.ParseJsonData;
import com.jalvano.bodyguard.utils.SharepreUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Devices {
	/**
	 * Table and column names shared by every write and query in this class.
	 */
	public static final String DB_TABLENAME = "devices";
	public static final String DEV_ID = "device_id";
	public static final String NAME = "devName";
	public static final String ADMIN_ACCOUNT = "account_admin";
	public static final String QR_CODE = "qr_code";
	public static final String SIMCARDNUM = "sim_code";
	public static final String GROUP = "dev_group";
	public static final String HEADIMG_RECEIPT = "head_image_receipt";
	
	/**
	 * Not a table column: used only as a JSON key in packDeviceFile.
	 */
	public static final String SLEEPTIME = "sleepTime";

	/**
	 * Used only to reach the DBHelper and SharepreUtils instances.
	 */
	private Context context;

	private String dev_id;
	private String admin;
	private String name;
	private String sim_code;
	private String qr_code;
	private String dev_group;
	private String head_img_receipt;

	/**
	 * Reachable only through Builder.build, so fields the builder never set stay null.
	 */
	private Devices(Builder builder) {
		context = builder.context;
		dev_id = builder.dev_id;
		name = builder.name;
		admin = builder.admin;

		head_img_receipt = builder.head_img_receipt;
		qr_code = builder.qr_code;
		sim_code = builder.sim_code;
		dev_group = builder.dev_group;
	}

	public String getDevId() {
		return this.dev_id;
	}

	public String getDevName() {
		return this.name;
	}

	public String getHeadImgName() {
		return this.head_img_receipt;
	}

	/**
	 * Null fields are skipped, so an update changes only the columns this instance set; a Devices
	 * holding just dev_id and name rewrites those two columns. For isHad to find an inserted row
	 * later, admin must equal DemoApplication's curUser, because the lookup compares ADMIN_ACCOUNT
	 * with that value.
	 */
	private ContentValues packDevData() {

		ContentValues values = new ContentValues();
		
		if (admin != null)
			values.put(ADMIN_ACCOUNT, admin);

		if (dev_id != null)
			values.put(DEV_ID, dev_id);

		if (name != null)
			values.put(NAME, name);
			
		if (qr_code != null)
			values.put(QR_CODE, qr_code);
			
		if (sim_code != null)
			values.put(SIMCARDNUM, sim_code);
			
		if (dev_group != null)
			values.put(GROUP, dev_group);
			
		if (head_img_receipt != null)
			values.put(HEADIMG_RECEIPT, head_img_receipt);

		return values;

	}
	
	@Override
	public String toString() {
		
		return "dev_id="+dev_id + " admin="+admin + " name="+name + " qr_code="+qr_code + " sim_code="+sim_code + " dev_group="+dev_group + " head_img_receipt="+head_img_receipt;
	}

	/**
	 * Reached only from saveToDB, after isHad has found no matching row.
	 */
	private void insert() {
		Log.e("", "Devices insert "+toString());
		DBHelper.getInstance(this.context).insert(DB_TABLENAME, packDevData());
	}

	/**
	 * moveToFirst is false on an empty result, so this is true when at least one row matches both
	 * the device id and the current user.
	 */
	public boolean isHad(){
		Cursor cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, DEV_ID+" = ? and " + ADMIN_ACCOUNT+" = ?", new String[]{dev_id,DemoApplication.getInstance().curUser}, null);
		boolean result = cursor.moveToFirst();
		cursor.close();
		Log.e("", "isHad:"+dev_id+"    "+result);
		return result;
	}
	
	/**
	 * Matches on device id alone, so when several accounts hold rows for the device it reads
	 * whichever row comes first. It returns null when the cursor is null, no row matches, or a
	 * read throws.
	 */
	public String queryPhoneNum(){
		String result = null;
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, DEV_ID+"=?",new String[]{dev_id}, null);
			if (cursor == null)
				return null;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return null;
			result = cursor.getString(cursor.getColumnIndex(SIMCARDNUM));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	
	/**
	 * Returns an empty list when the current user has no rows, and null when the cursor is null or
	 * an exception is thrown, so callers can tell these cases apart. A null name falls back to the
	 * device id.
	 */
	public ArrayList<DeviceInfo> queryDevices(){
		ArrayList<DeviceInfo> infos = new ArrayList<DeviceInfo>();
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, ADMIN_ACCOUNT+"=?",new String[]{DemoApplication.getInstance().curUser}, null);
			if (cursor == null)
				return null;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return infos;
			do{
				String device_id = cursor.getString(cursor.getColumnIndex(DEV_ID));
				String devName = cursor.getString(cursor.getColumnIndex(NAME));
				if (devName == null){
					devName = device_id;
				}
				String devGroup = cursor.getString(cursor.getColumnIndex(GROUP));
				String simCodeNum = cursor.getString(cursor.getColumnIndex(SIMCARDNUM));
				String qrCode = cursor.getString(cursor.getColumnIndex(QR_CODE));
				String headImgR = cursor.getString(cursor.getColumnIndex(HEADIMG_RECEIPT));
				// All columns of the current row are read before moving, so this row's values are
				// already captured. With three rows the body runs three times and the third
				// moveToNext returns false.
				canMove = cursor.moveToNext();
				DeviceInfo info = new DeviceInfo(device_id, devName, devGroup, simCodeNum, qrCode, headImgR);
				infos.add(info);
			}while (canMove);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		
		return infos;
	}
	
	/**
	 * Never returns null: when nothing matches or a read fails, the caller gets the DeviceInfo
	 * from the no-argument constructor, with only the fields set before the failure.
	 */
	public DeviceInfo queryDeviceInfo(){
		DeviceInfo info = new DeviceInfo();
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, ADMIN_ACCOUNT+"=? and "+DEV_ID+"=?",new String[]{DemoApplication.getInstance().curUser,dev_id}, null);
			if (cursor == null)
				return info;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return info;
			String device_id = cursor.getString(cursor.getColumnIndex(DEV_ID));
			String devName = cursor.getString(cursor.getColumnIndex(NAME));
			if (devName == null){
				devName = device_id;
			}
			String devGroup = cursor.getString(cursor.getColumnIndex(GROUP));
			String simCodeNum = cursor.getString(cursor.getColumnIndex(SIMCARDNUM));
			String qrCode = cursor.getString(cursor.getColumnIndex(QR_CODE));
			String headImgR = cursor.getString(cursor.getColumnIndex(HEADIMG_RECEIPT));
			
			info.setDevId(device_id);
			info.setDevName(devName);
			info.setDevGroup(devGroup);
			info.setDevSimCode(simCodeNum);
			info.setDevQrCode(qrCode);
			info.setDevHeadImgR(headImgR);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return info;
	}
	
	/**
	 * Returns the stored name as is, possibly null, without the device-id fallback that
	 * queryDevices and queryDeviceInfo apply.
	 */
	public String queryName(){
		String result = null;
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, DEV_ID+"=?",new String[]{dev_id}, null);
			if (cursor == null)
				return null;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return null;
			result = cursor.getString(cursor.getColumnIndex(NAME));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * Same pattern as queryName: device id alone, first row, null on any miss.
	 */
	public String queryQrCode(){
		String result = null;
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, DEV_ID+"=?",new String[]{dev_id}, null);
			if (cursor == null)
				return null;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return null;
			result = cursor.getString(cursor.getColumnIndex(QR_CODE));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * Same pattern as queryName, reading the group column.
	 */
	public String queryGroup(){
		String result = null;
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, DEV_ID+"=?",new String[]{dev_id}, null);
			if (cursor == null)
				return null;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return null;
			result = cursor.getString(cursor.getColumnIndex(GROUP));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * Filters on the devid argument rather than this.dev_id and has no account condition, so every
	 * account's row for that device gets the receipt. The log line in update prints this
	 * instance's fields, not the values written.
	 */
	public void setHeadImgReceipt(String devid,String receipt){
		Log.e("", "setHeadImgReceipt");
		ContentValues vs = new ContentValues();
		vs.put(HEADIMG_RECEIPT, receipt);
		this.update(vs, DEV_ID+"=?", new String[]{devid});
	}
	
	public String queryHeadImgReceipt(){
		String result = null;
		Cursor cursor = null;
		try {
			cursor = DBHelper.getInstance(this.context).query(DB_TABLENAME, null, DEV_ID+"=?",new String[]{dev_id}, null);
			if (cursor == null)
				return null;
			boolean canMove = cursor.moveToFirst();
			if (!canMove)
				return null;
			result = cursor.getString(cursor.getColumnIndex(HEADIMG_RECEIPT));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * Only saveToDB and setHeadImgReceipt call this; each builds its own where clause.
	 */
	private void update(ContentValues vs, String where, String[] args) {
		Log.e("", "Update:"+toString());
		DBHelper.getInstance(this.context).update(DB_TABLENAME, vs, where, args);
		
	}

	/**
	 * The caller's where clause and args go to DBHelper unchanged, with no account filter added.
	 */
	public void delete(String where, String[] args) {
		DBHelper.getInstance(this.context).delete(DB_TABLENAME, where, args);
	}
	
	public void execSql(String sql){
		DBHelper.getInstance(this.context).execSql(sql);
	}
	
	/**
	 * Passes only the table name, so no account filter is applied here.
	 */
	public void deleteAll(){
		DBHelper.getInstance(this.context).deleteAllData(DB_TABLENAME);

	}
	
	
	/**
	 * LinkedHashMap keeps keys in the order they are put below, and null fields are left out. The
	 * sleep time is always put, whatever SharepreUtils returns for this dev_id.
	 */
	public String packDeviceFile(){
		LinkedHashMap<String, Object> items = new LinkedHashMap<String, Object>();
		if (dev_id != null) {
			items.put(DEV_ID, dev_id);
		}
		if (name != null) {
			items.put(NAME, name);
		}
		if (admin != null) {
			items.put(ADMIN_ACCOUNT, admin);
		}
		if (head_img_receipt != null) {
			items.put(HEADIMG_RECEIPT, head_img_receipt);
		}
		if (qr_code != null) {
			items.put(QR_CODE, qr_code);
		}
		if (sim_code != null) {
			items.put(SIMCARDNUM, sim_code);
		}
		if (dev_group != null) {
			items.put(GROUP, dev_group);
		}
		String sleepTime = SharepreUtils.getInstance(this.context).getSleepTime(dev_id);
		items.put(SLEEPTIME, sleepTime);
		
		return ParseJsonData.makeJsonString(items);
	}
	
	/**
	 * Like the existence check, the update matches device id and current user, so another
	 * account's row for the same device stays as it was.
	 */
	public void saveToDB(){
		if (isHad()){
			this.update(packDevData(), Devices.DEV_ID+"=? and "+ADMIN_ACCOUNT+"=?", new String[]{this.dev_id,DemoApplication.getInstance().curUser});
		}else {
			this.insert();
		}
	}
	
	
	
	/**
	 * Every setter is optional and returns the builder for chaining; each unset field stays null
	 * and is skipped by packDevData and packDeviceFile.
	 */
	public static class Builder {

		private Context context;

		private String dev_id;
		private String admin;
		private String name;
		private String sim_code;
		private String qr_code;
		private String dev_group;
		private String head_img_receipt;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder devName(String name) {
			this.name = name;
			return this;
		}

		public Builder devId(String dev_id) {
			this.dev_id = dev_id;
			return this;
		}

		public Builder admin(String admin) {
			this.admin = admin;
			return this;
		}

		/**
		 * Despite its name, this sets the head image receipt field.
		 */
		public Builder hadHeadImgFile(String imgName) {
			this.head_img_receipt = imgName;
			return this;
		}

		public Builder qrCode(String qrCode) {
			this.qr_code = qrCode;
			return this;
		}
		public Builder simCode(String simCode) {
			this.sim_code = simCode;
			return this;
		}

		public Builder devGroup(String devGroup) {
			this.dev_group = devGroup;
			return this;
		}
		
		public Devices build() {
			return new Devices(this);
		}


	}

}
