/*
 * Runs the watch chat screen: it sends a typed text, shows it in a list at once and then records
 * how the send went. A sent text is added to the in-memory list with a "sending" status and handed
 * to the adapter with its list index. The result comes back either as a Handler message or as an
 * SMS sent/delivered broadcast carrying that index. Either path changes the list entry and inserts
 * or updates a database row that is matched by native time and device id. A later report broadcast
 * finds a message by its token and replaces its status text.
 */
package com.jalvano.bodyguard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.BabyInteractionAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.BabyInteraction;
import com.jalvano.bodyguard.bean.Bean_InteractiveMesage;
import com.jalvano.bodyguard.dialog.ShowSendBySmsDialog;
import com.jalvano.bodyguard.utils.CheckUtil;
import com.jalvano.bodyguard.utils.GetBabyInteractionFromDatabase;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 手表对讲
 *
 */
public class OnlySMSActivity extends BaseActivity {

	private static final String TAG = OnlySMSActivity.class.getSimpleName();
	/**
	 * Value a sent/delivered broadcast's "tag" extra must equal before the receiver will act on
	 * it.
	 */
	public static final String SMS_TAG = "newinteractive";
	@BindView(R.id.listView1) ListView mListView;
	@BindView(R.id.editText1) EditText etContent;
	@BindView(R.id.rl_send) View mSendBtn;
	@BindView(R.id.title_name) TextView mTitleName;
	@BindView(R.id.title_more) ImageView mTitleMore;

	private BabyInteractionAdapter mAdapter;
	/**
	 * List shared with the adapter and the history loader; the Handler and receiver index into it
	 * by position.
	 */
	private ArrayList<Bean_InteractiveMesage> message = new ArrayList<Bean_InteractiveMesage>();

	/**
	 * Watch SIM number read once in onCreate; when null or empty, startSendMsg refuses to send.
	 */
	private String currentSimCode,username;

	/**
	 * Handed to the adapter in initView. It reads "pos", "msg", "resend" and "tk" from the message
	 * bundle, with 10 meaning success and 11 meaning failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int pos = data.getInt("pos");
			String sendMsg = data.getString("msg");
			boolean isResend = data.getBoolean("resend");
			String tk = data.getString("tk");

			switch (msg.what) {
			// A first send inserts a new row and a resend updates the existing row, so each list
			// entry keeps only one row.
			case 10:
				message.get(pos).feedback = getString(R.string.send_success);
				if (isResend) {
					updateToDatabase(message.get(pos).getNativeTime(),
							getString(R.string.send_success),tk);
				} else {
					// The row and the list keep the same time: later updates find the row by it.
					message.get(pos).setNativeTime(getCurrentTimeInSeconds());
					writeToDatabase(0, sendMsg,
							getString(R.string.send_success), null, -1,
							DemoApplication.getInstance().deviceId,tk,
							message.get(pos).getNativeTime());
				}
				// The token is stored on the entry so that a later cmd_report broadcast can find
				// this message.
				message.get(pos).setToken(tk);
				Log.wtf("sms_state", "**发送成功");
				break;
			case 11:
				Log.wtf("sms_state", "****failer");
				message.get(pos).feedback = getString(R.string.send_failed);
				if (isResend) {
					updateToDatabase(message.get(pos).getNativeTime(),
							getString(R.string.send_failed),tk);
				} else {
					// On failure the native time is not reset: the entry keeps the time set in
					// startSendMsg, and the row is written with that time.
					writeToDatabase(0, sendMsg,
							getString(R.string.send_failed), null, -1,
							DemoApplication.getInstance().deviceId,tk,
							message.get(pos).getNativeTime());
				}
				ToastUtil.show(OnlySMSActivity.this, R.string.send_failed);
				break;
			}
			// Runs after either case so the list shows the new status text.
			mAdapter.notifyDataSetChanged();

		}
	};

    /**
     * Keeps a per-day set of tokens as boolean keys in one preferences file. Tokens from earlier
     * days are dropped when the day changes.
     */
    public static void writeToSharePreference(Context context,String token) {
        //写入sharepreference
        SharedPreferences share = context.getSharedPreferences("babyinteraction_token", Context.MODE_PRIVATE);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int storeDay = share.getInt("day", -1);
        SharedPreferences.Editor edit = share.edit();
        // Only the day of the month is compared. Example: stored day 3 and today 4 means
        // everything is cleared, "day" becomes 4 and only the new token remains.
        if (storeDay == currentDay) {
            edit.putBoolean(token,true);
        } else {
            edit.clear();
            edit.putInt("day", currentDay);
            edit.putBoolean(token, true);
        }
        // commit() writes synchronously, so the token is saved before the method returns.
        edit.commit();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_sms);
		DemoApplication.getInstance().activities.add(OnlySMSActivity.this);
		currentSimCode = DemoApplication.getInstance().curSimNum;
		username=SharepreUtils.getInstance(OnlySMSActivity.this).getUserName();
		initTitle();
		// The adapter has to exist before the loader below receives it.
		initView();
		// Registered here and unregistered in onDestroy. The receiver handles token reports and
		// the SMS sent/delivered results.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalvano.bodyguard.cmd_report");
		filter.addAction("action_msm_send");
		filter.addAction("action_msm_delivered");
		registerReceiver(receiver, filter);
		// Fills message in the background and refreshes mAdapter.
		new GetBabyInteractionFromDatabase(OnlySMSActivity.this,username,5,0,message,mAdapter).execute();
	}






	private void initView() {
		mAdapter = new BabyInteractionAdapter(this, message, mHandler);
		mListView.setAdapter(mAdapter);
	}

	private void initTitle() {
		mTitleName.setText(R.string.chat);
		mTitleMore.setVisibility(View.VISIBLE);
		mTitleMore.setImageResource(R.drawable.clear6);
	}


	/**
	 * Asks for confirmation before cleanmsg deletes this device's stored history.
	 */
	@OnClick(R.id.title_more)
    public void titleMore() {
	    // 清空对话记录
		AlertDialog.Builder msgDia = new AlertDialog.Builder(this);
		msgDia.setTitle(R.string.prompt);
		msgDia.setMessage(getString(R.string.removeRecord));
		msgDia.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
                        cleanmsg();
                    }
				});
		msgDia.setNegativeButton(R.string.cancel, null);
		msgDia.create().show();
	}

	@OnClick(R.id.rl_send)
    public void sendSMS() {
	    final String str = etContent.getText().toString();
	    // A text is sent only if it passes the length check and contains no rejected characters.
	    if (isLegalLength(str)) {
            //包括非emojo符号
            if (isCharIllegal(str)) {
                ToastUtil.show(this, R.string.errChar);
            } else {// 合法短信
                // In SMS mode, a user with the alert flag set sees a confirmation dialog first;
                // every other path sends at once.
                if (DemoApplication.getInstance().isSendBySms) {
                    boolean userAlertSMS = SharepreUtils.getInstance(this).getUserAlertSMS(username);
                    if (userAlertSMS) {
                        ShowSendBySmsDialog dialog = new ShowSendBySmsDialog(this);
                        dialog.setOnConfirmationButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startSendMsg(str);
                            }
                        });
                        dialog.show();
                    } else {
                        startSendMsg(str);
                    }
                } else {
                    //网络可以使用
                    startSendMsg(str);
                }
            }
        }
    }

	private void startSendMsg(String str) {
		if (currentSimCode != null && !currentSimCode.isEmpty()) {
			// The placeholder entry shows the "sending" status until the Handler or receiver
			// reports the result; its native time starts as now.
			message.add(new Bean_InteractiveMesage(null,
					etContent.getText(), -1, getResources().getString(
							R.string.sending_message_), 0, null,
					getCurrentTimeInSeconds(), 0, null));
			mAdapter.notifyDataSetChanged();
			mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			// The new entry is always last, so its index is size - 1, and that index travels with
			// the send and comes back in the result.
			currentMessagePos = message.size() - 1;
			mAdapter.sendMessage(str,false, currentMessagePos);
			// The input is cleared only after the entry has been created and the send started.
			etContent.setText("");
		} else {
			ToastUtil.show(this, R.string.missingWatchNum);
		}
	}

	/**
	 * Index of the most recently queued message.
	 */
	private int currentMessagePos;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.only_sm, menu);
		return true;
	}

	private boolean isLegalLength(String str) {
		// Checks the trimmed text, which must be 1 to 160 characters long. Example: "   " trims to
		// "" and fails, and a 161-character text also fails.
		return !(str.trim().length() > 160 || str.trim().equals(""));
	}

    private boolean isCharIllegal(String str) {
        return CheckUtil.isCharIllegal(str);
    }

	/**
	 * 获取当前时间（秒）
	 */
	private long getCurrentTimeInSeconds() {
		// Turns epoch milliseconds into whole seconds by integer division, e.g. 12,345 ms becomes
		// 12.
		Calendar cal = Calendar.getInstance();
		return cal.getTimeInMillis() / 1000;
	}

	/**
	 * Finds the row by native time and device id, then sets its feedback, token and dateTime, with
	 * dateTime taken as the current time.
	 */
	private void updateToDatabase(long dateTime, String feedback,String token) {
		BabyInteraction data = new BabyInteraction(getApplicationContext());
		data.setFeedback(feedback);
		data.setToken(token);
		data.setDateTime(getCurrentTimeInSeconds());
		String whereClause = "nativeTime=? and did=?";
		String[] whereArgs = new String[] { String.valueOf(dateTime),
				DemoApplication.getInstance().deviceId };
		data.update(whereClause, whereArgs);
	}

	/**
	 * Inserts one history row for the current user. A token is recorded in the per-day preferences
	 * only when it is non-null and the insert did not return -1.
	 */
	private void writeToDatabase(long dateTime, String text, String feedback,
			String audio_path, int len, String deviceID, String token,long nativeTime) {
		BabyInteraction data = new BabyInteraction(getApplicationContext(),username,
				dateTime, text, feedback, audio_path, len, deviceID, token,
				nativeTime, 0);
		long insert = data.insert();
		if(token!=null&&insert!=-1){
            writeToSharePreference(this, token);
        }
	}


	/**
	 * 清除消息记录
	 */
	protected void cleanmsg() {

		// The delete runs off the UI thread, and the list is cleared afterwards in onPostExecute
		// on the UI thread.
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				BabyInteraction data = new BabyInteraction(getApplicationContext());
				String whereClause = "did=?";
				String[] whereArgs = new String[] { DemoApplication.getInstance().deviceId };
				// Deletes every row for the current device id, whoever the user is.
				data.delete(whereClause, whereArgs);
				return "ok";
			}

			protected void onPostExecute(String result) {
				if ("ok".equals(result)) {
					message.clear();
					mAdapter.notifyDataSetChanged();
				} else if ("false".equals(result)) {
					ToastUtil.show(getApplicationContext(),
							R.string.failAndTry);
				}
			};

		}.execute();
	}

	/**
	 * Handles two kinds of broadcast: token status reports, and SMS send/delivery results tagged
	 * with SMS_TAG and a list position.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("com.jalvano.bodyguard.cmd_report".equals(action)) {
					String token = intent.getStringExtra("tk");
					String feedback = intent.getStringExtra("feedback");
					Log.e("yyyy", "token:" + token + "   feedback:" + feedback);
					// Empty or null tokens are ignored. Otherwise the list is scanned from the
					// newest entry backwards, and only the first match is updated.
					if (!"".equals(token) && token != null) {
						int size = message.size();
						for (int i = size - 1; i >= 0; i--) {
							Bean_InteractiveMesage bean = message.get(i);
							String tk = bean.getToken();
							if (!"".equals(tk) && tk != null && tk.equals(token)) {
								bean.feedback = feedback;
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				} else if ("action_msm_send".equals(action)
						|| "action_msm_delivered".equals(action)) {
					// An intent with no extras, the wrong tag, or a position outside the current
					// list is dropped, so message.get(pos) stays in bounds.
					Bundle bundle = intent.getExtras();
					if (bundle == null) {
						return;
					}
					String tag = bundle.getString("tag");
					if (SMS_TAG.equals(tag)) {
						int pos = bundle.getInt("pos", -1);
						if (pos < 0 || pos >= message.size()) {
							return;
						}
						String msg;
						boolean isResend;
						// The broadcast's result code tells success from failure; any code other
						// than RESULT_OK counts as a failure.
						switch (getResultCode()) {

						case Activity.RESULT_OK:
							if ("action_msm_send".equals(action)) {
								isResend = bundle.getBoolean("resend");
								msg = bundle.getString("msg");
								message.get(pos).feedback = getString(R.string.send_success);
								if (isResend) {
									updateToDatabase(
											message.get(pos).getNativeTime(),
											getString(R.string.send_success),"");
								} else {
									// The row and the list keep the same time: later updates
									// find the row by it.
									message.get(pos).setNativeTime(
											getCurrentTimeInSeconds());
									writeToDatabase(0, msg,
											getString(R.string.send_success),
											null, -1,
											DemoApplication.getInstance().deviceId,"",
											message.get(pos).getNativeTime());
								}
								Log.wtf("sms_state", "**发送成功");
							} else {
								// A delivery report only updates the row that already exists,
								// found by the entry's native time.
								message.get(pos).feedback = getString(R.string.had_reached);
								updateToDatabase(
										message.get(pos).getNativeTime(),
										getString(R.string.had_reached),"");
								Log.wtf("sms_state", "**已送达");
							}
							mAdapter.notifyDataSetChanged();
							break;
						default:
							msg = bundle.getString("msg");
							Log.wtf("sms_state", "****failer");
							message.get(pos).feedback = getString(R.string.send_failed);
							isResend = bundle.getBoolean("resend");
							if (isResend) {
								updateToDatabase(
										message.get(pos).getNativeTime(),
										getString(R.string.send_failed),"");
							} else {
								// A failed first send is inserted with a null token, so nothing is
								// recorded in the token preferences.
								writeToDatabase(0, msg,
										getString(R.string.send_failed), null,
										-1,
										DemoApplication.getInstance().deviceId,null,
										message.get(pos).getNativeTime());
							}
							ToastUtil.show(OnlySMSActivity.this, R.string.send_failed);
							break;
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so that case is only
        // logged.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            Log.e(TAG, "Receiver not registered");
        }
    }

}
