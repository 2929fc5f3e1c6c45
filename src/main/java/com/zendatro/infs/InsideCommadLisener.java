/*
 * Single callback that reports an SDK-internal command's outcome as an integer flag.
 */
package com.zendatro.infs;

/**
 * SDK 内部命令结果
 */
public interface InsideCommadLisener {

    void isOK(int flag);
}
