/*
 * Signals that a route task has finished, without carrying any result data.
 */
package com.jalvano.bodyguard.intf;

public interface GoogleRouteTaskCallBack {
    void isEnd();
}
