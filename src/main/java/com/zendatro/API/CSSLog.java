/*
 * Writes debug, warning and error lines under the caller's tag, but only when Log.isLoggable
 * reports DEBUG for the fixed tag CSSLog, checked anew on each call.
 */
package com.zendatro.API;

import android.util.Log;

/**
 * SDK 日志. 默认不输出(日志里有token和签名), 打开方式: adb shell setprop log.tag.CSSLog DEBUG
 */
public class CSSLog {

    private static final String SWITCH_TAG = "CSSLog";

    private static boolean enabled() {
        return Log.isLoggable(SWITCH_TAG, Log.DEBUG);
    }

    public static void showLog(String tag, String msg) {
        if (enabled()) {
            // The concatenation turns a null message into the text null.
            Log.d(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled()) {
            Log.w(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled()) {
            Log.e(tag, "" + msg);
        }
    }
}
