/*
 * Holds the command socket's host and current port in one instance shared by the whole process.
 * initDirect_push loads the host and port list from a Direct_push and selects the first port. Each
 * later switchPort call moves to the next port and wraps around at the end of the list.
 */
package com.zendatro.LongConn.process;

import android.content.Context;

import com.zendatro.JsonObj.Direct_push;

import java.util.ArrayList;

/**
 * 命令socket的地址: 取自路由的 direct_push, 连接失败时换下一个端口
 */
public class ManageLongConnIp {

    private static ManageLongConnIp instance;

    public String ipHost;

    public int port;

    private ArrayList<Integer> ports = new ArrayList<>();

    private int portIndex;

    private ManageLongConnIp() {
    }

    public static synchronized ManageLongConnIp getInstance() {
        if (instance == null) {
            instance = new ManageLongConnIp();
        }
        return instance;
    }

    public synchronized void initDirect_push(Context context, Direct_push directPush) {
        ipHost = directPush.getHost();
        // A null port list becomes an empty one, so switchPort leaves port unchanged and no lookup
        // fails.
        ports = directPush.getPorts() == null ? new ArrayList<Integer>() : directPush.getPorts();
        portIndex = 0;
        if (!ports.isEmpty()) {
            port = ports.get(0);
        }
    }

    /**
     * 换到下一个端口 (循环)
     */
    public synchronized void switchPort() {
        if (!ports.isEmpty()) {
            // With ports [a, b, c] and index 2, (2 + 1) % 3 gives 0, which wraps back to a.
            portIndex = (portIndex + 1) % ports.size();
            port = ports.get(portIndex);
        }
    }
}
