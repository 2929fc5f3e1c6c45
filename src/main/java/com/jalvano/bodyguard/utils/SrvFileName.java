/*
 * Holds one string constant naming the account information file.
 */
package com.jalvano.bodyguard.utils;

public class SrvFileName {
	// -------------- 文件名 -------------
	/**
	 * 当前账户信息文件 文件名="account_info"
	 */
	public static final String ACCOUNT_INFO_FILE = "account_info";
}
