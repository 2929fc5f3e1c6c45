package com.zendatro.LongConn.process;

/**
 * socket 类型, 登录 (auth) 时发送
 */
public enum ReqType {
    /** 命令socket */
    cmd,
    /** 文件socket */
    file
}
