/*
 * Sends HTTP GET and POST requests over HttpURLConnection and wraps each status and body in an
 * HttpResponse. The public methods only shape the request: GET parameters become a query string
 * via formEncode, form POSTs become a UTF-8 body, and raw POSTs pass their bytes through. All of
 * them then call execute, which opens the connection, applies timeouts and headers, writes any
 * body, reads the reply, and always disconnects. No state is shared between calls, so the methods
 * can be used from any thread.
 */
package com.zendatro.API;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 工具. 任何 IOException 都返回状态码 -1; 非 2xx 的响应也读取内容.
 */
public class CSSHttpUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    private static final String RAW_TYPE = "application/octet-stream";

    /**
     * GET, 参数放在查询字符串中
     *
     * @param headers       额外的请求头, 可为 null
     * @param timeoutMillis 读超时, null 时使用默认值
     */
    public static HttpResponse httpGet(String url, HashMap<String, String> params,
                                       HashMap<String, String> headers, Integer timeoutMillis) {
        String query = formEncode(params);
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        return execute("GET", fullUrl, null, null, headers, timeoutMillis);
    }

    /**
     * POST, 参数以 application/x-www-form-urlencoded 发送
     *
     * @param headers       额外的请求头, 可为 null
     * @param timeoutMillis 读超时, null 时使用默认值
     */
    public static HttpResponse httpPost(String url, HashMap<String, String> params,
                                        HashMap<String, String> headers, Integer timeoutMillis) {
        // Empty params still produce a zero-length body, so the request is sent as a POST with the
        // form Content-Type.
        return execute("POST", url, formEncode(params).getBytes(UTF8), FORM_TYPE, headers, timeoutMillis);
    }

    /**
     * POST 原始内容
     */
    public static HttpResponse httpPost(String url, byte[] body) {
        // A null body becomes an empty array, because execute treats a null body as "no body" and
        // would then send no Content-Type.
        return execute("POST", url, body == null ? new byte[0] : body, RAW_TYPE, null, null);
    }

    /**
     * POST 原始内容
     *
     * @return {状态码, 内容}
     */
    public static String[] mHttpPost(String url, byte[] body) {
        HttpResponse response = httpPost(url, body);
        // On a connection failure the first element is "-1" and the second is null.
        return new String[]{"" + response.getCode(), response.getContent()};
    }

    /**
     * GET 文件, getFile() 仅在 200 时不为 null
     */
    public static HttpResponse httpGet(String url) {
        return execute("GET", url, null, null, null, null);
    }

    /**
     * @return k=v&k=v, 键和值都经过 URLEncoder(UTF-8) 编码, null 值为空串
     */
    static String formEncode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between entries; their order is the map's iteration
                // order, which a HashMap does not fix.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder writes a space as '+' rather than %20.
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static HttpResponse execute(String verb, String url, byte[] body, String contentType,
                                        HashMap<String, String> headers, Integer timeoutMillis) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(verb);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            // The caller's timeout affects only reading; connecting always waits at most 15
            // seconds.
            conn.setReadTimeout(timeoutMillis == null ? READ_TIMEOUT : timeoutMillis);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // setDoOutput must come before getOutputStream, and the body must be fully written
                // before getResponseCode sends the request.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // For status 400 and above, getInputStream would throw, so the error stream is read
            // instead; it can be null, which readAll handles.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = readAll(in);
            // The content is always decoded as UTF-8, whatever charset the server declares; raw
            // bytes are kept only for exactly 200, so a 204 or 206 reply gives a null file.
            return new HttpResponse(code, new String(data, UTF8), code == 200 ? data : null);
        } catch (IOException e) {
            // This goes through CSSLog, so it stays silent unless that logging is switched on.
            CSSLog.w("CSSHttpUtil", verb + " " + url + " failed: " + e);
            return new HttpResponse(-1, null, null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A missing stream yields an empty array, which becomes empty content rather than null.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
