/*
 * Reads and writes app settings in SharedPreferences through one process-wide instance. Most
 * values live in the shared file "u_pre". Vibrate, voice, alert SMS and monitoring flags go into a
 * separate file per account. Per-device and per-user entries are built by joining a SharePreKey
 * prefix with the id, so each id gets its own entry. Every setter writes with commit, which saves
 * synchronously on the calling thread, and each getter supplies its own default when the key is
 * absent.
 */
package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvano.bodyguard.utils.SharePreKey.AccountPre;
import com.jalvano.bodyguard.utils.SharePreKey.Devices;
import com.jalvano.bodyguard.utils.SharePreKey.MainPre;

public class SharepreUtils {
	private Context context;	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SharepreUtils spUtil=null;	
	private SharepreUtils(Context context) {
		this.context = context;
	}
	/**
	 * Only the context from the first call is kept. Later calls return the same object, and their
	 * context argument has no effect.
	 */
	public static  SharepreUtils getInstance(Context context){		
		if(spUtil==null){			
			spUtil=new SharepreUtils(context);
		}		
		return spUtil;
	}

	/**
	 * 获取存储保存默认用户信息的SharePreference
	 */
	private SharedPreferences getUserPre(){
		 // Looked up again on each call. MODE_PRIVATE keeps the file readable only by this app.
		 return context.getSharedPreferences("u_pre", Context.MODE_PRIVATE);
	}
	/**
	 * 保存或者更新用户名
	 * @param userName
	 */
	public void setUserName(String userName){
		// commit writes synchronously before returning.
		getUserPre().edit().putString(AccountPre.UserName, userName).commit();
	}
	public String getUserName(){
		// Returns "" when no name was saved.
		return getUserPre().getString(AccountPre.UserName, "");
	}
	/**
	 * 设置是否自动登录
	 * @param isLogin
	 */
	public void setIsLogin(boolean isLogin){
		getUserPre().edit().putBoolean(AccountPre.IsLogin, isLogin).commit();
	}
	public boolean getIsLogin(){
		// Defaults to false, so auto login stays off until it is enabled.
		return getUserPre().getBoolean(AccountPre.IsLogin, false);
	}
	/**
	 * 设置登录的账号名
	 * @param accountName
	 */
	public void setAccountName(String accountName){
		getUserPre().edit().putString(AccountPre.AccountName, accountName).commit();
	}
	public String getAccountName(){
		return getUserPre().getString(AccountPre.AccountName, "");
	}
	/**
	 * 保存或者更新用户密码
	 * @param userPwd
	 */
	public void setUserPwd(String userPwd){
		getUserPre().edit().putString(AccountPre.UserPwd, userPwd).commit();
	}
	public String getUserPwd(){
		return getUserPre().getString(AccountPre.UserPwd, "");
	}
	/**
	 * 设置是否记住用户名和密码
	 * @param isRemember
	 */
	public void setIsRememberUser(boolean isRemember){
		// Stored in u_pre, although the key constant is grouped under MainPre.
		getUserPre().edit().putBoolean(MainPre.RememberUser, isRemember).commit();
	}
	public boolean getIsRememberUser(){
		return getUserPre().getBoolean(MainPre.RememberUser, false);
	}
	/**
	 * 设置当前设备的id
	 * @param userName
	 */
	public void setCurrentDeviceId(String userName , String deviceId){
		// The key is "currentDevice" plus the user name with no separator, e.g. user u1 gives
		// "currentDeviceu1".
		getUserPre().edit().putString(Devices.CurrentDevice+userName, deviceId).commit();
	}
	public String getCurrentDeviceId( String userName){
		return getUserPre().getString(Devices.CurrentDevice+userName, "");
	}
	/**
	 * 设置当前设备的simcode
	 * @param deviceId
	 * @param deviceSimCode
	 */
	public void setDeviceSimCode(String deviceId ,String deviceSimCode){
		// Same pattern keyed by device: device d7 gives "simcoded7".
		getUserPre().edit().putString(Devices.SimCode+deviceId, deviceSimCode).commit();
	}
	public String getDeviceSimCode(String deviceId){
		return getUserPre().getString(Devices.SimCode+deviceId, "");
	}
	/**
	 * 设置push_token服务器绑定与HA绑定成功状态
	 * @param state : true
	 */
	public void setBindPushState(boolean state){
		getUserPre().edit().putBoolean(MainPre.BindPushState, state).commit();
	}
	public boolean getBindPushState(){
		return getUserPre().getBoolean(MainPre.BindPushState, false);
	}
	//每个用户将保存一个系统设置文件
	private SharedPreferences getUserSettingSP(String account){
		// The file name is the account followed by "system_setting", e.g. account u1 uses the file
		// "u1system_setting".
		return context.getSharedPreferences(account+"system_setting", Context.MODE_PRIVATE);
	}
	public void setUserVibrate(String account,boolean isVibrate){
		getUserSettingSP(account).edit().putBoolean(MainPre.Vibrate, isVibrate).commit();
	}
	public void setUserVoice(String account,boolean isVoice){
		getUserSettingSP(account).edit().putBoolean(MainPre.Voice, isVoice).commit();
	}
	public boolean getUserVibrate(String account){
		// Vibrate, voice and alert SMS default to true for an account that has never saved them.
		return getUserSettingSP(account).getBoolean(MainPre.Vibrate, true);
	}
	public boolean getUserVoice(String account){
		return getUserSettingSP(account).getBoolean(MainPre.Voice, true);
	}
	/**
	 * 全局的alertsms开关
	 * @param account
	 * @param isalertOpen
	 */
	public void setUserAlertSMS(String account,boolean isalertOpen){
		getUserSettingSP(account).edit().putBoolean(MainPre.AlertSMS, isalertOpen).commit();
	}
	/**
	 * 获取alertsms 此属性由账户设定
	 * @param account
	 * @return
	 */
	public boolean getUserAlertSMS(String account){
		return getUserSettingSP(account).getBoolean(MainPre.AlertSMS, true);
	}
	/**
	 * account user 的 deviceID 下的“监听”状态
	 * @param account
	 * @param deviceID
	 * @param isopen
	 */
	public void setUserMonitoringIsOpen(String account,String deviceID ,boolean isopen){
		// Here the device id comes before the key, e.g. device d7 gives "d7monitoring". The getter
		// must build the same order.
		getUserSettingSP(account).edit().putBoolean(deviceID+MainPre.Monitoring, isopen).commit();
	}
	/**
	 * account user 的 deviceID 下的“监听”状态
	 * @param account
	 * @param deviceID
	 * @return default false
	 */
	public boolean getUserMonitoringIsOpen(String account,String deviceID){
		return getUserSettingSP(account).getBoolean(deviceID+MainPre.Monitoring, false);
	}
	public boolean getIsPushMsgExist(String key){
	   // The caller supplies the complete key, which shares the u_pre file with every other key
	   // here.
	   return  getUserPre().getBoolean(key, false);
	}
	public void setIsPushMsgExist(String key,boolean isexist){
		getUserPre().edit().putBoolean(key, isexist).commit();
	}
	public void setIsDevInfoShowFirst(boolean isfirst){
		getUserPre().edit().putBoolean(MainPre.DevInfo_Show, isfirst).commit();
	}
	public boolean getIsDevInfoShowFirst(){
		return getUserPre().getBoolean(MainPre.DevInfo_Show,false);
	}
	/**
	 * 设置国家代码
	 * @param code
	 */
	public void setCountryCode(String code){
		getUserPre().edit().putString(MainPre.Country_Code, code).commit();
	}
	public String getCountryCode(){
		// Falls back to "39" until a code has been saved.
		return getUserPre().getString(MainPre.Country_Code, "39");
	}
	/**
	 * 设置mccmnc Json字符串
	 * @param mccmncStr
	 */
	public void setMccMncJson(String mccmncStr){
		getUserPre().edit().putString(MainPre.MccMncStr, mccmncStr).commit();
	}
	public String getMccMncJson(){
		// Returns null, not "", when nothing is stored, so callers must check for null before
		// parsing.
		return getUserPre().getString(MainPre.MccMncStr, null);
	}
	/**
	 * 保存 设备devId 最近获取最新GPS数据的json,Json格式同TimeLine
	 * @param devId
	 */
	public void setLastGpsLocJson(String devId,String LocData){
		// The key is the device id then "lastGpsLoc", e.g. "d7lastGpsLoc". The getter also
		// defaults to null.
		getUserPre().edit().putString(devId+Devices.LastGpsLoc, LocData).commit();
	}
	/**
	 * 获取设备devId 最新GPS数据的json,Json格式同TimeLine
	 * @param devId
	 */
	public String getLastGpsLocJson(String devId){
		return getUserPre().getString(devId+Devices.LastGpsLoc, null);
	}
	/**
	 * 获取手表信息中的版本号，用于用户app判断手表版本
	 * @return 
	 */
	public String getDevVersion(){
		// A single key shared by all devices, so each setDevVersion call replaces the previous
		// value.
		return getUserPre().getString(Devices.Version, "");
	}
	/**
	 * 存储手表信息中的版本号，用于用户app判断手表版本
	 */
	public void setDevVersion(String version){
		getUserPre().edit().putString(Devices.Version, version).commit();
	}
	/**
	 * 设置发送位置是以短信还是push的方式
	 * @param devid 设备唯一标识
	 * @param isSend true——短信 false——push
	 */
	public void setIsSendBySms(String devid,boolean isSend){
		// Unlike most keys here, an underscore separates prefix and id: device d7 gives
		// "issendbysms_d7".
		getUserPre().edit().putBoolean(Devices.IsSendBySms+"_"+devid, isSend).commit();
	}
	/**
	 * 是否通过短信的方式发送位置push信息
	 * @param devid
	 * @return 默认true
	 */
	public boolean getIsSendBySms(String devid){
		// Defaults to true, so SMS is assumed until false is stored for the device.
		return getUserPre().getBoolean(Devices.IsSendBySms+"_"+devid, true);
	}
	/**
	 * 获取手表语言类型
	 * @param devid 唯一标识
	 * @return 默认为""
	 */
	public String getPushLanguage(String devid){
		return getUserPre().getString(MainPre.PushLanguage+devid, "");
	}
	/**
	 * 保存手表语言类型
	 */
	public void setPushLanguage(String devid,String languageCode){
		getUserPre().edit().putString(MainPre.PushLanguage+devid,languageCode).commit();
	}
	/**
	 * 获取此 devid 时间轴 最近更新数据时间
	 * @return 默认为""
	 */
	public String getTimelineLastTime(String devid){
		// The last time is kept as a string defaulting to "", while the start time below is a long
		// defaulting to 0.
		return getUserPre().getString(MainPre.TimeLineLastTime+devid, "");
	}
	/**
	  * 设置此 devid 时间轴 最近更新数据时间
	 */
	public void setTimelineLastTime(String devid,String time){
	   getUserPre().edit().putString(MainPre.TimeLineLastTime+devid,time).commit();
	}
	/**
	 * 获取此 devid 时间轴 更新开始时间
	 * @return 默认为0
	 */
	public long getTimelineStart(String devid){
		// Stored with putLong. Reading this key with getString would throw, so both sides must
		// stay long.
		return getUserPre().getLong(MainPre.TimeLineStart+devid, 0);
	}
	/**
	  * 设置 此 devid 时间轴 更新开始时间
	 */
	public void setTimelineStart(String devid,long start){
		getUserPre().edit().putLong(MainPre.TimeLineStart+devid, start).commit();
	}
	/**
	 * 保存此devID 的sleepTime数据
	 * @param devid
	 * @param sleeptime
	 */
	public  void storeSleepTime(String devid,String sleeptime){
		// Stored as text under "sleepTime" plus the device id.
		getUserPre().edit().putString(MainPre.SleepTime+devid, sleeptime).commit();
	}
	/**
	 *  获取此devID 的sleepTime数据
	 * @param devid
	 * @return 默认为""
	 */
	public  String getSleepTime(String devid){
		return getUserPre().getString(MainPre.SleepTime+devid, "");
	}
	/**
	 * 保存这个devID 对应的akey_数据
	 */
	public void storeAkey(String deviceId,String akey){
		// The prefix already ends in an underscore: device d7 gives "akey_d7".
		getUserPre().edit().putString(SharePreKey.MainPre.Akey+deviceId, akey).commit();
	}
	public String getAkey(String devid){
		return getUserPre().getString(MainPre.Akey+devid, "");
	}
	/**
	 * 保存这个devID 对应的relation数据
	 */
	public void storeRelation(String deviceId,String alias){
		// Same as storeAkey but with the "relation_" prefix. The getter returns an empty string
		// when unset.
		getUserPre().edit().putString(SharePreKey.MainPre.Relation+deviceId, alias).commit();
	}
	public String getRelation(String devid){
		return getUserPre().getString(SharePreKey.MainPre.Relation+devid, "");
	}
}
