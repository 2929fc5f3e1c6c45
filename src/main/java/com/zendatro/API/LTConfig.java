/*
 * Loads server endpoints once, in a static initializer, into public static fields. Each value
 * comes from setting, so a JVM system property overrides the bundled properties file key by key.
 */
package com.zendatro.API;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器地址配置. 值来自类路径上的 server.properties, 同名的 Java 系统属性优先.
 * CSSApi 在类加载时复制这些值, 所以系统属性必须在 CSSApi 第一次加载之前设置.
 */
public class LTConfig {

    private static final String SETTINGS_FILE = "/server.properties";

    private static final Properties SETTINGS = new Properties();

    /** API 主机 "host:port" */
    public static String HOST;
    /** 获取token的主机 "host:port" */
    public static String GET_TOKEN_HOST;
    /** 文件上传下载主机 "host:port" */
    public static String DOWNHOST;
    /** 支付主机 */
    public static String PAYMENT_HOST;
    /** 获取token的路径 */
    public static String TK;
    /** 调试用长连接推送服务器地址 */
    public static String SERVER_IP_ADDR;

    static {
        // A missing resource or a read error leaves SETTINGS empty or partly filled, and every
        // field without a system property then stays null.
        InputStream in = LTConfig.class.getResourceAsStream(SETTINGS_FILE);
        if (in != null) {
            try {
                SETTINGS.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        HOST = setting("lt.host");
        GET_TOKEN_HOST = setting("lt.token_host");
        DOWNHOST = setting("lt.down_host");
        PAYMENT_HOST = setting("lt.payment_host");
        TK = setting("lt.tk");
        SERVER_IP_ADDR = setting("lt.push_ip");
    }

    /**
     * @param key server.properties 中的键
     * @return 同名系统属性的值, 没有时为文件中的值, 都没有时为 null
     */
    public static String setting(String key) {
        // The file value is only the default for System.getProperty: with -Dlt.host=a:1 and
        // lt.host=b:2 in the file, the result is a:1.
        return System.getProperty(key, SETTINGS.getProperty(key));
    }
}
