package com.zendatro.LongConn.process;

/**
 * 命令socket读写线程共用: 包流水号, 同时作为唤醒写线程的锁
 */
public class CommonParam {

    public int seqNo;
}
