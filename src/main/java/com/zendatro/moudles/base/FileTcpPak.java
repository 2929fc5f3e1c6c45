/*
 * Declares only accessors; how the hb value is numbered is left to implementations and their
 * callers.
 */
package com.zendatro.moudles.base;

/**
 * 文件socket上发送的包: 命令字和流水号
 */
public interface FileTcpPak {

    String getCmdWord();

    void setHb(int hb);

    int getHb();
}
