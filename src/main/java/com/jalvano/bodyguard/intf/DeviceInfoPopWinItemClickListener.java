/*
 * Callbacks for each action in a device info popup menu, including the monitoring toggle.
 */
package com.jalvano.bodyguard.intf;

public interface DeviceInfoPopWinItemClickListener {
    void onSetMonitoring(int pos, boolean isOpen);
    void onShutdownDev();
    void onUnbindOrUnfollow();
    void onDeviceDetails();
    void onShowMembers();
    void onShowNotifition();
    void onSetSleepMode();
    void onSetLanguage();

}
