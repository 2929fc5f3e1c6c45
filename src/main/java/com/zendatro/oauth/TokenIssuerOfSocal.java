/*
 * Uses the same request, reply handling and "token" cache key as TokenIssuer; only the encrypted
 * fields differ. The mask is kept in the username slot and the social uid in the password slot,
 * and tokenParams sends them under their own names.
 */
package com.zendatro.oauth;

import android.content.SharedPreferences;

import java.util.TreeMap;

/**
 * 社交平台账号获取 token: 与 TokenIssuer 相同, 发送的参数为 {lt_acc_mask, soc_uid}
 */
public class TokenIssuerOfSocal extends TokenIssuer {

    public TokenIssuerOfSocal(String apiKey, String apiSecret, String ltAccMask, String socUid,
                              SharedPreferences oauthPrefs) {
        super(apiKey, apiSecret, ltAccMask, socUid, oauthPrefs);
    }

    @Override
    protected TreeMap<String, String> tokenParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("lt_acc_mask", username);
        params.put("soc_uid", password);
        return params;
    }
}
