package com.zendatro.API;

/**
 * 接口调用结果: 状态码和返回内容
 *
 * @param <S> 状态类型(Integer)
 * @param <R> 返回内容类型(String, Boolean, byte[])
 */
public class CSSResult<S, R> {

    private S status;

    private R resp;

    public void set(S status, R resp) {
        this.status = status;
        this.resp = resp;
    }

    public S getStatus() {
        return status;
    }

    public R getResp() {
        return resp;
    }

    @Override
    public String toString() {
        return "CSSResult{status=" + status + ", resp=" + resp + '}';
    }
}
