package com.zendatro.LongConn.interfaces;

import com.zendatro.moudles.ChatHisBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 长连接事件回调, 在读写线程中调用
 */
public interface FileSocketReadyCallback {

    /** 获取token失败 */
    void onGetOauthTokenFailed();

    /** 命令socket连接失败或断开 */
    void onInitializeLongConnFailed();

    /** 文件socket连接失败或断开 */
    void onInitFileSocketFailed();

    /** 鉴权失败或被踢下线 */
    void onOAuthFailed();

    /** 命令socket需要重建 */
    void onCmdSocketReconnect();

    /** 命令socket就绪 */
    void onCmdSocketReady();

    /**
     * 推送消息 (已回执)
     */
    void onCmdHasPush(List<String> msgs, String ackSeqNo, long times);

    /**
     * 对讲历史记录
     */
    void onChatHistory(ArrayList<ChatHisBean> history);

    /**
     * 实时心率
     */
    void onGetPidHeart(ArrayList<Integer> rr, String r_hrr_endtime, String linkedIndex, String endindex);

    /**
     * 历史心率
     */
    void onGetPidHeartHistory(String endindex, HashMap<String, ArrayList<Integer>> history);
}
