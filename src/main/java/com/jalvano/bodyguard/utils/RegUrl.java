/*
 * Holds public static string constants only: an http scheme prefix and six path segments, none
 * starting or ending with a slash.
 */
package com.jalvano.bodyguard.utils;

public class RegUrl {
  public static final String  url1="http://";

  public static final String ACTIVE_SMS="active/sms";
  public static final String VERIFICATION_CODE ="req_reg_val_code";
  public static final String REQ_LOSE_PWD ="pwd_lost_2";
  public static final String CHECK_ISREGISTERED="valid_acc_new";
  public static final String REQ_RESET_PWD ="pwd_new_2";
  public static final String CHECK_ISREGISTERED_3RD ="3rd_reg";
  
  
  
}
