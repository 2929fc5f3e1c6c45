package com.zendatro.infs;

/**
 * 长连接初始化进度
 */
public interface OnTcpInitListener {

    /**
     * @param code 1 获取token失败, 11 没有服务, -2 连接失败, 0 被踢下线或鉴权失败
     */
    void OnError(int code);

    /**
     * 命令socket已就绪
     */
    void OnNext();
}
