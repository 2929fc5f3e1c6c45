/*
 * Formats timestamps into display and server date strings, and converts weekdays to and from a
 * seven-bit mask. Most formatters are created once and shared by every call. The units differ:
 * convertToDate, convertToTime, convertTimeWithEn and convertToT take seconds and multiply by
 * 1000, while convertToServerT, convertToHistory and convertToSvsHistory take milliseconds.
 */
package com.jalvano.bodyguard.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConvertUtil {
    /**
     * These formats use the device's default locale and time zone, so the same timestamp can print
     * differently across devices.
     */
    private static SimpleDateFormat tFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM");      //日期格式
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH : mm");   //时间格式
    private static SimpleDateFormat historyFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat serverTimeFormat = new SimpleDateFormat("HH:mm:ss");



    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    /**
     * The weekday mask as the days dialog's text: bit 0 (1) is Mon ... bit 6 (64) is Sun, e.g. 5
     * gives "Mon Wed".
     */
    public static String num2day(int day) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            if ((day & (1 << i)) != 0) {
                sb.append(sb.length() > 0 ? " " : "").append(DAYS[i]);
            }
        }
        return sb.toString();
    }

    /**
     * The reverse of num2day: each day named in the text sets its bit, e.g. "Mon Tue Wed Thu Fri Sat
     * Sun" gives 127.
     */
    public static int day2num(String day) {
        int num = 0;
        for (int i = 0; i < DAYS.length; i++) {
            // contains matches names anywhere in the text, so order and separators don't matter,
            // and a repeated name sets its bit only once.
            if (day.contains(DAYS[i])) {
                num |= 1 << i;
            }
        }
        return num;
    }


    public static String convertToDate(long ts) {
        return dateFormat.format(new Date(ts * 1000));
    }


    public static String convertToTime(long ts) {
        return timeFormat.format(new Date(ts * 1000));
    }

    public static String convertTimeWithEn(long ts) {
        // A new English-locale formatter is made on each call rather than shared.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.ENGLISH);
        return format.format(ts * 1000);
    }

    public static String convertToT(long ts) {
        return tFormat.format(ts * 1000);
    }

    public static String convertToServerT(long ts) {
        // Takes milliseconds and gives a string shaped "yyyy-MM-ddTHH:mm:ss", the same shape
        // convertToSvsHistory makes with one formatter.
        Date date = new Date(ts);

        String dateStr = serverDateFormat.format(date);
        String timeStr = serverTimeFormat.format(date);
        return dateStr + "T" + timeStr;
    }

    public static String convertToHistory(long ts) {
        return serverDateFormat.format(new Date(ts));
    }


    public static String convertToSvsHistory(long ts) {
        return historyFormat.format(new Date(ts));
    }

    public static int[] getPhoneToday() {
        Date date = new Date();
        String timeStr = ConvertUtil.convertToHistory(date.getTime());
        String[] strings = timeStr.split("-");
        // Splitting a "yyyy-MM-dd" string gives three parts, so the array is {year, month, day},
        // with month counted from 1.
        int[] ints = new int[strings.length];  //year,month,day
        for (int i = 0; i < strings.length; i++) {
            ints[i] = Integer.parseInt(strings[i]);
        }
        return ints;
    }

}
