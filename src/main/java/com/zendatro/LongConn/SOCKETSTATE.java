package com.zendatro.LongConn;

/**
 * 长连接 (命令socket和文件socket) 的状态
 */
public enum SOCKETSTATE {
    /** 两个socket都已关闭 */
    socket_closed,
    /** 命令socket已关闭 */
    cmd_socket_closed,
    /** 两个socket都连接着 */
    socket_alive,
    /** 文件socket已关闭 */
    file_socket_closed,
    unknown
}
