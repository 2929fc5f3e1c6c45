/*
 * Owns the file socket. initializeFileLongConn connects, logs in with a file-type auth frame and
 * starts a SocketRead on the given pool. After that, upload, heart-rate and chat requests are
 * written as RESP frames, and answers arrive through FileReadCallback. Writes are synchronized on
 * this object so each frame gets the next seqNo and frames never interleave. The reader reports
 * the server's chunk limit into maximumFileLen, which fileUpload uses to split data, and a dropped
 * connection closes the socket and tells fileSocketReadyCallback.
 */
package com.zendatro.LongConn;

import com.zendatro.API.CSSLog;
import com.zendatro.LongConn.interfaces.FileSocketReadyCallback;
import com.zendatro.LongConn.process.CmdsConstant.CMDSTR;
import com.zendatro.LongConn.process.ReqType;
import com.zendatro.infs.InsideOfTcpListener;
import com.zendatro.infs.OnChatListener;
import com.zendatro.infs.OnTcpInitListener;
import com.zendatro.infs.OnTcpReBuildListener;
import com.zendatro.moudles.ChatBackBean;
import com.zendatro.moudles.ChatHisBean;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.requestParam.FileEnum;
import com.zendatro.requestParam.UploadParam;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 文件socket: 上传, 心率, 对讲. 包格式见 SocketWrite; 客户端包为 [命令字, 流水号, 参数...]:
 * 登录 [auth, seq, token, file, 空, 空],
 * [up_begin, seq, devType, deviId, fn, 1|0(共享), usage, src], [up_part, seq, 数据], [up_end, seq],
 * [heart_rr, seq, did, time, indexTag, linkedIndex], [heart_his, seq, did, linkedIndex, eachNum, 1|0],
 * 对讲包 ChatPakg.pack() (流水号在第二个元素; 群名和文本消息的每个字符即一个字节), [chat_his, seq, endindex, subject, days].
 * 服务端的结果在本socket上返回 (见 SocketRead), 分片长度不超过服务端 [max_len] 给出的值.
 */
public class TransmitFileService {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /** ChatPakg 的 mark 中表示文本的位 */
    private static final int MARK_TEXT = 0x08;

    private final ExecutorService pool;
    private final FileSocketReadyCallback fileSocketReadyCallback;
    private String authorizeToken;
    private Socket fileSocket;
    private OutputStream fileOut;
    private SocketRead fileRead;
    private int seqNo;
    /**
     * Written by the reader thread and read by upload callers, hence volatile; 0 until the server
     * sends max_len, meaning no split.
     */
    private volatile int maximumFileLen;

    public TransmitFileService(String authorizeToken, ExecutorService pool, FileSocketReadyCallback fileSocketReadyCallback,
                               OnTcpInitListener tcpInitListener, OnTcpReBuildListener tcpReBuildListener,
                               InsideOfTcpListener insideOfTcpListener) {
        this.authorizeToken = authorizeToken;
        this.pool = pool;
        this.fileSocketReadyCallback = fileSocketReadyCallback;
    }

    /**
     * 连接文件socket并登录
     *
     * @return 连接成功时为 true
     */
    public synchronized boolean initializeFileLongConn(String ip, int port) {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
            // Fields are set only after connect succeeds, so a timed-out attempt never replaces
            // the held socket with an unconnected one.
            fileSocket = socket;
            fileOut = socket.getOutputStream();
            // Sequence numbers restart at 1 for each new connection, starting with the auth frame.
            seqNo = 0;
            send(CMDSTR.auth.name(), authorizeToken, ReqType.file.name(), null, null);
            // The reader starts after auth is written, so its first frames are the server's
            // replies to this login.
            fileRead = new SocketRead(socket, new FileReadCallback());
            pool.execute(fileRead);
            return true;
        } catch (IOException e) {
            CSSLog.w("TransmitFileService", "connect " + ip + ":" + port + " failed: " + e);
            // On failure this closes whatever socket the fields still hold and ends its reader.
            closeFileSocketConnection();
            return false;
        }
    }

    public boolean isFileSocketAvailable() {
        // True only for a socket that has connected and not been closed; a null socket counts as
        // unavailable.
        return fileSocket != null && fileSocket.isConnected() && !fileSocket.isClosed();
    }

    public boolean isfileSocketClose() {
        return fileSocket == null || fileSocket.isClosed();
    }

    public synchronized void closeFileSocketConnection() {
        try {
            closeFileSocketConnection4Out();
        } catch (IOException e) {
            CSSLog.w("TransmitFileService", "close failed: " + e);
        }
    }

    /**
     * 关闭文件socket, 结束读线程
     */
    public synchronized void closeFileSocketConnection4Out() throws IOException {
        // The reader is told to stop first so that the close below ends it without an onReconnect
        // callback.
        if (fileRead != null) {
            fileRead.endReadThread(false);
        }
        if (fileSocket != null) {
            fileSocket.close();
        }
    }

    public void beginFileUpload(UploadParam uploadParam) {
        try {
            send(CMDSTR.up_begin.name(), uploadParam.devType, uploadParam.deviId, uploadParam.fn,
                    uploadParam.share == FileEnum.SHAREDFILE ? "1" : "0", uploadParam.usage, uploadParam.src);
        } catch (IOException e) {
            CSSLog.w("TransmitFileService", "up_begin failed: " + e);
        }
    }

    /**
     * 发送分片, 超过服务端给出的最大长度时拆成多片
     */
    public void fileUpload(byte[] part) {
        // Example: with maximumFileLen 4 a 10-byte part goes as 0-4, 4-8 and 8-10, three up_part
        // frames. With no limit it goes whole, and an empty part still sends one empty frame.
        int max = maximumFileLen > 0 ? maximumFileLen : part.length;
        try {
            int off = 0;
            do {
                int end = Math.min(part.length, off + max);
                // Each slice is a separate sendBytes call, so another thread's frame may fall
                // between two slices, but never inside one.
                sendBytes(CMDSTR.up_part.name(), Arrays.copyOfRange(part, off, end));
                off = end;
            } while (off < part.length);
        } catch (IOException e) {
            CSSLog.w("TransmitFileService", "up_part failed: " + e);
        }
    }

    public void endFileUpload() {
        try {
            send(CMDSTR.up_end.name());
        } catch (IOException e) {
            CSSLog.w("TransmitFileService", "up_end failed: " + e);
        }
    }

    /**
     * 请求实时心率, 结果回调 onGetPidHeart
     */
    public void getPidHeartRr(String did, String time, int indexTag, int linkedIndex) throws IOException {
        send(CMDSTR.heart_rr.name(), did, time, String.valueOf(indexTag), String.valueOf(linkedIndex));
    }

    /**
     * 请求历史心率, 结果回调 onGetPidHeartHistory
     */
    public void getPidHeartHistory(String did, int linkedIndex, int eachNum, boolean needAll) throws IOException {
        send(CMDSTR.heart_his.name(), did, String.valueOf(linkedIndex), String.valueOf(eachNum), needAll ? "1" : "0");
    }

    /**
     * 发送对讲包; 没有连接或写入失败时回调 OnError
     */
    public void writeChatPak(ChatPakg chatPakg, OnChatListener onChatListener) {
        if (!isFileSocketAvailable()) {
            onChatListener.OnError();
            return;
        }
        try {
            synchronized (this) {
                // Under the same lock as send and sendBytes so the chat frame's sequence number,
                // set through setHb, follows the others without gaps or reuse.
                chatPakg.setHb(++seqNo);
                ArrayList<String> pack = chatPakg.pack();
                // Element 3 is the mark; e.g. mark 9 is binary 1001 and 9 & 0x08 is 8, so the last
                // element is a text message.
                boolean text = (Integer.parseInt(pack.get(3)) & MARK_TEXT) != 0;
                List<byte[]> frame = new ArrayList<>();
                for (int i = 0; i < pack.size(); i++) {
                    String element = pack.get(i);
                    // Element 4, the group name, and the text of a text message go through
                    // charBytes; every other element is UTF-8 encoded.
                    frame.add(i == 4 || text && i == pack.size() - 1 ? charBytes(element) : SocketWrite.utf8(element));
                }
                SocketWrite.writeFrame(fileOut, frame);
            }
        } catch (IOException e) {
            CSSLog.w("TransmitFileService", "chat failed: " + e);
            // Write failures are reported to the listener rather than thrown, matching the
            // no-connection case above.
            onChatListener.OnError();
        }
    }

    /**
     * 请求对讲历史记录, 结果回调 onChatHistory
     *
     * @return 没有连接时为 false
     */
    public boolean writeChatHisPakg(String endindex, String subject, int whats6day) throws IOException {
        if (!isFileSocketAvailable()) {
            return false;
        }
        send(CMDSTR.chat_his.name(), endindex, subject, String.valueOf(whats6day));
        return true;
    }

    /**
     * 群名和文本消息已是 UTF-16BE 字节, 每个字符一个字节
     */
    private static byte[] charBytes(String s) {
        byte[] bytes = new byte[s.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) s.charAt(i);
        }
        return bytes;
    }

    private synchronized void send(String word, String... args) throws IOException {
        // The sequence number is taken inside this synchronized method, so it matches the order in
        // which frames reach the stream.
        List<byte[]> frame = SocketWrite.frame(word, String.valueOf(++seqNo));
        for (String arg : args) {
            frame.add(SocketWrite.utf8(arg));
        }
        writeFrame(frame);
    }

    private synchronized void sendBytes(String word, byte[] data) throws IOException {
        List<byte[]> frame = SocketWrite.frame(word, String.valueOf(++seqNo));
        frame.add(data);
        writeFrame(frame);
    }

    private void writeFrame(List<byte[]> frame) throws IOException {
        // Before the first successful connect there is no stream, and the caller gets an
        // IOException instead of a NullPointerException.
        if (fileOut == null) {
            throw new IOException("file socket not connected");
        }
        SocketWrite.writeFrame(fileOut, frame);
    }

    /**
     * 文件socket上的结果; 会话, 推送和地址只在命令socket上出现
     */
    private class FileReadCallback implements TransmitCmdService.SocketReadCallback,
            TransmitCmdService.SocketWriteCallback {

        @Override
        public void onMaximumFileLen(int maximumFileLen) {
            // Called on the reader thread; the next fileUpload call uses the new limit.
            TransmitFileService.this.maximumFileLen = maximumFileLen;
        }

        @Override
        public void onIPHostReceived(String[] ipstrs) {
        }

        @Override
        public void onReconnect(String command) {
            // 文件socket断开
            closeFileSocketConnection();
            // This runs on the reader thread after its loop has ended, so closing here just
            // releases the socket before the failure is reported.
            fileSocketReadyCallback.onInitFileSocketFailed();
        }

        @Override
        public void hasPush(List<String> messageBack, String ackSeqNo, String endQueueNo, long times) {
        }

        @Override
        public void getChat_Back(int ackSeqNo, ArrayList<ChatBackBean> messageBack, boolean ISSend) {
            CSSLog.showLog("chat_back", ackSeqNo + " " + ISSend + " " + messageBack);
        }

        @Override
        public void onChatHistory(ArrayList<ChatHisBean> messageBack) {
            fileSocketReadyCallback.onChatHistory(messageBack);
        }

        @Override
        public void hasSt(String fd, String fdtoken) {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void hasHeartRr(ArrayList<Integer> result, String r_hrr_endtime, String linkedIndex, String endindex) {
            fileSocketReadyCallback.onGetPidHeart(result, r_hrr_endtime, linkedIndex, endindex);
        }

        @Override
        public void getHeartHistory(String endindex, HashMap<String, ArrayList<Integer>> heartRateHistory) {
            fileSocketReadyCallback.onGetPidHeartHistory(endindex, heartRateHistory);
        }
    }
}
