/*
 * Runs one account POST off the main thread and hands the outcome to a listener. doInBackground
 * builds the URL from the token host and the path, then uses isNeedRC4 to choose between an
 * encrypted JSON body and a plain form. It wraps the status code and content in a result bean.
 * onPostExecute then delivers that bean on the UI thread, including null when keys are missing.
 */
package com.zendatro.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zendatro.API.CSSApi;
import com.zendatro.API.CSSHttpUtil;
import com.zendatro.API.HttpResponse;
import com.zendatro.account.AccountConfig;
import com.zendatro.intf.OnHttpNetWorkResultListener;
import com.zendatro.util.Rc4Utils_i;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 账号请求: POST https://GET_TOKEN_HOST/path. isNeedRC4 时请求体为
 * Rc4Utils_i.doRc4(appkey, appsecret, params), 否则为表单. 结果在 UI 线程回调;
 * 网络错误时状态码为 -1, 缺少 appkey/appsecret 时结果为 null.
 */
public class HttpNetWorkAsync extends AsyncTask<Void, Void, HttpNetWorkResultBean> {

    private final Context context;
    private final String path;
    private final TreeMap<String, String> params;
    private final boolean isNeedRC4;
    private final OnHttpNetWorkResultListener listener;

    public HttpNetWorkAsync(Context context, String path, TreeMap<String, String> params, boolean isNeedRC4,
                            OnHttpNetWorkResultListener listener) {
        // Keeps only the application context, so a task that is still running does not hold on to
        // an Activity.
        this.context = context.getApplicationContext();
        this.path = path;
        this.params = params;
        this.isNeedRC4 = isNeedRC4;
        this.listener = listener;
    }

    @Override
    protected HttpNetWorkResultBean doInBackground(Void... voids) {
        String url = "https://" + CSSApi.getGetTokenHost() + "/" + path;
        HttpResponse response;
        if (isNeedRC4) {
            AccountConfig config = AccountConfig.getInstance(context);
            if (config.getAppkey() == null || config.getAppSecret() == null) {
                // 没有 appkey/appsecret 时无法加密, 不返回结果
                return null;
            }
            String body = Rc4Utils_i.doRc4(config.getAppkey(), config.getAppSecret(), params);
            response = CSSHttpUtil.httpPost(url, body.getBytes(Charset.forName("UTF-8")));
        } else {
            response = CSSHttpUtil.httpPost(url, new HashMap<>(params), null, null);
        }
        return new HttpNetWorkResultBean(response.getCode(), response.getContent());
    }

    @Override
    protected void onPostExecute(HttpNetWorkResultBean result) {
        // With a null listener the task still runs the request, but the result is dropped.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
