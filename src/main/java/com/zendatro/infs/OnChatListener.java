package com.zendatro.infs;

/**
 * 对讲包发送结果
 */
public interface OnChatListener {

    /**
     * 没有长连接或写入失败
     */
    void OnError();
}
