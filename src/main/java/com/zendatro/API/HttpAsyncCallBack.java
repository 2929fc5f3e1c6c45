package com.zendatro.API;

/**
 * 异步请求结果回调, 在工作线程中调用
 */
public interface HttpAsyncCallBack {

    /**
     * resource/control/dev/account 的异步结果
     *
     * @param op     操作码
     * @param result 状态码和返回内容
     */
    void onGetResult(String op, CSSResult<Integer, String> result);

    /**
     * syncFromServer 的异步结果
     */
    void onGetSyncFromResult(String op, CSSResult<Integer, byte[]> result);

    /**
     * syncToServer 的异步结果
     */
    void onGetSyncToResult(String op, CSSResult<Integer, Boolean> result);
}
