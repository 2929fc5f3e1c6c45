/*
 * Reports a sleep mode change: the applied values, a failure code, or a no-money case.
 */
package com.jalvano.bodyguard.intf;

public interface OnSetSleepModeResultListener {
    void onSetSleepModeSuccess(int mode, String inTime, String outTime, String tk);

    void onSetSleepModeFail(int responseCode);

    void onResultNoMoney();
}
