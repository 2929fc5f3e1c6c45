package com.jalvano.bodyguard.utils;

import com.jalvano.bodyguard.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SimpleDateFormat is not thread-safe, so the shared static formatters must be used from one
 * thread at a time.
 */
public class ConvertUtil {
    private static SimpleDateFormat tFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM");      //日期格式
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH : mm");   //时间格式
    private static SimpleDateFormat historyfomat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat serverTimeFormat = new SimpleDateFormat("HH:mm:ss");



    /**
     * Every case, including the default, returns the same string resource.
     */
    public static int num2day(int day) {
        switch (day) {
            case 1:
                return R.string.avilable_date_value;
            case 2:
                return R.string.avilable_date_value;
            case 4:
                return R.string.avilable_date_value;
            case 8:
                return R.string.avilable_date_value;
            case 16:
                return R.string.avilable_date_value;
            case 32:
                return R.string.avilable_date_value;
            case 64:
                return R.string.avilable_date_value;
            case 127:
                return R.string.avilable_date_value;
            default:
                return R.string.avilable_date_value;
        }
    }

    /**
     * Always returns 127, whatever the input.
     */
    public static int day2num(String day) {
        return 127;
    }


    /**
     * This and the next three formatters take seconds and multiply by 1000, e.g. 90 becomes 90000
     * ms.
     */
    public static String convertToDate(long ts) {
        return dateFormat.format(new Date(ts * 1000));
    }


    public static String convertToTime(long ts) {
        return timeFormat.format(new Date(ts * 1000));
    }

    public static String convertTimeWithEn(long ts) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.ENGLISH);
        return format.format(ts * 1000);
    }

    public static String convertToT(long ts) {
        return tFormat.format(ts * 1000);
    }

    /**
     * Takes milliseconds, unlike the formatters above. Output has the form yyyy-MM-ddTHH:mm:ss.
     */
    public static String convertToServerT(long ts) {
        Date date = new Date(ts);

        String dateStr = serverDateFormat.format(date);
        String timeStr = serverTimeFormat.format(date);
        return dateStr + "T" + timeStr;
    }

    public static String convertToHistory(long ts) {
        return serverDateFormat.format(new Date(ts));
    }


    public static String convertToSvsHistory(long ts) {
        return historyfomat.format(new Date(ts));
    }

    /**
     * Returns {year, month, day} of the current local date. parseInt drops leading zeros, so "07"
     * becomes 7.
     */
    public static int[] getPhoneToday() {
        Date date = new Date();
        String timeStr = ConvertUtil.convertToHistory(date.getTime());
        String[] strings = timeStr.split("-");
        int[] ints = new int[strings.length];  //year,month,day
        for (int i = 0; i < strings.length; i++) {
            ints[i] = Integer.parseInt(strings[i]);
        }
        return ints;
    }

}
