/*
 * Holds shared codes as plain constants: string codes for the device working mode and int codes
 * for the sleep mode setting.
 */
package com.jalvano.bodyguard.utils;

public class Config {

   public static final String DEV_MODE_INTERACTIVE="0";
   public static final String DEV_MODE_THRIFT="1";   //省电模式


      public static final int SLEEP_MODE_DEFAULT=0;   //默认模式
      public static final int SLEEP_MODE_NEVER=1;
      public static final int SLEEP_MODE_TODAY=1;
      public static final int SLEEP_MODE_NEXT_DAY=2;
 	  public static final int SLEEP_MODE_CUSTOM=2;

}
