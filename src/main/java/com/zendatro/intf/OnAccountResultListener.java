package com.zendatro.intf;

/**
 * 账号请求结果, 在 UI 线程回调
 */
public interface OnAccountResultListener {

    /**
     * HTTP 200, state 为返回 JSON 中的 "state" (非 JSON 时为 -1)
     */
    void onAccountResultSuccess(int state);

    /**
     * 网络错误
     */
    void onAccountNetError();

    /**
     * 其他 HTTP 状态码, 没有结果时为 AccountInlet.NETWORK_IOEXCEPTION
     */
    void onAccountResultFail(int code);
}
