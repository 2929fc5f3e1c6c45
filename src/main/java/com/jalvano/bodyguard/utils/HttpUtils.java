/*
 * Wraps one lazily built CSSApi client so the rest of the app can reach the server through named
 * calls instead of raw parameter maps. Most public methods put their arguments into a map of
 * string key/value pairs, pick an action name from the constants below, and hand both to one of
 * the client's account, dev, control, resource, sync or file calls, mostly returning the client's
 * result as it comes back. The single HttpUtils instance and its client are shared by every
 * caller. newInstance must run first, and SetUserInfo or the stored credentials decide which
 * account the client is built for. After nullCssApi, the next request rebuilds the client from the
 * credentials last saved through SharepreUtils.
 */
package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zendatro.API.CSSApi;
import com.zendatro.API.CSSResult;
import com.zendatro.API.HttpAsyncCallBack;
import com.jalvano.bodyguard.base.DemoApplication;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 封装请求服务器的类
 *
 * 使用时先调用一次SetUserInfo以实例化CSSApi对象
 * */
public class HttpUtils {
    /**
     * Process-wide instance created by the first newInstance call; later calls return it and
     * ignore their context argument.
     */
    private static HttpUtils httpUtils;
    /**
     * Client shared by every request method; it stays null until SetUserInfo or the first
     * checkCSSApi call builds it, and nullCssApi sets it back to null.
     */
    private CSSApi mcssApi = null;
    /**
     * Context from the first newInstance call; used to build the client, reach SharepreUtils, and
     * read the package name and manifest metadata for push registration.
     */
    private Context context;

    /**
     * Private, so instances come only from newInstance.
     */
    private HttpUtils(Context context) {
        this.context = context;
    }


    private static final String PROFILE = "profile";
    /**
     * Prefix for the per-device award file name; device id "42" gives "aw_42".
     */
    private static final String AW_PREFIX = "aw_";

    /**
     * Action names passed to the client. Which client call an action goes to (account, dev,
     * control or resource) is chosen by the method that uses it, not by the constant.
     */
    public static final String HELLO_RECORD_LIST = "hello_record_list";
    public static final String HELLO_RECORD = "hello_record";
    public static final String BIND_PUSH = "bind_push_2";
    public static final String UNBIND_PUSH = "unbind_push";
    public static final String GETRECORD = "record_manifest";
    public static final String SLEEP_MODE = "sleep_mode";
    public static final String MEMBERS = "members";
    public static final String TALK_TO_WATCH = "hello_lt";
    public static final String BONUS_INCRE = "bonus_incre";
    public static final String BONUS_TOP = "bonus_top";
    public static final String FILE_TK = "file_tk";


    public final static String GPS_LOC = "gps_loc";
    public final static String HEAD_IMG_FILE_ID = "head_image_pt30";
    public final static String ACCOUNT_FILE_ID = "account_pt30";

    public final static String SZ_EVENTS = "sz_events";
    public final static String BIND = "bind";
    public static final String ALIAS = "alias";
    public final static String UNBIND = "unbind";
    public final static String DEVLIST = "list";
    public final static String MONITOR_LOGS = "logs";
    public final static String TK_SN = "tk_sn";
    public final static String VERIFY_IOT = "verify_iot";
    public final static String AUTO_LOC = "auto_loc";
    public final static String MCCMNC = "mccmnc_list";
    public static final String CHECK_FOLLOW_VAL_CODE = "check_follow_val_code";
    public static final String FOLLOW_CODE = "follow_code";
    public static final String FOLLOW_REQ = "follow_req";
    public static final String QR_VIEW = "qr_review";
    public static final String PWD_LOST = "pwd_lost";
    public static final String PWD_NEW = "pwd_new";
    public static final String DEACTIVE = "deactive";

    public static final String TIME_FORMAT = "time_format";
    private final static String TIME_LINE = "timeline";
    public final static String RECORD = "record";

    public static final String CMD_REPORT = "cmd_report";
    private static final String INFO = "info";
    public static final String CANCEL_SOS = "cancel_sos";
    public static final String CANCEL_SOS_LOC = "cancel_sos_loc";
    public final static String SEC_ZONE = "seczone";
    public final static String GPS_HISTORY = "gps_history";
    public static final String BIND_ID = "bind_pid";
    public static final String STAT_STEP = "stat_steps";
    public static final String STAT_STEPS_WITH_DATE = "stat_steps_with_date";
    public static final String UPDATE_ZONE = "update_zone";
    public static final String PATCH_TID = "patch_tid";

    public final static String EXERCISE = "exercise";
    public final static String BonusStat = "bonus_stat";
    private static final String MONITORING = "monitoring";
    public static final String MSG_LOGS = "logs";
    public final static String SHUTDOWN = "shutdown";
    public static final String EMERGENCY_LOC = "urgent_loc";
    public static final String RECORD_LOC = "record_loc";
    public final static String NEW_SIM_LOC = "new_sim_loc";
    public final static String NORMAL_LOC = "normal_loc";
    public final static String SOS_LOC = "sos_loc";
    /**
     * Passed as the first argument of every control, resource, sync, download and upload call, so
     * all device-scoped requests go out under this one type string.
     */
    private static final String DEVICE_TYPE = "pt33";
    private static final String REPORT_SMS_PLAIN = "report_plain_sms";
    private static final String DEV_ALIAS = "dev_alias";
    private static final String SET_LANG = "set_lang";


    /**
     * Returns the shared instance and creates it on first use; a different context passed later
     * has no effect, so the first caller's context is the one kept.
     */
    public static HttpUtils newInstance(Context context) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(context);
        }
        return httpUtils;
    }

    /**
     * Builds the client for the given account and saves the name and password through
     * SharepreUtils so checkCSSApi can rebuild it later. If a client already exists nothing
     * happens, not even the save, so switching accounts needs nullCssApi first. Returns the shared
     * instance for chaining.
     */
    public HttpUtils SetUserInfo(String userName, String userPwd) {
        if (mcssApi == null) {
            // App key and secret come from the application object; the constructor receives the
            // raw username and password.
            mcssApi = new CSSApi(context, DemoApplication.getInstance().appKey, DemoApplication.getInstance().appSecret, userName, userPwd);
            SharepreUtils.getInstance(context).setUserName(userName);
            SharepreUtils.getInstance(context).setUserPwd(userPwd);
        }
        return httpUtils;
    }

    /**
     * Forces the client to exist, building it from stored credentials if needed, and returns the
     * shared instance for chaining.
     */
    public HttpUtils newCSSApi() {
        checkCSSApi();
        return httpUtils;
    }

    /**
     * 单例model
     * 检测服务器api对象是否被实例化
     *
     * @return
     */
    private CSSApi checkCSSApi() {
        // Lazy build point used by nearly every request. When no client exists, it is made from
        // the saved username and password, so requests made before any SetUserInfo use whatever
        // SharepreUtils holds.
        if (mcssApi == null) {
            mcssApi = new CSSApi(context, DemoApplication.getInstance().appKey, DemoApplication.getInstance().appSecret, SharepreUtils.getInstance(context).getUserName(), SharepreUtils.getInstance(context).getUserPwd());
        }
        return mcssApi;
    }

    /**
     * 注册服务器请求的异步回调
     */
    public void registerCallBack(HttpAsyncCallBack asyncInterface) {
        // Registration goes through checkCSSApi, so calling this before anything else also builds
        // the client from stored credentials.
        WeakReference<HttpAsyncCallBack> weakReference = new WeakReference<>(asyncInterface);
        checkCSSApi().registerCallback(weakReference.get());

    }

    /**
     * 向服务器发送readtoken
     *
     * @return
     */
    public CSSResult<Integer, String> getToken() {
        // Account-level token request, sent with no parameters and the sync flag set to true.
        return checkCSSApi().account("token", null, true);

    }

    /**
     * 获取运营商信息
     * isSync：true同步      false异步
     *
     * @return
     */
    public CSSResult<Integer, String> getMccMnc(boolean isSync) {
        // isSync is passed through as the client's last argument; the other methods use the same
        // slot for their sync choice.
        return checkCSSApi().dev(MCCMNC, null, isSync);
    }


    /**
     * 监控定位
     *
     * @param device_id
     * @return
     */
    public CSSResult<Integer, String> startGPSLocOnce(String device_id) {
        // The four device commands up to startEmergencyLoc pass false as the sync flag, unlike the
        // later control calls, which all pass true.
        return checkCSSApi().control(DEVICE_TYPE, device_id, NORMAL_LOC, null, false);
    }

    /**
     * 取消sos
     *
     * @param deviceid
     * @return
     */
    public CSSResult<Integer, String> cancelSOS(String deviceid) {
        return checkCSSApi().control(DEVICE_TYPE, deviceid, CANCEL_SOS, null, false);
    }

    /**
     * 录音功能
     *
     * @param len 录音时长
     * @return
     */
    public CSSResult<Integer, String> startRecord(String deviceid, int len) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // Length goes out as decimal text under "len"; 30 becomes "30".
        data_upload.put("len", String.valueOf(len));
        return checkCSSApi().control(DEVICE_TYPE, deviceid, RECORD, data_upload, false);
    }

    /**
     * 紧急定位
     *
     * @param device_id
     * @param len       定位时长
     * @return
     */
    public CSSResult<Integer, String> startEmergencyLoc(String device_id, int len) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("len", String.valueOf(len));
        return checkCSSApi().control(DEVICE_TYPE, device_id, EMERGENCY_LOC, data_upload, false);
    }


    /**
     * 设置电子围栏
     *
     * @return
     */
    public CSSResult<Integer, String> setSafeZone(String deviceid, HashMap<String, String> data_upload) {
        // The caller's map is passed straight to the client with no keys added here.
        return checkCSSApi().control(DEVICE_TYPE, deviceid, SEC_ZONE, data_upload, true);
    }

    /**
     * 关机
     *
     * @param id 设备唯一id
     * @return
     */
    public CSSResult<Integer, String> shutdownDevice(String id) {
        Date date = new Date();
        // The deadline is three minutes ahead: 180000 ms = 3 × 60 × 1000, so a call at epoch time
        // 1,000,000 ms sets 1,180,000 ms before formatting.
        long oktime = date.getTime() + 180000;
        // ConvertUtil turns the millisecond value into the string sent under ok_until.
        String okuntil = ConvertUtil.convertToServerT(oktime);//关机截至日期
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // up_close is always sent as the text "0".
        data_upload.put("up_close", 0 + "");
        data_upload.put("ok_until", okuntil);
        return checkCSSApi().control(DEVICE_TYPE, id, SHUTDOWN, data_upload, true);
    }

    /**
     * 定位接口
     *
     * @param deviceId 设备ID
     * @return
     */
    public CSSResult<Integer, String> getGPSLoc(String deviceId, boolean is_sync) {
        if (checkCSSApi() == null && is_sync == false) {
            return null;
        }
        // Reads the gps_loc resource with no extra parameters; the three-argument overload below
        // adds a token.
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, GPS_LOC, null, is_sync);
    }

    /**
     * 计步
     *
     * @param deviceId 设备ID
     * @return
     */
    public CSSResult<Integer, String> getSport(String deviceId, boolean is_sync) {
        if (checkCSSApi() == null && is_sync == false) {
            return null;
        }
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, EXERCISE, null, is_sync);
    }

    /**
     * 通过token获取定位信息
     *
     * @return
     */
    public CSSResult<Integer, String> getGPSLoc(String deviceId, String token, boolean is_sync) {
        if (checkCSSApi() == null && is_sync == false) {
            return null;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Same resource as the two-argument getGPSLoc, with a token as its only parameter.
        map.put("token", token);
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, GPS_LOC, map, is_sync);
    }


    /**
     * 获取GPS轨迹列表
     * is_sync:TRUE同步 FALSE异步
     *
     * @return
     */
    public CSSResult<Integer, String> getGPSHistory(String deviceId, String begin, String end, boolean is_sync) {
        HashMap<String, String> map = new HashMap<String, String>();
        // begin and end are forwarded as given; nothing here checks their format or order.
        map.put("begin", begin);
        map.put("end", end);
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, GPS_HISTORY, map, is_sync);
    }

    /**
     * 获取录音资源
     *
     * @param token
     * @return
     */
    public CSSResult<Integer, String> getAudioResource(String deviceId, String token, boolean is_sync) {
        if (checkCSSApi() == null && is_sync == false)
            return null;
        HashMap<String, String> map = new HashMap<String, String>();
        // The token is the only parameter sent with the record_manifest request.
        map.put("token", token);
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, GETRECORD, map, is_sync);
    }


    /**
     * 上传Watch ID
     *
     * @param hashMap
     * @return
     */
    public CSSResult<Integer, String> sendWatchNum(HashMap<String, String> hashMap) {
        // The caller-built map is sent unchanged as the patch_tid request, always synchronously.
        return checkCSSApi().dev(PATCH_TID, hashMap, true);

    }


    /**
     * 获取短信token
     *
     * @param deviceId
     * @param is_sync  true：同步  false：异步
     * @return
     */
    public CSSResult<Integer, String> getSmsTk(String deviceId, boolean is_sync) {
        if (checkCSSApi() == null && is_sync == false)
            return null;
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, TK_SN, null, is_sync);
    }

    /**
     * 下发服务器修改的电子围栏（白名单）变化
     *
     * @param deviceid
     * @return
     */
    public CSSResult<Integer, String> updateWhiteList(String deviceid) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // Only the fixed pair fn=whitelist is sent; the zone contents are not part of this
        // request.
        data_upload.put("fn", "whitelist");
        return checkCSSApi().control(DEVICE_TYPE, deviceid, UPDATE_ZONE, data_upload, true);
    }

    /**
     * 扫速配接口
     *
     * @param qr_code
     * @return
     */
    public CSSResult<Integer, String> judgeSettingIOT(String qr_code) {
        // Both overloads use the verify_iot action. This one sends the scanned code under "qr";
        // the other sends "pid" and "ak" instead.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("qr", qr_code);
        return checkCSSApi().dev(VERIFY_IOT, hashMap, true);
    }

    /**
     * 新的扫描速配接口
     *
     * @param pid
     * @param ak
     * @return
     */
    public CSSResult<Integer, String> judgeSettingIOT(String pid, String ak) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pid", pid);
        hashMap.put("ak", ak);
        return checkCSSApi().dev(VERIFY_IOT, hashMap, true);
    }

    /**
     * 家庭成员管理列表
     *
     * @param devid
     * @return
     */
    public CSSResult<Integer, String> getFamilyMember(String devid) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // The device id is sent as a parameter of the account-wide members call, not as a
        // device-scoped resource argument.
        data_upload.put("id", devid);
        return checkCSSApi().dev(MEMBERS, data_upload, true);
    }

    /**
     * 消息记录（type 1: 消息， 0：监控）
     *
     * @param id 查询开始id索引值
     * @return
     */
    public CSSResult<Integer, String> getMsgLogs(String devid, int id) {
        CSSResult<Integer, String> logs = null;
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // getMsgLogs and getMonitorLogs send the same "logs" action and differ only in this type
        // field: 1 here, 0 in getMonitorLogs.
        data_upload.put("type", String.valueOf(1));
        data_upload.put("id", String.valueOf(id));
        logs = checkCSSApi().resource(DEVICE_TYPE, devid, MSG_LOGS, data_upload, true);
        return logs;
    }


    /**
     * 监控记录
     *
     * @param id 查询的id
     * @return
     */
    public CSSResult<Integer, String> getMonitorLogs(String devid, int id) {
        CSSResult<Integer, String> logs = null;
        HashMap<String, String> data_upload = new HashMap<String, String>();
        Log.e("id  getMonitorLogs ", id + "");
        data_upload.put("type", String.valueOf(0));
        data_upload.put("id", String.valueOf(id));
        logs = checkCSSApi().resource(DEVICE_TYPE, devid, MONITOR_LOGS, data_upload, true);
        return logs;
    }

    /**
     * 获取设备电子围栏
     *
     * @param devid
     * @return
     */
    public CSSResult<Integer, String> getSafeZone(String devid) {
        // Reads the same seczone name that setSafeZone writes, but through resource instead of
        // control.
        return checkCSSApi().resource(DEVICE_TYPE, devid, SEC_ZONE, null, true);
    }


    /**
     * 返回设备详细信息
     *
     * @param devid
     * @return
     */
    public CSSResult<Integer, String> getDeviceInfo(String devid) {
        return checkCSSApi().resource(DEVICE_TYPE, devid, INFO, null, true);
    }


    /**
     * 当天计步详情
     *
     * @param devid
     * @return
     */
    public CSSResult<Integer, String> getStepState(String devid) {
        // No date parameter, unlike getStepStateNew, which adds "d".
        return checkCSSApi().resource(DEVICE_TYPE, devid, STAT_STEP, null, true);
    }

    /**
     * 获取设备的历史计步信息
     * Param d 为历史日期
     *
     * @param devid
     * @param d
     * @return
     */
    public CSSResult<Integer, String> getStepStateNew(String devid, String d) {
        HashMap<String, String> data = new HashMap<String, String>();
        // d is forwarded as given, so its format is whatever the caller produced.
        data.put("d", d);
        return checkCSSApi().resource(DEVICE_TYPE, devid, STAT_STEPS_WITH_DATE, data, true);
    }

    /**
     * 服务器端同步文件
     *
     * @param devid
     * @param fn
     * @param alias
     * @param buffer
     * @param ver
     * @return
     */
    public CSSResult<Integer, Boolean> syncToServer(String devid, String fn, String alias, byte[] buffer, int ver) {

        // DEVICE_TYPE goes first and the fixed flags false and true go after the version; only the
        // device, file name, alias, bytes and version come from the caller.
        return checkCSSApi().syncToServer(DEVICE_TYPE, devid, fn, alias, buffer, ver, false, true);
    }


    /**
     * 服务器端获取同步文件
     *
     * @param devid
     * @param fn
     * @param buffer
     * @param ver
     * @return
     */
    public CSSResult<Integer, byte[]> syncFromServer(String devid, String fn, byte[] buffer, int ver) {
        // Counterpart of syncToServer without an alias; the byte array and version are passed
        // through, and the result carries a byte array.
        return checkCSSApi().syncFromServer(DEVICE_TYPE, devid, fn, buffer, ver, true);
    }

    /**
     * 向服务器发送pushtoken
     *
     * @param data_upload
     * @return
     */
    public CSSResult<Integer, String> sendPushPara(HashMap<String, String> data_upload) {
        // Unlike the other push methods, this one checks the field directly, so it returns null
        // instead of building a client when none exists yet.
        if (mcssApi == null)
            return null;
        return checkCSSApi().account(BIND_PUSH, data_upload, true);
    }

    /**
     * 向服务器发送pushtoken   gcm
     *
     * @param token
     * @return
     */
    public CSSResult<Integer, String> sendPushPara(String token) {
        if (checkCSSApi() == null)
            return null;
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // os tags the push channel: "gcm" here, "fcm" and "and" in the next two methods.
        String os = "gcm";
        String device_type = Build.MODEL;
        int device_version = android.os.Build.VERSION.SDK_INT;
        data_upload.put("os", os);
        // ver joins the SDK level and the model with a comma: SDK 30 on model X1 gives "30,X1".
        data_upload.put("ver", device_version + "," + device_type);
        data_upload.put("args", token);
        return checkCSSApi().account(BIND_PUSH, data_upload, true);
    }


    /**
     * FCM 接口
     *
     * @param token
     * @return
     */
    public CSSResult<Integer, String> sendFCMPushPara(String token) {
        if (checkCSSApi() == null)
            return null;
        HashMap<String, String> data_upload = new HashMap<String, String>();
        String os = "fcm";
        String device_type = Build.MODEL;
        int device_version = android.os.Build.VERSION.SDK_INT;
        data_upload.put("os", os);
        data_upload.put("ver", device_version + "," + device_type);
        // args puts the package name before the token, for example "com.example.app,abc" for token
        // abc.
        data_upload.put("args", context.getPackageName() + "," + token);
        return checkCSSApi().account(BIND_PUSH, data_upload, true);
    }

    /**
     * 极光接口
     *
     * @param token
     * @return
     */
    public CSSResult<Integer, String> sendJPushPara(String token) {
        if (checkCSSApi() == null)
            return null;
        HashMap<String, String> data_upload = new HashMap<String, String>();
        String os = "and";
        String device_type = Build.MODEL;
        int device_version = android.os.Build.VERSION.SDK_INT;
        data_upload.put("os", os);
        data_upload.put("ver", device_version + "," + device_type);
        // The app key is read from manifest metadata under JPUSH_APPKEY through
        // Utils.getMetaValue, so args becomes "jpush,<key>,<token>".
        String app_key = Utils.getMetaValue(context, "JPUSH_APPKEY");
        data_upload.put("args", "jpush," + app_key + "," + token);
        return checkCSSApi().account(BIND_PUSH, data_upload, true);
    }

    /**
     * 取消push
     *
     * @param data_upload
     * @return
     */
    public CSSResult<Integer, String> unbindPush(HashMap<String, String> data_upload) {
        return checkCSSApi().account(UNBIND_PUSH, null, true);
    }


    /**
     * 获取安全事件列表
     *
     * @param deviceId
     * @param is_sync  true：同步  false：异步
     * @return
     */
    public CSSResult<Integer, String> getSZEvents(String deviceId, boolean is_sync) {
        if (checkCSSApi() == null && is_sync == false)
            return null;
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, SZ_EVENTS, null, is_sync);
    }


    /**
     * 预录音列表
     *
     * @param id
     * @return
     */
    public CSSResult<Integer, String> getRecList(String id) {
        // Synchronous read of the hello_record_list resource for the given device.
        return checkCSSApi().resource(DEVICE_TYPE, id, HELLO_RECORD_LIST, null, true);
    }


    /**
     * 扫码绑定设备
     *
     * @param qr_code
     * @return
     */
    public CSSResult<Integer, String> bindDevice(String qr_code) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("code", qr_code);
        // Binding by scanned code sends the code under "code"; bindDeviceByid uses the separate
        // bind_pid action with pid and ak.
        return checkCSSApi().dev(BIND, data_upload, true);
    }


    /**
     * 通过设备id和ak绑定设备
     *
     * @param id
     * @return
     */
    public CSSResult<Integer, String> bindDeviceByid(String id, String ak) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("pid", id);
        data_upload.put("ak", ak);
        return checkCSSApi().dev(BIND_ID, data_upload, true);
    }

    /**
     * 修改别名和头像
     *
     * @param data_upload
     * @return
     */
    public CSSResult<Integer, String> sendAlias(HashMap<String, String> data_upload) {
        // The caller's map goes to the alias action unchanged.
        return checkCSSApi().dev(ALIAS, data_upload, true);
    }

    /**
     * 去绑定
     *
     * @param device_id
     * @return
     */
    public int unbindDevice(String device_id) {
        // Delegates entirely, so unbinding and unfollowing share one request and one int result.
        return unbindNunfollowDevice(device_id);
    }

    /**
     * 独立的解绑或者取消关注
     *
     * @param device_id
     * @return
     */
    public int unbindNunfollowDevice(String device_id) {
        CSSResult<Integer, String> result = null;
        HashMap<String, String> data_upload = new HashMap<>();

        Log.e("Application.deviceId", "test " + device_id);
        data_upload.put("id", device_id);
        // The id is the only parameter sent with the unbind action.
        result = checkCSSApi().dev(UNBIND, data_upload, true);
        // Only a 200 status is logged, together with the response body; any other status is
        // returned without logging.
        if (result != null && result.getStatus() == 200) {
            Log.e("", "unbindDevice:" + result.getStatus() + "    " + result.getResp());
        }
        return result.getStatus();
    }

    /**
     * 异步获取设备列表
     *
     * @return
     */
    public CSSResult<Integer, String> deviceList() {
        // Sync flag is false here; deviceListSync below makes the same call with true.
        return checkCSSApi().dev(DEVLIST, null, false);
    }

    /**
     * 同步获取设备列表
     *
     * @return
     */
    public CSSResult<Integer, String> deviceListSync() {
        return checkCSSApi().dev(DEVLIST, null, true);
    }

    /**
     * 文件下载
     *
     * @param fn
     *            需要下载的文件名
     * @return 返回下载的文件byte
     */

    public byte[] downloadFile(String id, String api, String fn, String fntoken) {

        // Returns raw bytes from the client rather than a CSSResult; api and fntoken are forwarded
        // untouched.
        return checkCSSApi().downloadFile(DEVICE_TYPE, id, api, fn, fntoken);
    }
    /**
     * 文件上传
     *
     * @param fn
     *            需要上传的文件名
     * @return
     */

    public String[] uploadFile(String deviceid, String fn, String share, byte[] file) {
        // Returns the client's string array directly; share and the file bytes are forwarded
        // untouched.
        return checkCSSApi().uploadFile(DEVICE_TYPE, deviceid, fn, share, file);
    }


    /**
     * 宝宝交互
     *
     * @param device_id 设备id
     * @param text    文字内容
     * @return
     */
    public CSSResult<Integer, String> babyInteraction(String device_id, String text) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("txt", text);
        // The text goes under "txt" with the hello_lt control action, sent synchronously.
        return checkCSSApi().control(DEVICE_TYPE, device_id, TALK_TO_WATCH, data_upload, true);
    }

    /**
     * 获取小红花信息
     *
     * @param id
     * @return
     */
    public CSSResult<Integer, String> getBonusStat(String id) {
        return checkCSSApi().resource(DEVICE_TYPE, id, BonusStat, null, true);
    }


    /**
     * 增加小红花
     *
     * @param deviceId
     * @param count
     * @return
     */
    public CSSResult<Integer, String> addBonus(String deviceId, int count) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("count", String.valueOf(count));
        // count goes out as decimal text; setBonusTop sends the same map under bonus_top instead
        // of bonus_incre.
        return checkCSSApi().control(DEVICE_TYPE, deviceId, BONUS_INCRE, data_upload, true);
    }


    /**
     * 调整小红花阀值
     * bonus_top 说明：
     * 直接调整小红花的阀值。
     *
     * @return
     */
    public CSSResult<Integer, String> setBonusTop(String deviceId, int count) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("count", String.valueOf(count));
        return checkCSSApi().control(DEVICE_TYPE, deviceId, BONUS_TOP, data_upload, true);
    }


    /**
     * 请求关注
     *
     * @param data_upload
     * @return
     */
    public CSSResult<Integer, String> follow_req(HashMap<String, String> data_upload) {
        // The caller builds the whole follow request map; nothing is added here.
        return checkCSSApi().dev(FOLLOW_REQ, data_upload, true);
    }

    /**
     * 获取二维码数据
     */
    public CSSResult<Integer, String> qr_view(String deviceid) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("id", deviceid);
        // The device id is the only parameter of the qr_review request.
        return checkCSSApi().dev(QR_VIEW, data_upload, true);
    }

    /**
     * 校验关注验证码
     */

    public CSSResult<Integer, String> check_val_code(String deviceid, String account, String val) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("id", deviceid);
        data_upload.put("account", account);
        data_upload.put("val", val);
        // All three values are sent as given under id, account and val.
        return checkCSSApi().dev(CHECK_FOLLOW_VAL_CODE, data_upload, true);
    }


    /**
     * 向服务器申请新密码(忘记密码)
     */
    public CSSResult<Integer, String> applyNewPwd() {
        return checkCSSApi().account(PWD_LOST, null, true);
    }

    /**
     * 重置密码
     * 第一个参数 val  第二个参数 登入的密码！
     */
    public CSSResult<Integer, String> resetPsw(String username, String val, String newpwd) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("val", val);
        data_upload.put("pwd", newpwd);
        // The code and the new password are sent under val and pwd.
        return checkCSSApi().account(PWD_NEW, data_upload, true);
    }

    /**
     * 设置激活
     *
     * @param deviceid
     * @param alias
     * @param target
     * @return
     */
    public CSSResult<Integer, Boolean> setAwardTarget(String deviceid, String alias, String target) {
        // The target is wrapped in a one-key JSON object, for example target "5" gives
        // {"tar":"5"}, and the text bytes of that object become the file body.
        JSONObject object = new JSONObject();
        try {
            object.put("tar", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Written to file aw_<deviceid> at version 1 under the caller's alias; setAwardInfo writes
        // the same file name under the fixed alias awardInfo.
        return checkCSSApi().syncToServer(DEVICE_TYPE, deviceid, AW_PREFIX + deviceid, alias, object.toString().getBytes(), 1,
                false, true);
    }

    /**
     * 取得激活
     *
     * @param deviceid
     * @param target
     * @return
     */
    public CSSResult<Integer, byte[]> getAwardTarget(String deviceid, String target) {
        JSONObject object = new JSONObject();
        try {
            object.put("tar", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reads back aw_<deviceid> at version 1 and passes the JSON bytes built above as the
        // buffer argument.
        return checkCSSApi().syncFromServer(DEVICE_TYPE, deviceid, AW_PREFIX + deviceid,
                object.toString().getBytes(), 1, true);
    }

    /**
     * 向服务器发送小红花的数量（激活的时候的）
     */
    public CSSResult<Integer, Boolean> setAwardInfo(String deviceid, float total, float count, String award) {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put rejects NaN and infinite numbers with JSONException. If total is NaN,
            // the catch also skips count and award, and the partial object is still sent.
            object.put("total", total);
            object.put("count", count);
            object.put("award", award);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same file name and version as setAwardTarget; only the awardInfo alias tells the two
        // apart.
        return checkCSSApi().syncToServer(DEVICE_TYPE, deviceid, AW_PREFIX + deviceid, "awardInfo",
                object.toString().getBytes(), 1, false, true);
    }

    /**
     * 取得小红花的信息
     *
     * @param deviceid
     * @param total
     * @param count
     * @param award
     * @return
     */
    public CSSResult<Integer, byte[]> getAwardInfo(String deviceid, float total, float count, String award) {
        JSONObject object = new JSONObject();
        try {
            object.put("total", total);
            object.put("count", count);
            object.put("award", award);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Builds the same JSON as setAwardInfo and passes it as the buffer when reading
        // aw_<deviceid>.
        return checkCSSApi().syncFromServer(DEVICE_TYPE, deviceid, AW_PREFIX + deviceid,
                object.toString().getBytes(), 1, true);
    }

    /**
     * 设置时间格式
     *
     * @param device_id
     * @param data
     * @return
     */
    public CSSResult<Integer, String> setTimeFormat(String device_id, String data) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        data_upload.put("f", data);
        // The format value goes under "f" unchanged.
        return checkCSSApi().control(DEVICE_TYPE, device_id, TIME_FORMAT, data_upload, true);
    }

    /**
     * Drops the client so the next request rebuilds it from saved credentials. Call this before
     * SetUserInfo to switch accounts, since SetUserInfo does nothing while a client exists.
     */
    public void nullCssApi() {
        mcssApi = null;
    }

    /**
     * Checks the field without building a client, unlike checkCSSApi.
     */
    public boolean isCSSApiIsNull() {
        return mcssApi == null;
    }


    public CSSResult<Integer, String> getMonitoring(String device_id) {
        // Synchronous read of the monitoring resource.
        return checkCSSApi().resource(DEVICE_TYPE, device_id, MONITORING, null, true);
    }


    public CSSResult<Integer, String> getDeviceProfile(String idList) {
        HashMap<String, String> data_upload = new HashMap<String, String>();
        // The id list is sent as one string under params; any joining or formatting is left to the
        // caller.
        data_upload.put("params", idList);
        return checkCSSApi().dev(PROFILE, data_upload, true);
    }

    public String setMonitoring(String device_id, boolean open) {
        return null;
    }

    /**
     * Delegates to setPushLanguage, so the same zh and vi code mapping applies.
     */
    public CSSResult<Integer, String> setLanguage(String device_id, String language) {
        return setPushLanguage(device_id, language);
    }

    /**
     * 设置名称
     *
     * @param devid
     * @return
     */
    public CSSResult<Integer, String> setDevName(String devid, String devName) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // typ is fixed at "1" and the device id goes under pid, the same layout setPushLanguage
        // uses.
        hashMap.put("typ", "1");
        hashMap.put("pid", devid);
        hashMap.put("alias", devName);
        return checkCSSApi().dev(DEV_ALIAS, hashMap, true);
    }

    /**
     * 设置SOS短信
     *
     * @return
     */
    public CSSResult<Integer, String> reportSmsPlain(String devid, String token, String op) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // op, pid and token are sent as given to report_plain_sms.
        hashMap.put("op", op);
        hashMap.put("pid", devid);
        hashMap.put("token", token);
        return checkCSSApi().dev(REPORT_SMS_PLAIN, hashMap, true);
    }

    /**
     * 向服务器发送语言
     *
     * @param devid
     * @param language
     * @return
     */
    public CSSResult<Integer, String> setPushLanguage(String devid, String language) {
        // Only two codes are rewritten: zh becomes chs and vi becomes vn. Any other value, such as
        // en, or a null, is sent unchanged.
        if ("zh".equals(language)) {
            language = "chs";
        } else if ("vi".equals(language)) {
            language = "vn";
        }
        // typ 1 表示 设置设备语言。
        // pid 设备的id
        // lang 传递的语言格式
        // is_all 是否设置全部的家庭成员,当前传递的都是 0.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("typ", "1");
        hashMap.put("pid", devid);
        hashMap.put("lang", language);
        hashMap.put("is_all", "0");
        return checkCSSApi().dev(SET_LANG, hashMap, true);
    }

    /**
     * 时间线
     * @param deviceId
     * @param start
     * @return
     */
    public CSSResult<Integer, String> getTimeLine(String deviceId, long start) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        // start is sent as decimal text; 1700000000 becomes "1700000000".
        hashMap.put("start", "" + start);
        return checkCSSApi().resource(DEVICE_TYPE, deviceId, TIME_LINE, hashMap, true);
    }


    /**
     * 设置睡眠模式
     *
     * @param deviceId
     * @return
     */
    public CSSResult<Integer, String> addSleepMode(String deviceId, String in_ts, String out_ts, String stable_ts, String up_freq) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // All four sleep-mode values are sent as given; nothing here parses them or checks their
        // range.
        hashMap.put("in_ts", in_ts);
        hashMap.put("out_ts", out_ts);
        hashMap.put("stable_ts", stable_ts);
        hashMap.put("up_freq", up_freq);
        return checkCSSApi().control(DEVICE_TYPE, deviceId, SLEEP_MODE, hashMap, true);
    }

    public CSSResult<Integer, String> editWhiteListMulti(String pid, String params) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("params", params);
        // Uses a literal action name rather than a constant; params is a caller-built string sent
        // under the params key.
        return checkCSSApi().control(DEVICE_TYPE, pid, "cus_wl_multi", hashMap, true);
    }
}
