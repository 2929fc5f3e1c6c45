/*
 * Holds int codes for the results of upload and download requests, and the external storage
 * folders for images, audio and temporary files.
 */
package com.jalvano.bodyguard.utils;

import android.os.Environment;

public class ConstantParams {
    public static final int UPLOAD_IMG_HANDLER_SUC = 0x03;
    public static final int UPLOAD_IMG_HANDLER_FAIL = 0x04;
    public static final int DOWNLOAD_ACCOUNT_HANDLER = 0x02;
    public static final int UPLOAD_ACC_HANDLER_SUCC = 0x03;
    public static final int UPLOAD_ACC_HANDLER_FAIL = 0x04;
    public static final int UPLOAD_DEV_HANDLER_SUC = 0x01;
    public static final int UPLOAD_DEV_HANDLER_FAIL = 0x02;
    public static final int DOWNLOAD_DEV_HANDLER = 0x05;
    public static final int DOWNLOAD_IMG_HANDLER = 0x06;
    public static final int DOWNLOAD_AUDIO_HANDLER = 0x08;
    public static final int DOWNLOADIMG_SUCCESS = 0x0a;
    public static final int DOWNLOADIMG_FAIL = 0x0b;


    /**
     * The folder paths are computed once, when the class is first loaded, from the external
     * storage root. They are public and not final, so any code can reassign them.
     */
    public static String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvano/image/";
    public static String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvano/audio/";
    public static String tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvano/temp/";
    public static String imagePrefix = "img_";

}
