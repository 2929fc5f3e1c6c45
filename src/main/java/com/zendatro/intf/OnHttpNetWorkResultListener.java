package com.zendatro.intf;

import com.zendatro.net.HttpNetWorkResultBean;

/**
 * HttpNetWorkAsync 的结果, 在 UI 线程回调
 */
public interface OnHttpNetWorkResultListener {

    void onResult(HttpNetWorkResultBean result);
}
