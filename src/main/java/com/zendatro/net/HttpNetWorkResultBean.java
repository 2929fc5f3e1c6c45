/*
 * Immutable pair of status code and body text, both set once in the constructor and afterwards
 * only read through the two getters.
 */
package com.zendatro.net;

/**
 * 账号请求的 HTTP 结果: 状态码 (-1 为网络错误) 和返回内容
 */
public class HttpNetWorkResultBean {

    private final int resultHttpCode;

    private final String resultRespone;

    public HttpNetWorkResultBean(int resultHttpCode, String resultRespone) {
        this.resultHttpCode = resultHttpCode;
        this.resultRespone = resultRespone;
    }

    public int getResultHttpCode() {
        return resultHttpCode;
    }

    public String getResultRespone() {
        return resultRespone;
    }
}
