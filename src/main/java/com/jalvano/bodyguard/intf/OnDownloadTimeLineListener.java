/*
 * Reports a timeline download: the log list on success, or else a failure or a network error.
 */
package com.jalvano.bodyguard.intf;

import com.jalvano.bodyguard.bean.LogsInfo;

import java.util.ArrayList;

public interface OnDownloadTimeLineListener {

    void onDownloadTimeLineSuc(ArrayList<LogsInfo> mData);

    void onDownloadTimeLineFail();

    void onNetError();
}
