/*
 * Mutable field holder; nothing is validated or defaulted, so any field left unset stays null.
 */
package com.zendatro.requestParam;

/**
 * 下载文件的参数
 */
public class DownloadParam {
    public FileEnum share;
    public String devType;
    public String deviId;
    /** 文件名 */
    public String fn;
    /** 上传时返回的回执 */
    public String r;
    public String src;
}
