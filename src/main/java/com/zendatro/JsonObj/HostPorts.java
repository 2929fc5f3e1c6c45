/*
 * Gson target for one element of the routes array. Each field is filled by name from the matching
 * JSON key, and the getters just return what was parsed.
 */
package com.zendatro.JsonObj;

import java.util.ArrayList;

/**
 * 路由返回的一组接入点 (Gson):
 * {"api":{"host","ports","ttl"},"sso":{"ports"},"file":{"ports"},"pay":{"host"},"direct_push":{"host","ports","ttl"}}
 * sso 和 file 的端口与 api 的主机组合使用.
 */
public class HostPorts {

    private Endpoint api;
    private Endpoint sso;
    private Endpoint file;
    private Endpoint pay;
    private Direct_push direct_push;

    public Endpoint getApi() {
        return api;
    }

    public Endpoint getSso() {
        return sso;
    }

    public Endpoint getFile() {
        return file;
    }

    public Endpoint getPay() {
        return pay;
    }

    public Direct_push getDirect_push() {
        return direct_push;
    }

    /**
     * 一个接入点: 主机, 端口列表, 有效时间(秒)
     */
    public static class Endpoint {
        /**
         * Gson sets these by reflection; a key missing from the JSON leaves host and ports null
         * and ttl 0, so callers must check before use.
         */
        private String host;
        private ArrayList<Integer> ports;
        private int ttl;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public ArrayList<Integer> getPorts() {
            return ports;
        }

        public void setPorts(ArrayList<Integer> ports) {
            this.ports = ports;
        }

        public int getTtl() {
            return ttl;
        }

        public void setTtl(int ttl) {
            this.ttl = ttl;
        }
    }
}
