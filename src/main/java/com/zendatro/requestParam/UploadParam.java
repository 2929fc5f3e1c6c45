/*
 * Holder like DownloadParam, with usage in place of r; any field left unset stays null.
 */
package com.zendatro.requestParam;

/**
 * 上传文件的参数
 */
public class UploadParam {
    public FileEnum share;
    public String devType;
    public String deviId;
    /** 文件名 */
    public String fn;
    public String usage;
    public String src;
}
