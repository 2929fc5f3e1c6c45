/*
 * Logs in on its own thread. It resets cached API state, requests a token with the built account
 * name and password, and reports the outcome to the given Handler as the message's what code. A
 * successful login also marks the user as logged in through SharepreUtils, stores the country
 * code, and sets DemoApplication's curUser. Callers start the thread with start() and read the
 * outcome in the Handler.
 */
package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zendatro.API.CSSApi;
import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.base.DemoApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录辅助类
 */
public class LoginUtil extends Thread {
    private String user;
    private String pwd;
    private Context con;
    /**
     * Code sent as msg.what: 200 for success, 201 for a bad or missing token, and -1 or 400 copied
     * from the status. Any other status leaves it at its prior value, which is 0 for a new
     * instance.
     */
    private int reportcode;
    private boolean isLoginSuccessful;
    private Handler handler;


    /**
     * The account name is always userName with the fixed suffix appended, the same domain that the
     * account SDK (AccountInlet) appends. That full form is what gets sent and what is stored as curUser.
     */
    public LoginUtil(Context con, String userName, String pwd, Handler handler) {
        super();
        this.con = con;
        this.pwd = pwd;
        this.handler = handler;
        this.user = userName + "@vendor.example";

    }

    @Override
    public void run() {
        // Cached API data and the HttpUtils API object are cleared first, so the token request is
        // built from these credentials.
        CSSApi.clearCache(con);
        HttpUtils.newInstance(con).nullCssApi();
        HttpUtils mHttpUtils = HttpUtils.newInstance(con).SetUserInfo(user, pwd);
        CSSResult<Integer, String> mLoginServerRet = mHttpUtils.getToken();

        if (mLoginServerRet.getStatus() == 200) {
            if (mLoginServerRet.getResp() != null) {
                try {
                    String token = new JSONObject(mLoginServerRet.getResp()).optString("token");
                    // A token of 11 characters or fewer counts as a failure, the same as a missing
                    // one.
                    if ("".equals(token) || token == null || token.length() <= 11) {
                        isLoginSuccessful = false;
                        reportcode = 201;
                    } else {
                        SharepreUtils.getInstance(con).setCountryCode(DemoApplication.getInstance().countryCode);
                        SharepreUtils.getInstance(con).setIsLogin(true);
                        DemoApplication.getInstance().curUser = user;
                        isLoginSuccessful = true;
                        reportcode = 200;
                    }
                } catch (JSONException e) {
                    isLoginSuccessful = false;
                    reportcode = 201;
                    e.printStackTrace();
                }
            } else {
                isLoginSuccessful = false;
                reportcode = 201;
            }
        } else if (mLoginServerRet.getStatus() == -1) {
            isLoginSuccessful = false;
            reportcode = -1;
        } else if (mLoginServerRet.getStatus() == 400) {
            isLoginSuccessful = false;
            reportcode = 400;
        }
        // The message always goes out, including when reportcode was never set by the branches
        // above.
        Message msg = new Message();
        msg.what = reportcode;
        handler.sendMessage(msg);
    }

}
