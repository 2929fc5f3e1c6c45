/*
 * Runs the command socket's sender. run sends the auth frame first, then loops: it waits
 * HEARTBEAT_INTERVAL on locker, sends hb and waits on hbLocker for the reader's reply. closeSelf
 * or the reader waking locker cuts the interval short. send draws each sequence number from
 * locker.seqNo, and writeFrame serializes whole frames on the stream so heartbeats and sendPok
 * from the reader thread never interleave.
 */
package com.zendatro.LongConn;

import com.zendatro.API.CSSLog;
import com.zendatro.LongConn.process.CmdsConstant.CMDSTR;
import com.zendatro.LongConn.process.CommonParam;
import com.zendatro.LongConn.process.ReqType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 命令socket写线程: 先登录, 然后定时心跳; 推送回执由读线程调用 sendPok 发送.
 * <p>
 * 包格式 (两个方向相同): RESP 数组, "*N\r\n" 后每个元素为 "$长度\r\n" + 字节 + "\r\n", 空值为 "$-1\r\n".
 * 客户端包为 [命令字, 流水号, 参数...]:
 * 登录 [auth, seq, token, cmd|file, fd|空, fdtoken|空], 心跳 [hb, seq], 推送回执 [pok, seq, ackSeqNo, endQueueNo].
 * 心跳发出后 HEARTBEAT_TIMEOUT 内没有收到服务端的 [hb], 关闭连接.
 */
public class SocketWrite implements Runnable {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] CRLF = {'\r', '\n'};
    static final long HEARTBEAT_INTERVAL = 60 * 1000;
    static final long HEARTBEAT_TIMEOUT = 15 * 1000;

    private final OutputStream out;
    private final String authorizeToken;
    private final ReqType type;
    private String fd;
    private String fdtoken;
    private CommonParam locker = new CommonParam();
    private Object hbLocker = new Object();
    /**
     * Volatile so that closeSelf or setExcute from another thread is seen by the loop after its
     * next wait.
     */
    private volatile boolean excute = true;

    public SocketWrite(OutputStream out, String authorizeToken, ReqType type) {
        this.out = out;
        this.authorizeToken = authorizeToken;
        this.type = type;
    }

    /**
     * 上次会话的 fd 和 fdtoken, 登录时一并发送以恢复会话 (可为 null)
     */
    public void setFd(String fd, String fdtoken) {
        this.fd = fd;
        this.fdtoken = fdtoken;
    }

    /**
     * 服务端下发的会话
     */
    public void setST(String fd, String fdtoken) {
        setFd(fd, fdtoken);
    }

    public void setLocker(CommonParam locker) {
        this.locker = locker;
    }

    public void sethbLocker(Object hbLocker) {
        this.hbLocker = hbLocker;
    }

    public void setExcute(boolean excute) {
        this.excute = excute;
    }

    /**
     * 结束写线程
     */
    public void closeSelf() {
        excute = false;
        synchronized (locker) {
            locker.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            // Empty fd or fdtoken are sent as $-1, the same as null, so a first login carries no
            // session.
            send(CMDSTR.auth.name(), authorizeToken, type.name(), emptyToNull(fd), emptyToNull(fdtoken));
            while (excute) {
                synchronized (locker) {
                    locker.wait(HEARTBEAT_INTERVAL);
                }
                // Rechecked after waking because closeSelf notifies locker; without it a closing
                // writer would still send one more heartbeat.
                if (!excute) {
                    break;
                }
                synchronized (hbLocker) {
                    send(CMDSTR.hb.name());
                    long sentAt = System.currentTimeMillis();
                    hbLocker.wait(HEARTBEAT_TIMEOUT);
                    // Elapsed time tells a reply from a timeout, since wait returns the same way
                    // for both; e.g. a reply after 3 s gives 3000 < 15000 and the loop continues.
                    if (excute && System.currentTimeMillis() - sentAt >= HEARTBEAT_TIMEOUT) {
                        CSSLog.w("SocketWrite", "no heartbeat reply, closing");
                        out.close();
                        break;
                    }
                }
            }
        } catch (IOException e) {
            CSSLog.w("SocketWrite", "write failed: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 推送回执
     */
    public void sendPok(String ackSeqNo, String endQueueNo) throws IOException {
        send(CMDSTR.pok.name(), ackSeqNo, endQueueNo);
    }

    private void send(String word, String... args) throws IOException {
        int seq;
        synchronized (locker) {
            // Incremented under locker so that writers sharing the same CommonParam never reuse a
            // number.
            seq = ++locker.seqNo;
        }
        List<byte[]> frame = new ArrayList<>();
        frame.add(utf8(word));
        frame.add(utf8(String.valueOf(seq)));
        for (String arg : args) {
            frame.add(utf8(arg));
        }
        writeFrame(out, frame);
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    static byte[] utf8(String s) {
        return s == null ? null : s.getBytes(UTF8);
    }

    /**
     * 写一个 RESP 数组, null 元素写为 "$-1"
     */
    static void writeFrame(OutputStream out, List<byte[]> elements) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Example: ["hb","7"] becomes "*2\r\n$2\r\nhb\r\n$1\r\n7\r\n"; lengths are UTF-8 byte
        // counts, so "é" is written as $2.
        buf.write(utf8("*" + elements.size()));
        buf.write(CRLF);
        for (byte[] element : elements) {
            if (element == null) {
                buf.write(utf8("$-1"));
                buf.write(CRLF);
            } else {
                buf.write(utf8("$" + element.length));
                buf.write(CRLF);
                buf.write(element);
                buf.write(CRLF);
            }
        }
        // The frame is assembled in memory first and written in one locked call, so callers on
        // other threads using the same stream cannot split it.
        synchronized (out) {
            out.write(buf.toByteArray());
            out.flush();
        }
    }

    /**
     * Null words become null elements, which writeFrame emits as $-1.
     */
    static List<byte[]> frame(String... words) {
        List<byte[]> frame = new ArrayList<>();
        for (String word : Arrays.asList(words)) {
            frame.add(utf8(word));
        }
        return frame;
    }
}
