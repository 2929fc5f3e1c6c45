/*
 * Gets an access token for one account and caches it in SharedPreferences. getToken returns the
 * cached value unless forceNew is set. Otherwise it encrypts tokenParams plus any extra fields
 * with Rc4Utils_i, posts them and stores a non-empty token taken from the JSON reply. Subclasses
 * change only the fields sent, by overriding tokenParams.
 */
package com.zendatro.oauth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendatro.API.CSSHttpUtil;
import com.zendatro.API.CSSLog;
import com.zendatro.API.HttpResponse;
import com.zendatro.util.Rc4Utils_i;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.TreeMap;

/**
 * 获取并缓存 token: POST genTkUrl, 请求体为 Rc4Utils_i.doRc4(apiKey, apiSecret, {acc, pwd}),
 * 成功时返回 200 和 {"token":"..."}, 账号或密码错误时 401.
 * token 缓存在 oauth 配置的 "token" 中.
 */
public class TokenIssuer {

    private static final String TOKEN_KEY = "token";

    private final String apiKey;
    private final String apiSecret;
    /**
     * Protected because TokenIssuerOfSocal reuses these two slots for its own request fields.
     */
    protected final String username;
    protected final String password;
    private final SharedPreferences oauthPrefs;

    public TokenIssuer(String apiKey, String apiSecret, String username, String password,
                       SharedPreferences oauthPrefs) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.username = username;
        this.password = password;
        this.oauthPrefs = oauthPrefs;
    }

    /**
     * 不会抛出异常, 失败都体现在返回值中.
     *
     * @param forceNew            为 true 时不用缓存, 重新获取
     * @param genTkUrl            获取token的地址
     * @param authorizeUrl        此方式不使用
     * @param accessTokenEndpoint 此方式不使用
     * @param loginUrl            此方式不使用
     * @param extraParams         一并加密发送的其他参数, 可为 null
     * @return {"200", token}; {"401"(或其他状态码), 返回内容}; 网络错误时 {"-1", null}
     */
    public String[] getToken(boolean forceNew, String genTkUrl, String authorizeUrl, String accessTokenEndpoint,
                             String loginUrl, TreeMap<String, String> extraParams) throws IOException {
        String cached = oauthPrefs.getString(TOKEN_KEY, null);
        // An empty cached string counts as missing, so it triggers a new request even without
        // forceNew.
        if (!forceNew && !TextUtils.isEmpty(cached)) {
            return new String[]{"200", cached};
        }
        TreeMap<String, String> params = tokenParams();
        if (extraParams != null) {
            // putAll runs after the base fields, so extraParams overrides acc or pwd when it
            // carries the same keys.
            params.putAll(extraParams);
        }
        String body;
        try {
            body = Rc4Utils_i.doRc4(apiKey, apiSecret, params);
        } catch (RuntimeException e) {
            CSSLog.w("TokenIssuer", "cannot build the request: " + e);
            return new String[]{"-1", null};
        }
        HttpResponse response = CSSHttpUtil.httpPost(genTkUrl, body.getBytes(Charset.forName("UTF-8")));
        if (response.getCode() != 200) {
            // The status code is turned into text, so a 403 reply gives {"403", body}.
            return new String[]{"" + response.getCode(), response.getContent()};
        }
        String token = null;
        try {
            // optString with a null fallback yields null when the key is absent, which the check
            // below treats as a failure.
            token = new JSONObject(response.getContent()).optString(TOKEN_KEY, null);
        } catch (JSONException e) {
            CSSLog.w("TokenIssuer", "token reply is not JSON: " + response.getContent());
        }
        if (TextUtils.isEmpty(token)) {
            // A 200 reply without a usable token is reported as "500", so "200" is never paired
            // with an empty token.
            return new String[]{"500", response.getContent()};
        }
        // commit writes synchronously, so the next getToken call without forceNew finds this
        // token.
        oauthPrefs.edit().putString(TOKEN_KEY, token).commit();
        return new String[]{"200", token};
    }

    /**
     * 换取token时加密发送的参数
     */
    protected TreeMap<String, String> tokenParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("acc", username);
        params.put("pwd", password);
        return params;
    }
}
