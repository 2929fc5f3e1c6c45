package com.zendatro.oauth;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名 (_sign)
 */
public class OAuthUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * base = VERB & enc(url) & enc(按键排序的 enc(k)=enc(v) 以 & 连接, 不含 _sign 和 _tk)
     * sign = 小写十六进制的 HMAC-SHA1(key = apiSecret, base)
     *
     * @param url    完整地址 https://host:port/path, 不含查询字符串
     * @param params 请求参数, 可为 null
     * @param verb   GET 或 POST
     * @param apiKey 应用 key (签名只用 apiSecret)
     */
    public static String getSignature(String url, Map<String, String> params, String verb, String apiKey,
                                      String apiSecret) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!"_sign".equals(entry.getKey()) && !"_tk".equals(entry.getKey())) {
                    sorted.put(MiscUtil.urlEncode(entry.getKey()), MiscUtil.urlEncode(entry.getValue()));
                }
            }
        }
        String base = verb + "&" + MiscUtil.urlEncode(url) + "&" + MiscUtil.urlEncode(MiscUtil.joinString(sorted, false));
        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(apiSecret.getBytes(UTF8), HMAC_SHA1));
            return RsyncUtils.toHex(mac.doFinal(base.getBytes(UTF8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
