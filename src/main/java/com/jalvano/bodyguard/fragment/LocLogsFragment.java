/*
 * Lists location logs for the current device. It first shows what the local database holds, then
 * starts a timeline download whose result replaces the list, alongside a safe-zone event download.
 * getData sets the isRefresh flag and the swipe spinner together, and setData or a failed download
 * clears them together, so only one load runs at a time. A tap opens a map for entries with
 * coordinates, and a long press offers to delete the entry.
 */
package com.jalvano.bodyguard.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.LogsActivity;
import com.jalvano.bodyguard.activity.ShowLogsMapActivity;
import com.jalvano.bodyguard.adapter.LocLogsAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.LogsInfo;
import com.jalvano.bodyguard.impl.LogsDaoImpl;
import com.jalvano.bodyguard.intf.OnDownloadTimeLineListener;
import com.jalvano.bodyguard.task.DownloadSzeventAsync;
import com.jalvano.bodyguard.task.DownloadTimeLineMsgAsync;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;

public class LocLogsFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Set while a load is in progress so a second swipe does not start another one. setData and a
	 * failed timeline download clear it, and the swipe spinner with it.
	 */
	private boolean isRefresh;
	private View tvNoLog;
	private SwipeRefreshLayout refreshLayout;

	private ArrayList<LogsInfo> data = new ArrayList<LogsInfo>();
	private LocLogsAdapter adapter;
	private LogsActivity logsActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a LogsActivity; any other activity makes this cast throw.
		logsActivity = (LogsActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_loc_logs, container,
				false);
		initView(layout);
		return layout;
	}

	private void initView(View layout) {
		refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		tvNoLog = layout.findViewById(R.id.tv_noLog);
		ListView mListView = (ListView) layout.findViewById(R.id.listView);
		adapter = new LocLogsAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Starts the first load as soon as the views exist, so the list and the empty-state text
		// are set before any swipe.
		getData();
	}

	private void getData() {
		if (!isRefresh) {
			// updateList goes through setData, which clears isRefresh, so the flag must be set
			// after this call. Setting it first would leave it false and let a second swipe start
			// another download.
			updateList();
			isRefresh = true;
			refreshLayout.setRefreshing(true);
			refreshLocLogs();
			// This download gets null where refreshLocLogs passes its listener, so only the
			// timeline result clears isRefresh and the spinner.
			refreshMsgLogs();
		}
	}

	/**
	 * refresh msg logs
	 * */
	public void refreshMsgLogs() {
		new DownloadSzeventAsync(getActivity(), DemoApplication.getInstance().deviceId, null).execute();
	}

	/**
	 * refresh loc
	 * */
	public void refreshLocLogs() {
		new DownloadTimeLineMsgAsync(getActivity(), downloadDataResultListener).execute();
	}

	/**
	 * Hears the timeline download, whose result replaces the whole list. The safe-zone events are
	 * message logs: they are stored for the message tab and not shown here.
	 */
	private OnDownloadTimeLineListener downloadDataResultListener = new OnDownloadTimeLineListener() {

		@Override
		public void onDownloadTimeLineSuc(ArrayList<LogsInfo> data) {
			setData(data);
		}

		@Override
		public void onDownloadTimeLineFail() {
			// Clearing the flag on failure lets the next swipe try again.
			isRefresh = false;
			refreshLayout.setRefreshing(false);
			ToastUtil.show(getActivity(), R.string.downFail);
		}

		@Override
		public void onNetError() {
			isRefresh = false;
			refreshLayout.setRefreshing(false);
			ToastUtil.show(getActivity(), R.string.netError);
		}
	};

	/**
	 * set the data
	 * */
	public void setData(ArrayList<LogsInfo> data) {
		this.data = data;
		isRefresh = false;
		// Guarded because refreshLayout is assigned only in initView.
		if (refreshLayout != null)
			refreshLayout.setRefreshing(false);
		// An empty list shows the no-log text instead of entries.
		if (data.size()!=0) {
			tvNoLog.setVisibility(View.GONE);
		} else {
			tvNoLog.setVisibility(View.VISIBLE);
		}
		adapter.setData(data, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list last passed to setData, so the adapter must show that same
		// list in the same order.
		LogsInfo info = data.get(position);
		// A zero latitude or longitude counts as no fix, and the tap then does nothing.
		if (info.getLatitude()!=0 && info.getLongitude()!=0) {
			Intent intent = new Intent(getActivity(), ShowLogsMapActivity.class);
			intent.putExtra("LogsInfo", info);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		final LogsInfo info = data.get(position);
		new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.prompt))
				.setMessage(getString(R.string.sure_to_del_msg))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Removes the entry from the list on screen (if a download has not
								// replaced the list) and from the database, using the log id taken
								// when the item was pressed.
								data.remove(info);
								adapter.notifyDataSetChanged();
								new LogsDaoImpl(getActivity()).delLogsByLogID(info.getLogid());
							}
						})
				.setNegativeButton(getString(R.string.cancel), null).create()
				.show();
		return true;
	}

	public void updateList() {
		// Reads this device's logs of type "loc" from the local database and shows them through
		// setData, which also clears isRefresh.
		this.setData(new LogsDaoImpl(getActivity()).queryLogs(
				DemoApplication.getInstance().deviceId, "loc"));
	}
}
