/*
 * Signs the user in with a phone number and password. On view creation it loads the saved country
 * code into the app-wide DemoApplication field. Once the view exists, it fills in the title, the
 * manual link and, from saved preferences, the stored number, plus the password when remembering
 * is on. login checks the input locally, then starts LoginUtil with the handler, whose status code
 * decides between opening ChooseBGActivity and showing an error toast. onDestroyView sets isExit
 * so that results arriving later are dropped.
 */
package com.jalvano.bodyguard.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.activity.ChooseBGActivity;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.dialog.ChooseCountryCodePPW;
import com.jalvano.bodyguard.intf.OnTitleItemClickListener;
import com.jalvano.bodyguard.intf.ResultCallBack;
import com.jalvano.bodyguard.utils.LoginUtil;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;
import com.jalvano.bodyguard.utils.Utils;

@SuppressLint("NewApi")
public class LoginFragment extends BaseFragment {

    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.et_email)
    EditText etMail;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.radio1)
    RadioButton radioRemeNo;
    @BindView(R.id.radio0)
    RadioButton radioRemeYes;
    @BindView(R.id.login)
    View login;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup;

    @BindView(R.id.title_back)
    View mTitleBack;

    @BindView(R.id.title_name)
    TextView mTitleName;

    @BindView(R.id.tv_manual)
    TextView tvManual;

    @BindView(R.id.linearLayout_faq)
    View mFaq;

    @BindView(R.id.linearLayout_video)
    View mVideo;

    private String countryCode;
    private String userName;
    private boolean isExit;

    private ProgressDialog waitdialog;
    private OnTitleItemClickListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnTitleItemClickListener because titleBack calls
            // it. A host that does not fails here with a clearer message.
            mListener = (OnTitleItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onItemClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        countryCode = SharepreUtils.getInstance(getActivity()).getCountryCode();
        // Copied to the app-wide field because login builds the account name from
        // DemoApplication's countryCode, not from this field.
        DemoApplication.getInstance().countryCode = countryCode;
        return inflater.inflate(R.layout.fragment_login, null);
    }

    private void initView() {
        // Two versions of the same manual label that differ only in colour; the touch listener
        // swaps them on press and release as visual feedback.
        final String html = String.format(getString(R.string.manual), "<font color=\"#2266C7\">", "</font>");

        final String clickhtml = String.format(getString(R.string.manual), "<font color=\"#BC7C3D\">", "</font>");

        tvManual.setText(Html.fromHtml(html));
        tvManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openWebByBrowser(getActivity(), "http://docs.google.com/gview?embedded=true&url=http://www.vendor-docs.example/documents/BG-Manual.pdf");
            }
        });
        tvManual.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvManual.setText(Html.fromHtml(clickhtml));
                        break;
                    case MotionEvent.ACTION_UP:
                        tvManual.setText(Html.fromHtml(html));
                        break;
                    default:
                        break;
                }
                // Returning false lets the click listener still receive the tap that opens the
                // manual.
                return false;
            }
        });
        // Shows the saved code with a "+" prefix.
        mCountryCode.setText("+" + countryCode);

        // The saved account name is cut at the first "@" and only the part before it is kept, so a
        // name without "@" is used whole.
        String userName = SharepreUtils.getInstance(getActivity()).getUserName().split("@")[0];
        Log.e("SharepreUtils", "userName:" + userName);
        // Names of three characters or fewer count as no saved user, so neither the number nor the
        // password is filled in.
        if (!(userName == null || userName.length() <= 3)) {
            try {
                // The saved name starts with the country code, so that many characters are cut off
                // to leave the bare number; for example, code "44" and name "44123456" give
                // "123456". If the cut throws, the field stays empty.
                etMail.setText("" + userName.substring(countryCode.length()));
            } catch (Exception e) {

            }

            boolean isRememberUser = SharepreUtils.getInstance(getActivity()).getIsRememberUser();

            if (isRememberUser) {
                String userPwd = SharepreUtils.getInstance(getActivity()).getUserPwd();
                radioRemeYes.setChecked(true);
                etPwd.setText("" + userPwd);
            }
        }

        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Pressing Done in the password field hides the keyboard and then logs in, just as
                // the login button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    login();
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void openWebByBrowser(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        // Starts an ACTION_VIEW intent for the parsed URL, so the system picks the app that opens
        // it; the manual, FAQ and video entries all go through here.
        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(viewIntent);
    }

    private void inittitle() {
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleName.setText(R.string.login);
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

    @OnClick(R.id.login)
    /**
     * Log In
     * */
    public void login() {
        userName = etMail.getText().toString().trim();
        String userPwd = etPwd.getText().toString().trim();

        // The wait dialog is shown before the checks, so each early branch below must dismiss it.
        // Only the LoginUtil path leaves it open for the handler to dismiss.
        waitdialog = new ProgressDialog(getActivity());
        waitdialog.setCanceledOnTouchOutside(false);
        waitdialog.setMessage("login...");
        waitdialog.show();

        if ("".equals(userName)) {
            ToastUtil.show(getActivity(), R.string.phoneEmpty);
            waitdialog.dismiss();
        } else if ("".equals(userPwd)) {
            ToastUtil.show(getActivity(), R.string.pwdEmpty);
            waitdialog.dismiss();
        } else if (userPwd.length() < 6 || userPwd.length() > 20) {
            ToastUtil.show(getActivity(), R.string.errPwdChar);
            waitdialog.dismiss();
        } else if (!Utils.isNetConnect(getActivity())) {
            ToastUtil.show(getActivity(), R.string.netError);
            waitdialog.dismiss();
        } else {
            // The account name is the app-wide country code followed by the typed number, so "44"
            // and "123456" become "44123456". LoginUtil reports the outcome to handler as the
            // message's what code.
            new LoginUtil(getActivity(), DemoApplication.getInstance().countryCode + userName, userPwd, handler).start();
        }
    }

    @OnClick(R.id.country_code)
    public void chooseCountryCode() {
        new ChooseCountryCodePPW(getActivity(), mCountryCode, new ResultCallBack() {

            @Override
            public void result(String s) {
                // The popup's result replaces the label text as given, with no "+" added here.
                mCountryCode.setText(s);
            }
        }).show();
    }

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
                // An empty entry just closes the dialog and keeps the current code.
                if (TextUtils.isEmpty(str_cc)) {
                    dialog.dismiss();
                } else {
                    // A non-empty entry becomes the code that login puts in front of the number.
                    DemoApplication.getInstance().countryCode = str_cc;
                    mCountryCode.setText("+" + str_cc);
                    dialog.dismiss();
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
        // Returning true consumes the long press so it is not also handled as a click that opens
        // the country popup.
        return true;
    }

    public void countryCodeResult(String code) {
        mCountryCode.setText("+" + code);
    }

    @OnClick(R.id.linearLayout_faq)
    public void onFaq(){
        openWebByBrowser(getActivity(),"http://docs.google.com/gview?embedded=true&url=http://www.vendor-docs.example/documents/FAQ.pdf");
    }

    @OnClick(R.id.linearLayout_video)
    public void onVideo(){
        openWebByBrowser(getActivity(),"https://www.youtube.com/watch?v=v2pYSBfPDaU");
    }

    @OnClick(R.id.title_back)
    public void titleBack() {
        // Going back is handed to the host activity through the listener captured in onAttach.
        mListener.onBack();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("Login resp", "" + msg.what);
            // After onDestroyView the views and the activity may be gone, so results that arrive
            // late are ignored.
            if (!isExit) {
                switch (msg.what) {
                    // Only code 200 saves the remember choice from the radio group, dismisses the
                    // dialog, opens ChooseBGActivity and finishes this activity. A failed login
                    // leaves the remember setting unchanged.
                    case 200:
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        switch (checkedRadioButtonId) {
                            case R.id.radio0:
                                Log.e("", "remember radio0  yes");
                                SharepreUtils.getInstance(getActivity()).setIsRememberUser(true);
                                break;
                            case R.id.radio1:
                                Log.e("", "remember radio1  no");
                                SharepreUtils.getInstance(getActivity()).setIsRememberUser(false);
                                break;
                            default:
                                break;
                        }

                        hideDialog();

                        if ("" != SharepreUtils.getInstance(getActivity()).getAccountName()) {
                            Intent intent = new Intent(getActivity(), ChooseBGActivity.class);
                            startActivity(intent);
							getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), ChooseBGActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        break;

                    // Codes 1010, 1011, 0, -1, 201 and 400 each show their toast and dismiss the
                    // wait dialog; a code not listed here changes nothing.
                    case 1010:
                        ToastUtil.show(getActivity(), R.string.phoneError);
                        hideDialog();
                        break;
                    case 1011:
                        ToastUtil.show(getActivity(), R.string.errPwd);
                        hideDialog();
                        break;
                    case 0:
                        ToastUtil.show(getActivity(), R.string.errLogin);
                        hideDialog();
                        break;
                    case -1:
                        ToastUtil.show(getActivity(), R.string.netError);
                        hideDialog();
                        break;
                    case 201:
                        hideDialog();
                        ToastUtil.show(getActivity(), R.string.failAndTry);
                        break;
                    case 400:
                        ToastUtil.show(getActivity(), R.string.failAndTry);
                        hideDialog();
                        break;
                }
            }
        }

        private void hideDialog() {
            // waitdialog stays null until login has run once.
            if (waitdialog != null) {
                waitdialog.dismiss();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isExit = true;
    }
}
