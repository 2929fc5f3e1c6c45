package com.zendatro.infs;

/**
 * 长连接登录后收到会话 (fd, fdToken) 时回调, 用于下次连接时恢复会话
 */
public interface InsideOfTcpListener {

    void setFdNum_FdToken(String token, String fdNum, String fdToken);
}
