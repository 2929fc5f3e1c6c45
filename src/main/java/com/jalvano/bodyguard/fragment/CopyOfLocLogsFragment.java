/*
 * Lists location logs for the current device in a swipe-to-refresh list. Each refresh first shows
 * rows of type "loc" for DemoApplication's deviceId from the local database, then runs
 * DownloadTimeLineMsgAsync. A successful download replaces the rows through setData(), while a
 * failure or network error stops the spinner and shows a toast. Tapping a row with non-zero
 * coordinates opens it on a map, and a long press asks before deleting the row from the list and
 * the database. The host activity must be a LogsActivity.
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
import com.jalvano.bodyguard.task.DownloadTimeLineMsgAsync;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;

public class CopyOfLocLogsFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private View tvNoLog;
	private LocLogsAdapter adapter;
	/**
	 * Row positions from the list view index into this list. setData() replaces the reference, so
	 * clicks read whichever list was passed last.
	 */
	private ArrayList<LogsInfo> data = new ArrayList<>();
	/**
	 * Blocks overlapping refreshes, so a swipe during a download starts nothing new.
	 */
	private boolean isRefresh;
	private SwipeRefreshLayout refreshLayout;
	private LogsActivity logsActivity;

	public CopyOfLocLogsFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws a ClassCastException for any other host activity.
		logsActivity = (LogsActivity) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_loc_logs, container,false);
		initView(layout);
		return layout;
	}

	private void initView(View layout){
		refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshLocLogs();
			}
		});
		tvNoLog = layout.findViewById(R.id.tv_noLog);
		ListView mListView = (ListView) layout.findViewById(R.id.listView);
		adapter = new LocLogsAdapter(getActivity());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// The first load runs as soon as the view is built, so opening the screen does both the
		// local and the remote fetch.
		refreshLocLogs();
	}

	public void refreshLocLogs(){
		if (!isRefresh){
			// Local rows are shown at once. A successful download then replaces them through
			// setData(), which clears the flag and the spinner that are set here.
			updateList();
			isRefresh = true;
			refreshLayout.setRefreshing(true);
			new DownloadTimeLineMsgAsync(getActivity(), new OnDownloadTimeLineListener() {
				@Override
				public void onDownloadTimeLineSuc(ArrayList<LogsInfo> data) {
					setData(data);
				}
				@Override
				public void onDownloadTimeLineFail() {
					// On failure the local rows already shown by updateList() stay in place.
					isRefresh = false;
					refreshLayout.setRefreshing(false);
					ToastUtil.show(getActivity(),R.string.downFail);
				}
				@Override
				public void onNetError() {
					isRefresh = false;
					refreshLayout.setRefreshing(false);
					ToastUtil.show(getActivity(),R.string.netError);
				}
			}).execute();
		}
	}

	/**
	 * refreshLayout is null-checked, but tvNoLog and adapter are used directly, so the view must
	 * already exist. An empty list shows the no-log text.
	 */
	public void setData(ArrayList<LogsInfo> data) {
		this.data = data;
		isRefresh = false;
		if (refreshLayout!=null)refreshLayout.setRefreshing(false);
		if (data.size() != 0){
			tvNoLog.setVisibility(View.GONE);
		} else {
			tvNoLog.setVisibility(View.VISIBLE);
		}
		adapter.setData(data,1);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id){
		LogsInfo info = data.get(position);
		// Rows whose latitude or longitude is exactly 0 open nothing: latitude 0 with longitude
		// 120 is skipped.
		if(info.getLatitude()!=0&&info.getLongitude()!=0){
			Intent intent = new Intent(getActivity(), ShowLogsMapActivity.class);
			intent.putExtra("LogsInfo", info);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

		final LogsInfo info = data.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.prompt))
				.setMessage(getString(R.string.sure_to_del_msg))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The row is removed by object from the shown list first, then
								// deleted from the database by its log id.
								data.remove(info);
								adapter.notifyDataSetChanged();
								new LogsDaoImpl(getActivity()).delLogsByLogID(info.getLogid());
							}
						})
				.setNegativeButton(getString(R.string.cancel), null);
		dialog.create().show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	/**
	 * Queries the database on the calling thread, and setData() shows the result right away.
	 */
	public void updateList() {
		setData(new LogsDaoImpl(getActivity()).queryLogs(DemoApplication.getInstance().deviceId, "loc"));
	}
}
