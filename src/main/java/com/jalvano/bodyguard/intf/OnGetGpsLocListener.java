/*
 * Delivers a device's GPS location, or signals that none came back.
 */
package com.jalvano.bodyguard.intf;

import com.jalvano.bodyguard.bean.GpsLocInfo;

public interface OnGetGpsLocListener {
    void onResult(String deviceId, GpsLocInfo locInfo);

    void onNullResult(String deviceId);
}
