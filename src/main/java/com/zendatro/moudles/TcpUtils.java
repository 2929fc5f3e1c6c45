/*
 * Hex-encodes an identifier into the caller's StringBuffer with no separator. Each UTF-8 byte
 * gives two lowercase digits, so "A" (0x41) appends "41".
 */
package com.zendatro.moudles;

import java.nio.charset.Charset;

/**
 * 长连接包工具
 */
public class TcpUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 把 id 的 UTF-8 字节以小写十六进制追加到 out
     */
    public static void getIDHexStr(String id, StringBuffer out) {
        for (byte b : id.getBytes(Charset.forName("UTF-8"))) {
            out.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
    }
}
