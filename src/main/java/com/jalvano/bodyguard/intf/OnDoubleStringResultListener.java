/*
 * Returns a coordinate pair as two strings: latitude, then longitude.
 */
package com.jalvano.bodyguard.intf;

public interface OnDoubleStringResultListener {
    void onResult(String lat, String lng);
}
