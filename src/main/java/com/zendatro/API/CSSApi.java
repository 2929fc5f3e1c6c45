/*
 * Client for a cloud service: it fetches an account or social token, signs each HTTP request with
 * it, and calls resource, control, device, account and payment endpoints, plus file upload,
 * download and a block-based sync of device files. runEngine is the shared request path. It gets a
 * token, lets SwichedHost check the result, signs the parameters in packSignature and sends them
 * through request. On 401 it retries with a fresh token, and on other failure codes it moves to
 * the next port or stored host. Host names, ports, list indices and both SharedPreferences handles
 * are static, so every instance shares one routing state; checkHostports and getHostsFromRoutes
 * fill it from local storage or a routing server. The class also opens and rebuilds a TCP long
 * connection through TransmitCmdService, and stores the fdNum/fdToken pair that service reports so
 * a later connect can reuse it.
 */
package com.zendatro.API;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendatro.JsonObj.Direct_push;
import com.zendatro.JsonObj.HostPorts;
import com.zendatro.LongConn.SOCKETSTATE;
import com.zendatro.LongConn.TransmitCmdService;
import com.zendatro.LongConn.interfaces.FileSocketReadyCallback;
import com.zendatro.LongConn.process.ManageLongConnIp;
import com.zendatro.infs.InsideCommadLisener;
import com.zendatro.infs.InsideOfTcpListener;
import com.zendatro.infs.OnChatListener;
import com.zendatro.infs.OnTcpInitListener;
import com.zendatro.infs.OnTcpReBuildListener;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.moudles.MaskBean;
import com.zendatro.oauth.MiscUtil;
import com.zendatro.oauth.OAuthUtil;
import com.zendatro.oauth.RsyncUtils;
import com.zendatro.oauth.TokenIssuer;
import com.zendatro.oauth.TokenIssuerOfSocal;
import com.zendatro.requestParam.DownloadParam;
import com.zendatro.requestParam.FileEnum;
import com.zendatro.requestParam.UploadParam;
import com.zendatro.util.Rc4Utils_i;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InsideOfTcpListener so that TransmitCmdService, which receives this instance in
 * newInstance, can report fdNum/fdToken back through setFdNum_FdToken.
 */
@SuppressLint("UseSparseArrays")
public class CSSApi implements InsideOfTcpListener {

    /**
     * API host as "host:port". It starts from LTConfig and is replaced by setHosts whenever a
     * stored or routed host entry is applied. ctrlUrl, resUrl and the dev/account URLs are built
     * from it at call time.
     */
    private static String HOST = LTConfig.HOST;
    /**
     * Host for token and social registration calls; initAddress turns it into GEN_TK and
     * SOCIAL_TK, so the two must be rebuilt together whenever it changes.
     */
    private static String GET_TOKEN_HOST = LTConfig.GET_TOKEN_HOST;
    private static final String ctrlUrl = "https://%s/ctrl/%s/%s/%s";
    /**
     * Same four slots as ctrlUrl, but under /res; resource and the file token lookups use it.
     */
    private static final String resUrl = "https://%s/res/%s/%s/%s";
    /**
     * SharedPreferences file holding one JSON HostPorts entry per index key ("0", "1", ...) plus
     * "expireDuration".
     */
    private static final String HOST_SP_TITLE = "HostPorts";
    /**
     * The upload and download formats below take DOWNHOST in their single slot, except
     * downloadPaymentInfo, which passes PAYMENT_HOST.
     */
    private static final String upUrl = "https://%s/up";
    private static final String logUpUrl = "https://%s/logup";
    private static final String downUrl = "https://%s/down";
    private static final String downMultiUrl = "https://%s/down_multi";
    /**
     * SharedPreferences file shared with the token issuers; this class also keeps whichHost,
     * hostIndex, portsIndex, lastReqTimeSec, "token" and per-repo "timeStamp" keys in it.
     */
    private static final String OAUTH_SP_TITLE = "oauth";

    private String apiKey;
    private String apiSecret;
    private String username;
    private String password;
    /**
     * True for the username/password constructor and false for the social one; runEngine uses it
     * to decide which credentials must be present before any request.
     */
    private boolean needUserName;

    private InsideCommadLisener commadLisener = new InsideCommadLisener() {
        @Override
        public void isOK(int flag) {
        }

    };
    /**
     * Selects the issuer in getToken: TokenIssuerOfSocal with lt_acc_mask when true, TokenIssuer
     * with username/password when false.
     */
    private boolean Is_SOCIAL = false;

    /**
     * Social token URL, built by initAddress from GET_TOKEN_HOST.
     */
    private static String SOCIAL_TK;
    private String soc_cid;
    private String soc_uid;
    private String platName;
    /**
     * Account mask for social login, cached per instance. getToken fills it through getAccMask
     * when it is empty, and getAccMaskOut overwrites it on success.
     */
    private String lt_acc_mask;

    /**
     * Callback for the asynchronous paths of resource, control, dev, account, syncToServer and
     * syncFromServer; without it those paths send nothing.
     */
    private HttpAsyncCallBack asyncInterface;

    /**
     * Account login: username and password are checked for null on every runEngine call, which
     * returns code "1011" if either is missing.
     */
    public CSSApi(Context context, String apiKey, String apiSecret, String username, String password) {

        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.username = username;
        this.password = password;
        this.needUserName = true;
        Is_SOCIAL = false;
        this.context = context;
        // Rebinds the static preference handles, so the most recently constructed instance decides
        // which Context all instances read and write through.
        initSharedPreferences(context);
    }

    /**
     * Social login: the account mask is not known yet, so the first getToken call fetches it from
     * the social_reg endpoint.
     */
    public CSSApi(Context context, String appKey, String apiSecretKey, String soc_cid, String soc_uid, String typeOfPlat) {

        this.needUserName = false;
        Is_SOCIAL = true;
        this.context = context;
        this.apiKey = appKey;
        this.apiSecret = apiSecretKey;
        this.soc_cid = soc_cid;
        this.soc_uid = soc_uid;
        this.platName = typeOfPlat;

        initSharedPreferences(context);
    }

    /**
     * Token URL for account login, rebuilt by initAddress from GET_TOKEN_HOST and LTConfig.TK.
     */
    private static String GEN_TK;

    private static String DOWNHOST = LTConfig.DOWNHOST;
    private static String LOGIN_URL;
    private static String AUTHORIZE_URL;
    private static String ACCESS_TOKEN_ENDPOINT;

    private Context context;
    /**
     * Index of the active entry in the stored host list; SwichedHost advances it when a request
     * fails and resets it to 0 after the last entry.
     */
    private static int hostIndex = 0;
    /**
     * Index into the port lists of the active entry; setHosts clamps it to the API port count and
     * uses it for the API, sso and file port lists alike.
     */
    private static int portsIndex = 0;
    /**
     * Lifetime in seconds of the stored host list; checkHostports compares it with the seconds
     * elapsed since lastReqTimeSec.
     */
    private static int expireDuration;
    /**
     * Number of API ports of the active entry; SwichedHost moves to the next host when its port
     * counter reaches this value.
     */
    private static int portSize;
    private static long lastReqTimeSec = 0; // last request time in secend
    /**
     * Entry most recently applied by setHosts; SwichedHost reapplies it after changing portsIndex.
     */
    private static HostPorts currentHostPorts;
    private static ArrayList<HostPorts> hostPort;
    /**
     * Static and reassigned by each constructor and by SwichedHost.setContext; setWhichHost and
     * getToken depend on it being set first.
     */
    protected static SharedPreferences mSharedPreferences;
    private static SharedPreferences sharedPrefHost;
    private static String PAYMENT_HOST = LTConfig.PAYMENT_HOST;
    /**
     * When non-null, runEngine recreates the TransmitCmdService singleton with each token it
     * obtains, and the long-connection methods pass it to newInstance.
     */
    private FileSocketReadyCallback fileSocketReadyCallback;

    /**
     * Must run again whenever GET_TOKEN_HOST changes, or the token URLs keep pointing at the
     * previous host; setHosts calls it for that reason.
     */
    private static void initAddress() {
        GEN_TK = "https://" + GET_TOKEN_HOST + "/" + LTConfig.TK;
        SOCIAL_TK = "https://" + GET_TOKEN_HOST + "/social_tk";
    }

    /**
     * Per-instance handle to the long-connection service. It is null until one of the init or
     * reconnect methods succeeds; the file, heart and close-socket methods below call it without a
     * null check, so one of those must run first.
     */
    private TransmitCmdService transmitCmdService;

    static {
        // Builds the token URLs once from the LTConfig defaults, so they are usable before any
        // host list has been loaded.
        initAddress();
    }

    /**
     * 初始化保存oauth信息和主机信息的SharedPreferences
     *
     * @param context 上下文
     */
    private void initSharedPreferences(Context context) {

        // The oauth file is opened through the given Context, while the host file is opened
        // through the application Context.
        mSharedPreferences = context.getSharedPreferences(OAUTH_SP_TITLE, Context.MODE_PRIVATE);
        sharedPrefHost = context.getApplicationContext().getSharedPreferences(HOST_SP_TITLE,
                Context.MODE_PRIVATE);
    }

    private int gethostNumber() {
        // Returns 1 when no request has completed yet; runEngine passes this on to SwichedHost,
        // which stores it back.
        return mSharedPreferences.getInt("whichHost", 1);
    }

    /**
     * 处理网络数据并返回处理过后的数据
     *
     * @param verb  HTTP 方法
     * @param path  路径
     * @param param 参数
     * @return
     */
    private String[] runEngine(String verb, String path, HashMap<String, String> param) {
        // Loops until a result can be returned. Each pass gets a token, strips the _sign/_tk left
        // by the previous pass, signs, and sends. A 401 costs one try, and three tries are
        // allowed. SwichedHost either accepts the host, which ends the loop with the response, or
        // moves to another port or host and rewrites path, which starts another pass.
        String[] tokenArray;
        int tryCount = 0;
        final int MAX_TRY_NET_WORK = 3;
        // Read once per call, so every SwichedHost in this call stores the same value back.
        int whichHost = gethostNumber();
        // Checked once before the loop; "1011" plus a message takes the place of an HTTP status
        // and body.
        if (needUserName && (username == null || password == null)) {
            return new String[]{"1011", "username or password cannot be NULL"};
        }
        while (true) {
            // The social identifiers are rechecked on each pass because getAccMask, run inside
            // getToken, can overwrite soc_cid and soc_uid.
            if (!needUserName && (TextUtils.isEmpty(soc_cid) || TextUtils.isEmpty(soc_uid))) {
                return new String[]{"1011", "soc_cid or soc_uid cannot be NULL"};
            }
            // Keeps the code "-1" when getToken throws, so that SwichedHost treats the failure
            // like an unreachable host.
            tokenArray = new String[]{"-1", null};
            try {
                // tryCount is 0 on the first pass, so a cached token may be used; after a 401 it
                // is positive and getToken forces a new one.
                tokenArray = getToken(tryCount);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The map still holds _sign and _tk from the previous pass; removing them keeps the
            // next signature computed over the caller's own parameters only.
            removeSignTk(param);
            // Example: 401, 401, 401 gives tryCount 1, 2, 3; the first two loop again with a
            // forced token, and the third returns {"401", ...} to the caller.
            if (tokenArray[0].equals("401")) {// 鉴权失败时重新获取token，直到超出尝试次数
                tryCount++;
                if (tryCount < MAX_TRY_NET_WORK) {
                    continue;
                }
                return tokenArray;
            }
            // Runs on every pass while a long-connection callback is registered, so the socket
            // service is rebuilt with the token just obtained.
            if (fileSocketReadyCallback != null) {
                TransmitCmdService.nullCmdTransmitService();
                TransmitCmdService.newInstance(tokenArray[1], fileSocketReadyCallback, this);
            }
            CSSLog.showLog("token  ", tokenArray[0] + " ");
            // The token call's own status decides first: any code other than 200, 400 or 500,
            // including "-1", moves to another port or host before the API request is sent.
            SwichedHost swichedHost = new SwichedHost(path, whichHost, tokenArray[0]).invoke();
            // All stored hosts have been tried; the failed token result is returned as it is.
            if (swichedHost.isLoopDone()) {
                return tokenArray;
            }
            if (swichedHost.isSwiching()) {
                path = swichedHost.getPath();
                continue;
            }
            /**
             * 一次正常的与servers的http交互
             */
            // 包装path并返回(generating the signature)
            param = packSignature(verb, path, param, tokenArray);
            // 发送请求和获取返回值
            String[] httpResult = request(verb, path, param);
            // httpResult is {status as text, body}. param now contains _sign and _tk, which is why
            // the next pass removes them before signing again.
            CSSLog.showLog("CSSAPi  ", httpResult[0] + " ");
            // A 401 from the API also forces a fresh token, up to three tries in total. After the
            // third it falls through to SwichedHost, which handles 401 like any other code outside
            // 200, 400 and 500.
            if (httpResult[0].equals("401")) {
                tryCount++;
                if (tryCount < MAX_TRY_NET_WORK) {
                    continue;
                }
            }
            // Only a code of 200, 400 or 500, or running out of hosts, ends the loop with this
            // response; any other code retries on the next port or host.
            SwichedHost swichedHost2 = new SwichedHost(path, whichHost, httpResult[0]).invoke();
            if (!swichedHost2.isLoopDone() && swichedHost2.isSwiching()) {
                // 当前接入点不可用时，替换为备用接入点后重新请求
                path = swichedHost2.getPath();
                continue;
            }
            return httpResult;
        }
    }

    /**
     * @param verb
     * @param path
     * @param param
     * @return
     */
    private String[] request(String verb, String path, HashMap<String, String> param) {
        // Any verb other than "GET" is sent as a POST; the numeric status is turned into text so
        // callers can compare it with string literals.
        String[] httpResult;
        HttpResponse httpResponse;
        if (verb.equals("GET")) {
            httpResponse = CSSHttpUtil.httpGet(path, param, null, null);
            httpResult = new String[]{"" + httpResponse.getCode(), httpResponse.getContent()};
        } else {
            httpResponse = CSSHttpUtil.httpPost(path, param, null, null);
            httpResult = new String[]{"" + httpResponse.getCode(), httpResponse.getContent()};
        }
        return httpResult;
    }

    /**
     * @param callback
     */
    public void registerLongConnectionCallback(FileSocketReadyCallback callback) {
        // Takes effect on the next runEngine pass and on the next long-connection init, both of
        // which pass the callback into TransmitCmdService.
        this.fileSocketReadyCallback = callback;
    }

    public void unregisterLongConnectionCallback() {
        this.fileSocketReadyCallback = null;
    }

    /**
     * 关闭上个socket后重新链接长连接
     *
     * @param tcpReBuildListener
     * @param context
     */
    public synchronized void reConnectLongConnect(OnTcpReBuildListener tcpReBuildListener, Context context) {
        // Reports 11 and stops when no long connection was ever created on this instance.
        if (transmitCmdService == null) {
            tcpReBuildListener.OnError(11);
            return;
        }

        // socket 请求通过关闭上一个socket的out，使其上一个socket因中断而重新链接
        boolean canCloseTcp = false;
        // Closing only the output side is meant to make the previous socket drop and reconnect on
        // its own; if it throws, 13 is reported and the code continues with a new connection
        // anyway.
        try {
            transmitCmdService.closeSocket4Out();
            canCloseTcp = true;
        } catch (IOException e) {
            e.printStackTrace();
            tcpReBuildListener.OnError(13);
        }

        // 如果关闭失败，就置空 tcpservice 的instance
        if (!canCloseTcp) {
            TransmitCmdService.nullCmdTransmitService();
        } else {
            // 处理中回调中
            tcpReBuildListener.OnWait(111);
        }

        String[] tokenArray;
        try {
            // Uses the cached token (flag 0); any non-200 code, an empty token or an IOException
            // ends with OnError(12).
            tokenArray = getToken(0);
            if (tokenArray[0].equals("200")) {
                String token = tokenArray[1];
                if (!TextUtils.isEmpty(token)) {
                    SharedPreferences linktoptcp = context.getSharedPreferences("linktoptcp",
                            Context.MODE_PRIVATE);
                    // Keys are prefixed by the token, as written in setFdNum_FdToken. Unlike
                    // initLongConnectionSyn, no age check is applied here, so a stored pair of any
                    // age is passed on.
                    String fdnum = linktoptcp.getString(token + "fdNum", "");
                    String fdToken = linktoptcp.getString(token + "fdToken", "");
                    initLongConnectNew(token, fdnum, fdToken, tcpReBuildListener);
                } else {
                    tcpReBuildListener.OnError(12);
                }
            } else {
                tcpReBuildListener.OnError(12);
            }

        } catch (IOException e) {
            e.printStackTrace();
            tcpReBuildListener.OnError(12);
        }
    }

    /**
     * Requires a registered FileSocketReadyCallback (error 14 otherwise). It reports 112 before
     * building the service and 113 once initializeCmdLongConn has run, or 11 if newInstance
     * returned null.
     */
    private void initLongConnectNew(String token, String fdnum, String fdToken,
                                    OnTcpReBuildListener tcpReBuildListener) {

        CSSLog.w("debug", "initLongConnectNew = fdnum =" + fdnum + "   fdToken =" + fdToken);

        // 如果传入的 FileSocket 监听为空，则回调错误
        if (fileSocketReadyCallback == null) {
            tcpReBuildListener.OnError(14);
            return;
        }

        // 链接中回调中
        tcpReBuildListener.OnWait(112);

        // 实例化长链接 service
        transmitCmdService = TransmitCmdService.newInstance(token, fdnum, fdToken, fileSocketReadyCallback,
                tcpReBuildListener, this);
        // newInstance may return null here, so this result is checked before the service is used.
        if (transmitCmdService != null) {
            // 进行初始化
            transmitCmdService.initializeCmdLongConn();
            // 链接创建完毕
            tcpReBuildListener.OnWait(113);
        } else {
            tcpReBuildListener.OnError(11);
        }
    }

    /**
     * init the long connection
     *
     * @param tcpInitListener
     */
    public void initLongConnectionSyn(OnTcpInitListener tcpInitListener) {
        // 重新初始化TransmitCmdService的instance
        TransmitCmdService.nullCmdTransmitService();

        // Synchronous long-connection setup with listener callbacks. It clears the static service
        // first, gets the cached token, reuses a stored fdNum/fdToken if it is recent enough, then
        // builds and initializes the service. A 401 clears the service and reports 1, and any
        // other failure code also notifies the file-socket callback.
        String[] tokenArray;
        String fdnum = "";
        String fdToken = "";

        try {
            tokenArray = getToken(0);
        } catch (IOException e) {
            e.printStackTrace();
            tcpInitListener.OnError(1);
            return;
        }
        // token获取没问题
        if ("200".equals(tokenArray[0])) {
            if (context != null) {
                // Reads the pair that setFdNum_FdToken saved under the same token, together with
                // the time it was saved.
                SharedPreferences linktoptcp = context.getSharedPreferences("linktoptcp", Context.MODE_PRIVATE);
                // 取出上一次断开的fdnum 和 fdToken 现在同时使用
                fdnum = linktoptcp.getString(tokenArray[1] + "fdNum", "");
                fdToken = linktoptcp.getString(tokenArray[1] + "fdToken", "");
                // 取出 ssionTimeout 的初始时间
                long savedTimeMillis = linktoptcp.getLong(tokenArray[1] + "time", 0);
                CSSLog.w("debug", "initLongConnect = fdnum =" + fdnum + "   fdToken =" + fdToken);
                // 如果距离上次保存超过130秒则置空fdnum 和 fdToken
                if (System.currentTimeMillis() - savedTimeMillis >= 120 * 1000 + 10000) {
                    fdnum = "";
                    fdToken = "";
                }
            }

            CSSLog.w("debug", "initLongConnect = fdnum =" + fdnum + "   fdToken =" + fdToken);
            // 建立长连接控制方法
            transmitCmdService = TransmitCmdService.newInstance(tokenArray[1], fdnum, fdToken,
                    fileSocketReadyCallback, tcpInitListener, this);

            // 初始化连接
            transmitCmdService.initializeCmdLongConn();
        } else if ("401".equals(tokenArray[0])) {
            // Clears the static service so the next init does not reuse an instance tied to a
            // token the server rejected.
            TransmitCmdService.nullCmdTransmitService();
            // 处理401
            tcpInitListener.OnError(1);
        } else {
            // Any other status, such as "-1" after a network failure, reaches here;
            // fileSocketReadyCallback must be registered or this call fails.
            fileSocketReadyCallback.onGetOauthTokenFailed();
            tcpInitListener.OnError(1);
        }
    }

    /**
     * init the long connection
     *
     * @throws IOException 获取token失败时抛出
     */
    public boolean initLongConnection(int count) throws IOException {
        // count is 0 on the first call. The recursive retry passes 1, which clears the static
        // service and makes getToken force a new token.
        if (count > 0) {
            TransmitCmdService.nullCmdTransmitService();
        }
        // 包装后的token
        String[] tokenArray = getToken(count);

        // The logged flag is true when no callback is registered.
        CSSLog.showLog("fileSocketReadyCallback is ok ? ", "" + (fileSocketReadyCallback == null));
        boolean initLongConnect = false;
        // token没有问题
        if ("200".equals(tokenArray[0])) {
            transmitCmdService = TransmitCmdService.newInstance(tokenArray[1], fileSocketReadyCallback, this);
            initLongConnect = transmitCmdService.initializeCmdLongConn();
            // token不对的话，就刷新
        } else if (count == 0 && "401".equals(tokenArray[0])) {
            // Only a first-attempt 401 retries, and the retry has count 1, so there is at most one
            // recursion.
            initLongConnect = initLongConnection(1);
            // 鉴权失败回调
        } else {
            // Reached on a non-200 code after the retry, or on the first attempt with any code
            // other than 200 or 401.
            fileSocketReadyCallback.onGetOauthTokenFailed();
        }
        return initLongConnect;
    }

    /**
     * close long connection: call this method at any time except for upload/download.
     *
     * @throws IOException
     */
    public void closeLongConnection() throws IOException {
        // Safe to call before any connection exists; it does nothing while the service is null.
        if (transmitCmdService != null)
            transmitCmdService.closeSocket4Out();
    }

    /**
     * just close the commandSocket
     */
    public void closeCmdSocket() {
        // Requires a long connection to have been created on this instance.
        transmitCmdService.closeCommandSocket();
    }

    /**
     * 用于关闭文件socket
     */
    public void closeFileSocket() {
        transmitCmdService.closeFileSocket();
    }

    /**
     * 查看socket连接是否已经关闭
     *
     * @return
     */
    public SOCKETSTATE isSocketClosed() {
        // A service that was never created is reported as socket_closed rather than queried.
        if (transmitCmdService == null)
            return SOCKETSTATE.socket_closed;

        return transmitCmdService.isCmdSocketClosed();
    }


    /**
     * 向tcp端写入文件头信息
     *
     * @param uploadParam
     */
    public void beginFileUpload(UploadParam uploadParam) {
        // Upload order: beginFileUpload with the header, writeFile for each part, then
        // endFileUpload, all on the same service.
        transmitCmdService.beginFileUpload(uploadParam);
    }


    /**
     * 写入文件
     *
     * @param part
     */
    public void writeFile(byte[] part) {
        // Passes each part to the service in the order it is called; no size check happens here.
        transmitCmdService.fileUpload(part);
    }

    /**
     * 请求实时心率数据
     *
     * @throws IOException
     */
    public void getHeartRealResult(String id, String bTime, int linkIndex, int testBindex) throws IOException {
        // Delegated directly to the service, which must already exist; IOException from the socket
        // reaches the caller.
        transmitCmdService.getHeartRealResult(id, bTime, linkIndex, testBindex);
    }

    /**
     * 请求历史心率数据
     *
     * @throws IOException
     */
    public void getHeartHistory(String id, int endIndex, int whats6day, boolean isZip) throws IOException {
        // Same requirement as getHeartRealResult: a long connection must already be set up.
        transmitCmdService.getHeartHistory(id, endIndex, whats6day, isZip);
    }


    /**
     * end uploading writing
     */
    public void endFileUpload() {
        // Finishes the sequence started by beginFileUpload.
        transmitCmdService.endFileUpload();
    }

    /**
     * @param flag 大于0时强制生成一个新的token
     * @return
     * @throws IOException
     */
    private String[] getToken(int flag) throws IOException {
        // A positive flag forces a new token instead of one cached in the shared preferences.
        // Results have the form {status, token}, and callers check "200" and "401" in the first
        // slot.
        String[] tokenArray;
        if (Is_SOCIAL) {
            CSSLog.w("lqm", "lt_acc_mask = " + lt_acc_mask);
            // Fetched only while empty, so one successful registration serves all later token
            // calls on this instance; a failed one leaves null, and the issuer receives that null.
            if (TextUtils.isEmpty(lt_acc_mask)) {
                lt_acc_mask = getAccMask(platName, soc_cid, soc_uid);
            }

            // A new issuer is built on each call; only the shared preferences carry token state
            // from one call to the next.
            TokenIssuerOfSocal issuerSoc = new TokenIssuerOfSocal(apiKey, apiSecret, lt_acc_mask,
                    soc_uid, mSharedPreferences);

            tokenArray = issuerSoc.getToken(flag > 0, SOCIAL_TK, AUTHORIZE_URL, ACCESS_TOKEN_ENDPOINT, LOGIN_URL, null);
            CSSLog.w("lqm", "token = " + Arrays.toString(tokenArray));

        } else {

            // Account login sends GEN_TK instead of SOCIAL_TK; the other endpoint arguments are
            // the same static fields.
            TokenIssuer issuer = new TokenIssuer(apiKey, apiSecret, username, password, mSharedPreferences);
            tokenArray = issuer.getToken(flag > 0, GEN_TK, AUTHORIZE_URL, ACCESS_TOKEN_ENDPOINT, LOGIN_URL,
                    null);
        }
        return tokenArray;
    }

    /**
     * 获取Acc_Mask
     *
     * @param plat    平台
     * @param soc_cid 社交平台的 cid
     * @param soc_uid 社交平台的 uid
     * @return
     */
    public String getAccMask(String plat, String soc_cid, String soc_uid) {
        // Overwrites the instance's social identifiers, then posts the sorted parameters, passed
        // through Rc4Utils_i.doRc4 with the api key and secret, to social_reg. It returns the
        // lt_acc_mask from the JSON reply, or null on any non-200 status.
        this.platName = plat;
        this.soc_cid = soc_cid;
        this.soc_uid = soc_uid;
        final String SOCIAL_REG_URL = "https://" + GET_TOKEN_HOST + "/social_reg";
        // A TreeMap keeps the keys sorted (plat, soc_cid, soc_uid), so the content passed to doRc4
        // is the same for the same inputs.
        TreeMap<String, String> paramOfToken = new TreeMap<>();
        paramOfToken.put("plat", platName);
        paramOfToken.put("soc_cid", this.soc_cid);
        paramOfToken.put("soc_uid", this.soc_uid);
        CSSLog.w(platName + "", "soc_cid =" + this.soc_cid);
        CSSLog.w(platName + "", "soc_uid = " + this.soc_uid);
        String jsonToString = Rc4Utils_i.doRc4(this.apiKey, this.apiSecret, paramOfToken);
        // getBytes without a charset uses the platform default encoding.
        byte[] content = jsonToString.getBytes();
        CSSLog.w("s1", "s1 = " + jsonToString);
        HttpResponse httpResponseForMask = CSSHttpUtil.httpPost(SOCIAL_REG_URL, content);
        String[] httpResultForMask = new String[]{"" + httpResponseForMask.getCode(),
                httpResponseForMask.getContent()};
        String acc_mask = null;
        if (httpResultForMask[0].equals("200")) {
            String maskJson = httpResultForMask[1];
            Gson gson = new Gson();
            // The reply is parsed by Gson into MaskBean; the mask is read only from that bean.
            MaskBean bean = gson.fromJson(maskJson, MaskBean.class);
            acc_mask = bean.getLt_acc_mask();
        }
        return acc_mask;
    }

    /**
     * 获取Acc_Mask 并获取TOKEN 打包到MaskBean
     *
     * @param plat    平台
     * @param soc_cid 社交平台的 cid
     * @param soc_uid 社交平台的 uid
     * @return
     */
    public MaskBean getAccMaskOut(String plat, String soc_cid, String soc_uid) throws IOException {
        // Registers the social identity as getAccMask does, but also stores a non-empty mask on
        // the instance and then fetches a token through account("token"), attaching it to the
        // returned bean. It returns null when the status is not 200 or the body parses to null.
        this.platName = plat;
        this.soc_cid = soc_cid;
        this.soc_uid = soc_uid;
        final String SOCIAL_REG_URL = "https://" + GET_TOKEN_HOST + "/social_reg";
        TreeMap<String, String> paramOfToken = new TreeMap<String, String>();
        paramOfToken.put("plat", platName);
        paramOfToken.put("soc_cid", this.soc_cid);
        paramOfToken.put("soc_uid", this.soc_uid);
        CSSLog.w(platName + "", "soc_cid =" + this.soc_cid);
        CSSLog.w(platName + "", "soc_uid =" + this.soc_uid);
        String jsonToString = Rc4Utils_i.doRc4(this.apiKey, this.apiSecret, paramOfToken);
        byte[] content = jsonToString.getBytes();
        CSSLog.w("s1", "s1 = " + jsonToString);
        // Unlike getAccMask, this uses mHttpPost, which already returns {status, body}.
        String[] httpResultForMask = CSSHttpUtil.mHttpPost(SOCIAL_REG_URL, content);
        CSSLog.w("wtf", "resp = " + Arrays.toString(httpResultForMask));
        MaskBean bean = null;
        if (httpResultForMask[0].equals("200")) {
            String maskJson = httpResultForMask[1];
            Gson gson = new Gson();
            bean = gson.fromJson(maskJson, MaskBean.class);
            if (bean != null) {
                String lt_acc_mask = bean.getLt_acc_mask();
                if (!TextUtils.isEmpty(lt_acc_mask)) {
                    this.lt_acc_mask = lt_acc_mask;
                    // Runs synchronously through runEngine, whose getToken now sees the mask
                    // stored on the line above and does not call social_reg again.
                    CSSResult<Integer, String> account = account("token", null, true);
                    if (account.getStatus() == 200) {
                        bean.setAccToken(account.getResp());
                    }
                }
            }
        }
        return bean;
    }

    /**
     * Mutates the caller's map in place; a null map is accepted and left alone.
     */
    private void removeSignTk(HashMap<String, String> param) {
        if (param != null && param.containsKey("_sign")) {
            param.remove("_sign");
        }
        if (param != null && param.containsKey("_tk")) {
            param.remove("_tk");
        }
    }

    /**
     * pack the signature
     *
     * @param path
     * @param param
     * @param tokenArray
     * @return
     */
    private HashMap<String, String> packSignature(String verb, String path, HashMap<String, String> param,
                                                  String[] tokenArray) {
        // The signature is computed from path, verb, key, secret and the parameters before _sign
        // and _tk are added, so neither value is part of what is signed. A non-null map is changed
        // in place and returned; a null map is replaced by a new one holding only _sign and _tk.
        CSSLog.w("gz", "verb = " + verb);
        CSSLog.w("gz", "path = " + path);
        if (param != null)
            CSSLog.w("gz", "dict = " + param.toString());
        CSSLog.w("gz", "token = " + tokenArray[1]);
        String sign = OAuthUtil
                .getSignature(path, param, verb, this.apiKey, this.apiSecret);
        CSSLog.w("gz", "signature = " + sign);
        if (param != null) {// 字典不为空，直接添加keyAndValue
            param.put("_sign", sign);
            param.put("_tk", tokenArray[1]);
        } else {// 否则新建字典再放入键值对
            param = new HashMap<String, String>();
            param.put("_sign", sign);
            param.put("_tk", tokenArray[1]);
        }
        return param;
    }

    /**
     * run the request asynchronously and deliver the result to the registered callback
     *
     * @param operation
     * @param verb
     * @param path
     * @param queryParam
     */
    private void runAsync(String operation, String verb, String path, HashMap<String, String> queryParam) {
        // Without a registered callback nothing is sent: the stack trace is printed and the caller
        // still receives its placeholder result.
        if (asyncInterface == null)
            try {
                throw new Exception("HttpAsyncCallBack is not registered");
            } catch (Exception e) {
                e.printStackTrace();
            }
        else {
            HttpAsyncManager httpAsyncManager = HttpAsyncManager.getInstance();
            // The runnable calls runEngine on the manager's thread and passes the result to
            // onGetResult together with the operation name.
            HttpAsyncRunnable asyncRunnable = new HttpAsyncRunnable();
            asyncRunnable.setParams(operation, verb, path, queryParam);
            // 开始连接得出异步执行结果
            httpAsyncManager.excuteAsyncAction(asyncRunnable);
        }
    }

    /**
     * Required before any call made with isSyn false or with syncToServer/syncFromServer in async
     * mode.
     */
    public void registerCallback(HttpAsyncCallBack asyncInterface) {
        this.asyncInterface = asyncInterface;
    }
    /**
     * 发送tcp包,命令服务包发送
     */
    public void sendTcpPak_file(ChatPakg pakg, OnChatListener lisener) {
        // Reports OnError at once when no long connection exists; otherwise the listener is handed
        // to the service with the package.
        if (transmitCmdService == null) {
            lisener.OnError();
            return;
        }
        transmitCmdService.writeChatPakg(pakg, lisener);
    }


    /**
     * 相当于查询命令，任何请求到服务端成功都会返回ok,该方法只是一个查询条件，用户可根据服务端返回的信息判断 后续操作
     */
    public boolean sendTcpPak_fileOfhIST(String toId, String curId, int epoch) throws IOException {
        // Returns false instead of throwing when there is no long connection.
        if (transmitCmdService == null)
            return false;

        return transmitCmdService.writeChatHisPakg(toId, curId, epoch);
    }

    /**
     * 检查是否有保存的异常信息
     */
    private void uploadExceptions() {
        if (!mSharedPreferences.getString("exceptions", "").equals("")) {

        }
    }

    /**
     * 获取到设备的info,properties,healthy
     *
     * @param device_type 设备类型
     * @param device_id   设备id
     * @param operation   操作码
     * @param value       属性字典
     * @param isSyn       为真是同步执行否则是异步执行
     */
    public CSSResult<Integer, String> resource(String device_type, String device_id, String operation,
                                               HashMap<String, String> value, boolean isSyn) {
        // GET on the /res URL. It returns 400 without a request when the operation fails
        // MiscUtil.checkOperation or device_id is null. In async mode the status is 0 and the real
        // result arrives through the callback.
        CSSResult<Integer, String> resResult = new CSSResult<>();
        if (!MiscUtil.checkOperation(operation) || device_id == null) {
            resResult.set(400, null);
        } else {
            final String url = String.format(resUrl, HOST, device_type, device_id, operation);
            CSSLog.w("xc", "url =" + url);
            if (isSyn) {
                String[] httpResult = runEngine("GET", url, value);
                // Integer.valueOf also parses codes made up here, such as "1011" and "-1", so they
                // reach the caller as ordinary statuses.
                resResult.set(Integer.valueOf(httpResult[0]), httpResult[1]);

            } else {
                runAsync(operation, "GET", url, value);
                resResult.set(0, "using async function");
            }
        }
        return resResult;
    }


    /**
     * @param device_type 设备类型
     * @param device_id   设备id
     * @param operation   操作码
     * @param value       属性字典
     * @param isSyn       为真是同步执行否则是异步执行
     * @return
     */
    public CSSResult<Integer, String> control(String device_type, String device_id, String operation,
                                              HashMap<String, String> value, boolean isSyn) {
        // POST on the /ctrl URL with the same 400 and async rules as resource; a synchronous call
        // returns null only if runEngine returns null.
        CSSResult<Integer, String> result = null;
        if (MiscUtil.checkOperation(operation) && device_id != null) {
            final String url = String.format(ctrlUrl, HOST, device_type, device_id, operation);

            if (isSyn) {
                String[] httpResult = runEngine("POST", url, value);
                if (httpResult == null) {
                    result = null;
                } else {
                    result = new CSSResult<Integer, String>();
                    result.set(Integer.valueOf(httpResult[0]), httpResult[1]);
                }
            } else {
                runAsync(operation, "POST", url, value);
                result = new CSSResult<Integer, String>();
                result.set(0, null);
            }
        } else {
            result = new CSSResult<Integer, String>();
            result.set(400, null);
        }
        return result;
    }

    /**
     * 调用设备相关API
     *
     * @param operation
     * @param value
     * @param isSyn
     * @return
     */
    public CSSResult<Integer, String> dev(String operation, HashMap<String, String> value,
                                          boolean isSyn) {
        // POST to /dev/<operation> on the API host; 400 when checkOperation rejects the operation.
        CSSResult<Integer, String> devResult = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(operation)) {
            devResult.set(400, null);
        } else {
            final String dev = "https://" + HOST + "/dev/" + operation;
            if (isSyn) {
                String[] httpResult = runEngine("POST", dev, value);
                devResult.set(Integer.valueOf(httpResult[0]), httpResult[1]);
            } else {
                runAsync(operation, "POST", dev, value);
                devResult.set(0, "using async function");
            }
        }
        return devResult;
    }

    /**
     * 调用账户相关api的操作
     *
     * @param operation 操作类型
     * @param value     键值字典,post consume of dict param
     * @param isSyn
     * @return
     */
    public CSSResult<Integer, String> account(String operation, HashMap<String, String> value,
                                              boolean isSyn) {
        // GET to /account/<operation>; getAccMaskOut uses it with "token" to fetch a token for the
        // social identity.
        CSSResult<Integer, String> accountResult = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(operation)) {
            // 由于参数操作码错误或不完整
            accountResult.set(400, null);
        } else {
            final String account = "https://" + HOST + "/account/" + operation;
            if (isSyn) {
                String[] httpResult = runEngine("GET", account, value);
                CSSLog.e("lqm", "" + Arrays.toString(httpResult));
                accountResult.set(Integer.valueOf(httpResult[0]), httpResult[1]);
            } else {
                runAsync(operation, "GET", account, value);
                accountResult.set(0, "using async function");
            }
        }
        return accountResult;
    }


    /**
     * GET request to the payment host
     *
     * @param payment
     * @param value
     * @return
     */
    public CSSResult<Integer, String> generalHttpGet(String payment, HashMap<String, String> value) {

        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(payment)) {
            // 由于参数操作码错误或不完整
            result.set(400, null);
        } else {
            String paymentHost = PAYMENT_HOST;
            if (!paymentHost.startsWith("http")) {
                paymentHost = "https://" + paymentHost;
            }
            final String url = paymentHost + "/" + payment;
            String[] httpResult = runEngine("GET", url, value);

            result.set(Integer.valueOf(httpResult[0]), httpResult[1]);

        }
        return result;
    }

    /**
     * POST request to the payment host
     *
     * @param payment
     * @param value
     * @return
     */
    public CSSResult<Integer, String> generalHttpPost(String payment, HashMap<String, String> value) {
        CSSResult<Integer, String> result = new CSSResult<Integer, String>();
        if (!MiscUtil.checkOperation(payment)) {
            result.set(400, null);
        } else {
            // Same URL rule as generalHttpGet, written inline, followed by a signed POST.
            final String url = (PAYMENT_HOST.startsWith("http") ? "" : "https://") + PAYMENT_HOST + "/" + payment;
            String[] httpResult = runEngine("POST", url, value);
            result.set(Integer.valueOf(httpResult[0]), httpResult[1]);
        }
        return result;
    }


    /**
     * 同步设备上的文件,如ECG或者其他格式文件
     *
     * @param device_type
     * @param deviceid
     * @param syncWhat
     * @param alias
     * @param value
     * @param shareOpt
     * @param is_share
     * @param isSync
     * @return
     */
    public CSSResult<Integer, Boolean> syncToServer(String device_type, String deviceid, String syncWhat,
                                                    String alias, byte[] value, int shareOpt, boolean is_share, boolean isSync) {

        // Synchronous sync is two signed POSTs, syncto_req and then syncto_done, joined by
        // afterSyncReq. Async mode hands the work to RunSyncMethodRunnable and returns {0, false}
        // at once.
        CSSResult<Integer, Boolean> syncResult = new CSSResult<Integer, Boolean>();
        // 如果别称为空则返回404
        if (alias == null) {
            // The alias is checked before everything else, so a null alias gives 404 even in async
            // mode.
            syncResult.set(404, false);
            return syncResult;
        }
        // The async builder receives the file id, the raw bytes and shareOpt only; alias and
        // is_share are not passed on.
        if (!isSync) {//异步
            syncResult.set(0, false);
            if (asyncInterface == null)
                try {
                    throw new Exception("HttpAsyncCallBack is not registered");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            else {
                HttpAsyncManager httpAsyncManager = HttpAsyncManager.getInstance();
                RunSyncMethodRunnable asyncRunnable = new RunSyncMethodRunnable.Builder(this, asyncInterface, "syncTo")
                        .fileId(syncWhat)
                        .rawFile(value)
                        .share(shareOpt)
                        .build();
                // 开始连接得出异步执行结果
                httpAsyncManager.excuteAsyncAction(asyncRunnable);
            }

        } else {
            HashMap<String, String> syncToParam = new HashMap<String, String>();

            // An empty or null repo name gives 400 before any request.
            if (syncWhat == null || syncWhat.equals("")) {
                syncResult.set(400, false);
                return syncResult;
            }
            HashMap<String, String> syncToRequest = new HashMap<String, String>();
            syncToRequest.put("repo", syncWhat);
            syncToRequest.put("share", String.valueOf(shareOpt));
            // The "syncto_req" operation is formatted into the control URL of this device.
            final String syncToReqUrl = String.format(ctrlUrl, HOST, device_type, deviceid,
                    "syncto_req");
            // 返回同步请求操作后的结果
            String[] httpResult = runEngine("POST", syncToReqUrl, syncToRequest);
            CSSLog.showLog("syncto  " + httpResult[0], httpResult[1] + "");
            // afterSyncReq writes into syncResult, which is returned after it.
            afterSyncReq(device_type, deviceid, syncWhat, value, syncResult, syncToParam, httpResult, alias,
                    is_share, shareOpt);
        }
        return syncResult;

    }

    private void afterSyncReq(String device_type, String deviceid, String fileId, byte[] raw_file,
                              CSSResult<Integer, Boolean> syncResult, HashMap<String, String> syncToParam,
                              String[] httpResult, String alias, boolean is_share, int shareOpt) {

        CSSLog.w("afterSyncReq", "resp = " + Arrays.toString(httpResult));

        // Only a 200 from syncto_req continues to syncto_done; any other code is copied into the
        // result with false.
        if (httpResult[0].equals("200") && !httpResult[0].equals("fail")) {
            JSONObject jsonObj = null;
            String token = null;
            String responseCode = "400";
            if (httpResult[1] != null) {
                try {
                    // The reply must contain tk, bs, r and md5. getString throws on the first
                    // missing key, so the fields read before it stay set, and a missing tk leads
                    // to 400 below.
                    jsonObj = new JSONObject(httpResult[1]);
                    token = jsonObj.getString("tk");
                    CSSLog.showLog("jsonObject.getString(bs", "" + jsonObj.getString("bs"));

                    syncToParam.put("bs", jsonObj.getString("bs"));
                    syncToParam.put("r", jsonObj.getString("r"));
                    syncToParam.put("md5", jsonObj.getString("md5"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // syncto_done runs only with a non-empty token. Its status becomes the result: 200
            // gives true, and any other code is returned with false.
            if (token != null && !token.equals("")) {
                responseCode = syncToDone(device_type, deviceid, fileId, alias, raw_file, syncToParam,
                        token, shareOpt, is_share);
                if (responseCode.equals("200")) {
                    syncResult.set(200, true);
                } else {
                    syncResult.set(Integer.valueOf(responseCode), false);
                }

            } else {
                syncResult.set(400, false);
            }
        } else {
            syncResult.set(Integer.valueOf(httpResult[0]), false);
        }
    }

    /**
     * 完成同步上传,并保存服务端返回的时间戳
     *
     * @return 响应码
     */
    private String syncToDone(String device_type, String deviceid, String repo, String alias, byte[] raw_file,
                              HashMap<String, String> hashmap, String token, int shareOpt, boolean is_share) {

        // Sends repo, token, alias, share and 2dev ("1" when is_share, otherwise "0"). fs is the
        // Base64 of RsyncUtils.produce_asm over the raw file and the bs/r/md5 values from
        // syncto_req, or "" when raw_file is null.
        HashMap<String, String> syncToDone = new HashMap<String, String>();
        syncToDone.put("repo", repo);
        syncToDone.put("token", token);

        String newAsm = "";
        if (raw_file != null) {
            byte[] asm2 = RsyncUtils.produce_asm(raw_file, hashmap);
            newAsm = MiscUtil.encodeBase64(asm2);
        }

        syncToDone.put("fs", newAsm);
        syncToDone.put("alias", alias);
        syncToDone.put("share", String.valueOf(shareOpt));
        if (is_share) {
            syncToDone.put("2dev", "1");
        } else {
            syncToDone.put("2dev", "0");
        }

        String timeStamp = "0";
        String synctotime = String.format(ctrlUrl, HOST, device_type, deviceid, "syncto_done");
        // 处理网络请求并获得返回值
        String[] httpResult = runEngine("POST", synctotime, syncToDone);
        // When the body holds a "ts" value it is stored under "timeStamp" + repo; a body without
        // it leaves the preferences unchanged, and the status is returned either way.
        if (httpResult[1] != null) {
            try {
                JSONObject jsonObject2 = new JSONObject(httpResult[1]);
                timeStamp = jsonObject2.getString("ts");
                mSharedPreferences.edit().putString("timeStamp" + repo, timeStamp).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return httpResult[0];
    }

    /**
     * 从服务器同步文件
     *
     * @param shareOpt 是分享还是私有
     */
    public CSSResult<Integer, byte[]> syncFromServer(String device_type, String deviceid, String syncWhat,
                                                     byte[] value, int shareOpt, boolean syn) {
        // Async mode returns {0, null} and uses RunSyncMethodRunnable. Sync mode sends hashes of
        // the local copy with syncfrom_req, then rebuilds the file from the server's "fs" reply.
        CSSResult<Integer, byte[]> syncFromResult = new CSSResult<Integer, byte[]>();
        if (!syn) {
            syncFromResult.set(0, null);
            if (asyncInterface == null)
                try {
                    throw new Exception("HttpAsyncCallBack is not registered");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else {
                HttpAsyncManager httpAsyncManager = HttpAsyncManager.getInstance();
                RunSyncMethodRunnable asyncRunnable = new RunSyncMethodRunnable.Builder(this, asyncInterface, "syncFrom")
                        .fileId(syncWhat)
                        .rawFile(value)
                        .share(shareOpt)
                        .build();
                httpAsyncManager.excuteAsyncAction(asyncRunnable);
            }

        } else {

            String timeStamp = mSharedPreferences.getString("timeStamp" + syncWhat, "0");
            Integer.valueOf(timeStamp);

            // A null or empty repo name gives 404.
            if (syncWhat == null || syncWhat.equals("")) {
                syncFromResult.set(404, null);
                return syncFromResult;
            }

            // A null local copy is treated as empty. The block size is a third of the length: 300
            // bytes gives 100, and 2 bytes or an empty array gives 0.
            if (value == null) {
                value = new byte[0];
            }
            // gen_hashmap receives the repo, the local bytes, the block size and the share option.
            HashMap<String, String> hashmap = RsyncUtils.gen_hashmap(syncWhat, value,
                    value.length / 3, shareOpt);

            final String syncFromReqUrl = String.format(ctrlUrl, HOST, device_type, deviceid,
                    "syncfrom_req");
            String[] httpResult = runEngine("POST", syncFromReqUrl, hashmap);
            // Any code other than 200, including runEngine's own codes, is returned with no data.
            if (!httpResult[0].equals("200")) {
                syncFromResult.set(Integer.valueOf(httpResult[0]), null);
                return syncFromResult;
            } else {
                CSSLog.showLog("syncFromServer  " + httpResult[0], httpResult[1] + "");
                JSONObject json;
                String newAsm;
                try {
                    // The reply must contain "repo" and "fs"; if either is missing the result is
                    // 400.
                    json = new JSONObject(httpResult[1]);
                    json.getString("repo");
                    newAsm = json.getString("fs");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    syncFromResult.set(400, null);
                    return syncFromResult;
                }

                if (newAsm == null) {
                    syncFromResult.set(400, null);
                    return syncFromResult;

                } else {
                    // 远程服务器上次存储的数据
                    byte[] newfs_bytes = MiscUtil.decodeBase64(newAsm);
                    // The same block size as in the request must be used here, so that the decoded
                    // server data lines up with the local blocks.
                    byte[] synctodevice = RsyncUtils.generateNewFile(value, newfs_bytes,
                            value.length / 3);
                    syncFromResult.set(Integer.valueOf(httpResult[0]), synctodevice);
                }
            }
        }
        return syncFromResult;
    }

    /**
     * 获取json tk
     *
     * @param device_type
     * @param deviceid
     * @param dict
     * @return
     */
    private String getFileToken(String device_type, String deviceid, HashMap<String, String> dict) {
        // Synchronous resource call with the "file_tk" operation; it returns the raw body only on
        // 200 and null otherwise.
        CSSResult<Integer, String> uploadfileResult = this.resource(device_type, deviceid, "file_tk", dict, true);
        CSSLog.showLog("msg ", "" + uploadfileResult.getStatus());

        if (uploadfileResult.getStatus() != 200) {
            return null;
        }

        return uploadfileResult.getResp();
    }

    /**
     * 用户上传文件
     *
     * @param device_type
     * @param deviceid
     * @param fn
     * @param share       shareopt
     * @param file
     * @return 响应码和返回内容
     */
    public String[] uploadFile(String device_type, final String deviceid, String fn, String share, byte[] file) {
        // Uploads send m "0", while downloads send m "1" and a receipt r. The token is read from
        // the JSON field "tk"; if the body is not JSON, the whole body is used as the token.
        String[] httpResult = null;
        HashMap<String, String> dict = new HashMap<String, String>();
        JSONObject json = null;
        dict.put("fn", fn);
        dict.put("share", share);
        dict.put("m", "0");
        String file_tk = getFileToken(device_type, deviceid, dict);

        if (file_tk == null) {
            return httpResult;
        }
        String token = file_tk;
        try {
            json = new JSONObject(file_tk);
            token = json.getString("tk");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CSSLog.showLog("fileToken ", token);

        if (token != null) {

            final String uploadUrl = String.format(upUrl, DOWNHOST);
            String full_url = uploadUrl + "?tk=" + token;

            // The token is appended to the URL as it is, and the bytes are the POST body; the
            // returned array is {status, body} whether or not the status is 200.
            HttpResponse mHttpResponse2Upload = CSSHttpUtil.httpPost(full_url, file);
            httpResult = new String[]{mHttpResponse2Upload.getCode() + "",
                    mHttpResponse2Upload.getContent()};
            if (httpResult[0] != null && httpResult[0].equals(String.valueOf(200))) {

                return httpResult;
            }
        }
        return httpResult;
    }

    /**
     * 用户上传文件
     *
     * @param device_type
     * @param deviceid
     * @param fn
     * @return 响应码和返回内容
     */
    public synchronized String[] uploadFile(String device_type, final String deviceid, String fn,
                                            String share, byte[] file, String src, String usage) {
        // Synchronized overload that also sends src, usage and the "by" value from the file token
        // reply. If "by" is missing, the token has already been read and by stays "".
        String[] httpResult = null;
        HashMap<String, String> dict = new HashMap<String, String>();
        JSONObject json;
        dict.put("fn", fn);
        dict.put("share", share);
        dict.put("m", "0");
        String file_tk = getFileToken(device_type, deviceid, dict);
        if (file_tk == null) {
            return httpResult;
        }
        String token = file_tk;
        String by = "";

        try {
            json = new JSONObject(file_tk);
            token = json.getString("tk");
            by = json.getString("by");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CSSLog.showLog("fileToken ", token);

        if (token != null) {
            final String uploadUrl = String.format(upUrl, DOWNHOST);
            String full_url = uploadUrl + "?tk=" + token + "&src=" + src + "&usage=" + usage + "&by=" + by;
            System.out.print("path = " + full_url);
            HttpResponse mHttpResponse2Upload = CSSHttpUtil.httpPost(full_url, file);
            httpResult = new String[]{mHttpResponse2Upload.getCode() + "",
                    mHttpResponse2Upload.getContent()};
            if (httpResult[0] != null && httpResult[0].equals(String.valueOf(200))) {
                return httpResult;
            }
        }
        return httpResult;


    }


    /**
     * return the json
     *
     * @param device_type
     * @param deviceid
     * @param fn
     * @return 文件token的json,失败时为null
     */
    public JSONObject getFileTK(String device_type, String deviceid, String fn, String m, String r, String shareopt) {
        // r is added only when non-null. It returns the parsed token reply, or null when the
        // lookup or the JSON parse fails.
        HashMap<String, String> dict = new HashMap<>();
        dict.put("fn", fn);
        dict.put("share", shareopt);
        dict.put("m", m);
        if (r != null)
            dict.put("r", r);

        String fileToken = getFileToken(device_type, deviceid, dict);


        JSONObject json = null;
        if (fileToken == null) {
            return json;
        }
        try {
            json = new JSONObject(fileToken);
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
        return json;


    }

    /**
     * 上传文件
     *
     * @param uploadParam
     * @param file
     * @return
     */
    public String[] upload(UploadParam uploadParam, byte[] file) {
        // The share flag becomes "1" for FileEnum.SHAREDFILE and "0" otherwise. A failed token
        // lookup returns {"-1", null} without uploading.
        String[] httpResult;
        HttpResponse mHttpResponse4Upload;
        String shareOpt;
        if (uploadParam.share == FileEnum.SHAREDFILE) {
            shareOpt = "1";
        } else {
            shareOpt = "0";
        }

        HashMap<String, String> queryParam = new HashMap<String, String>();
        JSONObject fileTK = this.getFileTK(uploadParam.devType, uploadParam.deviId, uploadParam.fn, "0", null, shareOpt);
        if (fileTK == null) {
            httpResult = new String[]{"-1", null};
            return httpResult;
        }
        // optString returns "" for a missing key, so tk and by are still added to the query,
        // possibly empty.
        String token = fileTK.optString("tk");
        String by = fileTK.optString("by");

        final String uploadUrl = String.format(upUrl, DOWNHOST);

        if (token != null) {
            queryParam.put("tk", token);
        }

        if (by != null) {
            queryParam.put("by", by);
        }

        if (uploadParam.usage != null) {
            queryParam.put("usage", uploadParam.usage);
        }

        if (uploadParam.src != null) {
            queryParam.put("src", uploadParam.src);
        }

        // The order of the query string follows HashMap iteration, so it is not tied to the order
        // of the put calls.
        String qp = MiscUtil.joinString(queryParam, false);
        String full_url = uploadUrl + "?" + qp;
        mHttpResponse4Upload = CSSHttpUtil.httpPost(full_url, file);
        httpResult = new String[]{mHttpResponse4Upload.getCode() + "",
                mHttpResponse4Upload.getContent()};

        return httpResult;
    }

    /**
     * 上传日志文件
     *
     * @param uploadParam
     * @param file
     * @return
     */
    public String[] logUpload(UploadParam uploadParam, byte[] file) {
        // Same steps as upload, but the POST goes to the /logup path on DOWNHOST.
        String[] httpResult;
        HttpResponse mHttpResponse4Upload;
        String shareOpt;
        if (uploadParam.share == FileEnum.SHAREDFILE) {
            shareOpt = "1";
        } else {
            shareOpt = "0";
        }

        HashMap<String, String> queryParam = new HashMap<String, String>();
        JSONObject fileTK = this.getFileTK(uploadParam.devType, uploadParam.deviId, uploadParam.fn, "0", null, shareOpt);
        if (fileTK == null) {
            httpResult = new String[]{"-1", null};
            return httpResult;
        }
        String token = fileTK.optString("tk");
        String by = fileTK.optString("by");

        final String uploadUrl = String.format(logUpUrl, DOWNHOST);

        if (token != null) {
            queryParam.put("tk", token);
        }

        if (by != null) {
            queryParam.put("by", by);
        }

        if (uploadParam.usage != null) {
            queryParam.put("usage", uploadParam.usage);
        }

        if (uploadParam.src != null) {
            queryParam.put("src", uploadParam.src);
        }

        String qp = MiscUtil.joinString(queryParam, false);
        String full_url = uploadUrl + "?" + qp;
        mHttpResponse4Upload = CSSHttpUtil.httpPost(full_url, file);
        httpResult = new String[]{mHttpResponse4Upload.getCode() + "",
                mHttpResponse4Upload.getContent()};

        return httpResult;
    }

    /**
     * 下载设备指定文件
     *
     * @param device_type
     * @param deviceid
     * @param receipt     请求 返回
     * @param fn
     * @return
     */
    public byte[] downloadFile(String device_type, String deviceid, String receipt, String fn, String shareopt) {

        // Requests a download token with m "1" and the receipt, then GETs /down with tk and r. It
        // returns the response bytes, or null when the token lookup fails.
        byte[] downloadByte = null;
        String token;
        HashMap<String, String> dict = new HashMap<>();
        JSONObject jsonObject;
        dict.put("fn", fn);
        dict.put("share", shareopt);
        dict.put("m", "1");
        dict.put("r", receipt);
        String file_tk = getFileToken(device_type, deviceid, dict);


        if (file_tk == null) {
            return downloadByte;
        }
        token = file_tk;
        try {
            jsonObject = new JSONObject(file_tk);
            token = jsonObject.getString("tk");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        CSSLog.showLog("fileToken ", token);

        if (token != null) {
            final String downloadUrl = String.format(downUrl, DOWNHOST);
            // Token and receipt are concatenated into the URL as they are.
            String full_url = downloadUrl + "?" + "tk=" + token + "&r=" + receipt;
            HttpResponse mHttpResponse2Download = CSSHttpUtil.httpGet(full_url);
            downloadByte = mHttpResponse2Download.getFile();
            if (downloadByte != null) {
                return downloadByte;
            }
        }
        return downloadByte;
    }


    /**
     * 下载设备指定文件,请求中带上by参数
     *
     * @param device_type
     * @param deviceid
     * @param receipt     请求 返回
     * @param fn
     * @param shareopt
     * @param hasby
     * @return
     */
    public byte[] downloadFile(String device_type, String deviceid, String receipt, String fn, String shareopt, boolean hasby) {
        // Same flow as the five-argument downloadFile, but adds src=0 and the "by" value from the
        // token reply; by stays "" if the reply lacks it.
        String by ="";
        String token;
        HashMap<String, String> dict = new HashMap<>();
        dict.put("fn", fn);
        dict.put("share", shareopt);
        dict.put("m", "1");
        dict.put("r", receipt);
        String fileToken = getFileToken(device_type, deviceid, dict);
        if (fileToken == null) {
            return null;
        }

        token = fileToken;
        try {
            JSONObject json = new JSONObject(fileToken);
            token = json.getString("tk");
            by = json.getString("by");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        CSSLog.showLog("fileToken ", token);

        if (token != null) {
            final String downloadUrl = String.format(downUrl, DOWNHOST);
            String full_url = downloadUrl + "?" + "tk=" + token + "&r=" + receipt + "&src=0&by=" + by;
            HttpResponse mHttpResponse2Download = CSSHttpUtil.httpGet(full_url);
            return mHttpResponse2Download.getFile();
        }
        return null;

    }

    /**
     * 用户下载的链接
     *
     * @param downloadParam
     * @return
     */
    public byte[] download(DownloadParam downloadParam) {

        // Returns null for a null parameter or a failed token lookup; otherwise it returns the
        // bytes of one GET to /down.
        HashMap<String, String> queryParam;
        byte[] downloadByte = null;
        HttpResponse mHttpResponse2Download;

        String shareopt;
        String token;

        if (downloadParam == null)
            return downloadByte;

        queryParam = new HashMap<String, String>();
        if (downloadParam.share == FileEnum.SHAREDFILE) {
            shareopt = "1";
        } else {
            shareopt = "0";
        }

        JSONObject fileTK = this.getFileTK(downloadParam.devType, downloadParam.deviId,
                downloadParam.fn, "1", downloadParam.r, shareopt);

        if (fileTK == null) {
            return downloadByte;
        }
        token = fileTK.optString("tk");
        String by = fileTK.optString("by");

        final String downloadUrl = String.format(downUrl, DOWNHOST);

        if (token != null) {
            queryParam.put("tk", token);
        }
        if (by != null) {
            queryParam.put("by", by);
        }

        if (downloadParam.src != null) {
            queryParam.put("src", downloadParam.src);
        }

        // r is put even when null, unlike the tk/by/src checks above.
        queryParam.put("r", downloadParam.r);
        String qp = MiscUtil.joinString(queryParam, false);

        String full_url = downloadUrl + "?" + qp;
        mHttpResponse2Download = CSSHttpUtil.httpGet(full_url);

        downloadByte = mHttpResponse2Download.getFile();
        return downloadByte;
    }

    /**
     * 返回多个文件tk
     *
     * @param device_type
     * @param deviceid
     * @param dict
     * @return
     */
    private String getFileTokenMulti(String device_type, String deviceid, HashMap<String, String> dict) {

        // Like getFileToken but with the "filetk_multi" operation; it returns the body on 200 and
        // null otherwise.
        CSSResult<Integer, String> downloadfileResult = this.resource(device_type, deviceid, "filetk_multi", dict, true);

        CSSLog.showLog("msg ", "" + downloadfileResult.getStatus());
        if (downloadfileResult.getStatus() != 200) {
            return null;
        }
        return downloadfileResult.getResp();

    }


    /**
     * 一次请求获取多个文件的下载token,失败时返回null
     *
     * @return
     */
    public JSONObject downloadMultiFileTK(List<DownloadParam> downloadParams) {
        // An empty list gives null, and the device type and id are taken from the first item only.
        // For example, a shared file "a" with receipt "r1" and a private "b" with "r2" become
        // "a,1,1,r1|b,0,1,r2".
        if (downloadParams.size() == 0) {
            return null;
        }
        StringBuilder params = new StringBuilder();
        String deviceid = downloadParams.get(0).deviId;
        String device_type = downloadParams.get(0).devType;

        String shareopt;
        int i = 0;
        int s = downloadParams.size();
        for (DownloadParam c : downloadParams) {
            i++;
            if (c.share == FileEnum.SHAREDFILE) {
                shareopt = "1";
            } else {
                shareopt = "0";
            }
            // 每个文件的参数以逗号连接,文件之间以竖线分隔
            params.append(c.fn).append(",").append(shareopt).append(",").append("1").append(",").
                    append(c.r);

            // The separator goes between items only, so the string does not end with "|".
            if (i != s) {
                params.append("|");
            }
        }

        HashMap<String, String> dict = new HashMap<>();
        dict.put("params", params.toString());

        String fileToken = getFileTokenMulti(device_type, deviceid, dict);
        if (fileToken == null) {
            return null;
        }

        JSONObject json = null;
        try {
            // A body that is not valid JSON gives null, the same result as a failed lookup.
            json = new JSONObject(fileToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;


    }


    /**
     * 下载多个文件
     *
     * @param param
     * @return
     */
    public byte[] downloadMultiFile(HashMap<String, String> param) {
        // The caller builds the whole query, such as the tokens from downloadMultiFileTK; nothing
        // is signed or added here.
        byte[] downloadByte;
        String full_url = "";
        HttpResponse mHttpResponse2Download;

        final String downloadUrl = String.format(downMultiUrl, DOWNHOST);

        String qp = MiscUtil.joinString(param, false);
        full_url = downloadUrl + "?" + qp;

        mHttpResponse2Download = CSSHttpUtil.httpGet(full_url);

        downloadByte = mHttpResponse2Download.getFile();

        return downloadByte;
    }


    /**
     * @param ref
     * @return
     */
    public byte[] downloadPaymentInfo(String ref) {
        // The "ref" value is sent as the only query parameter to /down on the payment host.
        byte[] downloadByte;
        final String downloadUrl = String.format(downUrl, PAYMENT_HOST);

        String full_url = "";
        HashMap<String, String> queryParam = new HashMap<String, String>();
        queryParam.put("ref", ref);
        HttpResponse mHttpResponse2Download;
        String qp = MiscUtil.joinString(queryParam, false);
        full_url = downloadUrl + "?" + qp;
        mHttpResponse2Download = CSSHttpUtil.httpGet(full_url);
        downloadByte = mHttpResponse2Download.getFile();
        return downloadByte;

    }

    /**
     * 清除token
     *
     * @param context 上下文
     */
    public static void clearCache(Context context) {
        // Sets the "token" key to null in the oauth preferences; other stored keys, such as the
        // host indices, are kept.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(OAUTH_SP_TITLE,
                Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("token", null).commit();
    }

    /**
     * @param spHost 用来判断本地保存的主机数据中是否存在支付接入点
     * @return true : 存在
     * false:不存在
     */
    public static boolean checkPayHost(SharedPreferences spHost) {
        // Parses the stored entry at the current hostIndex. A missing entry parses to null, and a
        // missing pay section makes getPay() null, so either case throws the NullPointerException
        // caught here and gives false.
        boolean canpaymentHost = false;
        String hp = spHost.getString("" + hostIndex, "");
        Gson gson = new Gson();
        HostPorts hostPorts = gson.fromJson(hp, HostPorts.class);
        try {
            hostPorts.getPay().getHost();
            canpaymentHost = true;
        } catch (NullPointerException e) {
            canpaymentHost = false;
        }

        return canpaymentHost;
    }

    /**
     * 检查当前HOST 是否有效，并获取Stream数据 <br> <u>注意 ：</u>  <br>
     * <p>
     *   该方法内部会检查spHost 的支付接入点HOST 是否存在
     */
    public static boolean checkHostports(Context context, boolean isDebug) {
        // Debug mode sets up a fixed push endpoint from LTConfig. Otherwise the stored host list
        // is used while it is inside its lifetime and has a payment section; if not, it is
        // reloaded from the routing server. Either path ends by passing the push endpoint to
        // ManageLongConnIp.
        boolean isgetHosts;

        if (isDebug) {
            // 如果是debug就为后续Socket 接入和重建建立，设置host
            ArrayList<Integer> stream_ports = new ArrayList<>();
            // Fixed port and ttl values used only in debug mode.
            stream_ports.add(25712);
            Direct_push Debugdirect_push = new Direct_push();
            Debugdirect_push.setHost(LTConfig.SERVER_IP_ADDR);
            Debugdirect_push.setPorts(stream_ports);
            Debugdirect_push.setTtl(88640);
            ManageLongConnIp.getInstance().initDirect_push(context, Debugdirect_push);
            isgetHosts = true;

        } else {
            // Resets the static indices first, so routing always starts from entry 0 and port 0
            // before the saved indices are read back.
            initHostPortIndex();
            long currTimeSec = System.currentTimeMillis() / 1000;
            SharedPreferences mSharedPreferences = context.getApplicationContext().getSharedPreferences(
                    OAUTH_SP_TITLE, Context.MODE_PRIVATE);
            SharedPreferences spHost = context.getApplicationContext().getSharedPreferences(HOST_SP_TITLE, Context.MODE_PRIVATE);
            //获取有效时间并校验过去的时间是否在有效时间内
            expireDuration = spHost.getInt("expireDuration", 0);
            lastReqTimeSec = mSharedPreferences.getLong("lastReqTimeSec", 0);
            long duration = (currTimeSec - lastReqTimeSec);
            if (duration > expireDuration || !checkPayHost(spHost)) {
                //如果没有支付接入点、或者超过有效期 ，做路由请求,拿到远程数据
                isgetHosts = getHostsFromRoutes(context);
                if (isgetHosts) {
                    // When the route gives no push host, the API host of the same entry is used
                    // instead.
                    if (currentHostPorts.getDirect_push().getHost() == null) {//如果推送主机不存在，用主机代替
                        currentHostPorts.getDirect_push().setHost(currentHostPorts.getApi().getHost());
                    }
                    ManageLongConnIp.getInstance().initDirect_push(context, currentHostPorts.getDirect_push());
                }
            } else {
                //从本地取出数据
                hostIndex = mSharedPreferences.getInt("hostIndex", 0);
                portsIndex = mSharedPreferences.getInt("portsIndex", 0);
                String hp = spHost.getString("" + hostIndex, "");
                HostPorts hostPorts = getHostFromLocalSrc(hp);
                // 更新 流

                Direct_push direct_push = hostPorts.getDirect_push();

                // The same fallback to the API host as in the routed path above.
                if (direct_push.getHost() == null) {//如果推送主机不存在，用主机代替
                    hostPorts.getDirect_push().setHost(hostPorts.getApi().getHost());
                }

                ManageLongConnIp.getInstance().initDirect_push(context, direct_push);

                isgetHosts = true;

            }

        }
        return isgetHosts;
    }

    /**
     * Clears all shared routing counters; it runs before every non-debug checkHostports.
     */
    private static void initHostPortIndex() {
        hostIndex = 0;
        portsIndex = 0;
        expireDuration = 0;
        lastReqTimeSec = 0;
        portSize = 0;
    }

    /**
     * @param context ：
     * @return boolean ：true  获取成功  false 获取失败
     * 在获取到数据时将数据存储到本地，并转换数据为HostPorts对象
     */
    public static boolean getHostsFromRoutes(Context context) {
        // Asks ServerHostHanlder for server addresses, then for the host list. On success it
        // stores the list locally and applies entry hostIndex; it returns false when either step
        // fails or the list is empty.
        boolean isgetHosts = false;
        ArrayList<String> serversAddress = null;
        try {
            serversAddress = ServerHostHanlder.getIpAddressFromServer();
            CSSLog.showLog("getHostsFromRoutes_FromServer", "" + serversAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();

        }
        //获取HostPort
        if (serversAddress != null) {
            try {
                hostPort = ServerHostHanlder.getHostPort(serversAddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (hostPort != null && hostPort.size() != 0) {
                // Kept only in memory here; setWhichHost writes it to the preferences later.
                lastReqTimeSec = System.currentTimeMillis() / 1000;
                //存储到本地
                storeDataToLocalSP(context);
                //初始化API
                initRoutesHost();
                isgetHosts = true;
            }
        } else {
            isgetHosts = false;
        }
        return isgetHosts;
    }

    /**
     * Each entry is stored as JSON under its index. expireDuration is rewritten on every pass, so
     * the last entry's API ttl is the one kept.
     */
    private static void storeDataToLocalSP(Context context) {
        SharedPreferences spHost = context.getApplicationContext().getSharedPreferences(HOST_SP_TITLE,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();

        for (int i = 0; i < hostPort.size(); i++) {
            String host = gson.toJson(hostPort.get(i));
            CSSLog.showLog("storeDataToLocalSp", host);
            spHost.edit().putString("" + i, host).commit();
            spHost.edit().putInt("expireDuration", hostPort.get(i).getApi().getTtl()).commit();
        }

    }

    /**
     * hostIndex is 0 when reached through checkHostports, which resets it beforehand.
     */
    private static void initRoutesHost() {
        currentHostPorts = hostPort.get(hostIndex);
        setHosts(currentHostPorts);
    }

    /**
     * @param hostString 本地存储的主机数据
     * @return 通过Gson转换数据并初始化CSSApi 的 api 和推送等HOST
     */

    public static HostPorts getHostFromLocalSrc(String hostString) {
        // The string must be a non-empty stored entry, since setHosts reads its api, pay, sso and
        // file sections; the parsed entry also becomes currentHostPorts.
        Gson gson = new Gson();
        currentHostPorts = gson.fromJson(hostString, HostPorts.class);
        setHosts(currentHostPorts);
        return currentHostPorts;
    }

    /**
     * Builds all three hosts from the api host name and the port at portsIndex in each section's
     * list. For example, with API ports [10, 11], portsIndex 5 is clamped to 1 and HOST becomes
     * "<api host>:11". The sso and file lists must have at least portsIndex + 1 ports.
     */
    private static synchronized void setHosts(HostPorts hostPorts) {

        String hosts = hostPorts.getApi().getHost();
        PAYMENT_HOST = hostPorts.getPay().getHost();
        portSize = hostPorts.getApi().getPorts().size();
        if (portsIndex >= portSize) {
            portsIndex = portSize - 1;
        }

        HOST = hosts + ":" + String.valueOf(hostPorts.getApi().getPorts().get(portsIndex));
        GET_TOKEN_HOST = hosts + ":" + String.valueOf(hostPorts.getSso().getPorts().get(portsIndex));
        DOWNHOST = hosts + ":" + String.valueOf(hostPorts.getFile().getPorts().get(portsIndex));


        // Rebuilds GEN_TK and SOCIAL_TK so that they follow the new token host.
        initAddress();
        portSize = hostPorts.getApi().getPorts().size();

        CSSLog.showLog("", "HOST:----" + HOST + "  GET_TOKEN_HOST  " + GET_TOKEN_HOST);
    }

    public static String getGetTokenHost() {
        return GET_TOKEN_HOST;
    }

    public static String getApiHost() {
        return HOST;
    }

    public static String getHostForPayment() {
        return PAYMENT_HOST;
    }

    /**
     * Stores the routing state that checkHostports restores next time; mSharedPreferences must
     * already be set by a constructor.
     */
    private static void setWhichHost(int whichHost) {
        mSharedPreferences.edit().putInt("whichHost", whichHost).commit();
        mSharedPreferences.edit().putInt("hostIndex", hostIndex).commit();
        mSharedPreferences.edit().putInt("portsIndex", portsIndex).commit();
        mSharedPreferences.edit().putLong("lastReqTimeSec", lastReqTimeSec).commit();

    }


    /**
     * @param token   : string类型 token
     * @param fdNum   : string类型
     * @param fdToken : string类型 sssionId获取的token
     *                <p/>
     *                将此处生成的fdNum 和 fdToken 存储进 SharedPreferences,同时将当前时间一并存储,
     *                目的是为了下次获取信息时时间是否超过设定的时间内
     */
    @Override
    public synchronized void setFdNum_FdToken(String token, String fdNum, String fdToken) {
        // Keys are prefixed by the token, so a new token starts without a stored pair. The saved
        // time is what the 130-second window in initLongConnectionSyn is measured against.
        CSSLog.w("debug", "setFdNum_FdToken token =" + token);
        CSSLog.w("debug", "setFdNum_FdToken fdNum =" + fdNum);
        CSSLog.w("debug", "setFdNum_FdToken fdToken =" + fdToken);

        SharedPreferences linktoptcp = context.getSharedPreferences("linktoptcp", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = linktoptcp.edit();

        long currTimeMillis = System.currentTimeMillis();
        edit.putLong(token + "time", currTimeMillis);
        edit.putString(token + "fdNum", fdNum);
        edit.putString(token + "fdToken", fdToken);
        edit.commit();
    }

    /**
     * Decides after each response whether to keep the current port and host or move on, changing
     * the static portsIndex, hostIndex, HOST and related fields. runEngine reads isLoopDone,
     * isSwiching and the rewritten path.
     */
    public static class SwichedHost {
        private String path;
        private boolean switching;
        private int hostNumber;
        private boolean loopDone;
        private int portIndexInner;
        private String responseCode;
        private Context context;

        public SwichedHost(String path, int hostNumber, String responseCode) {
            this.path = path;
            this.hostNumber = hostNumber;
            this.responseCode = responseCode;
            // Copies the static port index at construction; invoke increments the copy and then
            // writes it back.
            this.portIndexInner = portsIndex;
        }

        public boolean isSwiching() {
            return switching;
        }

        public String getPath() {
            return path;
        }

        public boolean isLoopDone() {
            return this.loopDone;
        }

        /**
         * Rebinds the static preference handles in the same way as the outer
         * initSharedPreferences.
         */
        public void setContext(Context context) {
            this.context = context;
            mSharedPreferences = context.getApplicationContext().getSharedPreferences(OAUTH_SP_TITLE,
                    Context.MODE_PRIVATE);
            sharedPrefHost = context.getApplicationContext().getSharedPreferences(HOST_SP_TITLE,
                    Context.MODE_PRIVATE);
        }

        /**
         * 200, 400 and 500 count as a working host: the state is saved and nothing changes. With
         * portSize 2 and portsIndex 0, a failure moves to port 1 and rewrites path. The next
         * failure reaches 2, moves hostIndex on and loads that stored entry. When no entry exists
         * there, hostIndex returns to 0 and loopDone is set.
         */
        public SwichedHost invoke() {
            if (responseCode.equals("200")
                    || responseCode.equals("400")
                    || responseCode.equals("500")) {
                setWhichHost(hostNumber);
                switching = false;
            } else {
                CSSLog.showLog("", "SwichedHost:----" + portsIndex);
                portIndexInner++;
                if (portIndexInner == portSize) {
                    hostIndex++;
                    portsIndex = 0;

                    String hp = sharedPrefHost.getString("" + hostIndex, null);
                    if (hp == null) {
                        hostIndex = 0;
                        loopDone = true;
                        setWhichHost(hostNumber);
                        return this;
                    } else {
                        getHostFromLocalSrc(hp);
                    }
                }
                // After a move to a new host, the counter still holds portSize, so setHosts clamps
                // it to the new entry's last API port.
                portsIndex = portIndexInner;
                String oldHOST = HOST;
                // With no entry applied yet, switching stays false and runEngine returns the
                // response as it is.
                if (currentHostPorts != null) {
                    setHosts(currentHostPorts);
                    // Replaces every occurrence of the old host:port text in the URL with the new
                    // value; replaceAll treats the old value as a regular expression.
                    path = path.replaceAll(oldHOST, HOST);
                    switching = true;
                }
            }
            return this;
        }
    }

    /**
     * Inner class, so run uses this instance's runEngine and asyncInterface; the parameters are
     * set once with setParams before it is executed.
     */
    private class HttpAsyncRunnable implements Runnable {

        String op;

        String verb;

        String path;

        HashMap<String, String> queryParam;

        public void setParams(String op, String verb, String path, HashMap<String, String> queryParam) {
            this.op = op;
            this.verb = verb;
            this.path = path;
            this.queryParam = queryParam;
        }

        @Override
        public void run() {

            // Runs on the async manager's thread but shares the instance fields and the static
            // routing state with any synchronous calls.
            String[] result = runEngine(verb, path, queryParam);

            CSSResult<Integer, String> resp = new CSSResult<Integer, String>();

            CSSLog.showLog("async Result", result[0] + " ");

            resp.set(Integer.valueOf(result[0]), result[1]);
            // The operation name passed to runAsync tells the callback which request this result
            // belongs to.
            asyncInterface.onGetResult(op, resp);
        }

    }

}
