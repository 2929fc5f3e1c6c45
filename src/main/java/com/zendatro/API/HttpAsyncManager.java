/*
 * Runs asynchronous request tasks on one lazily created, process-wide pool of four daemon threads
 * named "css-http-async". Callers submit a Runnable that delivers its own result, so the manager
 * never sees outcomes.
 */
package com.zendatro.API;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步请求的线程池
 */
public class HttpAsyncManager {

    private static final int POOL_SIZE = 4;

    private static HttpAsyncManager instance;

    // 守护线程: 未完成的请求不阻止进程退出
    private final ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "css-http-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpAsyncManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HttpAsyncManager getInstance() {
        if (instance == null) {
            instance = new HttpAsyncManager();
        }
        return instance;
    }

    /**
     * 在线程池中执行, 结果由任务自己回调
     */
    public void excuteAsyncAction(Runnable action) {
        pool.execute(action);
    }
}
