/*
 * Handles the back and more buttons of a title bar.
 */
package com.jalvano.bodyguard.intf;

public interface OnTitleItemClickListener {
    void onBack();

    void onMore();
}
