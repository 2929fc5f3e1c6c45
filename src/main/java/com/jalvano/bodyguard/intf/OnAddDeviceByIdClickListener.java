/*
 * Receives a device id and its akey so the device can be added.
 */
package com.jalvano.bodyguard.intf;

public interface OnAddDeviceByIdClickListener {
    void onAddDeviceById(String devId, String akey);
}
