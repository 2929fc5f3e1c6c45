/*
 * Screen where the user types the four-character verification code for a device-follow request and
 * can ask for the code again. initIntent reads the device id, account, SIM code and either a QR
 * code or a pid/ak pair from the launching intent, and builds the parameters reused by every
 * resend. Submitting, through button1 or the keyboard Done action, goes through next, which checks
 * the length and runs SendVerifyNum off the main thread. On success the device is saved locally,
 * login is flagged, open activities are finished and SetAliasActivity is started. button2 resends
 * the follow request, and setResendButton's countdown keeps it disabled between tries.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zendatro.API.CSSResult;
import com.zendatro.oauth.MiscUtil;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.Devices;
import com.jalvano.bodyguard.utils.HttpUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_InputVerifyNumber extends BaseActivity implements View.OnClickListener{
	public static final String TAG = Activity_InputVerifyNumber.class
			.getSimpleName();
	private Button btnReGetCode;
	private String id;
	private EditText et;
	private String verifyNum;// 验证码
	private String account;
	/**
	 * Seconds left before a resend is allowed; the countdown decrements it once per second and
	 * sets it back to 120 when it reaches zero.
	 */
	private int reGetCodeTime = 120;// 重新获取验证码时间
	private ProgressDialog dialog;
	private String pid ;
	private String ak ;
	private String qrCode ;
	/**
	 * Request parameters for follow_req, built once in initIntent and sent unchanged on each
	 * resend.
	 */
	private HashMap<String, String> followdict;
	private String simCode;
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newactivity_verification_code);
		// Registered in the shared list so that the finishActivities call made after a successful
		// check can reach this screen too.
		DemoApplication.getInstance().activities.add(this);
		initIntent();
		initTitle();
		initView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initIntent() {
		id = getIntent().getStringExtra("id");
		account = getIntent().getStringExtra("account");
		qrCode = getIntent().getStringExtra("code");
		pid = getIntent().getStringExtra("pid");
		ak = getIntent().getStringExtra("ak");
		followdict = new HashMap<String, String>();
		// A QR code takes precedence; pid and ak are stored only when no code extra was passed,
		// and then they may be null.
		if (qrCode != null) {
			followdict.put("code", qrCode);
		}else {
			followdict.put("pid", pid);
			followdict.put("ak", ak);
		}
		simCode = getIntent().getStringExtra("simcode");
		tv = (TextView) findViewById(R.id.textView2);
		String string = getResources().getString(R.string.getAdminVC);
		tv.setText(String.format(string, MiscUtil.getNumber(account)));
	}

	private void initView() {
		et = (EditText) findViewById(R.id.editText1);

		// The keyboard Done action hides the soft keyboard and submits exactly as button1 does;
		// returning true consumes the event, while false leaves other actions to default handling.
		et.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// 如果软键盘已经显示，则隐藏
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}

					next();
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.button1).setOnClickListener(this);
		btnReGetCode = (Button) findViewById(R.id.button2);
		// The countdown starts as soon as the screen opens, so a resend is blocked for the first
		// 120 seconds.
		setResendButton();
		btnReGetCode.setOnClickListener(this);
	}

	// 重新获取验证码
	private void regetVerifyCode() {

		// The network call runs in doInBackground; onPostExecute runs on the main thread, so it
		// can show toasts and touch the button. A null result is ignored with no message.
		new AsyncTask<String, Void, CSSResult<Integer, String>>() {
			@Override
			protected com.zendatro.API.CSSResult<Integer, String> doInBackground(
					String... str) {

				return HttpUtils
						.newInstance(
								Activity_InputVerifyNumber.this)
						.follow_req(followdict);
			}

			protected void onPostExecute(CSSResult<Integer, String> result) {
				if (result != null) {
					Log.e("followApply ", result.getStatus() + "   "
							+ result.getResp());
					if (result.getStatus() == 200) {
						try {
							JSONObject jsonObject = new JSONObject(result
									.getResp());
							String state = jsonObject.optString("state");
							// Only state "0" restarts the countdown, so after a failed resend the
							// button stays enabled and the user can retry at once.
							if ("0".equals(state)) {
									setResendButton();
									ToastUtil.show(getApplicationContext(),
											R.string.retrying);
							} else {
								ToastUtil.show(getApplicationContext(),
										R.string.failAndTry);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (result.getStatus() == -1) {
						ToastUtil.show(getApplicationContext(),
								R.string.netError);
					} else {
						ToastUtil.show(getApplicationContext(),
								R.string.failAndTry);
					}
				}
			};
		}.execute();

	}

	// 发送验证码
	class SendVerifyNum extends
			AsyncTask<String, Void, CSSResult<Integer, String>> {

		@Override
		protected CSSResult<Integer, String> doInBackground(String... arg0) {

			// Uses the verifyNum field that next assigns just before starting this task.
			return HttpUtils.newInstance(
					getApplicationContext()).check_val_code(id, account,
					verifyNum);
		}

		protected void onPostExecute(CSSResult<Integer, String> result) {
			// Dismissed before any result handling, so the progress dialog closes on every
			// outcome, including a null result.
			if (dialog != null) {
				dialog.dismiss();
			}

			if (result != null) {
				Log.e("check_val_code result ", result.getStatus() + "   "
						+ result.getResp());
				if (result.getStatus() == 200) {
					try {
						JSONObject jsonObject = new JSONObject(result.getResp());
						String state = jsonObject.optString("state");
						// State "0" means the code was accepted, "5" means it was wrong, and any
						// other state is reported as a failed follow.
						if ("0".equals(state)) {
							ToastUtil.show(Activity_InputVerifyNumber.this,
									R.string.followSuccess);
							// Closes the add-device screen through its static instance, then
							// stores the device under group "Group" with the SIM code and the
							// current user as admin.
							AddNewDeviceActivity.instance.finish();

								//存储到本地
								new Devices.Builder(Activity_InputVerifyNumber.this)
								.devId(id).devGroup("Group").simCode(simCode).admin(DemoApplication.getInstance().curUser).build().saveToDB();
							
							// Marks the user as logged in only after the device record has been
							// saved.
							SharepreUtils.getInstance(Activity_InputVerifyNumber.this).setIsLogin(true);
							DemoApplication.getInstance().finishActivities();
							Intent intent = new Intent(Activity_InputVerifyNumber.this,SetAliasActivity.class);
							intent.putExtra("id", id);
							startActivity(intent);
							finish();
						} else if("5".equals(state)){

							ToastUtil.show(Activity_InputVerifyNumber.this,
									R.string.verifError);
						}else {
							
							ToastUtil.show(Activity_InputVerifyNumber.this,
									R.string.followFail);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (result.getStatus() == -1) {
					ToastUtil.show(getApplicationContext(), R.string.netError);
				} else {

					ToastUtil.show(getApplicationContext(),
							R.string.send_failed);

				}
			} else {

				ToastUtil.show(getApplicationContext(), R.string.send_failed);

			}

		};

	}

	private void next() {
		verifyNum = et.getText().toString();
		// The length check uses the trimmed text; for example "123" or "12345" shows verifError
		// and sends no request.
		if (verifyNum.trim().length() == 4) {
			dialog = new ProgressDialog(this);
			// Because touching outside cannot cancel the dialog, it stays up until SendVerifyNum's
			// onPostExecute dismisses it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			new SendVerifyNum().execute();

		} else
			ToastUtil.show(this, R.string.verifError);
	}

	/**
	 * Greys out and disables the button, then posts a Runnable that re-posts itself every 1000 ms.
	 * The first tick shows "119s" and each later tick counts down by one. On the 120th tick the
	 * count reaches zero, so the button is re-enabled, its background is restored, the count goes
	 * back to 120 and the text becomes reget.
	 */
	private void setResendButton() {
		btnReGetCode.setEnabled(false);
		btnReGetCode.setBackgroundResource(R.drawable.bg_shape_grey_corners);
		btnReGetCode.postDelayed(new Runnable() {
			@Override
			public void run() {
				reGetCodeTime--;
				if (reGetCodeTime == 0) {
					btnReGetCode.setEnabled(true);
					btnReGetCode
							.setBackgroundResource(R.drawable.selector_register);
					reGetCodeTime = 120;
					btnReGetCode.setText(R.string.reget);
				} else {
					btnReGetCode.setText(reGetCodeTime + "s");
					btnReGetCode.postDelayed(this, 1000);
				}
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id; button1 submits the code and button2 asks for a new one.
		switch (v.getId()) {
		case R.id.button1:
			next();
			break;
		case R.id.button2:
			regetVerifyCode();
			break;
		default:
			break;
		}
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_name)).setText(R.string.verifyCode);

	}

}
