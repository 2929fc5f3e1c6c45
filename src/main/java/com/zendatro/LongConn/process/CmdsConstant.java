package com.zendatro.LongConn.process;

/**
 * 长连接命令字 (每个包的第一个元素)
 */
public class CmdsConstant {

    public enum CMDSTR {
        /** 客户端: 登录; 服务端: 鉴权失败 */
        auth,
        /** 心跳 (双向) */
        hb,
        /** 服务端: 会话 fd, fdtoken */
        st,
        /** 服务端: 命令socket就绪 */
        ready,
        /** 服务端: 文件socket地址 "ip:port"... */
        ips,
        /** 服务端: 推送 */
        push,
        /** 客户端: 推送回执 */
        pok,
        /** 服务端: 被踢下线 */
        kick,
        /** 本地: 连接断开 */
        closed,
        /** 服务端: 文件第一片的最大长度 */
        max_len,
        /** 客户端: 文件上传开始, 分片, 结束 */
        up_begin,
        up_part,
        up_end,
        /** 实时心率 (请求与结果) */
        heart_rr,
        /** 历史心率 (请求与结果) */
        heart_his,
        /** 客户端: 对讲包 */
        cmn_chat,
        /** 服务端: 对讲回执 */
        chat_back,
        /** 对讲历史记录 (请求与结果) */
        chat_his
    }
}
