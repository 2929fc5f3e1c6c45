package com.jalvano.bodyguard.base;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application-wide state: the signed-in account, the current device and the open screens. The
 * instance is kept in onCreate, so getInstance() works from any thread or receiver afterwards.
 */
public class DemoApplication extends Application {
    private static final String TAG = DemoApplication.class.getSimpleName();

    private static DemoApplication instance;

    /**
     * Screens that add themselves here are closed together by finishActivities().
     */
    public List<Activity> activities = new ArrayList<Activity>();
    /**
     * Read from the manifest meta-data "appkey" and "appsecret"; HttpUtils builds the API object
     * with them.
     */
    public String appKey;
    public String appSecret;
    /**
     * Country code without "+", e.g. "39".
     */
    public String countryCode;
    /**
     * Full account name, as LoginUtil signs in with it.
     */
    public String curUser = "";
    public String deviceId = "";
    /**
     * SIM number of the current device; the SMS and call target.
     */
    public String curSimNum = "";
    public boolean isSendBySms;
    public boolean isGetHeadImg;

    public static DemoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appKey = Utils.getMetaValue(this, "appkey");
        appSecret = Utils.getMetaValue(this, "appsecret");
        // LoginUtil stores the country code, and HttpUtils the account name, at sign-in. When the
        // login flag is kept, WelcomeActivity goes straight to the device list, so the account is
        // restored here.
        SharepreUtils sp = SharepreUtils.getInstance(this);
        countryCode = sp.getCountryCode();
        if (sp.getIsLogin()) {
            curUser = sp.getUserName();
        }
        JPushInterface.init(this);
    }

    /**
     * Finishes every registered screen and empties the list.
     */
    public void finishActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Makes devId the current device, with the SIM number and SMS mode that
     * DownLoadDeviceProfileAsyncTask stored for it.
     */
    public void initInfo(String devId) {
        deviceId = devId;
        curSimNum = SharepreUtils.getInstance(this).getDeviceSimCode(devId);
        isSendBySms = SharepreUtils.getInstance(this).getIsSendBySms(devId);
    }

    public void saveSleepTime(String devId, String sleepTime) {
        SharepreUtils.getInstance(this).storeSleepTime(devId, sleepTime);
    }

    /**
     * Registers this phone's push id with the server for the signed-in account, on a worker
     * thread. The bound state lets LogoutAccount undo it.
     */
    public void bindByGcm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = JPushInterface.getRegistrationID(DemoApplication.this);
                CSSResult<Integer, String> result = HttpUtils.newInstance(DemoApplication.this).sendJPushPara(token);
                if (result != null && result.getStatus() == 200) {
                    SharepreUtils.getInstance(DemoApplication.this).setBindPushState(true);
                } else {
                    Log.e(TAG, "bind push failed: " + (result == null ? null : result.getStatus()));
                }
            }
        }).start();
    }
}
