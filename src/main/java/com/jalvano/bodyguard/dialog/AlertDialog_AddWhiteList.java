/*
 * Shows a non-cancelable dialog that collects a name and a phone number with a country code, then
 * hands both to a registered listener. The constructor shows the dialog, installs the layout,
 * wires the views and opens the keyboard, in that order, so every setter works only after
 * construction. The country code starts from shared preferences and is also written to the
 * application-wide countryCode field, which the tap picker reads back and the long-press editor
 * overwrites. Passing an existing member pre-fills the fields and clears the code, so the number
 * is returned exactly as typed.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.bean.MemberBean;
import com.jalvano.bodyguard.intf.OnDoubleStringResultListener;
import com.jalvano.bodyguard.intf.ResultCallBack;
import com.jalvano.bodyguard.utils.SharepreUtils;
import com.jalvano.bodyguard.utils.ToastUtil;

public class AlertDialog_AddWhiteList {
    TextView titleView;
    private TextView mCountryCode;
    private EditText etWatchNum, etName;
    /**
     * Overwritten in the constructor by the stored preference. It holds digits only with no plus
     * sign, and it is prepended verbatim to the number on Add.
     */
    private String countryCode = "39";// 默认的区码

    private RelativeLayout pos, nag;
    private TextView tvPos, tvNag;
    private OnDoubleStringResultListener resultListener;

    Activity context;
    AlertDialog ad;

    public AlertDialog_AddWhiteList(Activity context, MemberBean member) {
        this.context = context;

        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        // show() must run before setContentView: an AlertDialog installs its own layout when it is
        // first shown, and setting the content afterwards replaces it.
        ad.show();

        countryCode = SharepreUtils.getInstance(context).getCountryCode();
        DemoApplication.getInstance().countryCode = countryCode;

        Window window = ad.getWindow();
        window.setContentView(R.layout.layout_add_white_list);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its default content has no text field, which
        // blocks the soft keyboard. Clearing it lets the EditTexts in the custom layout receive
        // input.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        initView(window, member);
        ShowKeyboard(etWatchNum);
    }

    private void initView(Window window, MemberBean bean) {
        titleView = (TextView) window.findViewById(R.id.title);
        etWatchNum = (EditText) window.findViewById(R.id.et_watch_num);
        etName = (EditText) window.findViewById(R.id.et_name);

        pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
        nag = (RelativeLayout) window.findViewById(R.id.rl_nag);
        tvPos = (TextView) window.findViewById(R.id.tv_pos);
        tvNag = (TextView) window.findViewById(R.id.tv_nag);

        mCountryCode = (TextView) window.findViewById(R.id.country_code);
        mCountryCode.setText("+" + countryCode);
        mCountryCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker's result label p is shown as it is. The stored code is read back from
                // the application-wide field instead, so both must stay in step for the returned
                // number to match the label.
                ChooseCountryCodePPW ppw = new ChooseCountryCodePPW(context, mCountryCode, new ResultCallBack() {
                    @Override
                    public void result(String p) {
                        countryCode = DemoApplication.getInstance().countryCode;
                        Log.e("", "countryCode=" + countryCode + p);
                        mCountryCode.setText(p);
                    }
                });
                ppw.show();
            }
        });
        // A long press lets the user type a code by hand. Leading zeros are stripped, so "0039"
        // becomes "39". An input that is empty, or zeros only, closes without changing anything.
        mCountryCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.enter_sim_code);

                LayoutInflater factory = context.getLayoutInflater();
                final View v_edit = factory.inflate(R.layout.layout_countrycode, null);
                final EditText et_cc = (EditText) v_edit.findViewById(R.id.et_cc);
                builder.setView(v_edit);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String str_cc = et_cc.getText().toString().trim();
                        str_cc = checkStartZero(str_cc);
                        if (TextUtils.isEmpty(str_cc)) {
                            dialog.dismiss();
                        } else {
                            DemoApplication.getInstance().countryCode = str_cc;
                            countryCode = str_cc;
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
        });

        // When editing an existing member, the stored account already holds its full number.
        // Clearing countryCode to "" and disabling the picker keeps Add from prefixing a second
        // code.
        if (bean != null) {
            etName.setText(bean.getRelation());
            etWatchNum.setText(bean.getAccount());
            mCountryCode.setText("+");
            mCountryCode.setEnabled(false);
            countryCode = "";
        }

        // The default handlers validate input and call resultListener. A caller that passes its
        // own listener to setPositiveButton replaces that validation and the result callback.
        setPositiveButton(R.string.add, defaultPosBtnListener);
        setNegativeButton(R.string.cancel, defaultNegBtnListener);
    }

    /**
     * Recursive, one character per call. For example "007" becomes "07", then "7". The input must
     * not be null, since startsWith would throw.
     */
    private String checkStartZero(String str_cc) {
        if (str_cc.startsWith("0")) {
            return checkStartZero(str_cc.substring(1));
        } else {
            return str_cc;
        }
    }

    public void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, not just while the
        // field has focus.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);// 显示输入法
    }

    private OnClickListener defaultPosBtnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Concatenated without a separator or plus sign. For example, code "39" and input
            // "3331234567" give "393331234567".
            String no = countryCode + etWatchNum.getText().toString();
            String name = etName.getText().toString();

            // The emptiness check uses the raw number field, not no, because no is never empty
            // while a country code is set. On failure the dialog stays open.
            if (TextUtils.isEmpty(etWatchNum.getText()) || TextUtils.isEmpty(name)) {
                ToastUtil.show(context, R.string.empty_name_or_phone);
            } else {
                dismiss();
                if (resultListener != null) {
                    // Arguments are passed in the order name then number, after the dialog has
                    // already been dismissed.
                    resultListener.onResult(name, no);
                }
            }
        }
    };

    private OnClickListener defaultNegBtnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setCanceledOnTouchOutside(boolean b) {
        ad.setCanceledOnTouchOutside(b);
    }

    /**
     * Replaces both the label and the handler, so the built-in validation and result callback no
     * longer run.
     */
    @SuppressWarnings("deprecation")
    public void setPositiveButton(String ok, OnClickListener click) {
        tvPos.setText(ok);
        pos.setOnClickListener(click);
    }

    public void setPositiveButton(int ok, OnClickListener click) {
        tvPos.setText(ok);
        pos.setOnClickListener(click);
    }

    /**
     * Changes only the label; the current click handler is kept.
     */
    public void setPositiveButton(int ok) {
        tvPos.setText(ok);
    }

    public void setNegativeButton(String ok, OnClickListener click) {
        tvNag.setText(ok);
        nag.setOnClickListener(click);

    }

    public void setNegativeButton(int ok, OnClickListener click) {
        tvNag.setText(ok);
        nag.setOnClickListener(click);
    }

    public void setOnPositiveButtonClickListener(OnDoubleStringResultListener listener) {
        resultListener = listener;
    }

    public void dismiss() {
        ad.dismiss();
    }
}
