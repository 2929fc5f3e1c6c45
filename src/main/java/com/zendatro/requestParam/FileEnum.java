package com.zendatro.requestParam;

/**
 * 文件是共享 (share=1) 还是私有 (share=0)
 */
public enum FileEnum {
    SHAREDFILE,
    PRIVATEFILE
}
