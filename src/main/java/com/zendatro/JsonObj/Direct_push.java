package com.zendatro.JsonObj;

/**
 * 长连接(推送)接入点: 主机, 端口列表, 有效时间(秒)
 */
public class Direct_push extends HostPorts.Endpoint {
}
