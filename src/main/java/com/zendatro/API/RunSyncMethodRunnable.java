/*
 * Packages one syncTo or syncFrom call on CSSApi as a Runnable for the async pool. The Builder
 * gathers the file id, raw bytes and share flag, and build copies them into final fields. run then
 * performs the blocking call on the worker thread and hands the result to the matching callback
 * method.
 */
package com.zendatro.API;

/**
 * 异步执行 syncToServer / syncFromServer, 结果回调 onGetSyncToResult / onGetSyncFromResult
 */
public class RunSyncMethodRunnable implements Runnable {

    private static final String SYNC_TO = "syncTo";
    private static final String SYNC_FROM = "syncFrom";

    private final CSSApi api;
    private final HttpAsyncCallBack callBack;
    private final String op;
    private final String fileId;
    private final byte[] rawFile;
    private final int share;

    private RunSyncMethodRunnable(Builder builder) {
        this.api = builder.api;
        this.callBack = builder.callBack;
        this.op = builder.op;
        this.fileId = builder.fileId;
        this.rawFile = builder.rawFile;
        this.share = builder.share;
    }

    @Override
    public void run() {
        // Any other op, including null, matches neither branch, so run returns without calling the
        // callback at all.
        if (SYNC_TO.equals(op)) {
            // The builder carries no device or alias, so syncToServer answers 404 for the missing alias.
            CSSResult<Integer, Boolean> result = api.syncToServer(null, null, fileId, null, rawFile,
                    share, share == 1, true);
            callBack.onGetSyncToResult(op, result);
        } else if (SYNC_FROM.equals(op)) {
            CSSResult<Integer, byte[]> result = api.syncFromServer(null, null, fileId, rawFile, share, true);
            callBack.onGetSyncFromResult(op, result);
        }
    }

    /**
     * Only api, callBack and op are required. Fields not set stay null (fileId, rawFile) or 0
     * (share), and share 0 also makes the boolean share argument of syncTo false.
     */
    public static class Builder {
        private final CSSApi api;
        private final HttpAsyncCallBack callBack;
        private final String op;
        private String fileId;
        private byte[] rawFile;
        private int share;

        /**
         * @param op "syncTo" 或 "syncFrom"
         */
        public Builder(CSSApi api, HttpAsyncCallBack callBack, String op) {
            this.api = api;
            this.callBack = callBack;
            this.op = op;
        }

        public Builder fileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder rawFile(byte[] rawFile) {
            this.rawFile = rawFile;
            return this;
        }

        public Builder share(int share) {
            this.share = share;
            return this;
        }

        public RunSyncMethodRunnable build() {
            return new RunSyncMethodRunnable(this);
        }
    }
}
