/*
 * Pulls safety-zone event notifications for one device and turns new ones into "msg" log entries.
 * doInBackground fetches the event list, walks it from the last element to the first, drops
 * malformed entries and those whose token is already in the local log store, and builds a LogsInfo
 * with a localized title for each remaining one. Each entry goes to GetGpsLocForTokenRunnable on a
 * cached thread pool; when that worker finishes, the callback reloads all stored "msg" entries and
 * delivers them on the UI thread. onPostExecute delivers the stored list too, so the listener may
 * be called once per finished worker and once at the end, in any order.
 */
package com.jalvano.bodyguard.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.intf.OnDownloadTimeLineListener;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.GetGpsLocForTokenRunnable;
import com.jalvano.bodyguard.runnable.OnThreadPoolTerminatedListener;
import com.jalvano.bodyguard.utils.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载安全圈事件通知
 */

public class DownloadSzeventAsync extends AsyncTask<String, Void, ArrayList<LogsInfo>> {

    private String devid;
    private Context context;
    private OnDownloadTimeLineListener listener;

    public DownloadSzeventAsync(Context context, String devid, OnDownloadTimeLineListener listener) {
        this.devid = devid;
        this.context = context;
        this.listener = listener;
    }

    /**
     * A hit in the local store for this device and token means the event was already kept, and the
     * caller skips it.
     */
    private boolean isPushMsgExist(String tk) {
        return new LogsDaoImpl(context).isLatLngHad(devid, tk);
    }

    @Override
    protected ArrayList<LogsInfo> doInBackground(String... strings) {
        ArrayList<LogsInfo> dataContainer = new ArrayList<>();
        CSSResult<Integer, String> szEvents = HttpUtils.newInstance(context).getSZEvents(devid, true);
        // Any status other than 200 starts no workers, leaving only onPostExecute to report the
        // stored list.
        if (szEvents.getStatus() == 200) {
            Log.e("szEvents", szEvents.getResp() +  " ");
            try {
                JSONArray jarray = new JSONArray(szEvents.getResp());
                Log.e("szEvents", jarray.length() + " ");
                for (int i = jarray.length() - 1; i >= 0; i--) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    String cb = jsonObject.optString("cb");
                    String desc = jsonObject.optString("desc");
                    // cb must have at least three ':'-separated parts, else the event is skipped.
                    // For example, "x:arrive:T1" gives the operation arrive and the token T1.
                    if (cb.split(":").length < 3)
                        continue;
                    String operation = cb.split(":")[1];
                    String tk = cb.split(":")[2];
                    if (isPushMsgExist(tk))
                        continue;
                    // -1 marks an operation not in the list below; such an entry gets no title but
                    // is still processed.
                    int pMsgTitle = -1;
                    if (operation.equals("arrive")) {
                        pMsgTitle = R.string.arrive;
                    } else if (operation.equals("low_bat")) {
                        pMsgTitle = R.string.low_bat;
                    } else if (operation.equals("unk_zone_stay")) {
                        pMsgTitle = R.string.unk_zone_stay;
                    } else if (operation.equals("unk_zone_move")) {
                        pMsgTitle = R.string.unk_zone_move;
                    } else if (operation.equals("leave")) {
                        pMsgTitle = R.string.leave_zone;
                    }
                    LogsInfo info = new LogsInfo();
                    if(pMsgTitle!=-1){
                        info.setTitle(context.getString(pMsgTitle));
                    }
                    info.setType("msg");
                    info.setMessage(desc);
                    info.setToken(tk);
                    info.setDevid(devid);
                    // The context must be an Activity, because the completion callback casts it to
                    // post the listener call onto the UI thread.
                    EventHandlingPoolUtils.newInstance().executeCachedThreadPool(new GetGpsLocForTokenRunnable(context, devid, tk, info, new OnThreadPoolTerminatedListener() {
                        @Override
                        public void isTerminated() {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onDownloadTimeLineSuc(getFromDatabase());
                                }
                            });
                        }
                    }));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataContainer;
    }

    @Override
    protected void onPostExecute(ArrayList<LogsInfo> result) {
        super.onPostExecute(result);
        // Reports what the store holds now, which may not yet include entries whose workers are
        // still running.
        if (listener != null)
            listener.onDownloadTimeLineSuc(getFromDatabase());
    }

    /**
     * Returns all "msg" entries stored for this device, not only those from this download.
     */
    private ArrayList<LogsInfo> getFromDatabase() {
        return new LogsDaoImpl(context).queryLogs(devid, "msg");
    }
}
