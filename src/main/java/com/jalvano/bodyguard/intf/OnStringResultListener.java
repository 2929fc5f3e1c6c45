/*
 * Hands a single string result back to the caller.
 */
package com.jalvano.bodyguard.intf;

public interface OnStringResultListener {
    void onStringResult(String data);
}
