/*
 * Drives the SMS verification step of sign-up. It shows the phone number, counts down before a
 * code may be re-requested, and sends either a resend or a register request through AccountInlet;
 * after a successful registration it logs in through LoginUtil and opens ChooseBGActivity.
 * AccountInlet replies arrive on the OnAccountResultListener callbacks, and the isResend flag set
 * just before each request decides how the result code is read. Login outcomes come back to
 * handler as Message codes. Going back opens a confirm dialog activity, and a broadcast carrying
 * isok true closes this screen.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendatro.account.AccountInlet;
import com.zendatro.intf.OnAccountResultListener;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.DialogActivity;
import com.jalvano.bodyguard.utils.LoginUtil;
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VerifCodeActivity extends BaseActivity implements
		OnAccountResultListener {

	@BindView(R.id.editText1)
	EditText mETVerifCode;

	@BindView(R.id.tv_signup)
	View mSignUP;

	@BindView(R.id.title_back)
	View mTitleBack;

	@BindView(R.id.title_name)
	TextView mTitleName;

	@BindView(R.id.tv_phone)
	TextView tvPhone;

	@BindView(R.id.tv_verifcode_msg)
	TextView tvVerifCodeMsg;

	private String phoneNumber;// 手机号码
	private String userPwd;// 密码
	private String verifCode;
	private Timer resetSMSTimer;
	/**
	 * Set in onDestroy so that login messages arriving after the screen is gone are ignored by
	 * handler.
	 */
	private boolean isExit;
	/**
	 * Set just before each AccountInlet request and read by onAccountResultSuccess, so it reflects
	 * only the latest request.
	 */
	private boolean isResend;
	private ProgressDialog progressDialog;
	private static final String TAG = VerifCodeActivity.class.getSimpleName();
	private static String CHARSET = "UTF-8";
	private AccountInlet accountInlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verif_code);
		DemoApplication.getInstance().activities.add(this);

		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phone");
		userPwd = intent.getStringExtra("pwd");

		accountInlet = new AccountInlet(this, true);
		accountInlet.setOnAccountResultListener(this);

		inittitle();
		initView();
		setTiming();

		regNotifyDialog();

		// Sign-up starts disabled and grey; the text watcher below enables it once the code
		// reaches six characters.
		mSignUP.setClickable(false);
		mSignUP.setBackgroundResource(R.drawable.bg_shape_grey_corners);
		mETVerifCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The trimmed length is used, so for example "12345 " counts as five characters
				// and keeps the button disabled.
				if (mETVerifCode.getText().toString().trim().length() >= 6) {
					mSignUP.setClickable(true);
					mSignUP.setBackgroundResource(R.drawable.selector_register);
				} else {
					mSignUP.setClickable(false);
					mSignUP.setBackgroundResource(R.drawable.bg_shape_grey_corners);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void initView() {
		mETVerifCode
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Pressing Done hides the keyboard and calls signUP directly, without the
						// six-character check that the text watcher applies to the button.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}

							signUP();
							return true;
						}
						return false;
					}
				});
	}

	/**
	 * Seconds left before the resend text becomes active; the timer lowers it and sets it back to
	 * 60 when it reaches zero.
	 */
	private int resendCountdown = 60;

	private void setTiming() {
		Log.e("", "setTiming");
		tvVerifCodeMsg.setClickable(false);
		tvVerifCodeMsg.setTextColor(Color.BLACK);
		resetSMSTimer = new Timer();
		// Ticks start at once and repeat every second on the Timer thread; each tick hops to the
		// UI thread before it touches the views.
		resetSMSTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The post-decrement shows the value before lowering it: the first tick
						// shows 60 and the 60th shows 1. The next tick, about 60 seconds in, finds
						// 0, turns the text red and clickable, stops this timer and resets the
						// count for a later run.
						if (resendCountdown == 0) {
							tvVerifCodeMsg.setTextColor(Color.RED);
							tvVerifCodeMsg.setText(R.string.reget);
							tvVerifCodeMsg.setClickable(true);
							resetSMSTimer.cancel();
							resendCountdown = 60;
						} else {
							tvVerifCodeMsg
									.setText(String
											.format(getString(R.string.receiveSMSText),
													resendCountdown--));
						}

					}
				});
			}
		}, 0, 1 * 1000);

	}

	private void inittitle() {
		// Prefixes the global country code, for example country code "1" with phone "5550100"
		// shows "+15550100".
		tvPhone.setText("+" + DemoApplication.getInstance().countryCode
				+ phoneNumber);
		mTitleBack.setVisibility(View.VISIBLE);
		mTitleName.setText(R.string.verifyCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.verif_code, menu);
		return true;
	}

	@OnClick(R.id.tv_verifcode_msg)
	public void resetSMS() {
		resend(phoneNumber);
	}
	
	private void showDialog() {
		// One dialog is reused across requests; if it is still showing, it is dismissed before
		// being shown again with the uploading text.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}

		if (progressDialog.isShowing()) {
			dismissDialog();
		}

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.uploading));
		progressDialog.show();

	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void resend(String userPhone) {
		showDialog();
		isResend = true;
		// The country-code-prefixed number is passed as both of the first two arguments, together
		// with the password from the intent.
		accountInlet.requestRegisterCode(DemoApplication.getInstance().countryCode
				+ userPhone, DemoApplication.getInstance().countryCode
				+ userPhone, userPwd);
	}

	@OnClick(R.id.tv_signup)
	public void signUP() {
		Log.e("", "signUP");
		// The trimmed code is sent along with the prefixed phone number and the password from the
		// intent.
		verifCode = mETVerifCode.getText().toString().trim();
		showDialog();
		isResend = false;
		accountInlet.register(DemoApplication.getInstance().countryCode
				+ phoneNumber, verifCode, userPwd);
	}

	@OnClick(R.id.title_back)
	public void titleBack() {
		showBackDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens the confirm dialog instead of closing; other keys go to the
		// superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showBackDialog();
			break;
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog activity receives its text as the msg extra; this screen stays open unless the
	 * receiver registered in regNotifyDialog gets isok true.
	 */
	private void showBackDialog() {
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("msg", getString(R.string.cancelAgain));
		startActivity(intent);
	}

	private BroadcastReceiver notifyDialogReceiver;

	private void regNotifyDialog() {
		notifyDialogReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing isok extra counts as false, so only an explicit true closes this
				// screen.
				boolean isok = intent.getBooleanExtra("isok", false);
				if (isok) {
					finish();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalvano.bodyguard.dialogactivity");
		// The permission string limits delivery to senders that hold that permission.
		registerReceiver(notifyDialogReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isExit = true;
		// The countdown ends with the screen.
		resetSMSTimer.cancel();
		// A receiver that is not registered makes unregisterReceiver throw; the error is only
		// logged, so destroy still completes.
		try {
			unregisterReceiver(notifyDialogReceiver);
		} catch (Exception e) {
			Log.e(TAG, "Receiver not registered");
		}
	}

	/**
	 * Receives LoginUtil's result codes. Code 200 calls finishActivities on the application and
	 * opens ChooseBGActivity. Codes 0, 1010, 1011, -1 and 400 show an error toast and close the
	 * login-wait dialog, 201 only shows a toast, and other codes are ignored. Nothing runs once
	 * isExit is set.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (!isExit) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						switch (msg.what) {
						case 200:
							if (waitdialog != null) {
								waitdialog.dismiss();
							}
							DemoApplication.getInstance().finishActivities();
							Intent intent = new Intent(VerifCodeActivity.this,
									ChooseBGActivity.class);
							startActivity(intent);
							finish();
							break;
						case 0:
							ToastUtil.show(getBaseContext(), R.string.errLogin);
							if (waitdialog != null) {
								waitdialog.dismiss();
							}
							break;
						case 1010:
							ToastUtil.show(getBaseContext(), R.string.errUser);
							if (waitdialog != null) {
								waitdialog.dismiss();
							}
							break;
						case 1011:
							ToastUtil.show(getBaseContext(), R.string.errPwd);
							if (waitdialog != null) {
								waitdialog.dismiss();
							}
							break;
						case 201:
							ToastUtil.show(getBaseContext(),
									R.string.failAndTry);
							break;
						case -1:
							ToastUtil.show(getBaseContext(), R.string.netError);
							if (waitdialog != null) {
								waitdialog.dismiss();
							}
							break;
						case 400:
							ToastUtil
									.show(getBaseContext(), R.string.failAndTry);
							if (waitdialog != null) {
								waitdialog.dismiss();
							}
							break;
						}

					}
				});
			}
		}
	};
	/**
	 * Created only when registration returns code 0, so handler checks it for null before
	 * dismissing it.
	 */
	private ProgressDialog waitdialog;

	@Override
	public void onAccountNetError() {
		dismissDialog();
		ToastUtil.show(VerifCodeActivity.this, R.string.netError);
	}
	
	@Override
	public void onAccountResultFail(int resultCode) {
		// The code is appended to the server-busy text; for example, code 3 shows the srvBusy
		// string followed by "(3)".
		dismissDialog();
		ToastUtil.show(VerifCodeActivity.this,
				getString(R.string.srvBusy) + "(" + resultCode + ")");
	}

	@Override
	public void onAccountResultSuccess(int resultCode) {
		dismissDialog();
		// Both kinds of request share this one success callback, so the flag decides whether the
		// code is read as a resend or a register result.
		if (isResend) {
			resendResultSuc(resultCode);
		} else {
			registedResultSuc(resultCode);
		}
		
	}
	
	private void resendResultSuc(int resultCode) {
		switch (resultCode) {
		// Code 5 restarts the countdown with a new Timer and confirms the resend. Code 6 does
		// nothing, and any other code shows the server-busy text with the code.
		case 5:
			setTiming();
			ToastUtil.show(VerifCodeActivity.this, R.string.resendSuc);
			break;
		case 6:

			break;

		default:
			ToastUtil.show(VerifCodeActivity.this,
					getString(R.string.srvBusy) + "(" + resultCode + ")");
			break;
		}
	}

	private void registedResultSuc(int resultCode) {

		switch (resultCode) {
		// Code 0 shows the sign-up toast and a login-wait dialog, then starts LoginUtil with the
		// same prefixed number and password, and its result reaches handler. Code 1 does nothing,
		// code 2 reports a wrong code, and anything else shows the server-busy text.
		case 0:
			ToastUtil.show(VerifCodeActivity.this, R.string.signupSuc);
			waitdialog = new ProgressDialog(VerifCodeActivity.this);
			waitdialog.setCanceledOnTouchOutside(false);
			waitdialog.setMessage(getString(R.string.loging));
			waitdialog.show();
			new LoginUtil(VerifCodeActivity.this,
					DemoApplication.getInstance().countryCode + phoneNumber,
					userPwd, handler).start();
			break;
		case 1:
			
			break;
		case 2:
			ToastUtil.show(VerifCodeActivity.this, R.string.verifError);
			break;

		default:
			ToastUtil.show(VerifCodeActivity.this,
					getString(R.string.srvBusy) + "(" + resultCode + ")");
			break;
		}

	}
}
