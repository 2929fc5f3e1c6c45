/*
 * Backs a settings menu list in which some items carry an on/off switch; only the item whose name
 * equals the monitoring string gets a tracked state. setData loads that state for the current user
 * and device into monitorMap, and getView draws the switch image from it. itemClick drives a
 * two-step SMS flow: a call with isSend false starts sending the open or close command to the
 * watch, and a later call with isSend true records the flipped state and refreshes the list.
 * doMonitoringByCss changes the same state through an asynchronous request instead.
 */
package com.jalvano.bodyguard.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.ShowSendBySmsDialog;
import com.jalvano.bodyguard.intf.OnSetMonitoringResultListener;
import com.jalvano.bodyguard.task.MonitoringManageAcyns;
import com.jalvano.bodyguard.utils.PidJudgeUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreSetAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<MoreSetBean> list;
	/**
	 * Maps a switch item's name to whether monitoring is on. Only names put here by setData count
	 * as switch items in itemClick.
	 */
	private HashMap<String, Boolean> monitorMap = new HashMap<String, Boolean>();
	/**
	 * Item last passed to itemClick; the request callbacks in doMonitoringByCss read its name when
	 * they finish.
	 */
	private MoreSetBean moreSetBean;
	public static int TYPE_NO_SWITCH = 0, TYPE_HAS_SWITCH = 1;

	public MoreSetAdapter(Context activity) {
		this.activity = (Activity) activity;
	}

	@Override
	public int getCount() {
		// list starts null, so setData must be called with a non-null list before the adapter is
		// attached.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreSetBean bean = list.get(position);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.ppw_title_more_listitem, null);
		// Every item whose type is not TYPE_NO_SWITCH must have an entry in monitorMap, because
		// the lookup below is unboxed to boolean.
		if (bean.type != TYPE_NO_SWITCH) {
			ImageView chkStatus = (ImageView) view
					.findViewById(R.id.imageView1);
			chkStatus.setVisibility(View.VISIBLE);
			if (monitorMap.get(bean.name)) {
				chkStatus.setImageResource(R.drawable.chk_switch_open);
			} else {
				chkStatus.setImageResource(R.drawable.chk_switch_close);
			}
		}
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		tv.setText(bean.name);
		return view;
	}

	public void setData(ArrayList<MoreSetBean> data) {
		if (data != null) {
			list = data;
			// Only TYPE_HAS_SWITCH items whose name equals the monitoring string get their saved
			// state from SharepreUtils; other items get no map entry.
			for (int i = 0; i < data.size(); i++) {
				MoreSetBean bean = data.get(i);
				if (bean.type == TYPE_HAS_SWITCH) {
					if (bean.name.equals(activity
							.getString(R.string.monitoring))) {
						boolean isOpen = SharepreUtils.getInstance(activity)
								.getUserMonitoringIsOpen(
										DemoApplication.getInstance().curUser,
										DemoApplication.getInstance().deviceId);
						monitorMap.put(bean.name, isOpen);
					}
				}
			}
		}
	}

	/**
	 * Call first with isSend false to start a change, then with isSend true once the SMS has gone,
	 * to commit the flipped state. Items not in monitorMap are ignored.
	 */
	public void itemClick(int position, boolean isSend) {
		moreSetBean = list.get(position);
		Log.e("", "chkStatus onclick:" + monitorMap + "    " + moreSetBean.name
				+ "     " + String.valueOf(monitorMap.get(moreSetBean.name)));
		if (monitorMap.containsKey(moreSetBean.name)) {// 点击的是带开关的项
			doMonitoringBySms(isSend, moreSetBean);
		}
	}

	/*
	 * 通过CSS请求打开/关闭监听功能
	 */
	private void doMonitoringByCss() {
		// The request asks for the opposite of the current state. monitorMap, the stored
		// preference and the list change only in onSetSuccess, so a failed request leaves the
		// switch as it was.
		if (monitorMap.get(moreSetBean.name)) {// 关闭
			new MonitoringManageAcyns(activity,
					DemoApplication.getInstance().deviceId, false,
					new OnSetMonitoringResultListener() {

						@Override
						public void onSetSuccess() {
							ToastUtil.show(activity,
									R.string.close_monitoring_success);
							monitorMap.put(moreSetBean.name, false);
							SharepreUtils
									.getInstance(activity)
									.setUserMonitoringIsOpen(
											DemoApplication.getInstance().curUser,
											DemoApplication.getInstance().deviceId,
											false);
							notifyDataSetChanged();
						}

						@Override
						public void onSetFail() {
							ToastUtil.show(activity,
									R.string.close_monitoring_fail);
						}
					}).execute();
		} else {// 打开
			new MonitoringManageAcyns(activity,
					DemoApplication.getInstance().deviceId, true,
					new OnSetMonitoringResultListener() {

						@Override
						public void onSetSuccess() {
							ToastUtil.show(activity,
									R.string.open_monitoring_success);
							monitorMap.put(moreSetBean.name, true);
							SharepreUtils
									.getInstance(activity)
									.setUserMonitoringIsOpen(
											DemoApplication.getInstance().curUser,
											DemoApplication.getInstance().deviceId,
											true);
							notifyDataSetChanged();
						}

						@Override
						public void onSetFail() {
							ToastUtil.show(activity,
									R.string.open_monitoring_fail);
						}
					}).execute();

		}
	}

	/*
	 * 通过短信打开/关闭监听功能
	 */
	private void doMonitoringBySms(boolean isSend, MoreSetBean moreSetBean) {
		// With isSend false nothing changes yet: the send path starts with the target state, the
		// opposite of the current one. With isSend true the current state is flipped in both
		// monitorMap and the stored preference, which must be kept in step.
		if (monitorMap.get(moreSetBean.name)) {// 关闭
			if (!isSend) {
				showSendSMSDialog(false);
			} else {
				monitorMap.put(moreSetBean.name, false);
				SharepreUtils.getInstance(activity).setUserMonitoringIsOpen(
						DemoApplication.getInstance().curUser,
						DemoApplication.getInstance().deviceId, false);
			}
		} else {
			if (!isSend) {
				showSendSMSDialog(true);
			} else {
				monitorMap.put(moreSetBean.name, true);
				SharepreUtils.getInstance(activity).setUserMonitoringIsOpen(
						DemoApplication.getInstance().curUser,
						DemoApplication.getInstance().deviceId, true);
			}
		}
		if (isSend) {// 短信已发送，刷新开关状态
			notifyDataSetChanged();
		}
	}

	/**
	 * A confirmation dialog is shown only when the user's stored getUserAlertSMS flag is true;
	 * otherwise the command is sent at once.
	 */
	private void showSendSMSDialog(final boolean isOpen) { // 显示发送短信对话框
		String username = SharepreUtils.getInstance(activity).getUserName();
		boolean isAlerted = SharepreUtils.getInstance(activity)
				.getUserAlertSMS(username);
		if (isAlerted) {
			ShowSendBySmsDialog dialog = new ShowSendBySmsDialog(activity);
			dialog.setOnConfirmationButtonClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					send(isOpen);
				}
			});
			dialog.show();
		} else {
			send(isOpen);
		}
	}

	private void send(boolean isOpen) {
		// The command text MONITOR:OPEN or MONITOR:CLOSE goes to the current SIM number, with a
		// bundle tagged "monitor" passed along to sendSMSToWatch.
		Bundle bundle = new Bundle();
		bundle.putString("type", "monitor");
		if (isOpen) {
			PidJudgeUtils.sendSMSToWatch(activity, DemoApplication
					.getInstance().curSimNum, "MONITOR:OPEN", bundle);
		} else {
			PidJudgeUtils.sendSMSToWatch(activity, DemoApplication
					.getInstance().curSimNum, "MONITOR:CLOSE", bundle);
		}
	}

	/**
	 * One menu entry: name is both the shown text and the key into monitorMap, and type is
	 * TYPE_NO_SWITCH or TYPE_HAS_SWITCH.
	 */
	public static class MoreSetBean {
		public String name;
		public int type;

		public MoreSetBean(String name, int type) {
			this.name = name;
			this.type = type;
		}
	}

}
