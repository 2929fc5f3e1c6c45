package com.jalvano.bodyguard.intf;

/**
 * Callbacks for each step of adding a new device: bind check, QR code upload, then binding.
 */
public interface OnAddNewDeviceResultListener {

    /**
     * 开始绑定新设备
     *
     * @param devId 设备id
     */
    void onBinding(String devId);

    /**
     * 已被添加
     *
     * @param devId 设备id
     */
    void onHasBeenBind(String devId);

    /**
     * 系统异常， 无法检查设备id是否被绑定
     */
    void onCheckIotFail(Integer status);

    /**
     * 检查结果:返回0：已可以绑定；返回1：(已被绑定)不可以绑定；返回2：（有错误）不可以绑定。
     *
     * @param status 0可以绑定，1不能绑定，2预留
     * @param simCode SIM卡号
     * @param qrCode  二维码
     * @param pid     设备id
     * @param akey    权限码
     */
    void onIotResult(int status, String simCode, String qrCode, String pid, String akey);

    /**
     * 上传二维码失败
     */
    void onUploadWatchNumFail();

    /**
     * 上传二维码成功
     */
    void onUploadWatchNumSuc(String qrCode, String pid, String akey);

    /**
     * 绑定失败
     */
    void onBindFail();

    /**
     * 绑定成功
     */
    void onBindSuccess(String devId);

    /**
     * 网络异常
     */
    void onNetError();
}
