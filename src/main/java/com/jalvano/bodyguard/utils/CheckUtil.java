package com.jalvano.bodyguard.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input checks shared by the screens.
 */
public class CheckUtil {

    /**
     * True when the text holds a character outside Chinese letters, word characters, punctuation,
     * white space and a few symbols (the set that messages to the watch may carry).
     */
    public static boolean isCharIllegal(String str) {
        String regEx = "[^\u4e00-\u9fa5\\w\u2615\u273f\u2665\u266b\u2708\u263b\u2605\u2600\u2614\u270c\\p{Punct}\\p{Space}]+";
        Pattern p = Pattern.compile(regEx);
        Matcher mat = p.matcher(str);
        return mat.find();
    }
}
