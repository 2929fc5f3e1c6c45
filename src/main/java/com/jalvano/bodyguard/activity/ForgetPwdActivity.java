/*
 * Drives the password-reset screen for the phone number passed in the "phone" extra. On creation
 * it asks the account service to text a verification code and starts a 60-second countdown on the
 * resend button. It then checks the code and new password the user enters and submits a reset.
 * Both requests answer through the same listener callbacks, so the isResetPwd flag, set just
 * before each request, decides which result handler reads the returned state. A progress dialog
 * covers each request, and either a successful reset or a broadcast with "isok" true closes the
 * screen.
 */
package com.jalvano.bodyguard.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.jalvano.bodyguard.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity  implements
        OnAccountResultListener{

    @BindView(R.id.EditText01) EditText mETPwd;
    @BindView(R.id.EditText02) EditText mETPwdconfirm;
    @BindView(R.id.textView1) TextView mTvReGetVerifCode;
    @BindView(R.id.editText1) EditText mETVerifCode;
    @BindView(R.id.textView3) View mNext;
    @BindView(R.id.tv_phone) TextView tvPhone;

    @BindView(R.id.title_back) View mTitleBack;
    @BindView(R.id.title_name) TextView mTitleName;

    private AccountInlet accountInlet;
    private String mUserPhone;
    /**
     * True while the last request sent was the reset and false while it was the code request.
     * onAccountResultSuccess reads it to pick the handler, so it must be set before each call to
     * accountInlet.
     */
    private boolean isResetPwd;
    private ProgressDialog progressDialog;
    private Timer resetSMSTimer;
    /**
     * Seconds left before resending is allowed. Each timer tick shows this value and then
     * decrements it, and resetTimer puts it back to 60.
     */
    private int resetTime = 60;
    private BroadcastReceiver notifyDialogReceiver;

    private static final String TAG = ForgetPwdActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_pwd);

        DemoApplication.getInstance().activities.add(this);
        mUserPhone = getIntent().getStringExtra("phone");
        accountInlet = new AccountInlet(this, true);
        // The listener is set before sendSMSandSetTiming, at the end of onCreate, issues the first
        // request, so the first result has a receiver.
        accountInlet.setOnAccountResultListener(this);

        regNotifyDialog();

        inittitleBar();

        initView();

        sendSMSandSetTiming();
    }

    private void initView() {
        mETPwdconfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Pressing Done on the confirm field hides the keyboard and runs the same
                // validation as the next button. Returning true marks the editor action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager mInputMethodManager = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);

                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0); // 强制隐藏键盘
                    }
                    next();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Sends the code request and keeps the resend button grey and unclickable until the countdown
     * ends.
     */
    private void sendSMSandSetTiming() {
        sendSMS();
        mTvReGetVerifCode.setClickable(false);
        mTvReGetVerifCode.setBackgroundResource(R.drawable.bg_shape_grey_corners);

        resetSMSTimer = new Timer();
        // Ticks start at once and repeat every 1000 ms on the timer's own thread, so each tick
        // posts its work to the UI thread, where the views and resetTime are changed. For example,
        // the first tick shows "60 s" and leaves 59, the sixtieth shows "1 s" and leaves 0, and
        // the sixty-first calls resetTimer.
        resetSMSTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resetTime == 0) {
                            resetTimer();
                        } else {
                            mTvReGetVerifCode
                                    .setText(resetTime-- + " s");
                        }
                    }
                });
            }
        } , 0, 1000);
    }

    /**
     * Unlocks the resend button, stops the ticks and restores the 60-second count. It is also
     * called when a request returns an error state, so the user can ask for a new code without
     * waiting.
     */
    private void resetTimer() {
        mTvReGetVerifCode.setBackgroundResource(R.drawable.bg_shape_cyan_corners);
        mTvReGetVerifCode.setClickable(true);
        mTvReGetVerifCode.setText(R.string.reget);
        resetSMSTimer.cancel();
        resetTime = 60;
    }

    /**
     * Reuses one dialog for every request. If it is already showing, it is dismissed and then
     * shown again with the uploading message.
     */
    private void showDialog() {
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

    private void sendSMS() {
        showDialog();
        isResetPwd = false;
        // The number sent is the country code and phone joined with no separator, so "86" and
        // "13800000000" give "8613800000000". inittitleBar shows the same digits with a leading
        // "+".
        accountInlet.reqLosePwd(DemoApplication.getInstance().countryCode+mUserPhone);
    }


    private void regNotifyDialog() {
        notifyDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                boolean isok = intent.getBooleanExtra("isok", false);
                if (isok) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.jalvano.bodyguard.dialogactivity");
        // Only broadcasts from senders holding this package-scoped permission are delivered, and
        // the null handler makes onReceive run on the main thread. onDestroy unregisters the
        // receiver.
        registerReceiver(notifyDialogReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    private void inittitleBar() {

        mTitleName.setText(R.string.resetPwd);
        mTitleBack.setVisibility(View.VISIBLE);
        tvPhone.setText("+"+DemoApplication.getInstance().countryCode+mUserPhone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        resetSMSTimer.cancel();
        // Unregistering is wrapped, so a receiver that is not registered only logs an error
        // instead of breaking the teardown.
        try {
            unregisterReceiver(notifyDialogReceiver);
        } catch (Exception e) {
            Log.e(TAG, "Receiver not registered");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forget_pwd, menu);
        return true;
    }

    @OnClick(R.id.title_back)
    public void titleBack() {

        showBackDialog();
    }

    @OnClick(R.id.textView1)
    public void reGetVerifCode() {
        sendSMSandSetTiming();
    }

    @OnClick(R.id.textView3)
    public void next() {
        check();
    }

    /**
     * Checks run in order and stop at the first failure: empty code, then either password empty,
     * then length outside 6 to 20 characters after trimming, then a mismatch. For example, code
     * "1234" with "abc12" in both fields fails the length check. Only the first field's length is
     * tested, and the equality test catches any difference in the confirm field.
     */
    private void check() {
        String verifCode = mETVerifCode.getText().toString().trim();
        String pwd = mETPwd.getText().toString().trim();
        String pwdconfirm = mETPwdconfirm.getText().toString().trim();

        if ("".equals(verifCode)) {
            ToastUtil.show(this,
                    R.string.verifyEmpty);
        } else if (!"".equals(pwd) && !"".equals(pwdconfirm)) {
            if (pwd.length() >= 6 && pwd.length() <= 20) {
                if (!pwd.equals(pwdconfirm)) {
                    ToastUtil.show(this,
                            R.string.secPwdErr);
                } else {
                    reSetPwd(verifCode, pwd);
                }
            } else {
                ToastUtil.show(this,
                        R.string.pwdShort);

            }
        } else {
            ToastUtil.show(this,
                    R.string.pwdEmpty);
        }
    }


    private void reSetPwd(String verifCode, String pwd) {
        showDialog();
        isResetPwd = true;
        accountInlet.resetPwd(DemoApplication.getInstance().countryCode+mUserPhone, verifCode, pwd);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showBackDialog();
                break;
            default:
                break;
        }
        // Back is consumed and asks for confirmation instead of closing; other keys go to the
        // superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void showBackDialog() {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("msg", getString(R.string.cancelAgain));
        startActivity(intent);
    }


    @Override
    public void onAccountNetError() {
        dismissDialog();
        ToastUtil.show(
                this,
                R.string.netError);

    }

    @Override
    public void onAccountResultFail(int code) {
        // A failure or a network error only closes the dialog and shows the message. The countdown
        // keeps running, so resend stays locked until it ends.
        dismissDialog();
        ToastUtil.show(
                this,
                getString(R.string.srvBusy) + "(" + code
                        + ")");
    }

    @Override
    public void onAccountResultSuccess(int state) {
        dismissDialog();
        if (isResetPwd) {
            resetPwdResultSuc(state);
        } else {
            reqLostPwdResultSuc(state);
        }

    }

    /**
     * Handles the state returned for the code request. States 0 and 2 mean the text was sent.
     * State 3 means no account exists for the number, so the user goes to InputPhoneActivity and
     * this screen closes. Any other state shows the busy message with the state and unlocks resend
     * at once.
     */
    private void reqLostPwdResultSuc(int state) {
        switch (state) {
            case 0:
            case 2:


                ToastUtil
                        .show(this,
                                R.string.sendSmsSuc);
                break;
            case 3:

                ToastUtil.show(this,
                        R.string.noAccount);
                Intent intent = new Intent(this, InputPhoneActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                ToastUtil.show(
                        this,
                        getString(R.string.srvBusy) + "(" + state
                                + ")");
                resetTimer();
        }
    }

    /**
     * Handles the state returned for the reset. State 0 closes the screen after the success
     * message. States 1 through 4 all show the verification error, and any other state shows the
     * busy message with the state. Every failing state unlocks resend so the user can request a
     * new code.
     */
    private void resetPwdResultSuc(int state) {
        switch (state) {
            case 0:

                ToastUtil
                        .show(this,
                                R.string.pwdChgSuc);
                finish();
                break;
            case 1:
            case 2:
            case 3:
            case 4:


                ToastUtil.show(
                        this,
                        R.string.verifError);
                resetTimer();
                break;
            default:
                ToastUtil.show(
                        this,
                        getString(R.string.srvBusy) + "(" + state
                                + ")");
                resetTimer();
        }
    }

}
