package com.zendatro.intf;

/**
 * 账号注册与密码找回接口
 */
public interface AccountIntf {

    /**
     * 请求注册短信验证码
     */
    void requestRegisterCode(String account, String phoneNum, String pwd);

    /**
     * 校验账号是否已注册
     */
    void checkIsRegister(String account, String phoneNum, String pwd);

    /**
     * 用验证码注册账号
     */
    void register(String account, String code, String pwd);

    /**
     * 请求找回密码的验证码
     */
    void reqLosePwd(String account);

    /**
     * 用验证码设置新密码
     */
    void resetPwd(String account, String code, String newPwd);
}
