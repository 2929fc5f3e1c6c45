/*
 * Manages a singleton long-lived TCP command connection and the file connection that depends on
 * it, and routes the server's replies to the caller's callbacks. initializeCmdLongConn opens a
 * socket to the host and port held by ManageLongConnIp, then starts a SocketWrite and a SocketRead
 * on a shared four-thread pool and creates a TransmitFileService on that same pool. The SocketRead
 * reports events through the anonymous SocketReadCallback built in newSocketRead: server-supplied
 * file addresses, login tokens, pushes, reconnect commands and ready state. Writer and reader
 * share two monitors, cmdSocketLocker and hbLocker. The close methods stop these threads, close
 * the sockets and shut down the pool, and the upload, heart and chat methods pass straight through
 * to the file service.
 */
package com.zendatro.LongConn;

import com.zendatro.API.CSSLog;
import com.zendatro.LongConn.interfaces.FileSocketReadyCallback;
import com.zendatro.LongConn.process.CmdsConstant;
import com.zendatro.LongConn.process.CommonParam;
import com.zendatro.LongConn.process.ManageLongConnIp;
import com.zendatro.LongConn.process.ReqType;
import com.zendatro.infs.InsideOfTcpListener;
import com.zendatro.infs.OnChatListener;
import com.zendatro.infs.OnTcpInitListener;
import com.zendatro.infs.OnTcpReBuildListener;
import com.zendatro.moudles.ChatBackBean;
import com.zendatro.moudles.ChatHisBean;
import com.zendatro.moudles.ChatPakg;
import com.zendatro.requestParam.UploadParam;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The static cmdService holds the single instance, and every close or reset path that clears it
 * lets the next newInstance call build a fresh object.
 */
public class TransmitCmdService {
    /**
     * A compile-time switch for the CSSLog debug output written in startCmdWriteRead, onReconnect
     * and hasSt.
     */
    private static final boolean DEBUG = true;
    private static TransmitCmdService cmdService;

    private InetAddress serverAddress;
    private String ip;
    private int port;
    /**
     * Passed to both the writer and the reader in startCmdWriteRead, so that both threads
     * synchronize on the same heartbeat object.
     */
    private Object hbLocker = new Object();//心跳锁

    private FileSocketReadyCallback fileSocketReadyCallback;
    private String authorizeToken;

    /**
     * Shared by the writer and the reader as a lock and state holder. closeCmdWriteSocket resets
     * its seqNo to 0 and calls notifyAll on it to wake any thread waiting on its monitor.
     */
    private CommonParam cmdSocketLocker;

    private TransmitFileService transmitFileService;
    private InsideOfTcpListener insideOfTcpListener;

    private OnTcpInitListener tcpInitListener;
    private OnTcpReBuildListener tcpReBuildListener;
    /**
     * The fd and fdtoken pair starts from the constructor and is replaced in hasSt. Because
     * startCmdWriteRead hands the current values to each new SocketWrite, a rebuilt connection
     * reuses the pair from the last login.
     */
    private String fd;
    private String fdtoken;

    /**
     * Used only by the first newInstance overload. It leaves fd, fdtoken and both lifecycle
     * listeners null, so none of the OnWait, OnNext or OnError codes are ever reported for an
     * instance built this way.
     */
    private TransmitCmdService(String authorizeToken, FileSocketReadyCallback fileSocketReadyCallback, InsideOfTcpListener insideOfTcpListener) {
        this.authorizeToken = authorizeToken;
        this.fileSocketReadyCallback = fileSocketReadyCallback;
        this.insideOfTcpListener = insideOfTcpListener;
        cmdSocketLocker = new CommonParam();
    }

    /**
     * Builds an instance for a first connection: progress and errors go to tcpInitListener and
     * tcpReBuildListener stays null.
     */
    public TransmitCmdService(String authorizeToken, String fd, String fdtoken, FileSocketReadyCallback fileSocketReadyCallback, OnTcpInitListener tcpInitListener, InsideOfTcpListener insideOfTcpListener) {
        this.authorizeToken = authorizeToken;
        this.fileSocketReadyCallback = fileSocketReadyCallback;
        this.tcpInitListener = tcpInitListener;
        this.insideOfTcpListener = insideOfTcpListener;
        this.fd = fd;
        this.fdtoken = fdtoken;

        cmdSocketLocker = new CommonParam();
    }

    /**
     * Builds an instance for rebuilding a connection: tcpReBuildListener receives the OnWait
     * progress codes 114, 115 and 116 and OnError, and tcpInitListener stays null.
     */
    public TransmitCmdService(String authorizeToken, String fd, String fdtoken, FileSocketReadyCallback fileSocketReadyCallback, OnTcpReBuildListener tcpReBuildListener, InsideOfTcpListener insideOfTcpListener) {
        this.authorizeToken = authorizeToken;
        this.fileSocketReadyCallback = fileSocketReadyCallback;
        this.tcpReBuildListener = tcpReBuildListener;
        this.insideOfTcpListener = insideOfTcpListener;
        this.fd = fd;
        this.fdtoken = fdtoken;
        cmdSocketLocker = new CommonParam();
    }

    /**
     * 获得消息传输类实例, 单例模式
     */
    public static TransmitCmdService newInstance(String authorizeToken, FileSocketReadyCallback fileSocketReadyCallback, InsideOfTcpListener insideOfTcpListener) {

        // Lazy creation without synchronization, so two threads calling at the same time can each
        // build an instance. Once an instance exists, the arguments of later calls are ignored and
        // the existing object is returned unchanged.
        if (cmdService == null) {
            cmdService = new TransmitCmdService(authorizeToken, fileSocketReadyCallback, insideOfTcpListener);
        }
        return cmdService;
    }

    /**
     * Same lazy rule as the overload above. If any overload created the instance first, this
     * call's tcpInitListener is dropped.
     */
    public static TransmitCmdService newInstance(String authorizeToken, String fd, String fdtoken, FileSocketReadyCallback fileSocketReadyCallback, OnTcpInitListener tcpInitListener, InsideOfTcpListener insideOfTcpListener) {

        if (cmdService == null) {
            cmdService = new TransmitCmdService(authorizeToken, fd, fdtoken, fileSocketReadyCallback, tcpInitListener, insideOfTcpListener);
        }
        return cmdService;
    }

    /**
     * Same lazy rule. The rebuild listener takes effect only if this overload is the one that
     * creates the instance.
     */
    public static TransmitCmdService newInstance(String authorizeToken, String fd, String fdtoken, FileSocketReadyCallback fileSocketReadyCallback, OnTcpReBuildListener tcpReBuildListener, InsideOfTcpListener insideOfTcpListener) {

        if (cmdService == null) {
            cmdService = new TransmitCmdService(authorizeToken, fd, fdtoken, fileSocketReadyCallback, tcpReBuildListener, insideOfTcpListener);
        }
        return cmdService;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setInsideOfTcpListener(InsideOfTcpListener insideOfTcpListener) {
        this.insideOfTcpListener = insideOfTcpListener;
    }

    /**
     * Drops the static reference without closing anything. The sockets and pool of the old
     * instance stay open unless they were closed beforehand.
     */
    public static void nullCmdTransmitService() {
        cmdService = null;
    }

    // socket相关===================================================================================

    private Socket cmdSocket;
    private OutputStream cmdOutputStream;
    private SocketWrite cmdsWrite;
    private SocketRead cmdRead;
    private ExecutorService pool;

    // socket的连接过程=============================================================================
    private synchronized void newPool() {
        // Cancels the tasks of a previous connection before its pool is replaced, so old reader
        // and writer threads do not keep running alongside the new ones.
        if (pool != null) {
            pool.shutdownNow();
            pool.shutdown();
        }
        // Four threads are shared by the command writer, the command reader and whatever
        // TransmitFileService submits to the same pool.
        pool = Executors.newFixedThreadPool(4);
    }

    /**
     * 初始化控制命令长连接
     */
    public boolean initializeCmdLongConn() {

        // Connecting must come before starting the threads, because startCmdWriteRead uses the
        // cmdSocket and cmdOutputStream that initCmdTransmitSocket assigns.
        try {
            initCmdTransmitSocket();//逻辑命令连接
            startCmdWriteRead(cmdSocket, cmdOutputStream, cmdSocketLocker);//逻辑连写
        } catch (IOException e) {
            e.printStackTrace();
            doInitErrorDeal();
            return false;
        }
        // 114 marks that the command socket is connected and its threads are running. It does not
        // mean the login handshake has finished; onReady signals that later.
        if (tcpReBuildListener != null)
            tcpReBuildListener.OnWait(114);// ready 准备完成
        return true;
    }

    /*init错误处理*/
    private void doInitErrorDeal() {
        // init异常,端口切换
        ManageLongConnIp.getInstance().switchPort();

        // 回调初始化失败 ---连接失败
        fileSocketReadyCallback.onInitializeLongConnFailed();

        // -2 is the connection-failure code. The same value is reported from onReconnect for a
        // non-kick command when the init listener is set.
        if (tcpInitListener != null) {
            tcpInitListener.OnError(-2);
        }
        if (tcpReBuildListener != null) {
            tcpReBuildListener.OnError(-2);
        }

    }

    /**
     * The address comes from the ManageLongConnIp singleton, not from the ip and port fields of
     * this class. An unresolvable host or a refused connection throws IOException back to
     * initializeCmdLongConn.
     */
    private void initCmdTransmitSocket() throws IOException {
        String ipHost = ManageLongConnIp.getInstance().ipHost;
        int port = ManageLongConnIp.getInstance().port;
        serverAddress = InetAddress.getByName(ipHost);
        cmdSocket = new Socket(serverAddress, port);
        cmdOutputStream = cmdSocket.getOutputStream();
    }

    /**
     * 开启读写线程
     *
     * @param socket       SOCKET
     * @param outputStream 写数据流
     */
    private void startCmdWriteRead(Socket socket, OutputStream outputStream, CommonParam locker) {
        //初始化线程池
        newPool();
        //============控制长连接=========================
        // 开启文件长连接初始化回调 --在这里初始化
        transmitFileService = new TransmitFileService(authorizeToken, pool, fileSocketReadyCallback, tcpInitListener, tcpReBuildListener, insideOfTcpListener);

        //逻辑写
        cmdsWrite = new SocketWrite(outputStream, authorizeToken, ReqType.cmd);
        // Hands over the fd and token currently held, which are empty strings after
        // closeSocket4Out and otherwise come from the constructor or the last hasSt.
        cmdsWrite.setFd(fd, fdtoken);
        cmdsWrite.setLocker(locker);
        cmdsWrite.sethbLocker(hbLocker);
        //逻辑读
        cmdRead = newSocketRead(socket);
        cmdRead.setLocker(locker);
        cmdRead.sethbLocker(hbLocker);

        // Writes a debug warning when the pool is not terminated, and does nothing else.
        if (!pool.isTerminated()) if (DEBUG) {
            if (DEBUG) CSSLog.w("debug", "pool.isTerminated()=false");
        }

        // Writer and reader run as two of the pool's four threads until the close methods stop
        // them.
        pool.execute(cmdsWrite);
        pool.execute(cmdRead);
    }

    /**
     * 构造SocketRead，提供回调
     *
     * @param socket
     */
    private SocketRead newSocketRead(Socket socket) {
        // The returned reader calls back into this anonymous object, which holds onto the service
        // fields and changes fd, fdtoken and the listener references.
        return new SocketRead(socket, new SocketReadCallback() {

            @Override
            public void onIPHostReceived(String[] ips) {
                boolean initFileSocket = false;

                // Tries the addresses in the order the server sent them and stops at the first one
                // that connects. An empty array skips the loop and goes straight to
                // onInitFileSocketFailed.
                for (int ipScount = 0; ipScount <= ips.length - 1; ipScount++) {
                    String[] splitedIp = ips[ipScount].split(":");
                    String ipaddr = splitedIp[0];
                    String portStr = splitedIp[1];
                    // 115 is reported once for each address tried, before that file connection is
                    // attempted.
                    if (tcpReBuildListener != null)
                        tcpReBuildListener.OnWait(115);

                    // 初始化文件socket,如果成功则跳出循环
                    if (transmitFileService != null && transmitFileService.initializeFileLongConn(ipaddr, Integer.parseInt(portStr))) {
                        initFileSocket = true;
                        break;
                    }
                }
                // Reached either when the array was empty or when every address failed to
                // initialize.
                if (!initFileSocket)
                    if (fileSocketReadyCallback != null) {// 文件socket初始化失败
                        fileSocketReadyCallback.onInitFileSocketFailed();
                    }
            }

            @Override
            public void onReconnect(String command) {// 重连
                //重连关闭两个SOCKET
                if (fileSocketReadyCallback != null) {
                    fileSocketReadyCallback.onInitializeLongConnFailed();//初始化失败回调
                }

                if (DEBUG) CSSLog.w("debug", "command =" + command);
                // When a lifecycle listener is set, the whole reconnect is handled by one of four
                // branches. Each reports an error code (0 for "kick"; -2 for other commands with
                // the init listener; 0 for other commands with the rebuild listener), signals an
                // auth failure and tears everything down with closeSocket. The file socket and the
                // listener reference are cleared only if the file socket was still available.
                if ("kick".equals(command)) {

                    if (tcpInitListener != null) {
                        tcpInitListener.OnError(0);
                        fileSocketReadyCallback.onOAuthFailed();//鉴权失败回调
                        // pool.shutdown stops new submissions only, and the shared pool is shut
                        // before the file socket is closed.
                        if (transmitFileService != null && transmitFileService.isFileSocketAvailable()) {
                            if (pool != null) {
                                pool.shutdown();
                            }
                            transmitFileService.closeFileSocketConnection();
                            if (tcpInitListener != null)
                                tcpInitListener = null;
                        }
                        closeSocket();
                        return;
                    } else if (tcpReBuildListener != null) {
                        tcpReBuildListener.OnError(0);
                        fileSocketReadyCallback.onOAuthFailed();//鉴权失败回调
                        if (transmitFileService != null && transmitFileService.isFileSocketAvailable()) {
                            if (pool != null) {
                                pool.shutdown();
                            }
                            transmitFileService.closeFileSocketConnection();
                            if (tcpReBuildListener != null)
                                tcpReBuildListener = null;
                        }
                        closeSocket();
                        return;
                    }
                } else {
                    if (tcpInitListener != null) {
                        tcpInitListener.OnError(-2);
                        fileSocketReadyCallback.onOAuthFailed();//鉴权失败回调
                        if (transmitFileService != null && transmitFileService.isFileSocketAvailable()) {
                            if (pool != null) {
                                pool.shutdown();
                            }
                            transmitFileService.closeFileSocketConnection();
                            if (tcpInitListener != null)
                                tcpInitListener = null;
                        }
                        closeSocket();
                        return;
                    } else if (tcpReBuildListener != null) {
                        tcpReBuildListener.OnError(0);
                        fileSocketReadyCallback.onOAuthFailed();//鉴权失败回调
                        if (transmitFileService != null && transmitFileService.isFileSocketAvailable()) {
                            if (pool != null) {
                                pool.shutdown();
                            }
                            transmitFileService.closeFileSocketConnection();
                            if (tcpReBuildListener != null)
                                tcpReBuildListener = null;
                        }
                        closeSocket();
                        return;

                    }
                }
                // Reached only when neither lifecycle listener is set, for example after a branch
                // above cleared it or for an instance from the first overload. Only the command
                // side is closed here.
                System.out.println("reconnect");
                closeCmdWriteSocket();//关闭cmdSocket
                try {
                    // A command that names the auth constant, or one that does not name any CMDSTR
                    // constant (valueOf throws), counts as an authentication failure. Any other
                    // valid constant goes straight on to the reconnect notice.
                    CmdsConstant.CMDSTR cmdstr = CmdsConstant.CMDSTR.valueOf(command);
                    // 如果回执是auth错误,回调鉴权失败
                    switch (cmdstr) {
                        case auth:
                            //鉴权失败回调
                            fileSocketReadyCallback.onOAuthFailed();
                            break;
                    }
                } catch (Exception e) {
                    //鉴权失败回调
                    fileSocketReadyCallback.onOAuthFailed();
                }
                // 通知调用者命令socket重建
                fileSocketReadyCallback.onCmdSocketReconnect();
                // As in the branches above, the file socket is closed, and both listener
                // references cleared, only when the file socket is still available.
                if (transmitFileService != null && transmitFileService.isFileSocketAvailable()) {
                    if (pool != null) {
                        pool.shutdown();
                    }
                    transmitFileService.closeFileSocketConnection();
                    if (tcpInitListener != null)
                        tcpInitListener = null;
                    if (tcpReBuildListener != null)
                        tcpReBuildListener = null;
                }
            }

            @Override
            public void hasPush(List<String> msgBack, String ackSeqNo, String endQueueNo, long times) throws IOException, InterruptedException {
                //message back to callback
                cmdsWrite.sendPok(ackSeqNo, endQueueNo);
                fileSocketReadyCallback.onCmdHasPush(msgBack, ackSeqNo, times);
            }

            @Override
            public void getChat_Back(int ackSeqNo, ArrayList<ChatBackBean> messageBack, boolean ISSend) {

            }

            @Override
            public void onChatHistory(ArrayList<ChatHisBean> messageBack) {
                fileSocketReadyCallback.onChatHistory(messageBack);
            }

            @Override
            public void hasSt(String thefd, String thefdtoken) {
                // Stored here so that the next SocketWrite built by startCmdWriteRead starts with
                // these values. They are also pushed to the running writer and to
                // insideOfTcpListener right away.
                fd = thefd;
                fdtoken = thefdtoken;
                if (DEBUG) CSSLog.w("debug", "hasSt fd =" + fd);
                insideOfTcpListener.setFdNum_FdToken(authorizeToken, fd, fdtoken);
                cmdsWrite.setST(thefd, thefdtoken);
            }

            @Override
            public void onReady() {
                // cmd socket已经ready了，准备连接file socket
                fileSocketReadyCallback.onCmdSocketReady();
                if (tcpInitListener != null)
                    tcpInitListener.OnNext();
                if (tcpReBuildListener != null)
                    tcpReBuildListener.OnWait(116);//file 准备完成
            }

            @Override
            public void hasHeartRr(ArrayList<Integer> result, String r_hrr_endtime, String linkedIndex, String endindex) {
                fileSocketReadyCallback.onGetPidHeart(result, r_hrr_endtime, linkedIndex, endindex);
            }

            @Override
            public void getHeartHistory(String endindex, HashMap<String, ArrayList<Integer>> results) {
                fileSocketReadyCallback.onGetPidHeartHistory(endindex, results);
            }
        });
    }

    /**
     * 关闭socket
     */
    // 关闭写线程--重连或关闭SDK程序调用
    private void closeCmdWriteSocket() {
        // Stops the writer loop by flag first, so it does not try to write to a stream that is
        // about to be closed.
        if (cmdsWrite != null) {
            cmdsWrite.setExcute(false);//停止写线程
        }
        // Resets the shared sequence counter, so numbering starts again from 0 on the next
        // connection.
        cmdSocketLocker.seqNo = 0;
        try {
            if (cmdOutputStream != null) {
                cmdOutputStream.close();
            }
            if (cmdSocket != null) {
                cmdSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.err.print("closeCmdWriteSocket fail");
        } finally {
            if (cmdSocket != null) {
                try {
                    if (cmdOutputStream != null) {
                        cmdOutputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Runs after the stream and socket are closed, so writer cleanup happens once the channel
        // is already gone.
        if (cmdsWrite != null) {
            cmdsWrite.closeSelf();
        }
        if (pool != null) {
            pool.shutdown();
        }
        // Wakes any writer or reader thread blocked in wait on the shared locker, so it can see
        // the stop flag and exit instead of waiting forever.
        synchronized (cmdSocketLocker) {
            cmdSocketLocker.notifyAll();
        }
        if (pool != null) {// 非正常退出时，这个pool会阻塞在那里，这里强制关闭
            // shutdownNow interrupts the running reader and writer tasks and returns the tasks
            // that were queued but never started.
            List<Runnable> runnables = pool.shutdownNow();
            for (Runnable run : runnables) {
                try {
                    Future<?> submit = pool.submit(run);
                    submit.get();
                    submit.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 关闭socket 5-1
     *
     * @throws IOException
     */
    // 在外部调用，不管有无文件socket，通通关闭
    public synchronized void closeSocket4Out() throws IOException {
        // Clears the credentials, so an object still held after this call has no valid login. The
        // assignment to cmdService at the end makes the next newInstance build a new one.
        this.fd = "";
        this.fdtoken = "";
        this.authorizeToken = "";
        if (transmitFileService != null) {
            // Closes the file side first, through its external variant, before the command side is
            // torn down.
            transmitFileService.closeFileSocketConnection4Out();
        }
        closeCmdWriteSocket();
        if (cmdRead != null) {
            cmdRead.endReadThread(false);
        }
        // Repeats parts of closeCmdWriteSocket. If the stream is already closed, an IOException
        // from close or flush propagates to the caller and skips the remaining steps, including
        // the reset of cmdService.
        if (cmdsWrite != null) {
            cmdsWrite.setExcute(false);//停止写线程
            cmdSocketLocker.seqNo = 0;
            if (cmdOutputStream != null) {
                cmdOutputStream.close();
                cmdOutputStream.flush();
            }
        }
        if (cmdSocketLocker != null)
            synchronized (cmdSocketLocker) {
                cmdSocketLocker.notifyAll();
            }
        if (cmdSocket != null) {
            cmdSocket.close();
        }

        // Shuts down only if the pool is not already shut down. The listeners are then cleared, so
        // no OnError or OnWait calls reach the old caller.
        if (pool != null && !pool.isShutdown()) {
            pool.shutdown();
        }
        if (tcpInitListener != null) {
            tcpInitListener = null;
        }
        if (tcpReBuildListener != null) {
            tcpReBuildListener = null;
        }
        cmdService = null;
    }

    /**
     * 关闭socket 5-2
     */
    // 关闭连接（包括file socket）
    public void closeSocket() {
        // Order is file socket first, then the reader thread, then the writer, socket and pool.
        // The instance and its credentials remain for a later initializeCmdLongConn.
        if (transmitFileService != null) {
            transmitFileService.closeFileSocketConnection();
        }
        if (cmdRead != null) {
            cmdRead.endReadThread(false);
        }
        closeCmdWriteSocket();
    }

    /**
     * 仅关闭fileSocket
     */
    public void closeFileSocket() {
        // Has no null check, so it needs initializeCmdLongConn to have reached startCmdWriteRead,
        // the place where transmitFileService is created.
        transmitFileService.closeFileSocketConnection();
    }

    /**
     * 仅关闭cmdSocket
     */
    public void closeCommandSocket() {
        // Leaves the file socket open. The shared pool is still shut down by closeCmdWriteSocket,
        // though.
        if (cmdRead != null) {
            cmdRead.endReadThread(false);//结束cmdread线程
        }
        closeCmdWriteSocket();
    }

    /**
     * 判断Socket的连接状态
     */
    public SOCKETSTATE isCmdSocketClosed() {
        SOCKETSTATE flag = null;
        // Before any connection attempt, or if connecting failed before the file service existed,
        // the result is cmd_socket_closed regardless of the file side.
        if (cmdSocket != null && transmitFileService != null) {
            // The state comes from Socket.isClosed and the file service's own check. isClosed is
            // true only after close() was called, so a peer that has dropped the link can still
            // show as alive.
            if (cmdSocket.isClosed() && !transmitFileService.isfileSocketClose()) {
                flag = SOCKETSTATE.cmd_socket_closed;
            } else if (!cmdSocket.isClosed() && !transmitFileService.isfileSocketClose()) {
                flag = SOCKETSTATE.socket_alive;
            } else if (cmdSocket.isClosed() && transmitFileService.isfileSocketClose()) {
                flag = SOCKETSTATE.socket_closed;
            } else if (!cmdSocket.isClosed() && transmitFileService.isfileSocketClose()) {
                flag = SOCKETSTATE.file_socket_closed;
            } else {
                flag = SOCKETSTATE.unknown;
            }
        } else {
            flag = SOCKETSTATE.cmd_socket_closed;
        }
        return flag;
    }
    // 文件上传相关接口=============================================================================================================

    /**
     * 发起上传6-1
     *
     * @param uploadinfo 上传参数
     */
    public void beginFileUpload(UploadParam uploadinfo) {
        // These three upload calls have no null check and must follow a successful initialization.
        // The expected order is begin, then each fileUpload chunk, then end.
        transmitFileService.beginFileUpload(uploadinfo);
    }

    /**
     * 发送分片信息6-2
     */
    public void fileUpload(byte[] filePart) {
        transmitFileService.fileUpload(filePart);
    }

    /**
     * 发送分片信息6-3
     */
    public void endFileUpload() {
        transmitFileService.endFileUpload();
    }

    //7.0心跳============================================================================================================================

    /**
     * 7.1
     */
    public void getHeartRealResult(String did, String time, int indexTag, int linkedIndex) throws IOException {
        // Silently does nothing before initialization, unlike the upload methods.
        if (transmitFileService != null) {
            transmitFileService.getPidHeartRr(did, time, indexTag, linkedIndex);
        }
    }

    /**
     * 7.3
     */
    public void getHeartHistory(String did, int linkedIndex, int eachNum, boolean needAllHist) throws IOException {
        if (transmitFileService != null) {
            transmitFileService.getPidHeartHistory(did, linkedIndex, eachNum, needAllHist);
        }
    }

    //8.0对讲====================================================================================================================
    // 8.1
    public void writeChatPakg(ChatPakg chatPakg, OnChatListener onChatListener) {
        // Does nothing before initialization, so onChatListener is never called in that case.
        if (transmitFileService != null) {
            transmitFileService.writeChatPak(chatPakg, onChatListener);
        }
    }

    //8.3
    public boolean writeChatHisPakg(String endindex, String subject, int whats6day) throws IOException {
        // False here means only that no file service exists yet. Otherwise the file service's own
        // result is returned.
        if (transmitFileService == null)
            return false;
        return transmitFileService.writeChatHisPakg(endindex, subject, whats6day);
    }

    /**
     * Implemented only by the anonymous class in newSocketRead. SocketRead calls these methods
     * from the reader thread, so every implementation runs on a pool thread.
     */
    public interface SocketReadCallback {
        // 收到ip&port的回调
        void onIPHostReceived(String[] ipstrs);

        // 消息重连
        void onReconnect(String command);

        // 消息回调
        void hasPush(List<String> messageBack, String ackSeqNo, String endQueueNo, long times) throws IOException, InterruptedException;

        /**
         * 获取对讲更多信息
         *
         * @param ackSeqNo    开始的流水号
         * @param messageBack
         * @param ISSend      是否已发送
         */
        void getChat_Back(int ackSeqNo, ArrayList<ChatBackBean> messageBack, boolean ISSend);

        /**
         * 对讲历史记录
         *
         * @param messageBack
         */
        void onChatHistory(ArrayList<ChatHisBean> messageBack);

        // 登陆结果获得ST
        void hasSt(String fd, String fdtoken);

        //ready 准备完成
        void onReady();

        //7.1
        void hasHeartRr(ArrayList<Integer> result, String r_hrr_endtime, String linkedIndex, String endindex);

        //7.3
        void getHeartHistory(String endindex, HashMap<String, ArrayList<Integer>> heartRateHistory);
    }

    /**
     * A single callback that reports the maximum length allowed for the first slice of an upload.
     */
    public interface SocketWriteCallback {
        void onMaximumFileLen(int maximumFileLen);// 获取到上传文件第一片最大长度
    }

}
