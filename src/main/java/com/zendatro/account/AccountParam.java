/*
 * Holds the fixed request words for the internal account server; each getter returns one of them
 * and AccountInlet passes it as the request parameter.
 */
package com.zendatro.account;

/**
 * 账户URL参数 <br/>
 *  此配置为内测使用<br/>
 */
public class AccountParam {

    /**
     * 请求发送注册验证码
     */
    public static final String SMS_REQ_REG_VAL_CODE = "req_reg_val_code";

    /**
     * 请求检测账号是否已注册
     */
    public static final String SMS_VALID_ACC_NEW = "valid_acc_new";

    /**
     * 请求检测账号是否已注册
     */
    public static final String CHECK_REG_PARAM = "3rd_reg";

    /**
     * 发送短信请求 注册
     */
    public static final String REG_PARAM = "active/sms";

    /**
     * 请求丢失密码验证码
     */
    public static final String REQ_LOST_PWD_CODE_PARAM = "pwd_lost_2";
    /**
     * 请求设置新密码
     */
    public static final String RESET_PWD_PARAM = "pwd_new_2";

    /**
     * 检测账号是否已注册参数
     *
     * @return ;
     */
    public String getCheckRegParam() {
        return SMS_VALID_ACC_NEW;
    }

    /**
     * 请求注册验证码参数
     *
     * @return ;
     */
    public String getReqRegCodeParam() {
        // AccountInlet calls this only in internal mode, since third-party code requests go
        // through getCheckRegParam instead.
        return SMS_REQ_REG_VAL_CODE;
    }

    /**
     * 账号注册参数
     *
     * @return ;
     */
    public String getRegParam() {
        return REG_PARAM;
    }

    /**
     * 请求重置密码 验证码
     *
     * @return
     */
    public String getReqLostPwdParam() {
        return REQ_LOST_PWD_CODE_PARAM;
    }

    /**
     * 请求设置新密码
     *
     * @return ;
     */
    public String getSetNewPwdParam() {
        // Used by resetPwd together with the account, the received code and the new password.
        return RESET_PWD_PARAM;
    }

}
