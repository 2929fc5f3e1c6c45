/*
 * Delivers a QR code string once it has been obtained.
 */
package com.jalvano.bodyguard.intf;

public interface OnGetQRCodeResult {
    void onResult(String qrCode);
}
