/*
 * Receives the safe zone list once it has been fetched.
 */
package com.jalvano.bodyguard.intf;

import com.jalvano.bodyguard.bean.SafeZoneInfo;

import java.util.ArrayList;

public interface GetGeofenceListIntf {
    void getList(ArrayList<SafeZoneInfo> safeZones);
}
