/*
 * Immutable holder for one device identifier from an intercom send receipt; toString quotes that
 * device.
 */
package com.zendatro.moudles;

/**
 * 对讲包发送回执: 收到消息的设备
 */
public class ChatBackBean {

    private final String dev;

    public ChatBackBean(String dev) {
        this.dev = dev;
    }

    public String getDev() {
        return dev;
    }

    @Override
    public String toString() {
        return "ChatBackBean{dev='" + dev + "'}";
    }
}
