/*
 * Turns request parameters into an encrypted JSON body. doRc4 joins them as URL-encoded k=v pairs
 * in key order and runs RC4 with the secret's UTF-8 bytes as the key. It then hex-encodes the
 * ciphertext next to the plain apiKey. Nothing is kept between calls, because rc4 builds a new
 * state table each time.
 */
package com.zendatro.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数的 RC4 加密请求体
 */
public class Rc4Utils_i {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @param apiKey    明文发送, 服务端据此找到密钥
     * @param apiSecret RC4 密钥 (UTF-8)
     * @param params    按键排序后拼成 k=v&k=v (键和值经 URLEncoder UTF-8 编码) 再加密
     * @return {"key":"apiKey","data":"小写十六进制密文"}
     */
    public static String doRc4(String apiKey, String apiSecret, TreeMap<String, String> params) {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            // A null value becomes "k=", so the key is still sent rather than dropped.
            plain.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        // An empty secret has no bytes, so key[i % key.length] divides by zero and the call throws
        // ArithmeticException.
        byte[] cipher = rc4(apiSecret.getBytes(UTF8), plain.toString().getBytes(UTF8));
        JSONObject body = new JSONObject();
        try {
            body.put("key", apiKey);
            body.put("data", toHex(cipher));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /**
     * RC4 (加密与解密相同)
     */
    static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // Key scheduling: each of the 256 slots is swapped with a position set by the running sum
        // and the next key byte, cycling through the key.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        // Generation starts from i = j = 0 on the just-scheduled table, so the output depends only
        // on the key and the data.
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    /**
     * Same null-to-empty rule as MiscUtil.urlEncode, so a null never appears as the text "null".
     */
    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
