/*
 * Drives a phone-number registration screen: it reads a phone number and password, checks them
 * locally, then asks AccountInlet whether the number, prefixed with the application-wide country
 * code, is already registered. Results come back through the OnAccountResultListener callbacks. A
 * failure is retried once per attempt, state 5 opens the verification-code screen with the phone
 * and password, and state 6 shows an existing-account dialog. The country code is loaded from
 * SharepreUtils into DemoApplication when the view is created, and a long press on the code label
 * can replace it. A progress dialog covers each check and is dismissed on every callback path
 * except the retry.
 */
package com.jalvano.bodyguard.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zendatro.account.AccountInlet;
import com.zendatro.intf.OnAccountResultListener;
import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.VerifCodeActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.CheckUserPhoneDlgActivity;
import com.jalvano.bodyguard.dialog.ChooseCountryCodePPW;
import com.jalvano.bodyguard.dialog.SendSMSDialogActivity;
import com.jalvano.bodyguard.intf.OnTitleItemClickListener;
import com.jalvano.bodyguard.intf.ResultCallBack;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.jalvano.bodyguard.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RegisterFragment extends BaseFragment implements
        OnAccountResultListener {
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.tv_priv)
    TextView tvUrl;
    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.textView3)
    View mRegist;
    @BindView(R.id.title_back)
    View mTitleBack;
    @BindView(R.id.editText1)
    EditText mUserPhone;
    @BindView(R.id.editText2)
    EditText mUserPwd;
    @BindView(R.id.imageView1)
    ImageView imgShowPwd;

    /**
     * Host activity, cast in onAttach; the title back button calls its onBack.
     */
    private OnTitleItemClickListener mListener;
    /**
     * True while the password field shows plain text; showPwd flips it.
     */
    private boolean isPwdShow = false;
    /**
     * userPwd and phoneNumber hold the trimmed input captured by register, and both are reused
     * when VerifCodeActivity is launched.
     */
    private String userPwd;
    private String phoneNumber;
    private String countryCode;
    private ProgressDialog progressDialog;
    private AccountInlet accountInlet;
    /**
     * Cleared at the start of each checkUser and set by the first failure, so a second failure is
     * reported instead of retried.
     */
    private boolean isRetry;
    /**
     * Same number as phoneNumber, stored by checkUser so the retry can rebuild the request.
     */
    private String userPhone;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // AccountInlet is created and bound to this fragment before the cast. A host that does not
        // implement OnTitleItemClickListener still fails attach, with a ClassCastException
        // carrying a readable message.
        try {
            accountInlet = new AccountInlet(activity,true);
            accountInlet.setOnAccountResultListener(this);
            mListener = (OnTitleItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onItemClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // checkUser and the retry prepend the application-wide code to the phone number, so it
        // must be set before any attempt. Reading it here overwrites any code entered earlier with
        // the saved one each time the view is recreated.
        countryCode = SharepreUtils.getInstance(getActivity()).getCountryCode();
        DemoApplication.getInstance().countryCode = countryCode;
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inittitle();
        initView();

    }

    private void initView() {
        // Both strings fill the same priv_url template with the quoted "next" label and a colour
        // wrapper. Only the colour differs, which lets the link show a pressed state.
        String html = String.format(getString(R.string.priv_url), "\"" + getString(R.string.next) + "\"", "<font color=\"#2266C7\">", "</font>");
        String clickhtml = String.format(getString(R.string.priv_url), "\"" + getString(R.string.next) + "\"", "<font color=\"#BC7C3D\">", "</font>");
        tvUrl.setText(Html.fromHtml(html));
        tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebByBrowser(getActivity(), "http://docs.google.com/gview?embedded=true&url=http://www.vendor.example/documents/BG-Privacy.pdf");
            }
        });
        tvUrl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switches to the pressed colour on ACTION_DOWN and back on ACTION_UP. Returning
                // false leaves the event unconsumed, so the click listener still receives the tap.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvUrl.setText(Html.fromHtml(clickhtml));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvUrl.setText(Html.fromHtml(html));
                        break;
                }
                return false;
            }
        });
        mCountryCode.setText("+" + countryCode);
        // Pressing Done on the password keyboard hides the soft keyboard and then submits, just
        // like the register button. Other editor actions return false so their default handling
        // continues.
        mUserPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    register();
                    return true;
                }
                return false;
            }
        });
    }

    public void openWebByBrowser(Activity context, String url) {
        // Hands the URL to any app that handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none exists.
        Uri uri = Uri.parse(url);
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(viewIntent);
    }

    private void inittitle() {
        mTitleName.setText(R.string.register);
        mTitleBack.setVisibility(View.VISIBLE);
    }


    private void setViewEnable(boolean b) {
        mCountryCode.setEnabled(b);
        mUserPhone.setEnabled(b);
        mUserPwd.setEnabled(b);
        mRegist.setEnabled(b);
    }

    // 创建登录
    @OnClick(R.id.textView3)
    public void register() {
        // Checks run in this order: empty phone, empty password, password length 6 to 20 after
        // trimming, then network. Each failure shows one toast and stops. Example: "  abc12  "
        // trims to 5 characters and is rejected with errPwdChar.
        phoneNumber = mUserPhone.getText().toString().trim();
        userPwd = mUserPwd.getText().toString().trim();
        if ("".equals(phoneNumber)) {
            ToastUtil.show(getActivity(), R.string.phoneEmpty);
        } else
            // 验证密码是否有误
            if ("".equals(userPwd)) {
                ToastUtil.show(getActivity(), R.string.pwdEmpty);
            } else if (userPwd.length() < 6 || userPwd.length() > 20) {
                ToastUtil.show(getActivity(), R.string.errPwdChar);
            } else {
                if (Utils.isNetConnect(getActivity()))
                    checkUser(phoneNumber);
                else
                    ToastUtil.show(getActivity(), R.string.netError);

            }
    }

    private void checkUser(String userPhone) {
        Log.e("checkUser", "phone:" + DemoApplication.getInstance().countryCode + userPhone);
        showDialog();
        this.userPhone = userPhone;
        // Each attempt has its own single retry.
        isRetry = false;
        // The full number is the country code and phone joined with no separator, passed as both
        // first arguments along with the password. For example, code "86" and phone "1380000" give
        // "861380000".
        accountInlet.checkIsRegister(DemoApplication.getInstance().countryCode + userPhone,
                DemoApplication.getInstance().countryCode + userPhone, userPwd);

    }

    private void showDialog() {
        // One ProgressDialog is created lazily and reused. If it is already showing it is
        // dismissed first, then shown again with the uploading message, and a touch outside does
        // not cancel it.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(getActivity());
        if (progressDialog.isShowing()) {
            dismissDialog();
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.uploading));
        progressDialog.show();
    }

    private void dismissDialog() {
        // Null check covers callbacks that arrive before any dialog was created.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 创建用户
     */
    private void showNoHasAccountDialog() {
        regEventsBus();
        Intent it = new Intent(getActivity(), SendSMSDialogActivity.class);
        it.putExtra("msg", "+" + DemoApplication.getInstance().countryCode + phoneNumber);
        startActivity(it);
    }

    private void regEventsBus() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showVerifCodeAty(String className) {
        if (RegisterFragment.class.getSimpleName().equals(className)) {
            Intent it = new Intent(getActivity(), VerifCodeActivity.class);
            it.putExtra("phone", phoneNumber);
            it.putExtra("pwd", userPwd);
            getActivity().startActivity(it);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and logged so destruction still completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Log.e("", "Events RegisterFragment.class.getSimpleName() " +
                    " no register");
        }
    }

    /**
     * 已有用户
     */
    private void showHasAccountDialog() {
        // Reached for account state 6; the existsAccount text travels to the dialog activity as
        // its "msg" extra.
        Intent it = new Intent(getActivity(), CheckUserPhoneDlgActivity.class);
        it.putExtra("msg", getString(R.string.existsAccount));
        startActivity(it);
    }

    // 修改国家码
    @OnClick(R.id.country_code)
    public void chooseCountryCode() {
        // The chooser's callback writes its result string into the label exactly as received.
        ChooseCountryCodePPW chooseCountryCodePPW = new ChooseCountryCodePPW(getActivity(), mCountryCode, new ResultCallBack() {
            @Override
            public void result(String result) {
                mCountryCode.setText(result);
            }

        });
        chooseCountryCodePPW.show();
    }

    @OnLongClick(R.id.country_code)
    public boolean chooseCountryCodeLong() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.enter_sim_code);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.layout_countrycode, null);
        final EditText et_cc = (EditText) dialog.findViewById(R.id.et_cc);
        builder.setView(dialog);

        // 添加一个确定按钮
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blank input just closes the dialog and leaves the code unchanged. Otherwise the
                // trimmed text becomes DemoApplication.countryCode, which checkUser reads, and the
                // label shows it with a "+" prefix.
                String str_cc = et_cc.getText().toString().trim();
                if (TextUtils.isEmpty(str_cc)) {
                    dialog.dismiss();
                    return;
                }
                DemoApplication.getInstance().countryCode = str_cc;
                mCountryCode.setText("+" + str_cc);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

        // Returning true consumes the long press, so the click handler that opens the chooser does
        // not also run.
        return true;
    }

    public void countryCodeResult(String ccResult) {
        mCountryCode.setText("+" + ccResult);
    }

    // 返回
    @OnClick(R.id.title_back)
    public void titleBack() {
        mListener.onBack();
    }

    // 显示密码
    @OnClick(R.id.imageView1)
    public void showPwd() {
        // Switches between masked text input and visible-password input and swaps the eye icon to
        // match.
        if (isPwdShow) {
            isPwdShow = false;
            imgShowPwd.setImageResource(R.drawable.ic_confirm_close);
            mUserPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            isPwdShow = true;
            imgShowPwd.setImageResource(R.drawable.ic_confirm_open);
            mUserPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

    }

    @Override
    public void onAccountNetError() {
        Log.e("yy", "ResponseCode -1");
        // A network error ends the attempt without the single retry that onAccountResultFail
        // makes.
        dismissDialog();
        ToastUtil.show(getActivity(), R.string.netError);
    }

    @Override
    public void onAccountResultFail(int type) {
        Log.e("yy", "ResponseCode:" + type);
        // The first failure reissues the same check with the stored userPhone and userPwd and
        // leaves the progress dialog up. The second failure dismisses it and shows srvBusy
        // followed by the code, so type 500 gives the busy text plus "(500)".
        if (!isRetry) {
            isRetry = true;
            accountInlet.checkIsRegister(DemoApplication.getInstance().countryCode + userPhone,
                    DemoApplication.getInstance().countryCode + userPhone, userPwd);
        } else {
            dismissDialog();
            ToastUtil.show(getActivity(), getString(R.string.srvBusy) + "(" + type + ")");
        }
    }

    @Override
    public void onAccountResultSuccess(int userState) {
        Log.e("yy", "ResponseCode 200 state:" + userState);
        dismissDialog();
        // Only states 5 and 6 lead anywhere. Any other state just closes the dialog with no
        // message.
        switch (userState) {
            case 5:
                Intent it = new Intent(getActivity(), VerifCodeActivity.class);
                it.putExtra("phone", phoneNumber);
                it.putExtra("pwd", userPwd);
                getActivity().startActivity(it);
                break;
            case 6:
                showHasAccountDialog();
                break;
        }
    }
}
