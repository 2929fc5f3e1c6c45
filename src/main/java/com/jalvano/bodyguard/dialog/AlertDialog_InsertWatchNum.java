/*
 * Shows a non-cancelable dialog in which the user types the watch's phone number and sets a
 * country calling code, then hands the caller a request map through getdict. The constructor
 * stores the qr, pid and ak values, may start a background request that fills qr later, loads the
 * saved country code, installs the custom layout and opens the keyboard. The country code lives
 * both in the countryCode field and in the DemoApplication singleton. Tapping the code label opens
 * a picker whose callback copies the singleton's value back into the field, while a long press
 * lets the user type a code directly. The caller wires the confirm and cancel views with the
 * setPositiveButton and setNegativeButton overloads and closes the dialog with dismiss.
 */
package com.jalvano.bodyguard.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvano.bodyguard.R;
import com.jalvano.bodyguard.adapter.SpinerCountryAdapter;
import com.jalvano.bodyguard.adapter.SpinerOperatorAdapter;
import com.jalvano.bodyguard.base.DemoApplication;
import com.jalvano.bodyguard.intf.OnGetQRCodeResult;
import com.jalvano.bodyguard.intf.ResultCallBack;
import com.jalvano.bodyguard.task.GetQrCodeAsyncTask;
import com.jalvano.bodyguard.utils.SharepreUtils;

import java.util.HashMap;

public class AlertDialog_InsertWatchNum {

    Activity context;
    AlertDialog alertDialog;
    TextView titleView;
    LinearLayout buttonLayout;
    private HashMap<String, String> countryCodeMap;
    private HashMap<String, HashMap<String, String>> countryAndOperatorMap;
    private SpinerCountryAdapter spinerCountryAdapter;
    private Spinner spinCountry, spinOperators;
    private SpinerOperatorAdapter spinerOperatorAdapter;
    /**
     * Starting value only; the constructor overwrites it with the stored country code before the
     * label is drawn.
     */
    private String countryCode = "39";
    private String mcc = null;
    private String mnc = null;
    private HashMap<String, String> internationalCodeMap;
    private TextView mCountryCode;
    private String qr;
    private String pid;
    private String akey;
    private RelativeLayout pos, nag;
    private EditText etWatchNum;

    private TextView tvNag, tvPos;
    //刷新相关
    private View refresh;
    private Animation mCircularProgressAnimation;
    private boolean isRefresh;
    private boolean isNewSim;

    public AlertDialog_InsertWatchNum(Activity context, String qr, String pid, String akey, boolean isNewSim) {
        this.context = context;
        this.qr = qr;
        this.pid = pid;
        this.akey = akey;
        this.isNewSim = isNewSim;
        //在分享二维码，批量码，扫描添加device点进运营商弹框，如果没有有效的qr，pid,ak，需要重新请求二维码
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The request runs only when none of qr, pid and ak was passed and the shared device id is
        // non-empty. Its callback fills qr asynchronously, so getdict called before the result
        // arrives finds qr, pid and ak all null and returns null.
        if (qr == null && pid == null && akey == null
                && !"".equals(DemoApplication.getInstance().deviceId)) {
            new GetQrCodeAsyncTask(context, DemoApplication.getInstance().deviceId, new OnGetQRCodeResult() {
                @Override
                public void onResult(String qrcode) {
                    AlertDialog_InsertWatchNum.this.qr = qrcode;
                }
            }).execute();
        }
        // The saved code is copied to the singleton so that the field and the singleton agree
        // before any picker or spinner runs.
        countryCode = SharepreUtils.getInstance(context).getCountryCode();
        DemoApplication.getInstance().countryCode = countryCode;
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_insert_watch_num);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // initView must run after setContentView, since it looks up views in that layout.
        // ShowKeyboard then needs etWatchNum, which initView assigns.
        initView(window);
        ShowKeyboard(etWatchNum);
    }

    private void initView(Window window) {
        titleView = (TextView) window.findViewById(R.id.title);
        etWatchNum = (EditText) window.findViewById(R.id.et_watch_num);
        pos = (RelativeLayout) window.findViewById(R.id.rl_pos);
        nag = (RelativeLayout) window.findViewById(R.id.rl_nag);
        tvPos = (TextView) window.findViewById(R.id.tv_pos);
        tvNag = (TextView) window.findViewById(R.id.tv_nag);
        mCountryCode = (TextView) window.findViewById(R.id.country_code);
        mCountryCode.setText("+" + countryCode);
        mCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When result is called, the field takes whatever code the singleton holds at that
                // moment, while the label shows the result string exactly as given.
                new ChooseCountryCodePPW(context, mCountryCode,
                        new ResultCallBack() {
                            @Override
                            public void result(String result) {
                                countryCode = DemoApplication.getInstance().countryCode;
                                Log.e("", "countryCode=" + countryCode + result);
                                mCountryCode.setText(result);
                            }
                        }).show();
            }
        });
        // A long press opens a plain entry dialog for a code typed by hand. Returning true
        // consumes the event, so the ordinary click picker does not also open.
        mCountryCode.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.enter_sim_code);
                    View dialog = context.getLayoutInflater().inflate(R.layout.layout_countrycode, null);
                    final EditText et_cc = (EditText) dialog.findViewById(R.id.et_cc);
                    builder.setView(dialog);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            String str_cc = et_cc.getText().toString().trim();
                            // Leading zeros are stripped, so "0039" becomes "39". An input of only
                            // zeros or blanks ends up empty, and the dialog closes leaving the old
                            // code in place.
                            str_cc = checkStartZero(str_cc);
                            if (TextUtils.isEmpty(str_cc)) {

                                dialog.dismiss();
                            } else {
                                DemoApplication.getInstance().countryCode = str_cc;
                                countryCode = str_cc;
                                // The stored code holds digits only; the plus sign is added just
                                // for the label.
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
                    return true;
                }

        });
    }

    /**
     * Recurses once per leading zero, each time dropping the first character. It returns the rest
     * unchanged at the first non-zero character or at the empty string.
     */
    private String checkStartZero(String str_cc) {
        if (str_cc.startsWith("0"))
            return checkStartZero(str_cc.substring(1));
        else
            return str_cc;
    }

    public void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setCanceledOnTouchOutside(boolean isCancel) {
        alertDialog.setCanceledOnTouchOutside(isCancel);
    }

    /**
     * Looks up the selected country name in the country maps and gives the operator spinner a new
     * adapter for that country's operators. It then records the country's mcc and switches the
     * label and the singleton to its international code. The countryCode field is not changed
     * here, so getdict keeps using the code it held before.
     */
    private class CountryOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String country = ((TextView) view).getText().toString();
            Log.e("AlertDialog_InsertWa", country + "   " + countryCodeMap.get(country));
            spinerOperatorAdapter = new SpinerOperatorAdapter(context, countryAndOperatorMap.get(country));
            spinOperators.setAdapter(spinerOperatorAdapter);
            mcc = countryCodeMap.get(country);
            String international = internationalCodeMap.get(country);
            mCountryCode.setText("+" + international);
            DemoApplication.getInstance().countryCode = international;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Maps the chosen operator name to its code through the current operator adapter, which the
     * country handler creates on each country selection.
     */
    private class OperatorsOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String key = ((TextView) view).getText().toString();
            Log.e("AlertDialog_InsertWa", key + "    " + spinerOperatorAdapter.getOperatorCode(key));
            mnc = spinerOperatorAdapter.getOperatorCode(key);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    public HashMap<String, String> getdict() {
        // Returns null when the number is empty or only spaces.
        if (etWatchNum.getText() != null && !"".equals(etWatchNum.getText().toString().trim())) {
            HashMap<String, String> dict = new HashMap<>();
            // qr takes precedence. pid and ak are sent together only when qr is missing and both
            // are present; with neither, the method returns null.
            if (qr != null) {
                dict.put("qr", qr);
            } else if (pid != null && akey != null) {
                dict.put("pid", pid);
                dict.put("ak", akey);
            } else {
                return null;
            }

            //国家码+手机号码
            dict.put("no", countryCode + etWatchNum.getText().toString().trim());
            // The "no" value joins the code and the trimmed input with no plus sign, e.g. "39"
            // and " 3331234567" give "393331234567".
            return dict;
        }

        return null;
    }


    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPos.setText(text);
        pos.setOnClickListener(listener);
    }

    /**
     * These int overloads take string resource ids for the button labels.
     */
    public void setPositiveButton(int text, View.OnClickListener listener) {
        tvPos.setText(text);
        pos.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNag.setText(text);
        nag.setOnClickListener(listener);
    }

    public void setNegativeButton(int text, View.OnClickListener listener) {
        tvNag.setText(text);
        nag.setOnClickListener(listener);
    }


    public void dismiss() {
        alertDialog.dismiss();
    }


}
