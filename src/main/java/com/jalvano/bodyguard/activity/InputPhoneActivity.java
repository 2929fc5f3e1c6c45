/*
 * Collects a phone number for password reset, confirms it through a separate dialog activity, then
 * hands it to the reset screen. onCreate loads the saved country code into both the field and the
 * application-wide holder, registers a broadcast receiver, and keeps the next button disabled
 * until the trimmed input exceeds four characters. next() can be reached from the button or from
 * the keyboard's next action. It validates the number and connectivity, then opens DialogActivity
 * with the full international number. When a broadcast with isok true arrives, startResetPwd
 * passes the bare number on and closes this screen; the receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.jalvano.bodyguard.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import butterknife.OnLongClick;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.ChooseCountryCodePPW;
import com.jalvano.bodyguard.dialog.DialogActivity;
import com.jalvano.bodyguard.intf.ResultCallBack;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.jalvano.bodyguard.utils.Utils;

/**
 * 忘记密码 输入手机号
 *
 */
public class InputPhoneActivity extends BaseActivity {
    private static final String TAG = InputPhoneActivity.class.getSimpleName();
    @BindView(R.id.textView3)
    View mNext;
    @BindView(R.id.editText1)
    EditText mETUserPhone;
    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.title_back)
    View mTitleBack;
    @BindView(R.id.title_name)
    TextView mTitleName;
    /**
     * Holds the trimmed text from the latest next() call, whether or not it passed validation;
     * startResetPwd sends this value without the country code.
     */
    private String phoneNumber;
    /**
     * Loaded from preferences in onCreate and used only for the initial label, since
     * showSendMsgDialog reads the application-wide value instead.
     */
    private String countryCode;
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private BroadcastReceiver notifyDialogReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        DemoApplication.getInstance().activities.add(this);
        // Copying into DemoApplication makes the stored code the one showSendMsgDialog uses,
        // unless it is changed later, for example by the long-press dialog.
        countryCode=SharepreUtils.getInstance(this).getCountryCode();
        DemoApplication.getInstance().countryCode=countryCode;
        regNotifyDialog();
        inittitleBar();
        initView();
        // Starts disabled with the grey background; the watcher below switches it on once enough
        // characters are typed.
        mNext.setClickable(false);
        mNext.setBackgroundResource(R.drawable.bg_shape_grey_corners);
        mETUserPhone.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check reads the whole trimmed text, not just the change: "1234" keeps the
                // button grey, while "12345" or " 12345 " enables it with the register selector.
                // Each edit re-evaluates, so deleting back to four characters disables it again.
                if(mETUserPhone.getText().toString().trim().length()>4) {
                    mNext.setClickable(true);
                    mNext.setBackgroundResource(R.drawable.selector_register);
                }else{
                    mNext.setClickable(false);
                    mNext.setBackgroundResource(R.drawable.bg_shape_grey_corners);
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
        mCountryCode.setText("+" + countryCode);
        // Only IME_ACTION_NEXT is consumed; for any other action the listener returns false so the
        // default handling runs. The keyboard is hidden first, then next() runs the same checks as
        // the button, whether or not the button is currently clickable.
        mETUserPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {//如果开启
                            //关闭软键盘
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        handled = true;
                        next();
                        break;
                }
                return handled;
            }
        });
    }

    private void inittitleBar() {
        mTitleName.setText(R.string.resetPwd);
        mTitleBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.country_code)
    public void chooseCountryCode() {
        // This callback only updates the label; DemoApplication.countryCode, which
        // showSendMsgDialog reads, is not changed in it.
        new ChooseCountryCodePPW(this, mCountryCode, new ResultCallBack() {
            @Override
            public void result(String s) {
                mCountryCode.setText(s);
            }
        }).show();
    }

    /**
     * Long press lets the user type a code by hand; returning true consumes the long press so the
     * normal click does not also open the popup.
     */
    @OnLongClick(R.id.country_code)
    public boolean chooseCountryCodeLong() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.enter_sim_code);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_countrycode, null);
        final EditText et_cc = (EditText) dialogView.findViewById(R.id.et_cc);

        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String str_cc = et_cc.getText().toString().trim();
                // An empty or whitespace-only entry closes the dialog and leaves the current code
                // untouched; otherwise both the application-wide code and the label are set, so
                // entering "44" shows "+44".
                if (TextUtils.isEmpty(str_cc)) {
                    dialog.dismiss();
                } else {
                    DemoApplication.getInstance().countryCode = str_cc;
                    mCountryCode.setText("+" + str_cc);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
        return true;
    }

    private void regNotifyDialog() {
        // Only a broadcast carrying isok true continues the flow; a missing extra defaults to
        // false and is ignored.
        notifyDialogReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isok = intent.getBooleanExtra("isok", false);
                if (isok) {
                    startResetPwd();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.jalvano.bodyguard.dialogactivity");
        // Only senders holding this package-scoped permission can deliver to the receiver, and the
        // filter matches the single action string above.
        registerReceiver(notifyDialogReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; the catch logs it instead
        // of failing during teardown.
        try {
            unregisterReceiver(notifyDialogReceiver);
        } catch (Exception e) {
            Log.e(TAG, "Receiver not registered");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.forget_pwd, menu);
        return true;
    }

    @OnClick(R.id.textView3)
    public void next() {
        // Checks run in order: empty, then format via Utils.isphone, then network. Only when all
        // pass is the confirmation dialog opened, and each failure shows its own toast.
        phoneNumber = mETUserPhone.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            ToastUtil.show(this, R.string.phoneEmpty);
        } else if (!Utils.isphone(phoneNumber)) {
            ToastUtil.show(this, R.string.phoneError);
        } else {
            if(Utils.isNetConnect(this)) {
                showSendMsgDialog();
            }else{
                ToastUtil.show(this,R.string.netError);
            }
        }
    }

    private void showSendMsgDialog() {
        Intent intent = new Intent(this, DialogActivity.class);
        // The dialog gets "+" followed by the code and the number, so code "86" and number
        // "12345678" give "+8612345678".
        intent.putExtra("msg2", "+" + DemoApplication.getInstance().countryCode + phoneNumber);
        startActivity(intent);
    }

    private void startResetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        // Only the bare number is passed on, and finish() removes this screen so going back from
        // the reset screen does not return here.
        intent.putExtra("phone", phoneNumber);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.title_back)
    public void titleBack() {
        finish();
    }
}
