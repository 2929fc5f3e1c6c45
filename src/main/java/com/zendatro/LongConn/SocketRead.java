/*
 * Reads the socket on its own thread until kick, auth, an error or end of stream, decoding each
 * RESP frame into byte elements and turning the first into a command word that picks a callback.
 * The reader shares two monitors with the writer. locker is woken when the connection drops so the
 * writer stops waiting, and hbLocker is woken on each [hb] reply to end the writer's heartbeat
 * wait. Both only work if setLocker and sethbLocker receive the same objects the writer uses. The
 * reading flag decides whether the end is reported.
 */
package com.zendatro.LongConn;

import com.zendatro.API.CSSLog;
import com.zendatro.LongConn.process.CmdsConstant.CMDSTR;
import com.zendatro.LongConn.process.CommonParam;
import com.zendatro.moudles.ChatBackBean;
import com.zendatro.moudles.ChatHisBean;
import com.zendatro.moudles.ChatHistoryBean;
import com.zendatro.moudles.ChatHistoryMimeAndActBean;
import com.zendatro.moudles.Txt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * socket 读线程: 读服务端的包 (格式见 SocketWrite) 并分发给回调.
 * 服务端包为 [命令字, 参数...]:
 * [st, fd, fdtoken], [ready], [ips, "ip:port"...], [push, ackSeqNo, endQueueNo, times, 消息...], [hb],
 * [kick], [auth] (鉴权失败), [max_len, n], [chat_back, ackSeqNo, 1|0, dev...], [chat_his, 记录JSON...],
 * [heart_rr, endtime, linkedIndex, endindex, rr...], [heart_his, endindex, {"key":[int...]}].
 * 连接断开时回调 onReconnect("closed"), 收到 kick/auth 时回调 onReconnect(命令字); endReadThread 之后不再回调.
 */
public class SocketRead implements Runnable {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Socket socket;
    private final TransmitCmdService.SocketReadCallback callback;
    private CommonParam locker = new CommonParam();
    private Object hbLocker = new Object();
    /**
     * Volatile because endReadThread is called from other threads while run polls it; clearing it
     * stops the loop only after the current blocking read returns.
     */
    private volatile boolean reading = true;

    public SocketRead(Socket socket, TransmitCmdService.SocketReadCallback callback) {
        this.socket = socket;
        this.callback = callback;
    }

    public void setLocker(CommonParam locker) {
        this.locker = locker;
    }

    public void sethbLocker(Object hbLocker) {
        this.hbLocker = hbLocker;
    }

    /**
     * @param reading false 时结束读线程, 之后的断开不再回调
     */
    public void endReadThread(boolean reading) {
        this.reading = reading;
    }

    @Override
    public void run() {
        // Stays "closed" unless the server sent kick or auth, so every I/O error, end of stream or
        // malformed frame is reported the same way.
        String reason = CMDSTR.closed.name();
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            while (reading) {
                List<byte[]> frame = readFrame(in);
                String word = text(frame, 0);
                // kick and auth end the loop without dispatch; they are reported only through
                // onReconnect.
                if (CMDSTR.kick.name().equals(word) || CMDSTR.auth.name().equals(word)) {
                    reason = word;
                    break;
                }
                dispatch(word, frame);
            }
        } catch (IOException e) {
            CSSLog.w("SocketRead", "read ended: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (JSONException | RuntimeException e) {
            CSSLog.w("SocketRead", "bad frame: " + e);
        }
        if (CMDSTR.closed.name().equals(reason)) {
            // 连接已断开: 唤醒写线程, 它的下一次写入失败后即结束
            synchronized (locker) {
                locker.notifyAll();
            }
        }
        // A reader stopped by endReadThread(false) still wakes locker on close but skips
        // onReconnect, so closing on purpose does not trigger a reconnect report.
        if (reading) {
            callback.onReconnect(reason);
        }
    }

    private void dispatch(String word, List<byte[]> frame) throws IOException, InterruptedException, JSONException {
        CMDSTR cmd;
        try {
            // valueOf throws NullPointerException when the first element is missing or $-1, and
            // IllegalArgumentException for unknown words; both skip only this frame.
            cmd = CMDSTR.valueOf(word);
        } catch (IllegalArgumentException | NullPointerException e) {
            CSSLog.w("SocketRead", "unknown command " + word);
            return;
        }
        switch (cmd) {
            case st:
                callback.hasSt(text(frame, 1), text(frame, 2));
                break;
            case ready:
                callback.onReady();
                break;
            case ips:
                callback.onIPHostReceived(texts(frame, 1).toArray(new String[0]));
                break;
            case push:
                // Elements from index 4 on are the messages; indexes 1 to 3 are ackSeqNo,
                // endQueueNo and times, the last parsed as a long.
                callback.hasPush(texts(frame, 4), text(frame, 1), text(frame, 2), Long.parseLong(text(frame, 3)));
                break;
            case hb:
                // The writer holds hbLocker while sending hb and releases it only inside wait, so
                // this notify cannot slip in before the writer starts waiting.
                synchronized (hbLocker) {
                    hbLocker.notifyAll();
                }
                break;
            case max_len:
                // Only callbacks that also implement SocketWriteCallback, such as the file
                // socket's, receive the server's chunk limit; others drop it.
                if (callback instanceof TransmitCmdService.SocketWriteCallback) {
                    ((TransmitCmdService.SocketWriteCallback) callback).onMaximumFileLen(Integer.parseInt(text(frame, 1)));
                }
                break;
            case chat_back:
                ArrayList<ChatBackBean> backs = new ArrayList<>();
                for (String dev : texts(frame, 3)) {
                    backs.add(new ChatBackBean(dev));
                }
                // Only the exact text "1" counts as sent; "0", any other value or a missing
                // element gives false.
                callback.getChat_Back(Integer.parseInt(text(frame, 1)), backs, "1".equals(text(frame, 2)));
                break;
            case chat_his:
                ArrayList<ChatHisBean> history = new ArrayList<>();
                for (String record : texts(frame, 1)) {
                    history.add(chatRecord(new JSONObject(record)));
                }
                callback.onChatHistory(history);
                break;
            case heart_rr:
                ArrayList<Integer> rr = new ArrayList<>();
                for (String value : texts(frame, 4)) {
                    rr.add(Integer.valueOf(value));
                }
                callback.hasHeartRr(rr, text(frame, 1), text(frame, 2), text(frame, 3));
                break;
            case heart_his:
                HashMap<String, ArrayList<Integer>> results = new HashMap<>();
                // Element 2 holds a JSON object of arrays, e.g. {"a":[70,72]} becomes a map from
                // "a" to [70, 72]; element 1 is passed on as endindex.
                JSONObject json = new JSONObject(text(frame, 2));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray values = json.getJSONArray(key);
                    ArrayList<Integer> list = new ArrayList<>();
                    for (int i = 0; i < values.length(); i++) {
                        list.add(values.getInt(i));
                    }
                    results.put(key, list);
                }
                callback.getHeartHistory(text(frame, 1), results);
                break;
            default:
                CSSLog.w("SocketRead", "unexpected command " + word);
                break;
        }
    }

    /**
     * 记录 {snd, grp, ts, dev, cat, snd_opt, mime, txt}: txt 为字符串时是文本记录, 为对象时是 mime/动作记录
     */
    private static ChatHisBean chatRecord(JSONObject record) throws JSONException {
        // optJSONObject gives null when txt is a string or absent, which selects the text branch;
        // an absent txt then fails in getString with JSONException.
        JSONObject txtObject = record.optJSONObject("txt");
        if (txtObject != null) {
            ChatHistoryMimeAndActBean bean = new ChatHistoryMimeAndActBean();
            bean.setSnd(record.optString("snd", null));
            bean.setGrp(record.optString("grp", null));
            // In the mime/action branch missing numbers become 0 through optInt, while the text
            // branch below passes null for them.
            bean.setTs(record.optInt("ts"));
            bean.setDev(record.optString("dev", null));
            bean.setCat(record.optInt("cat"));
            bean.setSndOpt(record.optInt("snd_opt"));
            bean.setMime(record.optString("mime", null));
            bean.setTxt(new Txt(txtObject.toString()));
            return bean;
        }
        ChatHistoryBean bean = new ChatHistoryBean();
        bean.setSnd(record.optString("snd", null));
        bean.setGrp(record.optString("grp", null));
        bean.setTs(record.has("ts") ? record.getInt("ts") : null);
        bean.setDev(record.optString("dev", null));
        bean.setCat(record.has("cat") ? record.getInt("cat") : null);
        bean.setSndOpt(record.has("snd_opt") ? record.getInt("snd_opt") : null);
        bean.setMime(record.optString("mime", null));
        bean.setTxt(record.getString("txt"));
        return bean;
    }

    private static String text(List<byte[]> frame, int index) {
        // Out-of-range indexes and $-1 elements both read as null, so short frames hand nulls to
        // callbacks instead of throwing.
        if (index >= frame.size() || frame.get(index) == null) {
            return null;
        }
        return new String(frame.get(index), UTF8);
    }

    private static List<String> texts(List<byte[]> frame, int from) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < frame.size(); i++) {
            list.add(text(frame, i));
        }
        return list;
    }

    /**
     * 读一个 RESP 数组; "$-1" 元素为 null
     *
     * @throws EOFException 连接已关闭
     */
    static List<byte[]> readFrame(InputStream in) throws IOException {
        // Example: "*2\r\n$2\r\nhb\r\n$-1\r\n" yields two elements, the bytes of "hb" and null.
        String header = readLine(in);
        if (!header.startsWith("*")) {
            throw new IOException("bad frame header " + header);
        }
        int count = Integer.parseInt(header.substring(1));
        List<byte[]> elements = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String len = readLine(in);
            if (!len.startsWith("$")) {
                throw new IOException("bad element header " + len);
            }
            int length = Integer.parseInt(len.substring(1));
            if (length < 0) {
                elements.add(null);
                continue;
            }
            byte[] data = new byte[length];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the whole element is in; a
            // -1 mid-element means the peer closed.
            while (read < length) {
                int n = in.read(data, read, length - read);
                if (n < 0) {
                    throw new EOFException();
                }
                read += n;
            }
            // Each element must end in exactly CRLF; anything else means the framing is off, and
            // the IOException stops reading.
            if (in.read() != '\r' || in.read() != '\n') {
                throw new IOException("element not terminated by CRLF");
            }
            elements.add(data);
        }
        return elements;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Every \r byte in the line is dropped, not only the trailing one, and end of stream
        // before \n throws EOFException.
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), UTF8);
    }
}
