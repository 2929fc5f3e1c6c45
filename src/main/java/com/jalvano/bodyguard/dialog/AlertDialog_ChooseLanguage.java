/*
 * Shows a list of languages and, on confirm, asks the watch to switch to the chosen one. It sends
 * the request either as an SMS or through an async network task, chosen by the application-wide
 * isSendBySms flag. The shared progress dialog is shown before sending. It is dismissed by the
 * async task's success or fail callback, each of which also shows a toast. The choice dialog
 * itself closes as soon as the request has been started, without waiting for the result.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.LanguageAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.intf.OnSetMonitoringResultListener;
import com.jalvano.bodyguard.task.LanguageManageAsync;
import com.jalvano.bodyguard.utils.PidJudgeUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

/**
 * 弹出框选择语言
 * 
 */
@SuppressWarnings("deprecation")
public class AlertDialog_ChooseLanguage implements OnClickListener {

	private AlertDialog ad;
	private ProgressDialog progressDialog;
	private RelativeLayout pos, nag;
	private Activity activity;

	/**
	 * Used as it is if the user confirms without tapping a row. A tap replaces it with the
	 * adapter's code for that row.
	 */
	private String languageCode = "english";
	private LanguageAdapter adapter;

	public AlertDialog_ChooseLanguage(Activity activity,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		ad = new AlertDialog.Builder(activity).create();

		ad.show();
		Window window = ad.getWindow();
		// The layout is shared with a phone-code chooser, so the title is overwritten with the
		// language string below.
		window.setContentView(R.layout.dialog_choose_phonecode);

		pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
		nag = (RelativeLayout) window.findViewById(R.id.rl_nag);

		((TextView) window.findViewById(R.id.title))
				.setText(R.string.language);

		ListView mListView = (ListView) window.findViewById(R.id.listView1);
		adapter = new LanguageAdapter(activity);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				languageCode = adapter.getLanguageCode(position);
			}
		});
		pos.setOnClickListener(this);
		nag.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_nag:
			ad.dismiss();
			break;
		case R.id.rl_pos:
			showWaitDialog();
			if (DemoApplication.getInstance().isSendBySms) {
				// The command text is "language:" followed by the code, e.g. "language:english",
				// sent to the number held in curSimNum.
				PidJudgeUtils.sendSMSToWatch(activity,
						DemoApplication.getInstance().curSimNum, "language:"
								+ languageCode, null);
			} else {
				new LanguageManageAsync(activity, languageCode,
						new OnSetMonitoringResultListener() {
							@Override
							public void onSetSuccess() {
								ToastUtil.show(activity,
										R.string.language_chg_success);
								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}

							@Override
							public void onSetFail() {
								ToastUtil.show(activity,
										R.string.language_chg_fail);
								if (progressDialog != null) {
									progressDialog.dismiss();
								}

							}
						}).execute();
			}
			// Runs right after the request starts, for both the SMS and the async path.
			ad.dismiss();
			break;
		default:
			break;
		}
	}


	/**
	 * Skipped entirely when no progress dialog was supplied, and the async callbacks check for
	 * null the same way.
	 */
	private void showWaitDialog() {
		if (progressDialog != null) {
			progressDialog.setMessage(activity.getString(R.string.wait));
			progressDialog.show();
		}
	}

}
