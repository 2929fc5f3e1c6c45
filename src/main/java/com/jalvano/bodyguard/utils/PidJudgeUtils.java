/*
 * Reads device capabilities from characters of a device ID or PID string, and passes SMS and calls
 * to the phone's own messaging and dialler apps. The model checks look only at the second
 * character of the device ID, and getSupport decodes one hex digit of the PID into a support
 * level. sendSMSToWatch and callToWatch start an external activity only when one can handle the
 * intent; they do not send or dial by themselves.
 */
package com.jalvano.bodyguard.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class PidJudgeUtils {

    private static final char CHAR_ANHUI = '7';
    private static final char CHAR_PT33 = '6';

    /**
     * 是否是安徽的手表型号
     */
    public static boolean isAnHuiTel(String deviceId) {
        // deviceId must have at least two characters. Null or empty returns false.
        if (null != deviceId && !"".equals(deviceId)) {
            char typeName = deviceId.charAt(1);
            if (typeName == CHAR_ANHUI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是PT33的手表型号
     */
    public static boolean isPT33(String deviceId) {
        // Unlike isAnHuiTel there is no null or empty check, so the caller must pass a deviceId of
        // two or more characters.
        char typeName = deviceId.charAt(1);
        if (typeName == CHAR_PT33) {
            return true;
        }
        return false;
    }

    public static final int SUPPORT_NOTHING = 0;
    public static final int SUPPORT_CALLING = 1;
    public static final int SUPPORT_ENGLISH_VOICE = 2;
    public static final int SUPPORT_ALL = 3;

    /**
     * 十六进制转二进制 设备功能相关信息的解析
     *
     * @param pid PID 字段 十六进制
     */
    public static int getSupport(String pid) {
        // Only the third character (index 2) is read, as one hex digit padded to four bits, and
        // its two highest bits decide the result. For example, 'C' gives "1100" and SUPPORT_ALL,
        // '8' gives "1000" and SUPPORT_CALLING, '4' gives "0100" and SUPPORT_ENGLISH_VOICE, and
        // '3' gives "0011" and SUPPORT_NOTHING. A non-hex character throws NumberFormatException,
        // and a pid shorter than three characters throws StringIndexOutOfBoundsException.
        String dcmStr = pid.substring(2, 3);
        long value = Long.parseLong(dcmStr, 16);
        String newStr = Long.toBinaryString(value);

        int level = dcmStr.length() * 4;
        StringBuffer buffer = new StringBuffer();
        int zeroCount = level - newStr.length();
        for (int i = 1; i <= zeroCount; i++) {
            buffer.append("0");
        }
        newStr = buffer.toString() + newStr;

        char low = newStr.charAt(0);
        char high = newStr.charAt(1);

        int ret = SUPPORT_NOTHING;

        if (low == '1') {
            ret = SUPPORT_CALLING;
        }

        if (high == '1') {
            ret = SUPPORT_ENGLISH_VOICE;
        }

        // Checked last so that it overrides the two single-bit results.
        if (low == '1' && high == '1') {
            ret = SUPPORT_ALL;
        }

        return ret;
    }


    public static final String ACTION_SMS_SEND = "action_msm_send";
    public static final String ACTION_SMS_DELIVERED = "action_msm_delivered";

    /**
     * 发送短信
     */
    public static void sendSMSToWatch(Activity context, String simCode, String data, Bundle pendingData) {
        Intent sentIntent = new Intent(ACTION_SMS_SEND);
        if (pendingData != null) {
            sentIntent.putExtras(pendingData);
        }
        PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent deliverIntent = new Intent(ACTION_SMS_DELIVERED);
        if (pendingData != null) {
            deliverIntent.putExtras(pendingData);
        }

        Log.e("yyyy", "=================================================================");
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number and body filled
        // in, and the user still sends the message. simCode gets a "+" prefix, so it should hold
        // only digits, including the country code.
        Intent messageIntent = new Intent(Intent.ACTION_SENDTO);
        messageIntent.setData(Uri.parse("smsto:+" + simCode));
        messageIntent.putExtra("sms_body", data);
        if (messageIntent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(messageIntent);
        }

        // This broadcast, carrying pendingData's extras, goes out right after the composer is
        // opened rather than when the message is actually sent. It is sent even if no messaging
        // app was found.
        context.sendBroadcast(sentIntent);
    }

    public static void sendTokenToWatch(String simCode, String tk) {
    }

    /**
     * 给手表打电话
     */
    public static void callToWatch(Context context, String simCode) {
        // ACTION_DIAL only opens the dialler with the number filled in, so it places no call and
        // needs no call-phone permission.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:+" + simCode));
        if (callIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(callIntent);
        }
    }

}
