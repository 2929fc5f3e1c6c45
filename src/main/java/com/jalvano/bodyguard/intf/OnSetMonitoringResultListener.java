/*
 * Reports whether a monitoring setting change succeeded or failed, with no payload.
 */
package com.jalvano.bodyguard.intf;

public interface OnSetMonitoringResultListener {
    void onSetFail();

    void onSetSuccess();
}
