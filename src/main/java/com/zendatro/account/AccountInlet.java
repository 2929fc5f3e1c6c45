/*
 * Sends account requests (registration code, registration check, registration, lost-password code
 * and password reset) by normalising the account name, putting the fields into a key-sorted
 * TreeMap and handing it to HttpNetWorkAsync with a request word from an AccountParam. The is3rd
 * flag fixed at construction picks the AccountParam variant and, in requestRegisterCode and
 * checkIsRegister, the field names and account form. Each reply goes through processResult, which
 * maps the HTTP code and the JSON state field onto the listener, so set the listener before
 * requesting or results are dropped.
 */
package com.zendatro.account;

import android.content.Context;
import android.text.TextUtils;

import com.zendatro.intf.AccountIntf;
import com.zendatro.intf.OnAccountResultListener;
import com.zendatro.intf.OnHttpNetWorkResultListener;
import com.zendatro.net.HttpNetWorkAsync;
import com.zendatro.net.HttpNetWorkResultBean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号注接口， 支持第三发应用注册<br/>
 * 邮箱+验证码的注册方式<br/>
 */
public class AccountInlet
        implements AccountIntf {

    /**
     * Failure code reported to the listener when a request yields no result object at all.
     */
    public static final int NETWORK_IOEXCEPTION = -2;

    private AccountParam accountParam;

    private Context context;

    private boolean is3rd;

    private OnAccountResultListener listener;

    /**
     * 账号注接口， 支持第三发应用注册 构造方法
     *
     * @param ctx  ;
     * @param is3rd false:使用内测方式。true:使用第三方方式
     */
    public AccountInlet(Context ctx, boolean is3rd) {
        context = ctx;
        this.is3rd = is3rd;
        this.accountParam = AccountConfig.getInstance(ctx).getAccParam(is3rd);
    }

    public void setOnAccountResultListener(OnAccountResultListener listener) {
        this.listener = listener;
    }

    /**
     * 请求注册短信
     */
    @Override
    public synchronized void requestRegisterCode(String account, String phoneNum, String pwd) {
        // In third-party mode a code request is the same call as the registration check, so it
        // uses that call's fields and request word.
        if (is3rd) {
            checkIsRegister(account, phoneNum, pwd);
        } else {
            String acc = account;
            // Internal accounts get the vendor domain appended unless it is already contained, so
            // a bare name gains the suffix; a null account throws NullPointerException here.
            if (!acc.contains("@vendor.example")) {
                acc += "@vendor.example";
            }
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("account", acc);
            requestHttp(accountParam.getReqRegCodeParam(), map, false);
        }
    }

    /**
     * 校验账号是已注册
     *
     * @param account  手机号或邮箱、用户名
     * @param phoneNum 非必须，手机号
     * @param pwd      非必须，密码
     */
    @Override
    public synchronized void checkIsRegister(String account, String phoneNum, String pwd) {
        if (is3rd) {
            String acc = account;
            // Third-party names keep only the part before the first '@', so alice@mail is sent as
            // alice; an empty pwd is replaced by a fixed default.
            if (acc.contains("@")) {
                acc = account.split("@")[0];
            }
            String pw = "1234";
            if (!TextUtils.isEmpty(pwd)) {
                pw = pwd;
            }
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("acc", acc);
            map.put("mp", phoneNum);
            map.put("pwd", pw);
            requestHttp(accountParam.getCheckRegParam(), map, true);
        } else {
            String acc = account;
            if (!acc.contains("@vendor.example")) {
                acc += "@vendor.example";
            }
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("account", acc);
            requestHttp(accountParam.getCheckRegParam(), map, false);
        }
    }

    /**
     * 注册账号
     *
     * @param account 手机号或邮箱、用户名
     * @param code    短信验证码
     * @param pwd     密码
     */
    @Override
    public synchronized void register(String account, String code, String pwd) {
        String acc = account;
        // Registration strips the domain part and passes true as the isNeedRC4 flag in both modes.
        if (account.contains("@")) {
            acc = account.split("@")[0];
        }
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("acc", acc);
        map.put("code", code);
        map.put("pwd", pwd);
        requestHttp(accountParam.getRegParam(), map, true);
    }

    /**
     * 请求发送短信、邮件，用以取回丢失的密码，
     *
     * @param account 手机号或邮箱、用户名
     */
    @Override
    public synchronized void reqLosePwd(String account) {
        String acc = account;
        // Unlike the registration calls, only a name with no '@' at all gets the vendor suffix;
        // any other address is sent unchanged.
        if (!acc.contains("@")) {
            acc += "@vendor.example";
        }
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("acc", acc);
        requestHttp(accountParam.getReqLostPwdParam(), map, true);
    }


    /**
     * 重置密码
     *
     * @param account 手机号或邮箱、用户名
     * @param code    短信验证码
     * @param newPwd  要修改的密码
     */
    @Override
    public synchronized void resetPwd(String account, String code, String newPwd) {

        String acc = account;
        // Same suffix rule as reqLosePwd; the received code goes in the val field.
        if (!acc.contains("@")) {
            acc += "@vendor.example";
        }
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("acc", acc);
        map.put("val", code);
        map.put("new_pwd", newPwd);
        requestHttp(accountParam.getSetNewPwdParam(), map, true);
    }


    private void requestHttp(String param, final TreeMap<String, String> map, boolean isNeedRC4) {
        // A new callback is made per request and forwards the finished result to processResult on
        // this instance.
        new HttpNetWorkAsync(context, param, map, isNeedRC4, new OnHttpNetWorkResultListener() {
            @Override
            public void onResult(HttpNetWorkResultBean result) {
                processResult(result);
            }
        }).execute();
    }

    private void processResult(HttpNetWorkResultBean result) {
        if (listener != null) {
            if (result != null) {
                // 200 means success with the parsed state, -1 means a network error, any other
                // code is passed on as the failure code, and a null result reports
                // NETWORK_IOEXCEPTION.
                if (result.getResultHttpCode() == 200) {
                    listener.onAccountResultSuccess(parseState(result.getResultRespone()));
                } else if (result.getResultHttpCode() == -1) {
                    listener.onAccountNetError();
                } else {
                    listener.onAccountResultFail(result.getResultHttpCode());
                }
            } else {
                listener.onAccountResultFail(NETWORK_IOEXCEPTION);
            }
        }
    }

    private int parseState(String result) {
        // Unparsable JSON leaves -1; valid JSON without a state field gives 0 from optInt.
        int state = -1;
        try {
            JSONObject json = new JSONObject(result);
            state = json.optInt("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }
}
