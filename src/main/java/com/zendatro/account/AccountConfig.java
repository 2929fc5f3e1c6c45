/*
 * Reads the appkey and appsecret values from the app's manifest meta-data once and keeps them in
 * one lazily created shared instance. It also hands out a fresh URL parameter set, choosing the
 * third-party or internal variant by a flag.
 */
package com.zendatro.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 账号登录注册配置
 */
public class AccountConfig {
    /**
     * Created on the first getInstance call and reused afterwards, so the Context given on any
     * later call is not read again.
     */
    private static AccountConfig accConfig;

    private String appkey;

    private String appSecret;

    public String getAppkey() {
        return appkey;
    }


    public String getAppSecret() {
        return appSecret;
    }

    public  static AccountConfig getInstance(Context ctx){
        if(accConfig == null){
            accConfig = new AccountConfig(ctx);
        }
        return accConfig;
    }
    private AccountConfig(Context ctx){
        appkey = AccountConfig.getAppMetaData(ctx, "appkey");
        appSecret = AccountConfig.getAppMetaData(ctx, "appsecret");
    }

    /**
     * 获取URL的配置接口<br/>
     * 第三方使用AccountParam3rd,内测使用AccountParam
     * @param is3rd ;
     * @return
     */
    public AccountParam getAccParam(boolean is3rd){
        // Builds a new object on every call: true gives AccountParam3rd, false the internal
        // AccountParam.
        return is3rd ? new AccountParam3rd() : new AccountParam();
    }

    /**
     * 获取应用的meta-data配置信息
     *
     * @param ctx
     * @param metaKey 为空或获取不到都将返回null
     * @return 返回配置key对应的值
     */
    public static
    String getAppMetaData(Context ctx, String metaKey) {
        // Null comes back for a null Context, an empty key, a missing package manager or
        // application info, no meta-data bundle, an absent key, or a NameNotFoundException;
        // Bundle.getString also yields null when the stored value is not a String.
        if (ctx == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(metaKey);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }
}
