/*
 * Lists the current device's message logs from the local database in a pull-to-refresh list, and
 * pulls new events from the server. A refresh first shows the stored rows, then runs an AsyncTask
 * that fetches events for the device id. The task skips tokens the DAO already reports, builds a
 * LogsInfo for each remaining event, and submits it to a pooled runnable. That runnable's listener
 * reloads the list on the UI thread, and onPostExecute reloads it as well. The isRefreshing flag
 * stops overlapping fetches; setData clears it. Tapping a row that has coordinates opens a map,
 * and long-pressing it offers deletion.
 */
package com.jalvano.bodyguard.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zendatro.API.CSSResult;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.LogsActivity;
import com.jalvano.bodyguard.activity.ShowLogsMapActivity;
import com.jalvano.bodyguard.adapter.LocLogsAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.runnable.EventHandlingPoolUtils;
import com.jalvano.bodyguard.runnable.GetGpsLocForTokenRunnable;
import com.jalvano.bodyguard.runnable.OnThreadPoolTerminatedListener;
import com.jalvano.bodyguard.utils.HttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgLogsFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private SwipeRefreshLayout refreshLayout;
    private LogsActivity logsActivity;
    private LocLogsAdapter adapter;
    private View sysMsg;
    /**
     * Replaced, not copied, by setData; list positions in the click handlers index into it, so it
     * must be the same list the adapter was last given.
     */
    private ArrayList<LogsInfo> data = new ArrayList<LogsInfo>();
    private View tvNoLog;
    /**
     * True from the start of a fetch until the next setData call.
     */
    private boolean isRefreshing = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the fragment can only be attached to a LogsActivity; any other host fails
        // here with a ClassCastException.
        logsActivity = (LogsActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_loc_logs, container, false);
        // initView ends by calling refreshMsgLogs, so the first fetch starts while the view is
        // still being created.
        initView(layout);
        return layout;
    }

    private void initView(View layout) {
        sysMsg = layout.findViewById(R.id.sys_msg_title);
        sysMsg.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMsgLogs();
            }
        });
        tvNoLog = layout.findViewById(R.id.tv_noLog);
        ListView mListView = (ListView) layout.findViewById(R.id.listView);
        adapter = new LocLogsAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        refreshMsgLogs();
    }

    /**
     * Shows the stored rows at once, then starts the server fetch, which reloads from the database
     * when it finishes. The flag and the spinner are set after the stored rows are shown, as
     * setData clears them.
     */
    public void refreshMsgLogs() {
        // A swipe or call arriving during a fetch is ignored, and the spinner stays on until a
        // later setData turns it off.
        if (!isRefreshing) {
            updateList();
            isRefreshing = true;
            refreshLayout.setRefreshing(true);
            new MyAsyncTask(getActivity()).execute();
        }
    }

    /**
     * Every reload path ends here: it swaps in the list, clears the refresh flag and spinner, and
     * toggles the empty-state view.
     */
    public void setData(ArrayList<LogsInfo> data) {
        this.data = data;
        isRefreshing = false;
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        // An empty list shows the no-log view; any row hides it.
        if (data.size() != 0) {
            tvNoLog.setVisibility(View.GONE);
        } else {
            tvNoLog.setVisibility(View.VISIBLE);
        }
        adapter.setData(data, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LogsInfo info = data.get(position);
        // A row with either coordinate exactly 0.0 counts as having no location, so nothing
        // happens; for example, lat 0.0 with lng 12.5 opens no map.
        if (info.getLatitude() == 0.0 || info.getLongitude() == 0.0) {
        } else {
            Intent intent = new Intent(getActivity(), ShowLogsMapActivity.class);
            // The whole LogsInfo travels as an extra under the key the map screen reads.
            intent.putExtra("LogsInfo", info);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final LogsInfo info = data.get(position);
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.sure_to_del_msg))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on confirmation. It removes the row captured at long-press
                        // time from the list (if a reload has not replaced it), then from the
                        // database by log id.
                        data.remove(info);
                        adapter.notifyDataSetChanged();
                        LogsDaoImpl logsDao = new LogsDaoImpl(getActivity());
                        logsDao.delLogsByLogID(info.getLogid());
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null).create().show();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    public void updateList() {
        setData(getFromDatabase());
    }

    private ArrayList<LogsInfo> getFromDatabase() {
        LogsDaoImpl logsDao = new LogsDaoImpl(getActivity());
        // Filters by device id and the type "msg", the same type the fetch gives new rows.
        return logsDao.queryLogs(DemoApplication
                .getInstance().deviceId, "msg");
    }

    class MyAsyncTask extends AsyncTask<String, Void, ArrayList<LogsInfo>> {
        private Context context;

        public MyAsyncTask(Context context) {
            this.context = context;
        }
        /**
         * Checks by device id and token, so an event already recorded for this device is not
         * fetched again.
         */
        private boolean isPushMsgExist(String tk) {
            LogsDaoImpl logsDao = new LogsDaoImpl(context);
            return logsDao.isLatLngHad(DemoApplication
                    .getInstance().deviceId, tk);
        }

        @Override
        protected ArrayList<LogsInfo> doInBackground(String... params) {

            ArrayList<LogsInfo> dataContainer = new ArrayList<LogsInfo>();
            CSSResult<Integer, String> szEvents = HttpUtils
                    .newInstance(context).getSZEvents(
                            DemoApplication.getInstance().deviceId, true);
            // Any status other than 200 skips parsing; onPostExecute still reloads from the
            // database, which ends the spinner.
            if (szEvents.getStatus() == 200) {
                Log.e("szEvents", szEvents.getResp() + " ");
                try {
                    JSONArray jarray = new JSONArray(szEvents.getResp());
                    Log.e("szEvents", jarray.length() + " ");
                    // Walks the array from the last entry to the first, which is the order
                    // runnables are submitted.
                    for (int i = jarray.length() - 1; i >= 0; --i) {
                        JSONObject jsonObject = jarray.getJSONObject(i);
                        String cb = jsonObject.optString("cb");
                        String desc = jsonObject.optString("desc");
                        // second field is the event type, third the event token
                        String operation = cb.split(":")[1];
                        String tk = cb.split(":")[2];
                        if (isPushMsgExist(tk)) {
                            continue;
                        }
                        // For example, cb "x:arrive:abc" gives operation "arrive" and token "abc".
                        // An operation not listed below keeps -1, so the row gets no title but
                        // still keeps its message and token.
                        int pMsgTitle = -1;
                        if (operation.equals("arrive")) {
                            pMsgTitle = R.string.arrive;
                        } else if (operation.equals("low_bat")) {
                            pMsgTitle = R.string.low_bat;
                        } else if (operation.equals("unk_zone_stay")) {
                            pMsgTitle = R.string.unk_zone_stay;
                        } else if (operation.equals("unk_zone_move")) {
                            pMsgTitle = R.string.unk_zone_move;
                        }else if (operation.equals("leave")) {
                            pMsgTitle = R.string.leave_zone;
                        }
                        LogsInfo info = new LogsInfo();
                        if (pMsgTitle != -1) {
                            info.setTitle(context.getString(pMsgTitle));
                        }
                        info.setType("msg");
                        info.setMessage(desc);
                        info.setToken(tk);
                        info.setDevid(DemoApplication.getInstance().deviceId);
                        // One runnable is submitted per new event, and each listener reloads the
                        // whole list. N new events can therefore cause N reloads, each clearing
                        // isRefreshing. The Activity cast holds because the task is built with
                        // getActivity().
                        EventHandlingPoolUtils.newInstance()
                                .executeCachedThreadPool(new GetGpsLocForTokenRunnable(context,DemoApplication.getInstance().deviceId, tk, info, new OnThreadPoolTerminatedListener() {
                                    @Override
                                    public void isTerminated() {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                setData(getFromDatabase());
                                            }
                                        });
                                    }
                                }));
                    }
                } catch (JSONException e) {
                    // A malformed entry stops the loop; runnables already submitted for earlier
                    // entries still run.
                    e.printStackTrace();
                }
            }
            return dataContainer;
        }

        @Override
        protected void onPostExecute(ArrayList<LogsInfo> logsInfos) {
            super.onPostExecute(logsInfos);
            // Runs on the UI thread and reloads from the database, ending the refresh even while
            // submitted runnables are still working.
            setData(getFromDatabase());
        }
    }
}
