package com.zendatro.infs;

/**
 * 长连接重建进度
 */
public interface OnTcpReBuildListener {

    /**
     * @param code 11 没有服务, 12 获取token失败, 13 关闭失败, 14 没有注册回调, -2 连接失败, 0 被踢下线或鉴权失败
     */
    void OnError(int code);

    /**
     * @param code 111 关闭中, 112 连接中, 113 已创建, 114 就绪, 115 连接文件socket, 116 文件socket就绪
     */
    void OnWait(int code);
}
