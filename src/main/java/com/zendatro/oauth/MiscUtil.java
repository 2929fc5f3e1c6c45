/*
 * Stateless static helpers: a whitelist check for operation codes, Base64 wrappers over
 * android.util.Base64, a k=v&k=v joiner with optional encoding, and trimming an account to its
 * number. urlEncode is package-visible, and OAuthUtil uses it for signature encoding, so both
 * share the same rule that a null becomes an empty string.
 */
package com.zendatro.oauth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 杂项工具: 操作码校验, Base64, 参数拼接, 账号取号码
 */
public class MiscUtil {

    private static final Pattern OPERATION = Pattern.compile("[A-Za-z0-9_]+");

    /**
     * @return 操作码非空且只含字母, 数字, 下划线时为 true
     */
    public static boolean checkOperation(String operation) {
        // matches() requires the whole string to fit the pattern, so both "" and "a-b" return
        // false.
        return operation != null && OPERATION.matcher(operation).matches();
    }

    /**
     * Base64, 不换行 (NO_WRAP)
     */
    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * 拼成 k=v&k=v
     *
     * @param encode 为 true 时键和值经 URLEncoder(UTF-8) 编码, 否则原样拼接
     */
    public static String joinString(Map<String, String> map, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The separator goes before every entry except the first, so an empty map yields ""
            // and one entry has no '&'.
            if (sb.length() > 0) {
                sb.append('&');
            }
            String key = entry.getKey();
            String value = entry.getValue();
            if (encode) {
                key = urlEncode(key);
                value = urlEncode(value);
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }

    /**
     * "号码@域名" 取 "号码"; 没有 @ 时原样返回
     */
    public static String getNumber(String account) {
        if (account == null) {
            return null;
        }
        int at = account.indexOf('@');
        // "123@host" gives "123"; only the first '@' counts, so "a@b@c" gives "a".
        return at < 0 ? account : account.substring(0, at);
    }

    static String urlEncode(String s) {
        try {
            // A null key or value becomes "" rather than the text "null".
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
