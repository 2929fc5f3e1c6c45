/*
 * Turns JSON text from the server, or from a CSSResult wrapper, into app beans and string maps.
 * Each parser builds a fresh JSONObject or JSONArray from its input and reads only the keys it
 * knows. On malformed JSON it prints the stack trace and returns null, an empty string or a partly
 * filled object instead of throwing. The two CSSResult parsers first pass the result through
 * toast2user, which rejects anything without HTTP status 200. parseDevInfoJson and
 * getAliasFromFamilyMember also use the DemoApplication singleton: the first stores a device's
 * sleep time and the second reads the current user.
 */
package com.jalvano.bodyguard.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.DeviceInfo;
import com.jalvano.bodyguard.bean.GpsLocInfo;
import com.jalvano.bodyguard.bean.MccMncBean;
import com.jalvano.bodyguard.bean.SportJsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    // server_token
    public static String TK = "tk";
    public static String NA = "na";
    // 相关地址信息必须包含的消息
    public static String TIME_STR = "timestamp";
    /**
     * Keys that the CSSResult overload of parseGpsLocJson looks up. Each one is also the key it
     * writes into the returned map, so callers read that map with these same constants.
     */
    public static String LON_STR = "longitude";
    public static String LAT_STR = "latitude";
    public static String SIGNAL_STR = "from";
    public static String RANGE_STR = "range";
    public static String USER_CMD = "cmd";
    public static String BAT = "battery";
    public static String ADDR = "addr";
    public static String SPORT_STATE = "state";
    public static String SPORT_TS = "ts";
    public static String SPORT_CALORIE = "calorie";
    public static String SPORT_DISTANCE = "distance";
    public static String SPORT_TIME = "time";

    /**
     * Special keys inside each MCC/MNC array element. Any other key in an element is treated as
     * the country name, with its MCC as the value.
     */
    public static final String INTERNATIONALCODE = "InternationalCode";
    public static final String MNC = "mnc";

    /**
     * 解析MccMnc的json串
     */
    public static MccMncBean parseMccMncJson(String json) {
        // Expects an array of objects. Each holds one country-name key mapped to its MCC, an
        // InternationalCode int, and an mnc object whose operator-name keys map to arrays whose
        // first int is the MNC. Returns a bean of three maps keyed by country name in array order.
        // Any JSONException yields null, so one bad element discards the whole result.
        MccMncBean mccMncBean = null;
        JSONArray jsonArr;
        try {
            jsonArr = new JSONArray(json);
            // These three values live outside the loop. An element that lacks a country key, an
            // MCC or an InternationalCode reuses the previous element's value, or null/-1 for the
            // first element.
            String countryname = null;
            int mcc = -1;
            int InternationalCode = -1;
            LinkedHashMap<String, String> countryCodeMap = new LinkedHashMap<String, String>();
            LinkedHashMap<String, String> countryInternalCodeMap = new LinkedHashMap<String, String>();
            // Scratch map for the current element's operators. It is copied and then cleared for
            // each element, so every country gets its own operator map.
            LinkedHashMap<String, String> tempOperatorMap2Map = new LinkedHashMap<String, String>();
            LinkedHashMap<String, HashMap<String, String>> countryMap2operatorMap = new LinkedHashMap<String, HashMap<String, String>>();

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject tempObj = jsonArr.getJSONObject(i);

                for (Iterator iter = tempObj.keys(); iter.hasNext(); ) {
                    String key = iter.next().toString();
                    if (key.equals(INTERNATIONALCODE)) {
                        InternationalCode = tempObj.getInt(INTERNATIONALCODE);
                    } else if (key.equals(MNC)) {
                        JSONObject iObj = tempObj.getJSONObject(MNC);

                        for (Iterator iter2 = iObj.keys(); iter2.hasNext(); ) {
                            String tmpKey2 = iter2.next().toString();
                            JSONArray array2 = iObj.getJSONArray(tmpKey2);
                            // Only the first entry of each operator's array is kept. For example,
                            // {"OpA":[1,2]} stores "1". Because the value goes through an int, a
                            // string such as "01" is stored as "1".
                            int mnc = array2.getInt(0);
                            tempOperatorMap2Map.put(tmpKey2, "" + mnc);
                        }
                    } else {
                        countryname = key;
                        mcc = tempObj.getInt(key);
                    }
                }

                Log.e("", "operatorMap:" + tempOperatorMap2Map.toString());

                HashMap<String, String> operatorMapTemp = new HashMap<String, String>();
                operatorMapTemp.putAll(tempOperatorMap2Map);
                tempOperatorMap2Map.clear();

                // A repeated country name overwrites the earlier entry in all three maps but keeps
                // its original insertion position.
                countryMap2operatorMap.put(countryname, operatorMapTemp);
                countryCodeMap.put(countryname, "" + mcc);
                countryInternalCodeMap.put(countryname, "" + InternationalCode);
            }

            Log.e("", "countryAndOperatorMap:" + countryMap2operatorMap.toString() + "\n" + "countryCodeMap:" + countryCodeMap.toString() + "\n" + "internationalCodeMap:" + countryInternalCodeMap.toString());
            mccMncBean = new MccMncBean(countryCodeMap, countryInternalCodeMap, countryMap2operatorMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mccMncBean;
    }

    /**
     * 计步信息的解析
     */
    public static SportJsonBean parseSportStr(String countStr) {
        SportJsonBean sportBean = null;
        // Null or empty input returns null without parsing, and malformed JSON also gives null.
        // Any missing field defaults to 0.
        if (countStr != null && !"".equals(countStr)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(countStr);
                if (jsonObject != null) {

                    int sportState = jsonObject.optInt(SPORT_STATE, 0);
                    long sportTs = jsonObject.optLong(SPORT_TS, 0);
                    double sportCalorie = jsonObject.optDouble(SPORT_CALORIE, 0);
                    double sportDistance = jsonObject.optDouble(SPORT_DISTANCE, 0);
                    long sportTime = jsonObject.optLong(SPORT_TIME, 0);

                    sportBean = new SportJsonBean(sportState, sportTs, sportCalorie, sportDistance, sportTime);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sportBean;
    }

    /**
     * 用于解析设备列表 json数据
     */
    public static ArrayList<DeviceInfo> parseDevListJson(String sarray) {
        ArrayList<DeviceInfo> deviceList = null;
        JSONArray jsonArray;
        // Null or empty input and any parse error return null rather than an empty list, so
        // callers must null-check. A valid "[]" gives an empty list.
        if (!"".equals(sarray) && sarray != null) {
            try {
                deviceList = new ArrayList<DeviceInfo>();
                jsonArray = new JSONArray(sarray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String liPhone = null;
                    String id = null;
                    // Elements that lack "p" or "id" still produce a DeviceInfo, with null in that
                    // field.
                    if (obj.has("p")) {
                        liPhone = obj.getString("p");
                    }
                    if (obj.has("id")) {
                        id = obj.getString("id");
                    }
                    deviceList.add(new DeviceInfo(liPhone, id));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                deviceList = null;
            }
        }
        return deviceList;
    }

    /**
     * 用于解析设备信息 json数据
     */
    public static DeviceInfo parseDevInfoJson(String deviceId, String sInfo) {
        DeviceInfo deviceInfo = null;
        // Returns null for null or empty input or for malformed JSON. Otherwise absent fields stay
        // null, and the DeviceInfo carries the deviceId passed in, not one taken from the JSON.
        if (!"".equals(sInfo) && sInfo != null) {
            JSONObject jsonObject;
            String devName = null;
            String devGroup = null;
            String simCode = null;
            String qrCode = null;
            String headImgReceipt = null;
            try {
                jsonObject = new JSONObject(sInfo);
                if (jsonObject.has("devName")) {
                    devName = jsonObject.getString("devName");
                }
                if (jsonObject.has("dev_group")) {
                    devGroup = jsonObject.getString("dev_group");
                }
                if (jsonObject.has("sim_code")) {
                    simCode = jsonObject.getString("sim_code");
                }
                if (jsonObject.has("qr_code")) {
                    qrCode = jsonObject.getString("qr_code");
                }
                if (jsonObject.has("head_image_receipt")) {
                    headImgReceipt = jsonObject.getString("head_image_receipt");
                }
                String sleepTime;
                // The sleep time is saved as a side effect before the bean is built. An absent key
                // stores "" for this device.
                if (jsonObject.has("sleepTime")) {
                    sleepTime = jsonObject.getString("sleepTime");
                    DemoApplication.getInstance().saveSleepTime(deviceId, sleepTime);
                } else {
                    DemoApplication.getInstance().saveSleepTime(deviceId, "");
                }

                deviceInfo = new DeviceInfo(deviceId, devName, devGroup, simCode, qrCode, headImgReceipt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    /**
     * 用于解析服务器返回的 na、tk 数据
     */
    public static HashMap<String, String> parseNorLocJson(CSSResult<Integer, String> mLocServerRet) {
        // Returns null when the result is null, its status is not 200, its body is null, or the
        // body is not valid JSON. Otherwise returns a map that always has both "na" and "tk" keys,
        // each set to "" if absent.
        HashMap<String, String> info = new HashMap<String, String>();

        if (toast2user(mLocServerRet, "Failed", 1) || mLocServerRet.getResp() == null) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(mLocServerRet.getResp());
            String appKey = jsonObject.optString(NA, "");
            String server_token = jsonObject.optString(TK, "");

            info.put(NA, appKey);
            info.put(TK, server_token);
            // Only a mask of the token goes to the log: "***" if it is present, "" if it is empty.
            Log.e("", "na:" + NA + "   tk:" + (TextUtils.isEmpty(server_token) ? "" : "***"));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 用于解析 GPS定位接口返回的数据
     */
    public static HashMap<String, String> parseGpsLocJson(CSSResult<Integer, String> result) {

        // Returns null for a null or non-200 result, an empty body, the literal "{}", or malformed
        // JSON. Otherwise the map holds only the keys that are present, each value turned into a
        // string. For example, "latitude":22.5 becomes "22.5" and "timestamp":123 becomes "123".
        HashMap<String, String> info = new HashMap<String, String>();

        boolean isNull = toast2user(result, "Get Location information fail", 4);
        if (isNull) {
            return null;
        }

        String loc_info = result.getResp();

        if (TextUtils.isEmpty(loc_info) || "{}".equals(loc_info)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(loc_info);

            if (jsonObject.has(SIGNAL_STR)) {
                info.put(SIGNAL_STR, jsonObject.optInt(SIGNAL_STR) + "");
            }

            if (jsonObject.has(TIME_STR)) {
                info.put(TIME_STR, jsonObject.optLong(TIME_STR, 0) + "");
            }

            if (jsonObject.has(RANGE_STR)) {
                info.put(RANGE_STR, jsonObject.optInt(RANGE_STR, 0) + "");
            }

            if (jsonObject.has(LON_STR)) {
                info.put(LON_STR, jsonObject.optDouble(LON_STR, 0) + "");
            }

            if (jsonObject.has(LAT_STR)) {
                info.put(LAT_STR, jsonObject.optDouble(LAT_STR, 0) + "");
            }

            if (jsonObject.has(BAT)) {
                // The 70 default applies only when the key exists but its value cannot be read as
                // an int. A missing key leaves battery out of the map entirely.
                info.put(BAT, jsonObject.optInt(BAT, 70) + "");
            }

            if (jsonObject.has(ADDR)) {
                info.put(ADDR, jsonObject.optString(ADDR, ""));
            }

            if (jsonObject.has(USER_CMD)) {
                info.put(USER_CMD, jsonObject.optString(USER_CMD, ""));
            }

            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressWarnings("unused")
    private static boolean toast2user(CSSResult<Integer, String> mServerRet, final String s, int what) {
        // True means the result is unusable: it is null or has any status other than 200. Callers
        // use it as an early-return guard.
        if (mServerRet == null || mServerRet.getStatus() != 200) {
            return true;
        }
        return false;
    }

    public static String getAliasFromFamilyMember(String resp) {
        // Reads the "list" object and returns the entry keyed by DemoApplication's curUser. Null
        // input, a missing "list", bad JSON, or a list without that user all leave "".
        String alias = "";
        JSONObject mjsonList;
        if (resp != null) {
            try {
                mjsonList = new JSONObject(resp).getJSONObject("list");
                alias = mjsonList.optString(DemoApplication.getInstance().curUser, "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return alias;
    }

    public static GpsLocInfo parseGpsLocJson(String json) {
        // Unlike the CSSResult overload, this fills a GpsLocInfo, keeps timestamp as a string, and
        // also reads "token". Absent keys keep the bean's own values. A JSONException from the
        // constructor returns the empty bean rather than null.
        GpsLocInfo info = new GpsLocInfo();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.has("from")) {
                info.setFrom(jsonObject.optInt("from", -1));
            }

            if (jsonObject.has("timestamp")) {
                info.setTimestamp(jsonObject.optString("timestamp", ""));

            }

            if (jsonObject.has("range")) {
                info.setRange(jsonObject.optInt("range", -1));
            }

            if (jsonObject.has("longitude")) {
                info.setLongitude(jsonObject.optDouble("longitude", 0.0));
            }

            if (jsonObject.has("latitude")) {
                info.setLatitude(jsonObject.optDouble("latitude", 0.0));
            }

            if (jsonObject.has("battery")) {
                info.setBattery(jsonObject.optInt("battery", -1));
            }

            if (jsonObject.has("addr")) {
                info.setAddr(jsonObject.optString("addr", ""));
            }

            if (jsonObject.has("cmd")) {
                info.setCmd(jsonObject.optString("cmd", ""));
            }

            if (jsonObject.has("token")) {
                info.setToken(jsonObject.optString("token", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

}
