/*
 * Sends a custom APN setup to a watch by SMS. The user enters the watch's SIM number, MCC, MNC,
 * APN name, user and password. The country code is read from shared preferences into
 * DemoApplication, and a picker or a long-press entry can change it. send() builds
 * "APN_CUSTOM:mcc,mnc,name,user,pwd" and passes it to PidJudgeUtils.sendSMSToWatch. A receiver for
 * "action_msm_send" closes the wait dialog, then goes back on success or shows a toast on the
 * listed failures. The host must be a LoginActivity that also implements OnTitleItemClickListener,
 * and onStop() unregisters the receiver.
 */
package com.jalvano.bodyguard.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.LoginActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.ChooseCountryCodePPW;
import com.jalvano.bodyguard.intf.OnTitleItemClickListener;
import com.jalvano.bodyguard.intf.ResultCallBack;
import com.jalvano.bodyguard.utils.PidJudgeUtils;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

public class ApnFragment extends BaseFragment {
    @BindView(R.id.et_watchsimnum)
    EditText et_watch_num;
    @BindView(R.id.et_apnuser)
    EditText et_apn_user;
    @BindView(R.id.et_apnuserpsw)
    EditText et_apn_pwd;
    @BindView(R.id.et_mcc)
    EditText et_mcc;
    @BindView(R.id.et_mnc)
    EditText et_mnc;
    @BindView(R.id.et_apnname)
    EditText et_apn_name;

    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.title_back)
    View mTitleBack;
    @BindView(R.id.country_code)
    TextView tv_country_code;
    @BindView(R.id.send)
    View send;

    /**
     * Holds digits without a leading "+". It is read from preferences on view creation, and send()
     * then overwrites it from DemoApplication.
     */
    private String countryCode;
    /**
     * The country code is put straight in front of the number with no "+": "86" and "13800000000"
     * give "8613800000000".
     */
    private String wat_num;
    private String apn_user;
    private String apn_pwd;
    private String apn_name;
    private String mcc;
    private String mnc;
    private boolean isExit;
    private SMSSendResultReceiver mSMSReceiver = new SMSSendResultReceiver();
    private IntentFilter mSMSResultFilter = new IntentFilter();
    /**
     * Pairs each registration with one unregistration, so a repeated send() does not register
     * again and onStop() does not unregister a receiver that was never registered.
     */
    private boolean isRegisterRecv;
    /**
     * Kept from onCreateView only so send() can pass it on to sendSMSToWatch.
     */
    private Bundle savedInstanceState;
    /**
     * A new one is created for each valid send, and the SMS result receiver is what closes it.
     */
    private ProgressDialog waitdialog;
    /**
     * Static, so it holds the activity of the instance attached most recently; onStop()
     * unregisters through it.
     */
    private static LoginActivity loginActivity;

    private static OnTitleItemClickListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws a ClassCastException for a host that is not a LoginActivity, before the
        // listener check below runs.
        loginActivity = (LoginActivity) activity;
        try {
            // The listener serves both the title back button and the return after a successful
            // send.
            mListener = (OnTitleItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onItemClickListener");
        }
    }

    @OnClick(R.id.title_back)
    public void titleBack() {
        mListener.onBack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copied into the application singleton because send() reads the code from there, not from
        // this field.
        countryCode = SharepreUtils.getInstance(getActivity()).getCountryCode();
        DemoApplication.getInstance().countryCode = countryCode;
        inittitle();
        initView();
    }

    private void initView() {
        tv_country_code.setText("+" + countryCode);

        // Keeps the text before the first "@", and is only written to the log.
        String userName = SharepreUtils.getInstance(getActivity()).getUserName().split("@")[0];
        Log.e("SharepreUtils", "userName:" + userName);
}

    private void inittitle() {
        mTitleName.setText(R.string.apn_setting);
        mTitleBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.country_code)
    public void chooseCountryCode() {
        // This callback sets the label text exactly as given; the value send() uses is
        // DemoApplication.countryCode.
        ChooseCountryCodePPW ppw = new ChooseCountryCodePPW(getActivity(), tv_country_code, new ResultCallBack() {
            @Override
            public void result(String countryCode) {
                tv_country_code.setText(countryCode);
            }
        });
        ppw.show();
    }
    /**
     * Lets the user type a code by hand. Returning true consumes the long press, so the ordinary
     * click picker does not also open.
     */
    @OnLongClick(R.id.country_code)
    public boolean chooseCountryCodeLong() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.enter_sim_code);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.layout_countrycode, null);
        final EditText et_cc = (EditText) dialog.findViewById(R.id.et_cc);
        builder.setView(dialog);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String str_cc = et_cc.getText().toString().trim();
                // Empty input closes the dialog and keeps the previous code.
                if (TextUtils.isEmpty(str_cc)) {
                    dialog.dismiss();
                } else {
                    // Stored without "+" and shown with it: typing "44" stores "44" and shows
                    // "+44".
                    DemoApplication.getInstance().countryCode = str_cc;
                    tv_country_code.setText("+" + str_cc);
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
    /**
     * Adds the "+" for display only and leaves the stored code as it was.
     */
    public void countryCodeResult(String code) {
        tv_country_code.setText("+" + code);
    }

    public ApnFragment() {
    // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return inflater.inflate(R.layout.fragment_apn, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isExit = true;
    }

    @OnClick(R.id.send)
    public void send() {
        // The receiver is registered before the fields are checked, so rejected input also leaves
        // it registered until onStop(). A second tap does not register it again.
        if (!isRegisterRecv) {
            mSMSResultFilter.addAction("action_msm_send");// 1.注册广播，开始监听短信发送结果
            getActivity().registerReceiver(mSMSReceiver, mSMSResultFilter);
            isRegisterRecv = true;
        }

        // Read from the singleton, so a code typed through the long-press dialog applies to this
        // send.
        countryCode = DemoApplication.getInstance().countryCode;
        wat_num = countryCode + et_watch_num.getText().toString().trim();

        Log.wtf("send","wat_num:" + wat_num);
        apn_user = et_apn_user.getText().toString().trim();
        apn_pwd = et_apn_pwd.getText().toString().trim();
        apn_name = et_apn_name.getText().toString().trim();
        mcc = et_mcc.getText().toString().trim();
        mnc = et_mnc.getText().toString().trim();

        // The raw number field is checked rather than wat_num, because wat_num always carries the
        // country-code prefix. User and password may be blank and become empty fields: mcc "460",
        // mnc "01" and name "cmnet" give "APN_CUSTOM:460,01,cmnet,,".
        if (TextUtils.isEmpty(et_watch_num.getText().toString().trim()) || TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc)
                || TextUtils.isEmpty(apn_name)) {// 信息不完整
            ToastUtil.show(getActivity(), R.string.infoError);
        }else {
            waitdialog = new ProgressDialog(getActivity());
            waitdialog.setCanceledOnTouchOutside(false);
            waitdialog.setMessage("login...");
            waitdialog.show();
            String smsMessage = "APN_CUSTOM:" + mcc + "," + mnc + "," + apn_name + "," + apn_user + "," + apn_pwd;
            PidJudgeUtils.sendSMSToWatch(getActivity(), wat_num, smsMessage,savedInstanceState);
        }
    }

    /**
     * @ClassName: SMSSendResultReceiver
     * @Description: 短信发送结果广播
     */
    class SMSSendResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (waitdialog.isShowing()) {
                waitdialog.dismiss();
            }
            Log.wtf("SMSSendResultReceiver", "wat_num:" + wat_num);
            // Cases follow the result code carried by the broadcast. Codes not listed here do
            // nothing beyond closing the wait dialog.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    // The keyboard is hidden before navigating back, so it does not stay over the
                    // previous screen.
                    InputMethodManager imm = (InputMethodManager) et_apn_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(et_apn_name.getApplicationWindowToken(), 0);
                    }
                    mListener.onBack();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(context, R.string.smsError);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        // Unregisters through the stored activity and resets the flag, so the next send()
        // registers again. Any exception is caught and logged, so a failed unregister does not end
        // the stop.
        super.onStop();
        try {
            if (loginActivity != null && isRegisterRecv) {
                loginActivity.unregisterReceiver(mSMSReceiver);
                isRegisterRecv = false;
            }
        }catch (Exception e){
            Log.e("", "Receiver is not registed");
        }
    }
}
