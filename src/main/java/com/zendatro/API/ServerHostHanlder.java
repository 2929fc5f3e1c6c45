/*
 * Discovers access points in two steps. getIpAddressFromServer resolves the host part of
 * LTConfig.HOST to every address, and getHostPort asks each address in turn for its /routes JSON
 * array, parsing the first 200 reply into HostPorts with Gson. Both helpers split LTConfig.HOST on
 * its last colon, so LTConfig.HOST must be non-null when either method runs.
 */
package com.zendatro.API;

import com.google.gson.Gson;
import com.zendatro.JsonObj.HostPorts;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 路由: 解析路由服务的主机名, 再从这些地址取接入点列表 (GET https://ip:port/routes)
 * 路由服务的主机名和端口取自 LTConfig.HOST
 */
public class ServerHostHanlder {

    private static final String ROUTES_URL = "https://%s:%d/routes";
    private static final int DEFAULT_PORT = 80;

    /**
     * @return 路由服务主机名解析出的全部 IP
     * @throws UnknownHostException 主机名无法解析时
     */
    public static ArrayList<String> getIpAddressFromServer() throws UnknownHostException {
        ArrayList<String> ips = new ArrayList<>();
        for (InetAddress address : InetAddress.getAllByName(routesHost())) {
            ips.add(address.getHostAddress());
        }
        return ips;
    }

    /**
     * 依次请求各 IP, 返回第一个成功的接入点列表; 都失败时为空列表
     *
     * @throws JSONException 返回内容不是 JSON 数组时
     */
    public static ArrayList<HostPorts> getHostPort(ArrayList<String> ips) throws JSONException {
        ArrayList<HostPorts> hostPorts = new ArrayList<>();
        Gson gson = new Gson();
        for (String ip : ips) {
            // IPv6 literals need brackets inside a URL, so "::1" becomes "[::1]".
            String host = ip.contains(":") ? "[" + ip + "]" : ip;
            HttpResponse response = CSSHttpUtil.httpGet(String.format(ROUTES_URL, host, routesPort()));
            CSSLog.showLog("getHostPort", ip + " " + response.getCode());
            if (response.getCode() != 200) {
                continue;
            }
            JSONArray routes = new JSONArray(response.getContent());
            for (int i = 0; i < routes.length(); i++) {
                hostPorts.add(gson.fromJson(routes.getJSONObject(i).toString(), HostPorts.class));
            }
            // Stops at the first address that answers 200; non-200 replies, including -1 for
            // network errors, just move on to the next.
            break;
        }
        return hostPorts;
    }

    private static String routesHost() {
        String host = LTConfig.HOST;
        int colon = host.lastIndexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static int routesPort() {
        String host = LTConfig.HOST;
        int colon = host.lastIndexOf(':');
        // For "h:8443" this gives 8443. With no colon it falls back to 80, and a non-numeric
        // suffix throws NumberFormatException.
        return colon < 0 ? DEFAULT_PORT : Integer.parseInt(host.substring(colon + 1));
    }
}
