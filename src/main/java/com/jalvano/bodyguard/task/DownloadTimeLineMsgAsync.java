/*
 * Downloads timeline messages for the current device and stores them locally, resuming from a
 * saved position within the same day. The constructor fixes the device id and today's date;
 * doInBackground uses the saved start when the stored date matches today and otherwise starts from
 * 0, then calls getTimeLine. On status 200 doparse saves the reply's end and today's date for the
 * next run, stores new follow_code messages directly, and hands each normal_loc or sos_loc entry
 * to GetGpsLocForTokenRunnable on a cached thread pool. Every listener call is posted with
 * runOnUiThread, since this work runs on the background thread. Success reports the stored "loc"
 * entries, once after parsing and again as each worker ends.
 */
package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.intf.OnDownloadTimeLineListener;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.GetGpsLocForTokenRunnable;
import com.jalvano.bodyguard.runnable.OnThreadPoolTerminatedListener;
import com.jalvano.bodyguard.utils.ConvertUtil;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载时间轴上的关注码消息与定位消息
 * <p>时间轴数据中的end表示本次读取到的位置,当天内存储之,供下次使用</p>
 */

public class DownloadTimeLineMsgAsync extends AsyncTask<String, String, String> {

    private Activity context;
    private OnDownloadTimeLineListener listener;
    private String devid;
    /**
     * Today's date is computed once, at construction, so the comparison with the saved date and
     * the date written back use the same day.
     */
    private String currTime;

    public DownloadTimeLineMsgAsync(Activity context, OnDownloadTimeLineListener onDownloadTimeLineListener) {
        this.context = context;
        this.listener = onDownloadTimeLineListener;
        this.devid = DemoApplication.getInstance().deviceId;
        currTime = ConvertUtil.convertToDate(System.currentTimeMillis() / 1000);
    }

    @Override
    protected String doInBackground(String... strings) {
        String lastTime = SharepreUtils.getInstance(context).getTimelineLastTime(devid);
        // 0 asks for the timeline from its beginning; for example, a saved date of yesterday gives
        // 0 even when a position is stored.
        long start = 0;
        if (currTime.equals(lastTime)) {
            start = SharepreUtils.getInstance(context).getTimelineStart(devid);
        }
        CSSResult<Integer, String> timeLine = HttpUtils.newInstance(context).getTimeLine(DemoApplication.getInstance().deviceId, start);

        // A null result falls through without any listener call.
        if (timeLine != null)
            switch (timeLine.getStatus()) {
                case 200:
                    doparse(timeLine.getResp());
                    break;
                case -1:
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetError();
                        }
                    });
                    break;
                default:
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadTimeLineFail();
                        }
                    });
                    break;
            }
        return null;
    }

    private void doparse(String resp) {
        JSONObject jsonOb = null;
        try {
            jsonOb = new JSONObject(resp);
            // end is saved before the list is parsed, so the next run starts after this batch even
            // if parsing the list fails below.
            long start = jsonOb.optLong("end", 0);
            SharepreUtils.getInstance(context).setTimelineStart(devid, start);
            SharepreUtils.getInstance(context).setTimelineLastTime(devid, currTime);

            // A missing list gives "", which JSONArray rejects; the catch then posts
            // onDownloadTimeLineFail, and the success post after it still follows.
            JSONArray jsonArray = new JSONArray(jsonOb.optString("list", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String cmd = json.optString("cmd", "");
                if (cmd.equals("follow_code")) {//非坐标信息
                    // A missing ts defaults to the current time in seconds, as text.
                    String ts = json.optString("ts", System.currentTimeMillis() / 1000 + "");
                    String text = json.optString("text", "");
                    // Entries are matched by device and message text, so two follow codes with the
                    // same text keep a single stored entry.
                    boolean isFollowCodeExists = new LogsDaoImpl(context).isFollowCodeExists(devid, text);
                    if (!isFollowCodeExists) {
                        LogsInfo info = new LogsInfo();
                        info.setTitle(context.getString(R.string.follow_code));
                        info.setType("msg");
                        info.setMessage(text);
                        info.setDevid(devid);
                        info.setDatetime(ts);
                        new LogsDaoImpl(context).insert(info);
                    }
                } else if (cmd.equals("normal_loc") || cmd.equals("sos_loc")) {//坐标信息，如普通坐标，sos等
                    String title = "";
                    title = context.getString(R.string.location);
                    // sos_loc replaces the location title; both kinds are built with type "loc".
                    if (cmd.equals("sos_loc"))
                        title = context.getString(R.string.sos);
                    String token = json.optString("token", "");
                    String text = json.optString("text", "");
                    LogsInfo info = new LogsInfo();
                    info.setTitle(title);
                    info.setType("loc");
                    info.setMessage(text);
                    info.setDevid(devid);
                    info.setToken(token);
                    EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new GetGpsLocForTokenRunnable(context, devid, token, info, new OnThreadPoolTerminatedListener() {
                        @Override
                        public void isTerminated() {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadTimeLineSuc(getFromDatabase());
                                }
                            });
                        }
                    }));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadTimeLineFail();
                }
            });
        }
        // Runs on every path through doparse, including after the failure post.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadTimeLineSuc(getFromDatabase());
            }
        });
    }

    /**
     * Uses the application's current device id rather than the devid captured at construction, and
     * reads only "loc" entries, so follow_code "msg" entries are not in the list passed to the
     * listener.
     */
    private ArrayList<LogsInfo> getFromDatabase() {
        return new LogsDaoImpl(context).queryLogs(DemoApplication.getInstance().deviceId, "loc");
    }
}
