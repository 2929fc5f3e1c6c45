/*
 * Reports a server sync outcome: an untyped result object, or a failure.
 */
package com.jalvano.bodyguard.intf;

public interface OnSyncServerResultListenner {
    void onResultSuccess(Object data);

    void onResultFail();
}
