/*
 * Immutable holder for one HTTP exchange result: a status code, the text body and the raw file
 * bytes, each fixed at construction and returned as is by the getters.
 */
package com.zendatro.API;

/**
 * HTTP 响应: 状态码(-1 表示网络错误), 文本内容, 文件内容(仅 200 时不为 null)
 */
public class HttpResponse {

    private final int code;

    private final String content;

    private final byte[] file;

    public HttpResponse(int code, String content, byte[] file) {
        this.code = code;
        this.content = content;
        this.file = file;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public byte[] getFile() {
        return file;
    }
}
