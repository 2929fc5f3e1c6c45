/*
 * Groups SharedPreferences key names into three nested holders: account login values, general
 * settings and per-device values. Several entries are prefixes rather than whole keys.
 * SharepreUtils appends a device id or user name to them, so one prefix yields one stored entry
 * per id. Which preferences file a key lives in is decided by SharepreUtils, not by the holder it
 * sits in.
 */
package com.jalvano.bodyguard.utils;

/**
 * 各个sharepreference的键
 */
public class SharePreKey{
	public static class AccountPre{
		public static String UserName="username";                    //记住的用户名
		public static String UserPwd="userpwd";                      //记住的用户密码
		public static String AccountName="user";  			         //记住账号名
		public static String IsLogin="islogin";				         //判断能否自动登陆
	}
	public static class MainPre{
		public static String RememberUser="remember_user";           //是否记住用户名
		public static final String TimeLineLastTime="last_get_timeline";        // 上次获取时间轴的时间
		public static final String TimeLineStart="timeline_start";  //时间轴更新开始时间
		public static final String AlertSMS="alertsms";    //alertsms开关（用户区分alertsms 跟子开关）
		/**
		 * These are prefix keys: "relation_" plus a device id, e.g. "relation_d7".
		 */
		public static final String Relation="relation_";    //Relation
		public static final String Akey="akey_";    
		public static String Voice="voice";
		public static String Vibrate="vibrate";
		public static final String SleepTime="sleepTime";    //亲情号码插入的睡眠裁剪值
		public static final String Monitoring="monitoring";                //监听
		public static  String BindPushState="bind_push_state";          //push绑定状态
		public static  String PUSH_TOKEN="push_token";          //push_token
		public static  String DevInfo_Show="devinfo_show";                //设备信息
		public static  String Country_Code="country_code";                  //国家码,用户注册
		public static String MccMncStr="mccmncstr";                        //存储的mccmnc对应json字符串
		public static String PushLanguage="pushlanguage_";
	}
	public static class Devices{
		/**
		 * Suffixed with the user name, giving one current device per user.
		 */
		public static String CurrentDevice="currentDevice";                 //当前设备
		public static String LastGpsLoc="lastGpsLoc";                   //上次GPS定位数据
		public static String SimCode="simcode";                             //设备的simcode
		public static String Version="version";        // 设备的版本号
		public static String IsSendBySms="issendbysms";
	}
}
